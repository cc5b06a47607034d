/*
 * Binds a list of ArtistDynamicVOData records to rows of the dynamic_item layout. Each row shows a
 * work image and title, a comment, like and reply counts and, when present, the comment it replies
 * to. Taps on the image, title, reply count and reply-to name start activities through intents.
 * Taps on the content and the reply area go to a DynamicActionListener set through setListener.
 * The like area calls MyApplication.api.commentlikeDiscuss; on a 200 code the record is changed in
 * place and notifyDataSetChanged redraws the row from that changed model.
 */
package com.evronia.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;

import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.LikeVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ArtistDynamicAdapter extends BaseImageAdapter<ArtistDynamicVOData>{


    public ArtistDynamicAdapter(Context context, List<ArtistDynamicVOData> data1) {
        super(context, data1);
    }



    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view or it carries no holder tag;
        // otherwise the recycled view and its injected holder are reused, so view lookups are not
        // repeated while scrolling.
        if(null == convertView || null == convertView.getTag() ){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_item, null);
            convertView.setTag(new CommentViewHolder(convertView));
        }
        CommentViewHolder holder = (CommentViewHolder) convertView.getTag();

        loadImage(holder.workImage, getData2().get(position).getWorkImg());
        holder.workTitle.setText(getData2().get(position).getWorkTitle());
        // A zero reply count hides the whole reply area; any other count is shown with a suffix,
        // e.g. 3 becomes "3条回复".
        if(getData2().get(position).getReplynum()==0){
            holder.replyLayout.setVisibility(View.GONE);
        }else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyCount.setText(getData2().get(position).getReplynum()+"条回复");
        }

        holder.time.setText(getData2().get(position).getWorkTime());

        // INVISIBLE rather than GONE keeps the count's space in the layout, so the like icon does
        // not shift between rows with and without likes.
        if(getData2().get(position).getLikeNum() == 0){
            holder.likeCount.setVisibility(View.INVISIBLE);
        }else{
            holder.likeCount.setVisibility(View.VISIBLE);
            holder.likeCount.setText(getData2().get(position).getLikeNum()+"");
        }
        holder.content.setText(getData2().get(position).getCommentContent() + "");

        // The like flag selects both the icon and the count colour, so the two always match the
        // record's state.
        if(getData2().get(position).getIsLike()){
            holder.likeIcon.setImageResource(R.mipmap.grallery_details_like);
            holder.likeCount.setTextColor(Color.parseColor("#FF3F56"));
        }else{
            holder.likeIcon.setImageResource(R.mipmap.grallery_details_unlike);
            holder.likeCount.setTextColor(Color.parseColor("#8A8A8A"));
        }

        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // listeners of the record it showed before.
        holder.content.setOnClickListener(new CommentClickListener(getData2().get(position)));
        holder.replyLayout.setOnClickListener(new ReplyClickListener(getData2().get(position)));


        holder.replyCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getContext(), RepalyDetailsActivity.class);
                intent.putExtra("work_id",getData2().get(position).getWorkid());
                intent.putExtra("comment_id",getData2().get(position).getCommentId());
                getContext().startActivity(intent);
            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network the request is not sent, a toast is shown and the record is
                // left as it is.
                if(NetworkInputUtils.isNetworkAvailable(getContext())){
                    // The current like state picks the action: 0 is sent to remove a like, 1
                    // (below) to add one.
                    if(getData2().get(position).getIsLike()){
                        MyApplication.api.commentlikeDiscuss(getAccessToken(), getData2().get(position).getCommentId(), 0, new Response.Listener<LikeVO>() {
                            @Override
                            public void onResponse(LikeVO response) {
                                Integer code = response.getCode();
                                LogUtil.log("commentlikeDiscuss",response.toString());
                                // Only a 200 code changes the record, e.g. a liked comment with 5
                                // likes becomes unliked with 4; the model is updated first so that
                                // notifyDataSetChanged redraws with the new icon, colour and
                                // count.
                                if(code == 200){
                                    getData2().get(position).setLikeNum(getData2().get(position).getLikeNum()-1);
                                    getData2().get(position).setIsLike(false);

                                    notifyDataSetChanged();
                                }
                            }
                        }, new Response.ErrorListener() {
                            // A failed request is ignored and the record is not touched, so the
                            // row keeps its previous like state.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }else{
                        MyApplication.api.commentlikeDiscuss(getAccessToken(), getData2().get(position).getCommentId(), 1, new Response.Listener<LikeVO>() {
                            @Override
                            public void onResponse(LikeVO response) {
                                Integer code = response.getCode();
                                LogUtil.log("commentlikeDiscuss",response.toString());
                                if(code == 200){

                                    getData2().get(position).setLikeNum(getData2().get(position).getLikeNum()+1);
                                    getData2().get(position).setIsLike(true);

                                    notifyDataSetChanged();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }
                        });
                    }

                }else{
                    Toast.makeText(getContext(),"请检查网络", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The reply-to block is shown only for a non-null, non-zero replyToUserid; the null test
        // comes first so the comparison with 0 never unboxes a null.
        if(getData2().get(position).getReplyToUserid() == null || getData2().get(position).getReplyToUserid() == 0){
            holder.replyToLayout.setVisibility(View.GONE);
        }else{
            holder.replyToLayout.setVisibility(View.VISIBLE);

            holder.replyToUserName.setText("@"+getData2().get(position).getReplyToUsername());
            holder.replyToContent.setText(""+getData2().get(position).getReplyToContent());

            holder.replyToUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent();
                    intent.setClass(getContext(), PersonHomePageActivity.class);
                    intent.putExtra("userid", getData2().get(position).getReplyToUserid());
                    getContext().startActivity(intent);
                }
            });

        }

        // The work image and the title both open WorksDetailsActivity with the same work_id extra.
        holder.workImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                intent.putExtra("work_id", getData2().get(position).getWorkid());
                getContext().startActivity(intent);
            }
        });
        holder.workTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                intent.putExtra("work_id", getData2().get(position).getWorkid());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Reads the stored access token, with an empty string when none is saved; it is sent with
     * every like request.
     */
    private String getAccessToken() {
        return SignPrefs.getString2(getContext(),"AccessToken_AccessToken","");
    }

    public static class CommentViewHolder {
        @ViewInject(R.id.comment_item_userheader)
        ImageView workImage;
        @ViewInject(R.id.comment_item_username)
        TextView workTitle;
        @ViewInject(R.id.comment_item_like_layout)
        LinearLayout likeLayout;
        @ViewInject(R.id.comment_item_time)
        TextView time;
        @ViewInject(R.id.comment_item_like_count)
        TextView likeCount;
        @ViewInject(R.id.comment_item_like_icon)
        ImageView likeIcon;
        @ViewInject(R.id.comment_item_content)
        TextView content;
        @ViewInject(R.id.comment_item_reply_count)
        TextView replyCount;
        @ViewInject(R.id.repaly_repaly_layout)
        LinearLayout replyToLayout;
        @ViewInject(R.id.repaly_repaly_user_name)
        TextView replyToUserName;
        @ViewInject(R.id.repaly_repaly_content)
        TextView replyToContent;
        @ViewInject(R.id.comment_item_reply_layout)
        LinearLayout replyLayout;
        public CommentViewHolder(View convertView) {
            org.xutils.x.view().inject(this, convertView);
        }

    }

    /**
     * Stays null until setListener is called; the click listeners below test it, so content and
     * reply taps do nothing before then.
     */
    DynamicActionListener listener;
    public interface DynamicActionListener{
        public void onReplyClick(ArtistDynamicVOData data);
        public void onCommentClick(ArtistDynamicVOData data);
    }

    /**
     * Keeps the record object captured at bind time, so a click reports that record and not
     * whatever is at the position later.
     */
    class ReplyClickListener implements View.OnClickListener{
        ArtistDynamicVOData data;
        public ReplyClickListener(ArtistDynamicVOData data){
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if(listener!= null){
                listener.onReplyClick(data);
            }
        }
    }
    class CommentClickListener implements View.OnClickListener{
        ArtistDynamicVOData data;
        public CommentClickListener(ArtistDynamicVOData data){
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            if(listener!= null){
                listener.onCommentClick(data);
            }
        }
    }

    /**
     * The click listeners read this field when clicked, so a new listener takes effect for rows
     * that are already shown.
     */
    public void setListener(DynamicActionListener listener ){
        this.listener = listener;
    }
}
