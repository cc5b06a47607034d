/*
 * Shows a bottom-anchored dialog for picking a province, then a city, then a district, with one
 * list page per level in a ViewPager under a tab strip. Each list reports taps back through the
 * RegionSelectListener methods below. Those methods store the choice, rewrite the tab labels, move
 * to the next page and load the next level's list. Choosing a district sends the three names to
 * the AddressSelectListener and dismisses the dialog. The chosen regions stay in fields on this
 * fragment, so showing the same instance again reopens on the last choice.
 */
package com.evronia.app.pop;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;

import io.swagger.client.model.RegionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择对话框，分省、市、区三级。
 */
public class AddressPickerDialog extends DialogFragment
        implements RegionSelectListener{
    /**
     * Taken from getActivity() in onCreateDialog before setupViews runs, because every view and
     * list page is inflated with it.
     */
    private Context context;
    private View contentView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FrameLayout popBackground;
    /**
     * Current choice per level, with null meaning not chosen yet; since a new province clears city
     * and district and a new city clears district, a non-null district implies the two above it
     * are set.
     */
    private RegionVO province;
    private RegionVO city;
    private RegionVO district;
    /**
     * Label of the tab for the level still to be chosen; tab clicks compare against it to ignore
     * that tab.
     */
    private String defaultTabLabel;
    private ProvinceListView provinceView;
    private CityListView cityView;
    private DistrictListView districtView;

    /**
     * Must be set before a district is chosen, because onDistrictSelected calls it directly.
     */
    private AddressSelectListener callback;

    public void setCallback(AddressSelectListener callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        // Builds contentView first, since the dialog's setContentView below needs it.
        setupViews();

        Dialog dialog = new Dialog(context,
                R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Window attributes are changed after the content is set and then written back with
        // setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置消息框位置为底部
        params.gravity = Gravity.BOTTOM;
        // 设置消息框宽度与屏幕宽度相同
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

        return dialog;
    }

    private void setupViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.pagerTab);
        popBackground = (FrameLayout) contentView.findViewById(R.id.popBg);

        // 初始化层级显示
        defaultTabLabel = context.getString(R.string.selset_birthday);
        tabStrip.setTextSize(DensityUtils.sp2px(context, 14));
        tabStrip.setSelectedColor(getResources().getColor(R.color.new_redbg));
        tabStrip.setTextColor(getResources().getColor(R.color.regis_account_exist));
        // Pages are added in a fixed order (0 province, 1 city, 2 district), and the tab positions
        // and setCurrentItem calls all rely on these indexes.
        List<View> views = new ArrayList<View>();
        provinceView = new ProvinceListView(context, this);
        cityView = new CityListView(context, this);
        districtView = new DistrictListView(context, this);
        views.add(provinceView.getListView());
        views.add(cityView.getListView());
        views.add(districtView.getListView());
        AddressListAdapter adapter = new AddressListAdapter(views);
        viewPager.setAdapter(adapter);

        // 已经设置了上一次选择的地区，显示数据
        if (province != null && city != null && district != null) {
            String[] labels = {province.getName(), city.getName(), district.getName()};
            provinceView.setSelectedCode(province.getCode());
            cityView.loadRegions(province.getCode(), city.getCode());
            districtView.loadRegions(province.getCode(), city.getCode(), district.getCode());
            viewPager.setCurrentItem(2);
            tabStrip.setTabsText(labels);
            tabStrip.setCurrentPosition(2);
        } else {
            // With nothing restored, a single placeholder tab is shown over the province page.
            String[] labels = {defaultTabLabel};
            viewPager.setCurrentItem(0);
            tabStrip.setTabsText(labels);
            tabStrip.setCurrentPosition(0);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog.this.dismiss();
            }
        });
        popBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressPickerDialog.this.dismiss();
            }
        });
        tabStrip.setTabOnClickListener(new TabClickListener() {
            @Override
            public void onTabClick(View view, int position) {
                // A tap on the placeholder tab does nothing, because that level has not been
                // chosen and its page is already the one being picked.
                if (defaultTabLabel.equals(tabStrip.getTabs()[position])) {
                    return;
                }
                viewPager.setCurrentItem(position);
                String[] labels = null;

                // Labels are rebuilt from the stored choices, ending with the placeholder when a
                // deeper level is still unchosen. For example, with province and city set and no
                // district, tapping tab 0 gives {province, city, placeholder}, so the user can
                // still step forward again.
                switch (position) {
                    case 0:
                        if (district != null) {
                            labels = new String[] {province.getName(), city.getName(),
                                    district.getName()};
                        } else if (city != null) {
                            labels = new String[] {province.getName(), city.getName(),
                                    defaultTabLabel};
                        } else {
                            labels = new String[] {province.getName(), defaultTabLabel};
                        }
                        break;
                    case 1:
                        if (district != null) {
                            labels = new String[] {province.getName(), city.getName(),
                                    district.getName()};
                        } else {
                            labels = new String[] {province.getName(), city.getName(),
                                    defaultTabLabel};
                        }
                        break;
                    case 2:
                        labels = new String[] {province.getName(), city.getName(),
                                district.getName()};
                        break;
                }
                tabStrip.setTabsText(labels);
                tabStrip.setCurrentPosition(position);
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onProvinceSelected(RegionVO province) {
        // Only two tabs are shown, so any deeper tabs disappear until the next level is picked.
        String[] labels = new String[] {province.getName(), defaultTabLabel};
        tabStrip.setTabsText(labels);
        tabStrip.setCurrentPosition(1);
        viewPager.setCurrentItem(1);
        // Compares by object reference: picking a different RegionVO instance drops the city and
        // district below it, while the same instance keeps them.
        if (province != this.province) {
            city = null;
            district = null;
        }
        this.province = province;
        // Passes a null selection, so the city list keeps its old highlight only when the province
        // code is unchanged.
        cityView.loadRegions(province.getCode(), null);
    }

    @Override
    public void onCitySelected(RegionVO city) {
        String[] labels = new String[] {this.province.getName(), city.getName(), defaultTabLabel};
        tabStrip.setTabsText(labels);
        tabStrip.setCurrentPosition(2);
        viewPager.setCurrentItem(2);
        // Same reference test as for province: a different city object clears the stored district.
        if (city != this.city) {
            district = null;
        }
        this.city = city;
        districtView.loadRegions(province.getCode(), city.getCode(), null);
    }

    @Override
    public void onDistrictSelected(RegionVO district) {
        String[] labels = new String[] {this.province.getName(), this.city.getName(),
                district.getName()};
        tabStrip.setTabsText(labels);
        this.district = district;
        // Reports names, not codes, and then closes the dialog; the tab position is left unchanged
        // because the dialog is dismissed.
        callback.onAddressSelected(province.getName(), city.getName(), district.getName());
        this.dismiss();
    }
}
