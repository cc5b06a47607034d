/*
 * Binds artist rows with an avatar, name and introduction inside a white bordered container. The
 * isLarge flag, fixed at construction, chooses between a rounded container with a tighter arrow
 * margin and a square one with a wider margin. The background drawable is rebuilt on every bind
 * rather than kept in the holder.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.CircleImageView;

import io.swagger.client.model.RecommendArtistVODataArtist;

import java.util.List;

/**
 * 推荐明星
 */

public class RecommendArtistAdapter extends BaseImageAdapter<RecommendArtistVODataArtist> {

    /**
     * True gives rounded corners and an 11dp right margin on the forward arrow. False gives square
     * corners and a 19dp margin.
     */
    boolean isLarge;

    public RecommendArtistAdapter(Context context, List<RecommendArtistVODataArtist> listing, boolean isLarge) {
        super(context, listing);
        this.isLarge = isLarge;
    }


    class RecommendArtistHolder {
        CircleImageView headerImage;
        TextView name;
        TextView title;
        RelativeLayout container;
        ImageView forwardIcon;
        View bottomLine;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RecommendArtistHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (RecommendArtistHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.artist_item, null);
            holder = new RecommendArtistHolder();
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.artist_header);
            holder.name = (TextView) convertView.findViewById(R.id.artist_name);
            holder.title = (TextView) convertView.findViewById(R.id.artist_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.artist_layout);
            holder.forwardIcon = (ImageView) convertView.findViewById(R.id.image_forward);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        }

        // A new GradientDrawable per row avoids sharing one mutable drawable between recycled
        // containers. The corner radius set here is overwritten by the isLarge branch below.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setCornerRadius(screenWidth * 39 / 375);
        drawable.setStroke(1, Color.parseColor("#E3E3E3"));
        drawable.setColor(Color.parseColor("#ffffff"));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.forwardIcon.getLayoutParams();

        // In large mode the radius is 41/375 of screen width. At 1080 px that is 41*1080/375 = 118
        // px.
        if (isLarge) {
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 11);
            drawable.setCornerRadius(screenWidth * 41 / 375);
        } else {
            // Non-large rows get a zero radius, a plain rectangle with the same 1px border.
            drawable.setCornerRadius(0);
            layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 19);
        }

        drawable.setStroke(1, Color.parseColor("#E3E3E3"));

        // setBackground only exists from API 16. Older devices need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            holder.container.setBackgroundDrawable(drawable);
        }
        else {
            holder.container.setBackground(drawable);
        }

        loadGalleryImage(holder.headerImage,getData2().get(position).getImg());
        holder.name.setText(getData2().get(position).getName());
        holder.title.setText(getData2().get(position).getIntroduce());
        // The divider is hidden on every row regardless of mode, since the bordered container
        // separates rows.
        holder.bottomLine.setVisibility(View.GONE);

        return convertView;
    }
}
