/*
 * Each row is a floor: a header with its floorname and a nested MyListView listing that floor's
 * courses through CourseAdapter2. A tap on a nested course passes the course id to the
 * OnRowClickListener given to setListener.
 */
package com.evronia.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.RecommendCourseVOData;

import java.util.List;

public class RecommendCourseAdapter extends BaseImageAdapter<RecommendCourseVOData> {


    public RecommendCourseAdapter(Context context, List<RecommendCourseVOData> data1) {
        super(context, data1);
    }

    OnRowClickListener listener;
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseItemHolder holder;
        // A new row is inflated when there is no recycled view or it has no holder tag; otherwise
        // the stored holder is reused.
        if (null == convertView || null == convertView.getTag() ) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.works_course_item, null);
            holder = new CourseItemHolder();
            holder.headerText = (TextView) convertView.findViewById(R.id.item_head_tv);
            holder.listView = (MyListView) convertView.findViewById(R.id.item_MyListview);
            convertView.setTag(holder);
        }else {
            holder = (CourseItemHolder) convertView.getTag();
        }
        holder.headerText.setText(getData2().get(position).getFloorname());
        // A new CourseAdapter2 is made on every bind so a recycled nested list shows the courses
        // of the floor now at this position.
        CourseAdapter2 adapter = new CourseAdapter2(getContext(), getData2().get(position).getCourse());
        holder.listView.setAdapter(adapter);

        // position is the outer floor, position1 the tapped course inside it, e.g. 2 and 0 report
        // the id of the first course of the third floor. setListener must be called before the
        // first tap, as listener is used without a null test.
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                listener.onRowClick(getData2().get(position).getCourse().get(position1).getId());
            }
        });
        return convertView;
    }

    class CourseItemHolder {
        TextView headerText;
        MyListView listView;
    }


    /**
     * Receives the id of the tapped course, not a row position.
     */
    public interface OnRowClickListener{
        public void onRowClick(int courseId);
    }

    public void setListener(OnRowClickListener listener){
        this.listener = listener;
    }

}
