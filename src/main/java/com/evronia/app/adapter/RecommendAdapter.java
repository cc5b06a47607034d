/*
 * Renders recommendation groups as rows with a title and an inner list of their child entries.
 * Each bind gives the inner list a new ChildAdapter and a click handler. A child tap passes that
 * child's id to the listener set through setItemClickListener.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.RecommendBean;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.MyListView;

import java.util.List;

public class RecommendAdapter extends BaseImageAdapter<RecommendBean> {

    public RecommendAdapter(Context context, List<RecommendBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (RecommendHolder) convertView.getTag();
        } else {
            holder = new RecommendHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_base_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.listView = (MyListView) convertView.findViewById(R.id.search_item_listview);
            convertView.setTag(holder);
        }
        holder.titleView.setText(getData2().get(position).getName());
        holder.listView.setDividerHeight(DensityUtils.dp2px(getContext(), 11));
        // A new child adapter is built on each bind, so the inner list always shows this group's
        // children even in a recycled row.
        ChildAdapter adapter = new ChildAdapter(getContext(), getData2().get(position).getChild(), true);
        holder.listView.setAdapter(adapter);
        // The group position comes from the enclosing bind and the child position from the tap.
        // Both are looked up when the tap happens, and nothing is sent while no listener is set.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int mposition, long id) {
                if (itemClickListener != null)
                    itemClickListener.onChildClick(getData2().get(position).getChild().get(mposition).getId());
            }
        });
        return convertView;
    }

    class RecommendHolder {
        TextView titleView;
        MyListView listView;

    }

    /**
     * Optional receiver of child taps; it may be null, and the click handler checks for that.
     */
    ChildClickListener itemClickListener;

    public void setItemClickListener(ChildClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the id of the tapped child entry.
     */
    public interface ChildClickListener {
        void onChildClick(int goodsId);
    }

}
