/*
 * Renders search results as titled sections, each holding a nested MyListView. The section's type
 * chooses the child adapter: 1 for users, 2 for works, any other value for courses. A tap on a
 * nested row opens the matching detail screen, indexing the section's data list with the nested
 * row's location. Each bind builds a new child adapter from the section's data, so nested rows
 * always mirror the current SearchBean.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.PersonHomePageActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.SearchBean;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.view.MyListView;

import java.util.List;

/**
 * 搜索页面
 */

public class SearchAdapter extends BaseImageAdapter<SearchBean>{

    public SearchAdapter(Context context, List<SearchBean> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchItemHolder viewHolder;
        // A new view and holder are inflated when there is no view to reuse or it carries no
        // holder tag.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new SearchItemHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_base_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.listView = (MyListView) convertView.findViewById(R.id.search_item_listview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchItemHolder) convertView.getTag();
        }
        viewHolder.title.setText(getData2().get(position).getName());

        // Divider heights differ by section: 4dp for users, 11dp for works, 9dp for courses.
        // Setting them on every bind keeps a recycled list from keeping another section's spacing.
        if (getData2().get(position).getType()==1){
            SearchUserAdapter userAdapter = new SearchUserAdapter(getContext(),getData2().get(position).getData());
            viewHolder.listView.setDividerHeight(DensityUtils.dipToPx(getContext(),4));
            viewHolder.listView.setAdapter(userAdapter);

        }else if(getData2().get(position).getType()==2){
            SearchWorkAdapter workAdapter = new SearchWorkAdapter(getContext(),getData2().get(position).getData());
            viewHolder.listView.setDividerHeight(DensityUtils.dipToPx(getContext(),11));
            viewHolder.listView.setAdapter(workAdapter);
        }else {
            SearchCourseAdapter courseAdapter = new SearchCourseAdapter(getContext(),getData2().get(position).getData());
            viewHolder.listView.setDividerHeight(DensityUtils.dipToPx(getContext(),9));
            viewHolder.listView.setAdapter(courseAdapter);
        }
        // Replaced on every bind. It captures the outer position and reads the type again at click
        // time, so it follows the data at the moment of the tap.
        viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
                int type = getData2().get(position).getType();
                if (type==1){
                    Intent intent;
                    // A user whose isIsart is false opens PersonHomePageActivity with "userid". An
                    // artist opens ArtistHomepageActivity with "Artistid". Both carry the same
                    // user_id value.
                    if (!getData2().get(position).getData().get(location).isIsart()){
                         intent = new Intent(getContext(), PersonHomePageActivity.class);
                        intent.putExtra("userid",getData2().get(position).getData().get(location).getUser_id());
                    }else {
                         intent = new Intent(getContext(), ArtistHomepageActivity.class);
                        intent.putExtra("Artistid",getData2().get(position).getData().get(location).getUser_id());
                    }
                    getContext().startActivity(intent);
                }else if(type == 2){
                    Intent intent = new Intent(getContext(), WorksDetailsActivity.class);
                    // Works are opened by works_id under the "work_id" key.
                    intent.putExtra("work_id",getData2().get(position).getData().get(location).getWorks_id());
                    getContext().startActivity(intent);
                }else {
                    // Any type other than 1 or 2 is treated as a course, matching the adapter
                    // choice above, so the tapped row and the opened screen always agree.
                    Intent intent = new Intent(getContext(), CourseDetialsActivity.class);
                    intent.putExtra("course_id",getData2().get(position).getData().get(location).getCourse_id());
                    getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Tagged onto the section view so that reuse skips findViewById.
     */
    class SearchItemHolder{
        TextView title;
        MyListView listView;
    }
}
