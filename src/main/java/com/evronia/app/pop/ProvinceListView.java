/*
 * Holds the province page: it fetches the top-level regions once, when it is built, and lists them
 * with the selected code highlighted. Taps store the code and hand the RegionVO to the
 * RegionSelectListener, which in turn loads the city page. The dialog can set the highlight ahead
 * of time through setSelectedCode. The regions list is shared with the adapter, so rows reflect
 * whatever the reply has added.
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

import io.swagger.client.model.CommonRegionVO;
import io.swagger.client.model.RegionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择界面的省份层级。
 */
public class ProvinceListView implements AdapterView.OnItemClickListener {
    private List<RegionVO> regions = new ArrayList<>();
    private ProvinceAdapter adapter;
    private ListView listView;
    private String selectedCode;
    private RegionSelectListener listener;

    class ProvinceAdapter extends BaseAdapter {
        private List<RegionVO> regions;

        public ProvinceAdapter(List<RegionVO> regions) {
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
        // A new row is inflated for each position, and the highlight colour and check image are
        // applied only when the code matches.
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

    public ProvinceListView(Context context, RegionSelectListener listener) {
        // Stored before setupView, because setupView inflates and fetches straight away.
        this.context = context;
        this.listener = listener;
        setupView();
    }

    private Context context;

    public ListView getListView() {
        return listView;
    }

    /**
     * Does not redraw; rows drawn afterwards, for example once the fetch reply calls
     * notifyDataSetChanged, pick up the new highlight.
     */
    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public View setupView() {
        listView = (ListView) LayoutInflater.from(context).inflate(R.layout.select_address_pop_listview, null);
        adapter = new ProvinceAdapter(regions);
        listView.setAdapter(adapter);

        // Requests the top level with parent code "0", once for each time setupView runs; the
        // reply is appended without clearing.
        MyApplication.api.commonRegion("0",
                new Response.Listener<CommonRegionVO>() {
                    @Override
                    public void onResponse(CommonRegionVO commonRegionVO) {
                        // Only status 200 adds rows; on failure, the page stays empty for the life
                        // of this object.
                        if (commonRegionVO.getCode() == 200) {
                            regions.addAll(commonRegionVO.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // The code is stored before the callback, and the redraw afterward shows the new
        // highlight.
        selectedCode = regions.get(position).getCode();
        if (listener != null) {
            listener.onProvinceSelected(regions.get(position));
        }
        adapter.notifyDataSetChanged();
    }
}
