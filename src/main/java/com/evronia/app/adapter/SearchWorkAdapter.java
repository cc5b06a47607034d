/*
 * Lists work results from one search section: author avatar, work title, author name, and a like
 * icon with a count. Rows are reused through their view tag. A tap on the like area reads the
 * access token from SignPrefs. With no token it opens LoginActivity. Otherwise it calls
 * commentlikeWork, passing 0 to unlike an already liked work and 1 to like. Only a response code
 * of 200 flips works_like, moves works_like_count by one and calls notifyDataSetChanged. Other
 * codes and network errors leave the row unchanged. The count shown is kept locally after a tap,
 * not reloaded from the server.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.SearchBean;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;

import io.swagger.client.model.LikeVO;

import java.util.List;

/**
 * 搜索页面展示作品的adapter
 */

public class SearchWorkAdapter extends BaseImageAdapter<SearchBean.DataBean>{

    public SearchWorkAdapter(Context context, List<SearchBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchWorkHolder viewHolder;
        // Reuses the holder when the recycled view carries one. Otherwise it inflates
        // recommend_item and caches its child views in a tagged holder.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (SearchWorkHolder) convertView.getTag();
        } else {
            viewHolder = new SearchWorkHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_item, null);
            viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.recommend_icon);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.likeLayout = (LinearLayout) convertView.findViewById(R.id.like_layout);
            viewHolder.likeIcon = (ImageView) convertView.findViewById(R.id.like_icon);
            viewHolder.likeText = (TextView) convertView.findViewById(R.id.like_txt);
            convertView.setTag(viewHolder);
        }
        // Set visible on every bind so a reused row always shows the like area.
        viewHolder.likeLayout.setVisibility(View.VISIBLE);
        // Glide loads a local drawable into the icon: grallery_like_icon_s for liked works and
        // grallery_like_icon otherwise. Both branches load, so recycled rows never keep the wrong
        // icon.
        if (getData2().get(position).isWorks_like()) {
            Glide.with(getContext()).load(R.mipmap.grallery_like_icon_s).into(viewHolder.likeIcon);
        }else {
            Glide.with(getContext()).load(R.mipmap.grallery_like_icon).into(viewHolder.likeIcon);
        }
        loadImage(viewHolder.iconImage,getData2().get(position).getWorks_author_avatar());
        viewHolder.titleText.setText(getData2().get(position).getWorks_name());
        viewHolder.nameText.setText(getData2().get(position).getWorks_author());
        // A count of 0 shows empty text rather than "0". For example, 0 shows "" and 12 shows
        // "12".
        if (getData2().get(position).getWorks_like_count() == 0) {
            viewHolder.likeText.setText("");
        } else {
            viewHolder.likeText.setText(getData2().get(position).getWorks_like_count()  + "");
        }
        // Rebuilt on every bind so the captured position matches the row.
        viewHolder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = SignPrefs.getString2(getContext(),"AccessToken_AccessToken","");
                if (StringUtils.isEmpty(token)){
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }else {
                    // The like flag is read at click time, so the request matches the flag's state
                    // when the user taps.
                    if (getData2().get(position).isWorks_like()){
                        // Argument 0 asks the server to remove the like.
                        MyApplication.api.commentlikeWork(token, getData2().get(position).getWorks_id(), 0, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        // The raw listener delivers an Object, which is cast to
                                        // LikeVO. Another type would throw ClassCastException.
                                        handleLikeResponse((LikeVO)response);
                                    }
                                    public void handleLikeResponse(LikeVO response) {
                                        Integer code = response.getCode();
                                        // Unboxing the Integer code means a null code would throw
                                        // NullPointerException.
                                        if (code==200){
                                            getData2().get(position).setWorks_like(false);
                                            // Only the response code is used. The count is
                                            // decremented locally, so 5 becomes 4.
                                            getData2().get(position).setWorks_like_count(getData2().get(position).getWorks_like_count()-1);
                                            notifyDataSetChanged();
                                        }else if(code==400||code==401){
                                        }else {
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // Failures change nothing. The icon and count stay as they
                                    // were, and the user can retry.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }

                        );
                    }else {
                        // Argument 1 asks the server to add a like.
                        MyApplication.api.commentlikeWork(token, getData2().get(position).getWorks_id(), 1, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        handleLikeResponse((LikeVO)response);
                                    }
                                    public void handleLikeResponse(LikeVO response) {
                                        Integer code = response.getCode();
                                        if (code==200){
                                            getData2().get(position).setWorks_like(true);
                                            // The count is incremented locally, so 5 becomes 6.
                                            // The rebind then shows "6" and the liked icon.
                                            getData2().get(position).setWorks_like_count(getData2().get(position).getWorks_like_count()+1);
                                            notifyDataSetChanged();
                                        }else if(code==400||code==401){
                                        }else {
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // A failed like request is dropped and the row keeps its
                                    // unliked state.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }

                        );
                    }
                }
            }
        });
        return convertView;
    }

    class SearchWorkHolder {
        ImageView iconImage;
        TextView titleText;
        TextView nameText;
        LinearLayout likeLayout;
        ImageView likeIcon;
        TextView likeText;
    }

}
