/*
 * Binds station messages to rows of three TextViews for title, content and time, finding the views
 * once when a row is inflated and keeping them in a holder stored as the view's tag.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import io.swagger.client.model.MessageStationVOData;

import java.util.List;

public class MessageStationAdapter extends BaseImageAdapter<MessageStationVOData> {

    public MessageStationAdapter(Context context, List<MessageStationVOData> data1) {
        super(context, data1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder holder;
        // Views are looked up only for a new row; a recycled row is expected to carry the
        // StationViewHolder set here.
        if (null == convertView) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.messagestation_adapter, null);
            holder = new StationViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.message_title_tv);
            holder.content = (TextView) convertView.findViewById(R.id.message_content_tv);
            holder.time = (TextView) convertView.findViewById(R.id.message_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (StationViewHolder) convertView.getTag();
        }

        // Every bind overwrites all three texts, so nothing from a recycled row's earlier message
        // stays visible.
        holder.time.setText(getData2().get(position).getTime());
        holder.title.setText(getData2().get(position).getTitle());
        holder.content.setText(getData2().get(position).getContent());

        return convertView;
    }

    static class StationViewHolder {
        TextView title;
        TextView content;
        TextView time;
    }
}
