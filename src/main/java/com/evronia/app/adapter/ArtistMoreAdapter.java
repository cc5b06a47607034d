/*
 * Binds a simple list of artist cards: avatar, nickname, introduction and a price range. View
 * lookups are done once per inflated view by xUtils annotation injection into a holder stored as
 * the view's tag.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.InlineResponse2001ArtMoreList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArtistMoreAdapter extends BaseImageAdapter<InlineResponse2001ArtMoreList>{

    public ArtistMoreAdapter(Context context, List<InlineResponse2001ArtMoreList> listing) {
        super(context, listing);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView triggers inflation. Every non-null view passed back is assumed
        // to carry a MoreArtistHolder tag.
        if(convertView==null){
            convertView=View.inflate(getContext(),R.layout.artist_more_layout,null);
            convertView.setTag(new MoreArtistHolder(convertView));
        }
        MoreArtistHolder holder= (MoreArtistHolder) convertView.getTag();
        InlineResponse2001ArtMoreList ArtistBean=getData2().get(position);

        holder.introduce.setText(ArtistBean.getIntroduce());
        loadUserHeader(holder.headerImage,ArtistBean.getImage());
        // The range is built by plain concatenation. A minimum of 100 and a maximum of 500 renders
        // as "100-500元".
        holder.price.setText(ArtistBean.getArtMinPrice()+"-"+ArtistBean.getArtMaxPrice()+"元");
        holder.nickname.setText(ArtistBean.getNickname());

        return convertView;
    }
    class MoreArtistHolder{
        @ViewInject(R.id.artist_header)
        CircleImageView headerImage;

        @ViewInject(R.id.nickname)
        TextView nickname;

        @ViewInject(R.id.introduce)
        TextView introduce;

        @ViewInject(R.id.price)
        TextView price;

        public MoreArtistHolder(View convertView){
            // Injection fills each @ViewInject field from convertView by its resource id. It must
            // run before the holder's fields are read in getView.
            x.view().inject(this,convertView);
        }
    }
}
