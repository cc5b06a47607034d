/*
 * Lists plan entries, each with a note, a creation time and a nested grid of its images. getView
 * reuses rows through a holder filled by xUtils injection. It splits the entry's comma-separated
 * image string into a list and gives the grid a new ImageGridAdapter2 built with the column count
 * passed in at construction.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.InlineResponse2005PlanList;

import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PlanListAdapter extends BaseImageAdapter<InlineResponse2005PlanList> {
    /**
     * Passed unchanged to each nested grid adapter.
     */
    private int columns;

    public PlanListAdapter(Context context, List<InlineResponse2005PlanList> data, int columns) {
        super(context, data);
        this.columns = columns;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.plan_item_layout, null);
            convertView.setTag(new PlanViewHolder(convertView));
        }
        PlanViewHolder holder = (PlanViewHolder) convertView.getTag();
        InlineResponse2005PlanList plan = getData2().get(position);

        holder.contentView.setText(plan.getBeizhu());
        holder.timeView.setText(plan.getCreateTime());
        // The string is split on commas, e.g. a.jpg,b.jpg gives two entries. Arrays.asList wraps
        // the split array as a fixed-size list.
        List<String> imagelist = Arrays.asList(plan.getImages().split(","));
        // A new adapter is created on every bind, so a recycled row's grid always shows the
        // current plan's images.
        ImageGridAdapter2 adapter = new ImageGridAdapter2(getContext(), imagelist, columns);
        holder.gridView.setAdapter(adapter);

        return convertView;
    }

    class PlanViewHolder {
        @ViewInject(R.id.myGridView)
        MyGridView gridView;

        @ViewInject(R.id.content)
        TextView contentView;

        @ViewInject(R.id.time)
        TextView timeView;


        public PlanViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
