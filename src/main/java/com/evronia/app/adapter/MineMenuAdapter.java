/*
 * Builds menu rows from MineBean entries: an icon resource, a title, and lines above and below
 * whose visibility follows the bean's top and bottom flags.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.MineBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineMenuAdapter extends BaseImageAdapter<MineBean> {

    public MineMenuAdapter(Context context, List<MineBean> beans) {
        super(context, beans);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        // Reuse tests only for null, so recycled views are expected to carry a MineViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.mine_item_layout, null);
            convertView.setTag(new MineViewHolder(convertView));
        }
        MineViewHolder h = (MineViewHolder) convertView.getTag();

        MineBean bean = getData2().get(position);
        // getIcon holds a drawable resource id, passed straight to setImageResource.
        h.icon.setImageResource(bean.getIcon());
        h.title.setText(bean.getTitle());

        // GONE removes the line's space entirely, so rows without a top or bottom line are shorter
        // than rows with them.
        if(bean.isType_top()){
            h.topLine.setVisibility(View.VISIBLE);
        }else {
            h.topLine.setVisibility(View.GONE);
        }

        if(bean.isType_bottom()){
            h.underLine.setVisibility(View.VISIBLE);
        }else {
            h.underLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    class MineViewHolder {

        @ViewInject(R.id.top_line)
        View topLine;

        @ViewInject(R.id.mine_icon)
        ImageView icon;

        @ViewInject(R.id.mine_title)
        TextView title;

        @ViewInject(R.id.under_line)
        View underLine;

        public MineViewHolder(View convertView) {
            x.view().inject(this, convertView);
        }
    }
}
