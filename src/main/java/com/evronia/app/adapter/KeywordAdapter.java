/*
 * Shows each keyword string as a single text row, and reuses a recycled row through the holder
 * kept in its tag.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import java.util.List;

public class KeywordAdapter extends BaseImageAdapter<String> {

    public KeywordAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordHolder holder;
        // Only rows that carry a holder tag are reused; others are inflated from key_item, and the
        // text view is looked up once.
        if (convertView != null && convertView.getTag() != null) {
            holder = (KeywordHolder) convertView.getTag();
        } else {
            convertView = View.inflate(getContext(), R.layout.key_item, null);
            holder = new KeywordHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.key_item_text);
            convertView.setTag(holder);
        }
        holder.textView.setText(getData2().get(position));
        return convertView;
    }

    class KeywordHolder {
        TextView textView;
    }

}
