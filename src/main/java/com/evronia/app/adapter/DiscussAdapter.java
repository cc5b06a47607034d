/*
 * Renders comment items as list rows with avatar, user name, badges, time, like state, content and
 * an optional quoted reply target. Each bind sets every view from the item at that position and
 * installs click handlers. Like and reply taps are passed to an outside listener set through
 * setListener. Avatar, reply-target name and reply-count taps start activities directly.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.DiscussVO;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DiscussAdapter extends BaseImageAdapter<DiscussVO> {

    public DiscussAdapter(Context context, List<DiscussVO> data) {
        super(context, data);
    }

    /**
     * Receives like and reply taps; it may stay null, and the click classes below check for that
     * before calling it.
     */
    DiscussAdapter2.DiscussActionListener listener;

    public void setListener(DiscussAdapter2.DiscussActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        // A missing row or one without a holder tag is inflated anew and its views injected once;
        // otherwise the tagged holder is reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.repaly_item, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (CommentHolder) convertView.getTag();
        loadGalleryImage(holder.avatarView, getData2().get(position).getUserImg());
        holder.userNameView.setText(getData2().get(position).getUserName());
        // With no replies the reply area is hidden; otherwise it shows the count followed by fixed
        // text, e.g. 3 becomes "3条回复".
        if (getData2().get(position).getReplyNum() == 0)
            holder.replyLayout.setVisibility(View.GONE);
        else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyCountView.setText(getData2().get(position).getReplyNum()+"条回复");
        }
        holder.replyLayout.setVisibility(View.GONE);
        // A null author flag is written back into the item as false, so the unboxing below and any
        // later binds see a definite value.
        if (getData2().get(position).getIsAuthor() == null) {
            getData2().get(position).setIsAuthor(false);
        }
        if (getData2().get(position).getIsAuthor()) {
            holder.authorBadgeView.setVisibility(View.VISIBLE);
        } else {
            holder.authorBadgeView.setVisibility(View.GONE);
        }
        // Null and false both hide the artist badge; only true shows it.
        if (getData2().get(position).getIsArtist() == null) {
            holder.artistBadgeView.setVisibility(View.GONE);
        } else if (getData2().get(position).getIsArtist()) {
            holder.artistBadgeView.setVisibility(View.VISIBLE);
        } else {
            holder.artistBadgeView.setVisibility(View.GONE);
        }
        holder.timeView.setText(getData2().get(position).getTime());
        // INVISIBLE rather than GONE keeps the count's space, so the like icon does not shift
        // between rows with and without likes.
        if (getData2().get(position).getLikeNum() == 0) {
            holder.likeCountView.setVisibility(View.INVISIBLE);
        } else {
            holder.likeCountView.setVisibility(View.VISIBLE);
            holder.likeCountView.setText("" + getData2().get(position).getLikeNum());
        }
        holder.contentView.setText("" + getData2().get(position).getContent());
        // Liked items get the filled icon and a red count; others get the outline icon and a grey
        // count, set on every bind because rows are recycled.
        if (getData2().get(position).getIsLike()) {
            holder.likeIcon.setImageResource(R.mipmap.grallery_details_like);
            holder.likeCountView.setTextColor(Color.parseColor("#FF3F56"));
        } else {
            holder.likeIcon.setImageResource(R.mipmap.grallery_details_unlike);
            holder.likeCountView.setTextColor(Color.parseColor("#8A8A8A"));
        }
        // Both handlers hold the item object taken at bind time; rebinding a recycled row replaces
        // them with handlers for the new item.
        holder.likeIcon.setOnClickListener(new LikeClickListener( getData2().get(position)));
        holder.replyLayout.setOnClickListener(new ReplyClickListener( getData2().get(position)));
        // Opens the reply details screen with no extras, so nothing about this comment is passed
        // to it.
        holder.replyCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RepalyDetailsActivity.class);
                getContext().startActivity(intent);
            }
        });
        // The quoted reply block appears only when the item names a user it replies to; otherwise
        // it is removed from layout.
        if (getData2().get(position).getReplyToUserid() != null) {
            holder.replyToLayout.setVisibility(View.VISIBLE);
            holder.replyToNameView.setText("@" + getData2().get(position).getReplyToUsername());
            holder.replyToContentView.setText( getData2().get(position).getReplyToContent());
            // Opens the homepage of the user replied to, looked up by position when tapped. The
            // item tells nothing of that user being an artist.
            holder.replyToNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getContext(), PersonHomePageActivity.class);
                    i.putExtra("userid", getData2().get(position).getReplyToUserid());
                    getContext().startActivity(i);
                }
            });
        } else {
            holder.replyToLayout.setVisibility(View.GONE);
        }
        // When tapped, the item is read by position: a null artist flag does nothing, true opens
        // the artist homepage under the "Artistid" extra, and false opens the personal homepage
        // under "userid".
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                if (getData2().get(position).getIsArtist() == null) {
                    return;
                }
                if (getData2().get(position).getIsArtist()) {
                    i.setClass(getContext(), ArtistHomepageActivity.class);
                    i.putExtra("Artistid", getData2().get(position).getUserid());
                } else {
                    i.setClass(getContext(), PersonHomePageActivity.class);
                    i.putExtra("userid", getData2().get(position).getUserid());
                }
                getContext().startActivity(i);
            }
        });
        return convertView;
    }

    /**
     * Forwards a like tap for the item captured at construction, and does nothing while no
     * listener is set.
     */
    class LikeClickListener implements View.OnClickListener {

        public LikeClickListener(DiscussVO discuss) {
            this.discuss = discuss;
        }

        DiscussVO discuss;


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onLikeClick(discuss);
            }
        }
    }

    /**
     * Forwards a reply tap for its captured item in the same way, ignored while no listener is
     * set.
     */
    class ReplyClickListener implements View.OnClickListener {

        DiscussVO discuss;

        public ReplyClickListener(DiscussVO discuss) {
            this.discuss = discuss;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onReplyClick(discuss);
            }
        }
    }

    /**
     * Holds the row's views; each field is filled by the xUtils injector from the view ID in its
     * annotation.
     */
    public static class CommentHolder {
        @ViewInject(R.id.comment_item_userheader)
        CircleImageView avatarView;
        @ViewInject(R.id.comment_item_username)
        TextView userNameView;
        @ViewInject(R.id.comment_item_usertype_image)
        ImageView artistBadgeView;
        @ViewInject(R.id.comment_item_usertype_txt)
        TextView authorBadgeView;
        @ViewInject(R.id.comment_item_time)
        TextView timeView;
        @ViewInject(R.id.comment_item_like_count)
        TextView likeCountView;
        @ViewInject(R.id.comment_item_like_icon)
        ImageView likeIcon;
        @ViewInject(R.id.comment_item_content)
        TextView contentView;
        @ViewInject(R.id.comment_item_reply_count)
        TextView replyCountView;
        @ViewInject(R.id.repaly_repaly_layout)
        LinearLayout replyToLayout;
        @ViewInject(R.id.repaly_repaly_user_name)
        TextView replyToNameView;
        @ViewInject(R.id.repaly_repaly_content)
        TextView replyToContentView;
        @ViewInject(R.id.comment_item_reply_layout)
        LinearLayout replyLayout;

        /**
         * Injection runs here, before the holder is used in getView, so all annotated fields are
         * set once the constructor returns.
         */
        public CommentHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
