/*
 * Binds course rows: a cover loaded through the cached-image path, the course name, a viewer
 * count, and an artist line whose suffix reflects broadcast progress. Holders are created on
 * inflation and reused through the view tag.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import io.swagger.client.model.CourseVO;

import java.util.List;

public class CourseAdapter extends BaseImageAdapter<CourseVO> {
    public CourseAdapter(Context context, List<CourseVO> listing) {
        super(context, listing);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseHolder courseHolder;
        // Views without a tag are treated like new ones and re-inflated rather than cast.
        if (convertView != null && convertView.getTag() != null) {
            courseHolder = (CourseHolder) convertView.getTag();
        } else {
            courseHolder = new CourseHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bigcoffeel_adapter, null);
            courseHolder.cover = (ImageView) convertView.findViewById(R.id.video_image);
            courseHolder.title = (TextView) convertView.findViewById(R.id.bigcoffeel_title);
            courseHolder.username = (TextView) convertView.findViewById(R.id.bigcoffeel_username);
            courseHolder.viewCount = (TextView) convertView.findViewById(R.id.bigcoffeel_count);
            courseHolder.timeText=(TextView) convertView.findViewById(R.id.time_textview);
            convertView.setTag(courseHolder);
        }

        CourseVO bean = getData2().get(position);
        loadCachedImage(courseHolder.cover,bean.getImg());
        courseHolder.title.setText(bean.getName());
        // The count is rendered as N followed by "people have watched", for example "120人已看".
        courseHolder.viewCount.setText(bean.getJoininNum() + "人已看");
        // Checks run in order. A course not yet started shows "course preview". A started course
        // that has ended shows "finished, N lectures". Any other started course shows "updated to
        // lecture N". The isEnd flag is only consulted once isStart is true.
        if (!getData2().get(position).getIsStart()) {
            courseHolder.username.setText(bean.getArtistName() + "  |  课程预告");
        }
        else if (getData2().get(position).getIsEnd()) {
            courseHolder.username.setText(bean.getArtistName() + "  |  已完结" + bean.getUpdateChapter() + "讲");
        }
        else {
            courseHolder.username.setText(bean.getArtistName() + "  |  更新至" + bean.getUpdateChapter() + "讲");
        }

        return convertView;
    }

    class CourseHolder {
        ImageView cover;
        TextView title;
        TextView username;
        TextView viewCount;
        TextView timeText;
    }
}
