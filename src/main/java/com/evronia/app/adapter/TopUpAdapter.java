/*
 * Shows top-up choices as price rows with a check icon on the selected one. Each row reuses a
 * TopUpHolder from the view tag. Selection is read from the item's select field, so whoever
 * changes the selection updates the items and refreshes the adapter.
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
import com.evronia.app.bean.MyGoodsVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class TopUpAdapter extends BaseImageAdapter<MyGoodsVO> {

    public TopUpAdapter(Context context, List<MyGoodsVO> productList) {
        super(context, productList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.mywallet_item, null);
            TopUpHolder holder = new TopUpHolder(convertView);
            convertView.setTag(holder);
        }
        TopUpHolder holder = (TopUpHolder) convertView.getTag();
        // The price is taken from the nested data object and followed by a currency suffix, so
        // each item must carry that object.
        holder.priceText.setText(getData2().get(position).getData().getPrice() + "元");
        // Only a select value of 1 shows the icon; 0 or any other value hides it, which also
        // clears recycled rows.
        if (getData2().get(position).getSelect() == 1) {
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }


        return convertView;
    }

    class TopUpHolder {

        @ViewInject(R.id.top_ups_textview)
        TextView priceText;

        @ViewInject(R.id.top_ups_image)
        ImageView selectIcon;

        public TopUpHolder(View view) {
            x.view().inject(this, view);
        }
    }

}
