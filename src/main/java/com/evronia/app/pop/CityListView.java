/*
 * Holds the city page: it loads the cities under a province code through
 * MyApplication.api.commonRegion, shows them with the selected one highlighted, and on tap records
 * the code and reports the region to the RegionSelectListener. The regions list is one object
 * shared with the adapter, so refreshing means clearing or filling it in place and then calling
 * notifyDataSetChanged. parentCode tracks which province is currently wanted, so late replies for
 * an earlier province are dropped.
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
 * 地区选择界面的城市层级。
 */
public class CityListView implements AdapterView.OnItemClickListener {
    /**
     * Handed to the adapter as the same instance, so it must be changed in place and never
     * replaced.
     */
    private List<RegionVO> regions = new ArrayList<>();
    private CityAdapter adapter;
    private ListView listView;
    private String parentCode;
    /**
     * Code drawn as highlighted by getView; it is kept across reloads of the same province.
     */
    private String selectedCode;
    private RegionSelectListener listener;

    class CityAdapter extends BaseAdapter {
        private List<RegionVO> regions;

        public CityAdapter(List<RegionVO> regions) {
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
            // Inflates a new row on every call and never reuses the passed view, so a row that is
            // not selected always starts from the layout's default look.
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

    public CityListView(Context context, RegionSelectListener listener) {
        // Set before setupView runs, because setupView inflates with this context.
        this.context = context;
        this.listener = listener;
        setupView();
    }

    private Context context;

    public void loadRegions(String parentCode, String selectedCode) {
        // 在切换上级区域时，清除选中区域代号
        if (!parentCode.equals(this.parentCode)) {
            this.selectedCode = null;
        }
        // 设置选中区域代号
        if (!StringUtils.isEmpty(selectedCode)) {
            this.selectedCode = selectedCode;
        }

        this.parentCode = parentCode;
        // Empties the list at once, so the previous province's cities do not show while the
        // request is pending.
        regions.clear();
        adapter.notifyDataSetChanged();
        final String requestCode = parentCode;
        MyApplication.api.commonRegion(parentCode,
                new Response.Listener<CommonRegionVO>() {
                    @Override
                    public void onResponse(CommonRegionVO commonRegionVO) {
                        // Applies only status 200 replies for the province still wanted. For
                        // example, if A and then B are tapped quickly and A's reply arrives last,
                        // it is discarded.
                        if (commonRegionVO.getCode() == 200 && requestCode.equals(CityListView.this.parentCode)) {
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
        adapter = new CityAdapter(regions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Sets the code before the listener call and redraws afterward, so the tapped row shows as
        // highlighted.
        selectedCode = regions.get(position).getCode();
        if (listener != null) {
            listener.onCitySelected(regions.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
