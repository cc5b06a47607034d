/*
 * Binds recommended-artist cards and lets the user pick an artist for a custom order. Both tap
 * targets read the CustomizeBean passed to the hosting Activity under the "data" extra and copy
 * the tapped artist's image, nickname, introduction and user id into it. They then start the next
 * screen with that bean. The adapter therefore requires its Context to be the Activity whose
 * intent carries that extra.
 */
package com.evronia.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity2;
import com.evronia.app.activity.OrderSubmitActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.CustomizeBean;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.InlineResponse2001ArtRecList;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArtistRecommendAdapter extends BaseImageAdapter<InlineResponse2001ArtRecList>{

    public ArtistRecommendAdapter(Context context, List<InlineResponse2001ArtRecList> listing) {
        super(context, listing);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=View.inflate(getContext(),R.layout.arist_item_layout,null);
            convertView.setTag(new ArtistHolder(convertView));
        }
        // Holder fields are injected once at inflation, and each bind only rewrites the text and
        // listeners.
        ArtistHolder holder= (ArtistHolder) convertView.getTag();
        final InlineResponse2001ArtRecList ArtistBean=getData2().get(position);

        holder.content.setText(ArtistBean.getExperience());
        holder.introduce.setText(ArtistBean.getIntroduce());
        loadUserHeader(holder.headerImage,ArtistBean.getImage());
        // The label reads "custom price:" followed by min-max yuan, for example "私人定制价格：100-500元".
        holder.price.setText("私人定制价格："+ArtistBean.getArtMinPrice()+"-"+ArtistBean.getArtMaxPrice()+"元");
        holder.nickname.setText(ArtistBean.getNickname());

        // Selecting from the box goes straight to order submission with the artist filled into the
        // bean.
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The cast to Activity fails with a ClassCastException if this adapter was created
                // with a non-Activity Context.
                CustomizeBean customizeBean= (CustomizeBean) ((Activity)getContext()).getIntent().getSerializableExtra("data");
                if(customizeBean!=null){
                    customizeBean.setImage(ArtistBean.getImage());
                    customizeBean.setNickname(ArtistBean.getNickname());
                    customizeBean.setIntroduce(ArtistBean.getIntroduce());
                    customizeBean.setArtistId(ArtistBean.getUserId());
                }
                // When the host intent had no "data" extra, a null bean is forwarded, and the
                // target screen receives no customization data.
                intent.putExtra("data",customizeBean);
                intent.setClass(getContext(),OrderSubmitActivity.class);
                getContext().startActivity(intent);
            }
        });
        // The icon opens the artist's homepage instead, passing the bean forward so an order can
        // continue from there.
        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(getContext(),ArtistHomepageActivity2.class);

                CustomizeBean customizeBean= (CustomizeBean) ((Activity)getContext()).getIntent().getSerializableExtra("data");
                if(customizeBean!=null){
                    customizeBean.setImage(ArtistBean.getImage());
                    customizeBean.setNickname(ArtistBean.getNickname());
                    customizeBean.setIntroduce(ArtistBean.getIntroduce());
                    customizeBean.setArtistId(ArtistBean.getUserId());
                }
                // The homepage receives the artist's user id separately under "Artistid" as well
                // as inside the bean.
                intent.putExtra("Artistid",ArtistBean.getUserId());
                intent.putExtra("data",customizeBean);
                getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    class ArtistHolder{
        @ViewInject(R.id.artist_header)
        CircleImageView headerImage;

        @ViewInject(R.id.nickname)
        TextView nickname;

        @ViewInject(R.id.introduce)
        TextView introduce;

        @ViewInject(R.id.content)
        TextView content;

        @ViewInject(R.id.price)
        TextView price;

        @ViewInject(R.id.select_box)
        TextView selectBox;

        @ViewInject(R.id.select_icon)
        TextView selectIcon;

        public ArtistHolder(View convertView){
            x.view().inject(this,convertView);
        }
    }
}
