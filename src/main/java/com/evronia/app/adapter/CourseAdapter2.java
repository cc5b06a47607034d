/*
 * Binds recommended-course records to cards that show a cover, the course name, the artist name
 * and an update-chapter line. getView inflates course_item once per row and caches its four views
 * in a CourseHolder kept as the view's tag. Every call then rebinds the fields from getData2 by
 * position.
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

import io.swagger.client.model.RecommendCourseVODataCourse;

import java.util.List;

public class CourseAdapter2 extends BaseImageAdapter<RecommendCourseVODataCourse> {

	public CourseAdapter2(Context context, List<RecommendCourseVODataCourse> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CourseHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.course_item, null);
			holder = new CourseHolder();
			holder.cover = (ImageView) convertView
					.findViewById(R.id.cust_scroll_card2_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.cust_scroll_card2_txt1);
			holder.artistName = (TextView) convertView
					.findViewById(R.id.cust_scroll_card2_txt2);
			holder.updateChapter = (TextView) convertView
					.findViewById(R.id.cust_scroll_card2_txt3);
			convertView.setTag(holder);
		} else {
			holder = (CourseHolder) convertView.getTag();
		}
		// 图片
		loadImage(holder.cover, getData2().get(position).getImg());
		holder.title.setText(getData2().get(position).getName());
		holder.artistName.setText(getData2().get(position).getArtistName());
		// The chapter value is put into the format text of string resource _113 with
		// String.format, so that resource must hold a specifier that matches the value's type.
		String textValue = String.format(getContext().getResources().getString(R.string._113), getData2().get(position).getUpdateChapter());
		holder.updateChapter.setText(textValue);
		return convertView;
	}

	/**
	 * Caches the card's views so that findViewById runs only when a row is inflated.
	 */
	class CourseHolder {
		ImageView cover;
		TextView title;
		TextView artistName;
		TextView updateChapter;
	}
}
