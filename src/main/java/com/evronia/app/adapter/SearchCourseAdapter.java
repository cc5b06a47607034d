/*
 * Renders course search results as rows with a cover image, title, author and an update line. The
 * row views are found once and kept in a holder tag, so recycled rows skip lookup.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.SearchBean;

import java.util.List;

public class SearchCourseAdapter extends BaseImageAdapter<SearchBean.DataBean> {

    public SearchCourseAdapter(Context context, List<SearchBean.DataBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCourseHolder holder;
        // Rows without a holder tag are inflated anew, so a view from another source with no tag
        // is never cast.
        if (convertView != null && convertView.getTag() != null)
            holder = (SearchCourseHolder) convertView.getTag();
        else {
            convertView = View.inflate(getContext(), R.layout.searchcourse_item, null);
            holder = new SearchCourseHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.course_image);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_title);
            holder.authorView = (TextView) convertView.findViewById(R.id.course_name);
            holder.contentView = (TextView) convertView.findViewById(R.id.course_content);

            convertView.setTag(holder);

        }

        // Every field is rewritten on each bind so recycled rows show only the current course.
        loadImage(holder.coverView, getData2().get(position).getCourse_image());
        holder.titleView.setText(getData2().get(position).getCourse_title());
        holder.authorView.setText(getData2().get(position).getCourse_author());
        // The course content value is wrapped in fixed text before and after it, making one update
        // line.
        holder.contentView.setText("更新至" + getData2().get(position).getCourse_content() + "讲");

        return convertView;
    }

    /**
     * Caches the four views of one result row; it is created only when a row is inflated.
     */
    class SearchCourseHolder {
        ImageView coverView;
        TextView titleView;
        TextView authorView;
        TextView contentView;

    }

}
