/*
 * Binds comment records to rows that show the work's cover, a title of the form 《work
 * title》-author, the comment time and text, and a selection icon. Rows reuse a ClipDiscussHolder
 * whose fields xUtils fills from their @ViewInject ids. A tap on a cover is passed out by position
 * through the OnItemClickListener given to setListener.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.DynamicVODataBean;
import com.evronia.app.utils.LogUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClipDiscussAdapter extends BaseImageAdapter<DynamicVODataBean> {

	OnItemClickListener listener;
	boolean selectable;

	public ClipDiscussAdapter(Context context, List<DynamicVODataBean> data,
			boolean selectable) {
		super(context, data);
		this.selectable = selectable;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClipDiscussHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.clipdiscuss_adapter, null);
			holder = new ClipDiscussHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ClipDiscussHolder) convertView.getTag();
		}
		loadImage(holder.cover, getData2().get(position).getWorkImg());
		holder.title.setText("《" + getData2().get(position).getWorkTitle()
				+ "》-" + getData2().get(position).getWorkAuthor());
		holder.time.setText(getData2().get(position).getWorkTime());
		// Prefixing "" turns a null comment into the text "null".
		holder.content.setText("" + getData2().get(position).getCommentContent());
		// isIs_show decides whether the icon appears at all, and getSelect decides which image it
		// shows: 0 loads icon_cb_disagress and any other value loads login_select_no.
		if(getData2().get(position).isIs_show()) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
	
		if (getData2().get(position).getSelect()==0) {
			Glide.with(getContext())
			.load(R.mipmap.icon_cb_disagress)
			.into(holder.selectIcon);
		} else {
			Glide.with(getContext())
					.load(R.mipmap.login_select_no)
					.into(holder.selectIcon);
			
		}
		// The position is captured when the row is bound. setListener must be called before any
		// cover is tapped, because onClick calls listener directly.
		holder.cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.log("position", " = "+position);
				listener.onItemClick(position);
			}
		});

		return convertView;
	}

	public static class ClipDiscussHolder {
		@ViewInject(R.id.comment_item_userheader)
		ImageView cover;
		@ViewInject(R.id.comment_item_username)
		TextView title;
		@ViewInject(R.id.comment_item_time)
		TextView time;
		@ViewInject(R.id.comment_item_content)
		TextView content;

		@ViewInject(R.id.select_icon)
		ImageView selectIcon;
		public ClipDiscussHolder(View view) {
			// Fills each annotated field with the view of that id inside view, so this must run on
			// an inflated clipdiscuss_adapter row.
			x.view().inject(this, view);
		}
	}

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	};

}
