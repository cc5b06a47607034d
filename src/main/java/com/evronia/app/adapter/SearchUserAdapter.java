/*
 * Lists user results from one search section: circular avatar, name and a follow toggle. Rows are
 * reused through their view tag. A tap on the toggle reads the access token from SignPrefs. With
 * no token it opens LoginActivity. Otherwise it calls commenFollowUser, passing 0 to unfollow an
 * already followed user and 1 to follow. Only a response code of 200 flips user_collection on that
 * row and calls notifyDataSetChanged, which rebinds the row and repaints the toggle. Other codes
 * and network errors leave the row as it was, so the user can tap again.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.SearchBean;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.BaseVO;

import java.util.List;

/**
 * 搜索界面展示用户图片的adapter
 */

public class SearchUserAdapter extends BaseImageAdapter<SearchBean.DataBean> {

    public SearchUserAdapter(Context context, List<SearchBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        SearchUserHolder viewHolder;
        // Reuses the holder when the recycled view carries one. Otherwise it inflates the row and
        // caches its child views in a new tagged holder.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (SearchUserHolder) convertView.getTag();
        } else {
            convertView = View.inflate(getContext(), R.layout.searchuser_item, null);
            viewHolder = new SearchUserHolder();
            viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.headimage);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.attentionLayout = (LinearLayout) convertView.findViewById(R.id.attention_layout);
            viewHolder.attentionImage = (ImageView) convertView.findViewById(R.id.attention_img);
            viewHolder.attentionText = (TextView) convertView.findViewById(R.id.attention_txt);
            convertView.setTag(viewHolder);
        }
        // The avatar URL goes into the circular view through the base class's loadGalleryImage,
        // and is then logged under the "headimage" tag.
        loadGalleryImage(viewHolder.headImage,getData2().get(position).getUser_author_avatar());
        LogUtil.log("headimage",getData2().get(position).getUser_author_avatar());
        viewHolder.nameText.setText(getData2().get(position).getUser_author());
        // Followed rows hide the attention icon and use white text on the selected background. The
        // other branch restores the icon, the text, the text colour and the background.
        if (getData2().get(position).isUser_collection()){
            viewHolder.attentionImage.setVisibility(View.GONE);
            viewHolder.attentionText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.attentionText.setText("已关注");
            viewHolder.attentionLayout.setBackgroundResource(R.drawable.linearlayout_attention_select);
        }else {
            viewHolder.attentionLayout.setBackgroundResource(R.drawable.linearlayout_attention_selectno);
            viewHolder.attentionImage.setVisibility(View.VISIBLE);
            viewHolder.attentionText.setTextColor(Color.parseColor("#7A6254"));
            viewHolder.attentionText.setText("关注");
        }
        // Rebuilt on every bind so the captured position matches the row. The follow flag is read
        // again at click time, so the request matches the flag's state when the user taps.
        viewHolder.attentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default is empty, so a missing token counts as not logged in and leads to
                // the login screen.
                String token = SignPrefs.getString2(getContext(),"AccessToken_AccessToken","");
                if (StringUtils.isEmpty(token)){
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }else {
                    if (getData2().get(position).isUser_collection()){
                        // Argument 0 asks the server to unfollow, because this branch runs only
                        // for users already followed.
                        MyApplication.api.commenFollowUser(token, getData2().get(position).getUser_id(), 0, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        // The raw Response.Listener delivers an Object, which is
                                        // cast to BaseVO. A response of another type would throw
                                        // ClassCastException here.
                                        handleFollowResponse((BaseVO)response);
                                    }
                                    public void handleFollowResponse(BaseVO response) {
                                        Integer code = response.getCode();
                                        LogUtil.log("commenFollowUser",response.toString());
                                        // The Integer code is unboxed to compare with 200, so a
                                        // null code would throw NullPointerException.
                                        if (code==200){
                                            // The local flag changes only after the server
                                            // confirms. The rebind then takes the unfollowed
                                            // branch and restores the icon and colours.
                                            getData2().get(position).setUser_collection(false);
                                            notifyDataSetChanged();
                                        }else if(code==400||code==401){
                                        }else {
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    // Failures change nothing, so the row keeps its earlier
                                    // followed state.
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }

                        );
                    }else {
                        // Argument 1 asks the server to follow, because this branch runs only for
                        // users not yet followed.
                        MyApplication.api.commenFollowUser(token, getData2().get(position).getUser_id(), 1, new Response.Listener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        handleFollowResponse((BaseVO)response);
                                    }
                                    public void handleFollowResponse(BaseVO response) {
                                        LogUtil.log("commenFollowUser",response.toString());
                                        Integer code = response.getCode();
                                        if (code==200){
                                            // Marks the user followed. notifyDataSetChanged then
                                            // redraws the toggle in its followed style.
                                            getData2().get(position).setUser_collection(true);
                                            notifyDataSetChanged();
                                        }else if(code==400||code==401){
                                        }else {
                                        }
                                    }
                                }, new Response.ErrorListener() {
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

    class SearchUserHolder {
        CircleImageView headImage;
        TextView nameText;
        LinearLayout attentionLayout;
        ImageView attentionImage;
        TextView attentionText;
    }
}
