/*
 * Holds the district page: it fetches the districts under a city through
 * MyApplication.api.commonRegion, lists them with the selected one highlighted, and passes taps to
 * the RegionSelectListener. The pair of provinceCode and cityCode identifies the current request.
 * Each reply is checked against both codes before it replaces the shared regions list, which the
 * adapter reads directly. The selected code survives a reload only when both parent codes are
 * unchanged.
 */
package com.evronia.app.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.utils.StringUtils;

import io.swagger.client.model.CommonRegionVO;
import io.swagger.client.model.RegionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择界面的区县层级。
 */
public class DistrictListView implements AdapterView.OnItemClickListener {
    /**
     * Same list object the adapter reads; it is cleared and refilled in place before each
     * notifyDataSetChanged.
     */
    private List<RegionVO> regions = new ArrayList<>();
    private DistrictAdapter adapter;
    private ListView listView;
    /**
     * Parent codes of the districts now wanted, set on every load and compared when a reply
     * arrives.
     */
    private String provinceCode;
    private String cityCode;
    private String selectedCode;
    private RegionSelectListener listener;

    class DistrictAdapter extends BaseAdapter {
        private List<RegionVO> regions;

        public DistrictAdapter(List<RegionVO> regions) {
            this.regions = regions;
        }

        @Override
        public int getCount() {
            if (regions != null) {
                return regions.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return regions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Builds a fresh row for each position, so only a matching code turns the text colour
            // and shows the check image.
            View view = LayoutInflater.from(context).inflate(R.layout.address_listiew_item_textview, null);
            TextView tvName = (TextView) view.findViewById(R.id.tvTextName);
            ImageView ivSelect = (ImageView) view.findViewById(R.id.ivSelect);

            tvName.setText(regions.get(position).getName());
            if (regions.get(position).getCode().equals(selectedCode)) {
                tvName.setTextColor(context.getResources().getColor(R.color.new_redbg));
                ivSelect.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    public DistrictListView(Context context, RegionSelectListener listener) {
        // Assigned before setupView, which needs it for inflation.
        this.context = context;
        this.listener = listener;
        setupView();
    }

    private Context context;

    public void loadRegions(String parentCode1, String parentCode2, String selectedCode) {
        // 在切换上级区域时，清除选中区域代号
        if (!parentCode1.equals(provinceCode) || !parentCode2.equals(cityCode)) {
            this.selectedCode = null;
        }
        // 设置选中区域代号
        if (!StringUtils.isEmpty(selectedCode)) {
            this.selectedCode = selectedCode;
        }

        cityCode = parentCode2;
        provinceCode = parentCode1;
        // Clears the old districts right away, so the page stays empty until the new reply
        // arrives.
        regions.clear();
        adapter.notifyDataSetChanged();
        final String requestProvince = parentCode1;
        final String requestCity = parentCode2;
        // The request is keyed by the city code alone, while both codes are kept for the staleness
        // check.
        MyApplication.api.commonRegion(parentCode2,
                new Response.Listener<CommonRegionVO>() {
                    @Override
                    public void onResponse(CommonRegionVO commonRegionVO) {
                        // A reply for any other province and city pair is dropped before its
                        // status is even looked at.
                        if (!requestCity.equals(cityCode) || !requestProvince.equals(provinceCode)) {
                            return;
                        }
                        // Only status 200 replaces the list; other statuses, and errors below,
                        // leave it empty.
                        if (commonRegionVO.getCode() == 200) {
                            regions.clear();
                            regions.addAll(commonRegionVO.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
    }

    public ListView getListView() {
        return listView;
    }

    public View setupView() {
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
        adapter = new DistrictAdapter(regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Records the code before notifying the listener, then redraws so the highlight follows
        // the tap.
        selectedCode = regions.get(position).getCode();
        if (listener != null) {
            listener.onDistrictSelected(regions.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
