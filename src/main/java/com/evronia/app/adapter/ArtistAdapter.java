/*
 * Binds a list of artist records to rows that show an avatar, a name and an intro, and opens the
 * artist's homepage when a row is tapped. getView inflates and sizes each row once and caches its
 * child views in an ArtistHolder stored as the view's tag. Later calls reuse that holder and only
 * rebind data from getData2 by position.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.UserVO;

import java.util.List;

public class ArtistAdapter extends BaseImageAdapter<UserVO> {

	boolean selectable;
	
	public ArtistAdapter(Context context, List<UserVO> data, boolean selectable) {
		super(context, data);
		this.selectable = selectable;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArtistHolder holder = null;
		// A missing tag also forces inflation, so a recycled view that was not built here is never
		// cast to ArtistHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.artist_item, null);
			holder = new ArtistHolder();
			holder.header = (CircleImageView) convertView
					.findViewById(R.id.artist_header);
			holder.name = (TextView) convertView.findViewById(R.id.artist_name);
			holder.title = (TextView) convertView
					.findViewById(R.id.artist_title);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.artist_layout);
			holder.forward = (ImageView) convertView
					.findViewById(R.id.image_forward);
			// Styling runs only on inflation, because recycled rows keep it: a white background,
			// full screenWidth by 76dp, the header 26dp from the left and the arrow 19dp from the
			// right, with dp converted to pixels. The casts need artist_layout's parent in
			// artist_item to be a LinearLayout and the parent of header and forward to be a
			// RelativeLayout.
			holder.layout.setBackgroundColor(getContext().getResources()
					.getColor(R.color.white));
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout
					.getLayoutParams();
			layoutParams.width = screenWidth;
			layoutParams.height = DensityUtils.dp2px(getContext(), 76);
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.header
					.getLayoutParams();
			rp.leftMargin = DensityUtils.dp2px(getContext(), 26);
			RelativeLayout.LayoutParams rp2 = (RelativeLayout.LayoutParams) holder.forward
					.getLayoutParams();
			rp2.rightMargin = DensityUtils.dp2px(getContext(), 19);
			convertView.setTag(holder);
		} else {
			holder = (ArtistHolder) convertView.getTag();
		}
		// 图片
		loadGalleryImage(holder.header, getData2().get(position).getImg());
		holder.name.setText(getData2().get(position).getName());
		holder.title.setText(getData2().get(position).getIntro());
		// A new listener is attached on every bind, so a recycled row opens the artist now at this
		// position; the item id goes in the "Artistid" extra.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						ArtistHomepageActivity.class);
				intent.putExtra("Artistid", getData2().get(position).getId());
				getContext().startActivity(intent);
			}
		});
		return convertView;
	}

	class ArtistHolder {
		RelativeLayout layout;
		CircleImageView header;
		TextView name;
		TextView title;
		ImageView forward;
	}
}
