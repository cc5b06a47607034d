/*
 * Fills rows of courseartadapter_item with three text fields of each recommendation record:
 * content, name and intro. A CourseArtHolder injected by xUtils is stored as the tag of each new
 * row. Every call then reads the holder back from the tag and rebinds it.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;

import io.swagger.client.model.CourseDetailRecommendVOData;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CourseArtAdapter extends BaseImageAdapter<CourseDetailRecommendVOData> {

	public CourseArtAdapter(Context context, List<CourseDetailRecommendVOData> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.courseartadapter_item, null);
			convertView.setTag(new CourseArtHolder(convertView));
		}
		CourseArtHolder holder = (CourseArtHolder) convertView.getTag();
		// Prefixing "" turns a null field into the text "null" rather than passing null to
		// setText.
		holder.title.setText(""+getData2().get(position).getContent());
		holder.artName.setText(""+getData2().get(position).getName());
		holder.artFrom.setText(""+getData2().get(position).getIntro());
		return convertView;
	}

	class CourseArtHolder {
		@ViewInject(R.id.title)
		TextView title;
		@ViewInject(R.id.art_name)
		TextView artName;
		@ViewInject(R.id.art_from)
		TextView artFrom;

		public CourseArtHolder(View view) {
			x.view().inject(this, view);
		}
	}
}
