/*
 * Renders a page built from typed blocks (text, image, video, artist, work and course), each with
 * its own row layout and holder. getItemViewType maps the item's type string to a number from 0 to
 * 5, and getViewTypeCount reports six types, so the list only hands back recycled rows of the same
 * type. getView first gets or creates the holder for that type, then sizes and fills its views
 * from the item. Sizes are worked out from the screen width on each bind.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.widget.JZMediaExo;

import io.swagger.client.model.FlexibleTemplateDetailVO;

import java.util.List;

public class FlexibleTemplateAdapter extends BaseImageAdapter<FlexibleTemplateDetailVO> {

    public FlexibleTemplateAdapter(Context context, List<FlexibleTemplateDetailVO> data) {
        super(context, data);

    }

    /**
     * Works in two switches on the same type number: the first gets or creates the holder for that
     * type, the second fills it. Only the holder variable for the current type is non-null, so the
     * two switches must use matching cases.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder textholder = null;
        VideoHolder videoholder = null;
        ImageHolder imageholder = null;
        ArtistHolder artistholder = null;
        WorksHolder worksholder = null;
        CourseHolder courseholder = null;
        FlexibleTemplateDetailVO detail = getData2().get(position);
        int type = getItemViewType(position);
        // The cast from the tag is valid because the list only recycles a row for a position with
        // the same view type.
        if (convertView != null && convertView.getTag() != null) {
            switch (getItemViewType(position)) {
                case 0:
                    textholder = (TextHolder) convertView.getTag();
                    break;

                case 1:
                    imageholder = (ImageHolder) convertView.getTag();
                    break;

                case 2:
                    videoholder = (VideoHolder) convertView.getTag();
                    break;

                case 3:
                    artistholder = (ArtistHolder) convertView.getTag();
                    break;
                case 4:
                    worksholder = (WorksHolder) convertView.getTag();
                    break;
                case 5:
                    courseholder = (CourseHolder) convertView.getTag();
                    break;
            }
        } else {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = View.inflate(getContext(), R.layout.temp_text_item, null);
                    textholder = new TextHolder();
                    textholder.textView = (TextView) convertView.findViewById(R.id.cust_scroll_content1);
                    convertView.setTag(textholder);
                    break;

                case 1:
                    convertView = View.inflate(getContext(), R.layout.temp_image_item, null);
                    imageholder = new ImageHolder();
                    imageholder.imageView = (ImageView) convertView.findViewById(R.id.cust_scroll_image);
                    convertView.setTag(imageholder);
                    break;

                case 2:
                    videoholder = new VideoHolder();
                    convertView = View.inflate(getContext(), R.layout.temp_video_item, null);
                    videoholder.layout = (RelativeLayout) convertView.findViewById(R.id.video_layout);
                    videoholder.videoPlayer = (JzvdStd) convertView.findViewById(R.id.mVideoView);
                    convertView.setTag(videoholder);
                    break;

                // No tag is set on the artist row, so when it is recycled the tag check above
                // fails and the row is inflated and looked up again.
                case 3:
                    artistholder = new ArtistHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.temp_artist_item, null);
                    artistholder.avatarView = (CircleImageView) convertView.findViewById(R.id.artist_header);
                    artistholder.nameView = (TextView) convertView.findViewById(R.id.artist_name);
                    artistholder.introView = (TextView) convertView.findViewById(R.id.artist_title);
                    artistholder.layout = (RelativeLayout) convertView.findViewById(R.id.artist_layout);
                    artistholder.arrowView = (ImageView) convertView.findViewById(R.id.image_forward);
                    break;
                // Works and course items share one card layout; only the third text line is used
                // differently.
                case 4:
                    worksholder = new WorksHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.temp_course_item, null);
                    worksholder.coverView = (ImageView) convertView.findViewById(R.id.cust_scroll_card2_img);
                    worksholder.layout = (RelativeLayout) convertView.findViewById(R.id.cust_scroll_card2);
                    worksholder.nameView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt1);
                    worksholder.authorView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt2);
                    worksholder.introView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt3);
                    convertView.setTag(worksholder);
                    break;
                case 5:
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.temp_course_item, null);
                    courseholder = new CourseHolder();
                    courseholder.layout = (RelativeLayout) convertView.findViewById(R.id.cust_scroll_card2);
                    courseholder.coverView = (ImageView) convertView.findViewById(R.id.cust_scroll_card2_img);
                    courseholder.nameView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt1);
                    courseholder.authorView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt2);
                    courseholder.chapterView = (TextView) convertView.findViewById(R.id.cust_scroll_card2_txt3);
                    convertView.setTag(courseholder);
                    break;

            }

        }

        // Fills the holder chosen above; a type whose holder was not created here would fail with
        // a null holder.
        switch (getItemViewType(position)) {
            case 0:

                textholder.textView.setText(detail.getText());

                break;

            case 1:
                // The width is the screen width minus 40dp, and the height keeps the image's
                // aspect ratio from its string sizes. For example, with a 1080px screen at density
                // 3, 40dp is 120px, so the width is 960; an 800×600 image gives 960*600/800 = 720.
                // The multiplication comes before the integer division, so little precision is
                // lost. Text that is not a number throws NumberFormatException, and a width of "0"
                // throws ArithmeticException.
                LinearLayout.LayoutParams rl2 = (LinearLayout.LayoutParams) imageholder.imageView.getLayoutParams();
                rl2.width = screenWidth - DensityUtils.dp2px(getContext(), 40);
                rl2.height = (screenWidth - DensityUtils.dp2px(getContext(), 40)) * Integer.parseInt(detail.getImageHeight())
                        / Integer.parseInt(detail.getImageWidth());
                loadCachedImage(imageholder.imageView, detail.getImage());
                break;

            case 2:

                // The video area is the screen width minus 40dp on each side, at a 4:3 ratio:
                // 1080px at density 3 gives 1080-240 = 840 wide and 840*3/4 = 630 high.
                LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) videoholder.layout.getLayoutParams();
                lp2.width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40) * 2;
                lp2.height = (DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40) * 2) * 3
                        / 4;
                // The player is set up with the item's video URL, an empty title and the
                // JZMediaExo engine class. The thumbnail loads separately, and the list position
                // is stored on the player.
                videoholder.videoPlayer.setUp(getData2().get(position).getVideo(), "", 0, JZMediaExo.class);
                loadImage(videoholder.videoPlayer.thumbImageView, getData2().get(position).getVideoImg());
                videoholder.videoPlayer.positionInList = position;
                videoholder.videoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // Artist cards get 17dp side margins and a white rounded background with a 1px
                // light-grey stroke, built fresh for each bind.
                LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) artistholder.layout.getLayoutParams();
                lp3.leftMargin = DensityUtils.dp2px(getContext(), 17);
                lp3.rightMargin = DensityUtils.dp2px(getContext(), 17);

                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setColor(Color.parseColor("#ffffff"));
                // The corner radius scales with the screen, 41 units per 375 of width, in integer
                // math: a 1080px width gives 1080*41/375 = 118px.
                gd.setCornerRadius(screenWidth*41/375);
                gd.setStroke(1, Color.parseColor("#E3E3E3"));
                gd.setColor(Color.parseColor("#ffffff"));
                // setBackground exists only from API level 16, so older devices fall back to
                // setBackgroundDrawable.
                if (android.os.Build.VERSION.SDK_INT < 16) {
                    artistholder.layout.setBackgroundDrawable(gd);
                } else {
                    artistholder.layout.setBackground(gd);
                }

                loadGalleryImage(artistholder.avatarView, getData2().get(position).getArtistImg());
                artistholder.nameView.setText(getData2().get(position).getArtistName());
                artistholder.introView.setText(getData2().get(position).getArtistIntro());
                break;
            case 4:
                LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) worksholder.layout.getLayoutParams();
                lp4.leftMargin = DensityUtils.dp2px(getContext(), 17);
                lp4.rightMargin = DensityUtils.dp2px(getContext(), 17);
                loadImage(worksholder.coverView, getData2().get(position).getWorksImg());
                worksholder.nameView.setText(getData2().get(position).getWorksName());
                worksholder.authorView.setText(getData2().get(position).getWorksAuthor());
                worksholder.introView.setText(getData2().get(position).getWorksAuthorIntro());
                break;

            case 5:
                LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) courseholder.layout.getLayoutParams();
                lp5.leftMargin = DensityUtils.dp2px(getContext(), 17);
                lp5.rightMargin = DensityUtils.dp2px(getContext(), 17);
                loadImage(courseholder.coverView, getData2().get(position).getCourseImg());
                courseholder.nameView.setText(getData2().get(position).getCourseName());
                courseholder.authorView.setText(getData2().get(position).getCourseAuthor());

                // The chapter line is the string resource _114 with the item's updated-chapter
                // value inserted through String.format.
                String str = String.format(getContext().getResources().getString(R.string._114), getData2().get(position).getCourseUpdateChapter());
                courseholder.chapterView.setText(str);
                break;
        }

        return convertView;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 to 5), or the list could
     * recycle rows across types.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Compares the type string against five known names; any other string maps to 5, the course
     * layout. A null type throws NullPointerException at the first equals call.
     */
    @Override
    public int getItemViewType(int position) {
        FlexibleTemplateDetailVO detail = getData2().get(position);
        String type = detail.getType();
        if (type.equals("text")) {
            return 0;
        } else if (type.equals("image")) {
            return 1;
        } else if (type.equals("video")) {
            return 2;
        } else if (type.equals("artist")) {
            return 3;
        } else if (type.equals("work")) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * One holder class per view type, each kept in the row's tag and found through
     * getItemViewType.
     */
    class TextHolder {
        TextView textView;
    }

    class ImageHolder {
        ImageView imageView;
    }

    class VideoHolder {
        JzvdStd videoPlayer;
        RelativeLayout layout;
    }

    class ArtistHolder {
        RelativeLayout layout;
        CircleImageView avatarView;
        TextView nameView;
        TextView introView;
        ImageView arrowView;

    }

    class WorksHolder {
        RelativeLayout layout;
        ImageView coverView;
        TextView nameView;
        TextView authorView;
        TextView introView;
    }

    class CourseHolder {
        ImageView coverView;
        RelativeLayout layout;
        TextView nameView;
        TextView authorView;
        TextView chapterView;
    }
}
