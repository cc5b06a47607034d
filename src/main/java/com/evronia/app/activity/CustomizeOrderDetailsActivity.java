/*
 * Shows the details of one customized order, for the id passed in the "customizeId" intent extra.
 * initData styles the title bar and reads that id. initState sets up the back button, the plan row
 * and a three-column image grid whose adapter shares imageUrls, and initListeners starts
 * loadDetails. On code 200 the response handler fills the text views from the customize, order and
 * address parts of the reply, appends image URLs to imageUrls and refreshes the grid, then shows
 * or hides the plan row depending on the plan list. That handler uses imageAdapter, so initState
 * must have run before a reply arrives.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.statusbar.util.StatusBarHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.ImageGridAdapter2;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.InlineResponse20010;
import io.swagger.client.model.InlineResponse20010AddressInfo;
import io.swagger.client.model.InlineResponse20010CustomizeInfo;
import io.swagger.client.model.InlineResponse20010OrderInfo;
import io.swagger.client.model.InlineResponse2005PlanList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CustomizeOrderDetailsActivity extends StepActivity {
    private DisplayMetrics displayMetrics;
    private ImageGridAdapter2 imageAdapter;
    @ViewInject(R.id.confirm_tv)
    TextView confirmTv;
    @ViewInject(R.id.order_state)
    TextView orderStateTv;
    @ViewInject(R.id.space)
    TextView spaceTv;
    @ViewInject(R.id.styles)
    TextView stylesTv;
    @ViewInject(R.id.size)
    TextView sizeTv;
    @ViewInject(R.id.image)
    ImageView imageView;
    @ViewInject(R.id.content)
    private TextView contentTv;
    @ViewInject(R.id.leixing)
    private TextView typeTv;
    @ViewInject(R.id.ticai)
    private TextView materialTv;
    @ViewInject(R.id.yongtu)
    private TextView usageTv;
    @ViewInject(R.id.price)
    private TextView priceTv;
    @ViewInject(R.id.price2)
    private TextView totalPriceTv;
    @ViewInject(R.id.nickname)
    private TextView nicknameTv;
    @ViewInject(R.id.phone)
    private TextView phoneTv;
    @ViewInject(R.id.address)
    private TextView addressTv;
    @ViewInject(R.id.express_way)
    private TextView expressWayTv;

    @ViewInject(R.id.express_no)
    private TextView expressNoTv;
    @ViewInject(R.id.express_time)
    private TextView expressTimeTv;
    @ViewInject(R.id.content_tv)
    private TextView contentTextTv;
    @ViewInject(R.id.recive_time)
    private TextView receiveTimeTv;
    @ViewInject(R.id.images)
    private MyGridView imageGrid;
    @ViewInject(R.id.mytitle)
    private BackActionTitleViwe titleBar;
    @ViewInject(R.id.play_layout)
    private View playLayout;

    /**
     * Pixel width of each grid cell. It stays 0 until initState computes it and passes it to the
     * adapter.
     */
    private int columnWidth = 0;

    /**
     * Filled from the int extra in initData. When the extra is absent it is 0, and that 0 is still
     * what loadDetails and the plan row send.
     */
    private Integer customizeId;
    /**
     * Handed to imageAdapter in initState. loadDetails appends to it and then calls
     * notifyDataSetChanged so the grid redraws.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected int tryInitInflater() {
        // initData adds the status bar height as the title bar's top margin on API 19 and up, so
        // the title bar is pushed below the status bar.
        setSkipStatusBarPadding(true);
        return R.layout.customize_order_details_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The margin is set only when the title bar's layout params support margins. With any
        // other params type the bar stays where the layout puts it.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = titleBar.getLayout().getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = StatusBarHelper.getStatusBarHeight((Context) this);
            }
        }

        titleBar.setTitle("订单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setParentBackgroudColor2(Color.parseColor("#ff7a6254"));
        titleBar.setBackgroudColor(Color.parseColor("#ff7a6254"));
        titleBar.setBackImage(R.mipmap.back_icon_white);

        // getIntExtra returns 0 when no "customizeId" extra was passed.
        customizeId = getIntent().getIntExtra("customizeId", 0);
    }

    @Override
    protected void initListeners() {
        // The only place that starts the details request. It depends on customizeId having been
        // set in initData.
        loadDetails();
    }

    @Override
    protected void initState() {
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });

        // The plan row opens PlanListActivity with the same customizeId this screen was opened
        // with.
        playLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CustomizeOrderDetailsActivity.this, PlanListActivity.class);
                intent.putExtra("customizeId", customizeId);
                startActivity(intent);
            }
        });

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so the label reports its natural
        // text width even though layout has not run yet.
        contentTextTv.measure(0, 0);
        int padding = DensityUtils.dp2px(this, 62);
        int labelWidth = contentTextTv.getMeasuredWidth();
        // Grid spacing is in raw pixels, not dp, which is why the width formula below subtracts 8
        // * 2 directly.
        imageGrid.setVerticalSpacing(8);
        imageGrid.setHorizontalSpacing(8);

        // Three columns share the width left beside the label, the margins and two 8px gaps
        columnWidth = ((displayMetrics.widthPixels - padding - labelWidth - 8 * 2) / 3);
        // Example: a 1080 px screen, 62 dp = 186 px at density 3, and a 120 px label give (1080 −
        // 186 − 120 − 16) / 3 = 758 / 3 = 252 px per cell after integer division.
        imageAdapter = new ImageGridAdapter2(this, imageUrls, columnWidth);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }

    private void loadDetails() {
        // With no network it returns at once, with no loading indicator and no message, so the
        // views keep their layout text.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            return;
        }
        showLoading();
        MyApplication.api.customizeDetails(getAccessToken(), customizeId, new Response.Listener<InlineResponse20010>() {
            @Override
            public void onResponse(InlineResponse20010 response) {
                // Both callbacks hide the loading indicator first, so it clears whatever the
                // outcome.
                hideLoading();
                if (response.getCode() == 200) {
                    InlineResponse20010CustomizeInfo customizeInfo = response.getCustomizeInfo();

                    contentTv.setText(customizeInfo.getContent());
                    typeTv.setText(customizeInfo.getLeixing());
                    materialTv.setText(customizeInfo.getTicai());
                    usageTv.setText(customizeInfo.getYongtu());
                    // The customize price is shown with a currency suffix attached directly, e.g.
                    // 300 becomes "300元".
                    priceTv.setText(customizeInfo.getPrice() + "元");
                    orderStateTv.setText(customizeInfo.getArtStatusName());
                    stylesTv.setText(customizeInfo.getStylesName());
                    spaceTv.setText(customizeInfo.getSpacesName());
                    // Builds one line from the horizontal and vertical lengths, e.g. 60 and 90
                    // give "水平60cm，垂直90cm".
                    sizeTv.setText("水平" + customizeInfo.getShuipingLength() + "cm，垂直" + customizeInfo.getChuizhiLength() + "cm");

                    InlineResponse20010OrderInfo orderInfo = response.getOrderInfo();

                    // Converting to double before concatenating means a whole amount prints with a
                    // decimal, e.g. 120 shows as "120.0元".
                    double price = orderInfo.getPrice().doubleValue();
                    totalPriceTv.setText(price + "元");

                    InlineResponse20010AddressInfo addressInfo = response.getAddressInfo();

                    // When the reply has no address block, the receiver name, phone and address
                    // views keep their layout text.
                    if (addressInfo != null) {
                        nicknameTv.setText(addressInfo.getRecieverName());
                        phoneTv.setText(addressInfo.getRecieverPhone());
                        // Province, city, district and street detail are joined with no
                        // separators.
                        addressTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getContent());
                    }

                    expressWayTv.setText(customizeInfo.getDeliveryWay());
                    expressNoTv.setText(customizeInfo.getExpressNumber());
                    expressTimeTv.setText(customizeInfo.getMailTime());
                    receiveTimeTv.setText(customizeInfo.getRecieveTime());

                    // The image field is a comma-separated list. For example, "a.jpg,,b.jpg"
                    // splits into three items, and the empty middle item is skipped below.
                    String[] images = customizeInfo.getImages().split(",");

                    for (String img : images) {
                        if (!TextUtils.isEmpty(img)) {
                            imageUrls.add(img);
                        }
                    }
                    // The grid is redrawn once, after all URLs have been added.
                    imageAdapter.notifyDataSetChanged();

                    List<InlineResponse2005PlanList> planList = response.getPlanList();

                    // Only the first plan is displayed. A null or empty list hides the whole plan
                    // row.
                    if (planList != null && !planList.isEmpty()) {
                        playLayout.setVisibility(View.VISIBLE);

                        InlineResponse2005PlanList plan = planList.get(0);

                        confirmTv.setText(plan.getBeizhu());
                        String resultImages = plan.getImages();

                        // Only the first URL of the plan's comma-separated image list is loaded
                        // into the single image view.
                        if (!TextUtils.isEmpty(resultImages)) {
                            String[] resultImgs = resultImages.split(",");
                            loadImage(imageView, resultImgs[0]);
                        }

                    } else {
                        playLayout.setVisibility(View.GONE);
                    }
                } else if (response.getCode() == 401) {
                    // Code 401 asks the user to log in again. Every other non-200 code shows the
                    // generic server error.
                    showReloginDialog();
                } else {
                    showServerError();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure ends the same way as an unexpected code: the loading
                // indicator is hidden and a server error is shown.
                hideLoading();
                showServerError();
            }
        });
    }
}
