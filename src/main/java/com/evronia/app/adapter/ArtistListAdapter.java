/*
 * Shows each artist as an avatar and a name in a recycler row. Tapping the avatar starts
 * ArtistHomepageActivity with the artist's id under the extra key Artistid. The navigation happens
 * inside the adapter, so no listener needs to be registered.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.base.BaseRecyclerViewAdapter;
import com.evronia.app.base.BaseViewHolder;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.UserVO;

import java.util.List;

public class ArtistListAdapter extends BaseRecyclerViewAdapter<UserVO>{

    public ArtistListAdapter(Context context, List<UserVO> datas, int layourId) {
        super(context, datas, layourId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final UserVO vo, int position) {
        CircleImageView imageView = holder.getViewById(R.id.order_header_item);
        TextView textView = holder.getViewById(R.id.order_name_item);

        loadHeaderImage(imageView,vo.getImg());
        textView.setText(vo.getName());

        // Only the avatar is clickable, and the name does nothing. The extra key is
        // case-sensitive, so the receiving screen has to use Artistid exactly.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ArtistHomepageActivity.class);
                intent.putExtra("Artistid",vo.getId());
                getContext().startActivity(intent);
            }
        });

    }

}
