/*
 * Binds discussion comments to rows with an avatar, a name, artist and author badges, the time, a
 * like count and icon, the content and a reply count, and turns taps into navigation or callbacks.
 * Like and reply-layout taps go to the DiscussActionListener set through setListener, carrying the
 * DiscussVO bound at that time. Taps on the reply count, the author badge and the avatar start
 * activities directly. workId is fixed at construction and shared by every row; authorVisible
 * decides whether the author badge may show at all.
 */
package com.evronia.app.adapter;

import android.app.Activity;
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
import com.evronia.app.activity.ArtistDetailsActivity;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.DiscussVO;

import java.util.List;

public class DiscussAdapter2 extends BaseImageAdapter<DiscussVO> {

	/**
	 * Optional; while it is null, like and reply-layout taps do nothing.
	 */
	DiscussActionListener listener;
	int workId;
	boolean authorVisible;

	public DiscussAdapter2(Context context, List<DiscussVO> data, int workId,boolean authorVisible) {
		super(context, data);
		this.workId = workId;
		this.authorVisible = authorVisible;

	}

	public void setListener(DiscussActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DiscussHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.comment_item, null);
			holder = new DiscussHolder();
			holder.userHeader = (CircleImageView) convertView
					.findViewById(R.id.comment_item_userheader);
			holder.userName = (TextView) convertView
					.findViewById(R.id.comment_item_username);
			holder.userTypeIcon = (ImageView) convertView
					.findViewById(R.id.comment_item_usertype_image);
			holder.userTypeText = (TextView) convertView
					.findViewById(R.id.comment_item_usertype_txt);
			holder.time = (TextView) convertView
					.findViewById(R.id.comment_item_time);
			holder.likeCount = (TextView) convertView
					.findViewById(R.id.comment_item_like_count);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.comment_item_like_icon);
			holder.content = (TextView) convertView
					.findViewById(R.id.comment_item_content);
			holder.likeLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_like_layout);
			holder.replyLayout = (LinearLayout) convertView
					.findViewById(R.id.comment_item_reply_layout);
			holder.replyCount = (TextView) convertView
					.findViewById(R.id.comment_item_reply_count);
			holder.authorLayout = (LinearLayout) convertView.findViewById(R.id.author_comment);
			holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.click_layout);
			convertView.setTag(holder);
		} else {
			holder = (DiscussHolder) convertView.getTag();
		}
		loadGalleryImage(holder.userHeader, getData2().get(position)
				.getUserImg());
		holder.userName.setText(getData2().get(position).getUserName());
		// A null isArtist is written back into the record as false, so the unboxing here and in
		// the avatar click handler never meets null. isAuthor is treated the same way below.
		if(getData2().get(position).getIsArtist()==null)
		{
			getData2().get(position).setIsArtist(false);
		}
		if (getData2().get(position).getIsArtist()) {
			holder.userTypeIcon.setVisibility(View.VISIBLE);
		}else {
			holder.userTypeIcon.setVisibility(View.GONE);
		}
		if(getData2().get(position).getIsAuthor()==null)
		{
			getData2().get(position).setIsAuthor(false);
		} 
		// An author comment always shows the author text label, but the authorLayout badge shows
		// only if authorVisible is also true. For example, authorVisible false leaves just the
		// label.
		if (getData2().get(position).getIsAuthor()) {
			holder.userTypeText.setVisibility(View.VISIBLE);
			holder.authorLayout.setVisibility(View.VISIBLE);
			if(authorVisible) {
				holder.authorLayout.setVisibility(View.VISIBLE);
			} else {
				holder.authorLayout.setVisibility(View.GONE);
			}
		}else {
			holder.userTypeText.setVisibility(View.GONE);
			holder.authorLayout.setVisibility(View.GONE);
		}
		holder.time.setText(getData2().get(position).getTime());
		// INVISIBLE hides a zero count but keeps its space in the layout, unlike the reply row
		// below, which GONE removes.
		if (getData2().get(position).getLikeNum() == 0) {
			holder.likeCount.setVisibility(View.INVISIBLE);
		} else {
			holder.likeCount.setVisibility(View.VISIBLE);
			holder.likeCount.setText(""
					+ getData2().get(position).getLikeNum());
		}
		holder.content.setText("" + getData2().get(position).getContent());
		if (getData2().get(position).getReplyNum() == 0) {
			holder.replyLayout.setVisibility(View.GONE);
		} else {
			holder.replyLayout.setVisibility(View.VISIBLE);
			// For example, a reply count of 3 shows as "3条回复".
			holder.replyCount.setText(getData2().get(position)
					.getReplyNum() + "条回复");
		}
		if (getData2().get(position).getIsLike()) {
			holder.likeIcon.setImageResource(R.mipmap.grallery_details_like);
			holder.likeCount.setTextColor(Color.parseColor("#FF3F56"));
		} else {
			holder.likeIcon
					.setImageResource(R.mipmap.grallery_details_unlike);
			holder.likeCount.setTextColor(Color.parseColor("#8A8A8A"));
		}
		// These listeners hold the DiscussVO object from this bind, so the callback receives the
		// record itself rather than a position.
		holder.likeLayout.setOnClickListener(new LikeClickListener(getData2()
				.get(position)));
	
		holder.replyLayout.setOnClickListener(new ReplyClickListener(getData2()
				.get(position)));

		
		holder.replyCount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty access token under "AccessToken_AccessToken" sends the user to
				// LoginActivity instead. The transition override casts the context, so this
				// adapter must be built with an Activity context.
				if(StringUtils.isEmpty(SignPrefs.getString2(getContext(),"AccessToken_AccessToken",""))){
					Intent intent = new Intent(getContext(), LoginActivity.class);
					getContext().startActivity(intent);
					((Activity) getContext()).overridePendingTransition(
							R.anim.base_slide_bottom_in,
							R.anim.base_slide_remain);
					return;
				}
				Intent intent = new Intent(getContext(),RepalyDetailsActivity.class);
				intent.putExtra("work_id",workId);
				intent.putExtra("comment_id",getData2().get(position).getId());
				// The details screen gets the adapter's workId, this comment's id and a title of
				// the form 回复（n）; for example, three replies give 回复（3）.
				intent.putExtra("title_text","回复（"+getData2().get(position).getReplyNum()+"）");
				getContext().startActivity(intent);
			}
		});
		holder.authorLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens author details for the adapter's workId rather than for the commenter, so
				// every author badge leads to the same screen.
				Intent intent = new Intent(getContext(),ArtistDetailsActivity.class);
				intent.putExtra("work_id",workId);
				getContext().startActivity(intent);
			}
		});

		holder.userHeader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Artists open ArtistHomepageActivity with their user id in "Artistid"; everyone
				// else opens PersonHomePageActivity with it in "userid".
				if (getData2().get(position).getIsArtist()) {
					intent.setClass(getContext(),ArtistHomepageActivity.class);
					intent.putExtra("Artistid",getData2().get(position).getUserid());
				} else {
					intent.setClass(getContext(), PersonHomePageActivity.class);
					intent.putExtra("userid", getData2().get(position).getUserid());
				}
				getContext().startActivity(intent);
			}
		});

		return convertView;
	}

	class DiscussHolder {
		CircleImageView userHeader;
		TextView userName;
		ImageView userTypeIcon;
		TextView userTypeText;
		TextView time;
		TextView likeCount;
		ImageView likeIcon;
		TextView content;
		LinearLayout replyLayout;
		TextView replyCount;
		LinearLayout likeLayout;
		LinearLayout authorLayout;
		LinearLayout clickLayout;
	}

	/**
	 * Calls onLikeClick only when a listener is set; ReplyClickListener does the same with
	 * onReplyClick.
	 */
	class LikeClickListener implements View.OnClickListener {

		DiscussVO discuss;

		public LikeClickListener(DiscussVO discuss) {
			this.discuss = discuss;
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				listener.onLikeClick(discuss);
			}
		}

	}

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

	public interface DiscussActionListener {
		public void onReplyClick(DiscussVO discuss);

		public void onLikeClick(DiscussVO discuss);
	}

}
