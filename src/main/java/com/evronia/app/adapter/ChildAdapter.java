/*
 * Binds each child entry of a recommendation group to a row showing an icon, an author and a name.
 * The row's views are found once and kept in a holder stored as the row's tag, so a recycled row
 * skips inflation and lookup. The nested flag given to the constructor is kept in a field.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.RecommendBean;

import java.util.List;

public class ChildAdapter extends BaseImageAdapter<RecommendBean.ChildBean> {

    public ChildAdapter(Context context, List<RecommendBean.ChildBean> data, boolean nestedListView) {
        super(context, data);
        this.nested = nestedListView;
    }

    boolean nested;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChildHolder holder;
        // A row is reused only if it carries a holder tag; otherwise a fresh row is inflated and
        // its holder attached, so every path below has a filled holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ChildHolder) convertView.getTag();
        } else {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.recommend_icon);
            holder.authorView = (TextView) convertView.findViewById(R.id.title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        // Every field is set on each call, so a recycled row never keeps text or an image from its
        // previous item.
        loadImage(holder.iconView, getData2().get(position).getImage());
        holder.authorView.setText(getData2().get(position).getAuthor());
        holder.nameView.setText(getData2().get(position).getName());
        return convertView;
    }

    class ChildHolder {
        ImageView iconView;
        TextView authorView;
        TextView nameView;
    }

}
