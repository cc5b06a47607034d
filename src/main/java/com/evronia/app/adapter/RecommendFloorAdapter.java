/*
 * Binds recommendation "floors": each row shows a floor title over a nested list of its artists.
 * The nested list is rendered by RecommendArtistAdapter in large mode. A tap on a nested artist is
 * mapped back to that artist's id and reported through OnArtistClickListener.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.RecommendArtistVOData;

import java.util.List;

/**
 * 推荐楼层
 */

public class RecommendFloorAdapter  extends BaseImageAdapter<RecommendArtistVOData> {

    /**
     * Called directly from the nested list's click handler, so setListener must be called before
     * any artist row can be tapped.
     */
    OnArtistClickListener listener;

    public interface OnArtistClickListener {
        void onArtistClick(int id);
    }

    public void setListener(OnArtistClickListener listener) {
        this.listener = listener;
    }


    public RecommendFloorAdapter(Context context, List<RecommendArtistVOData> listing){
        super(context,listing);
    }

    class FloorHolder {
        TextView titleText;
        MyListView artistList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FloorHolder holder;

        if(convertView!=null && convertView.getTag()!=null){
            holder = (FloorHolder) convertView.getTag();
        }
        else{
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.works_course_item,null);
            holder=new FloorHolder();
            holder.titleText=(TextView) convertView.findViewById(R.id.item_head_tv);
            holder.artistList=(MyListView)convertView.findViewById(R.id.item_MyListview);
            convertView.setTag(holder);
        }

        holder.titleText.setText(getData2().get(position).getFloorname());
        // A new nested adapter is created on every bind, so a recycled floor view always shows its
        // current floor's artists.
        RecommendArtistAdapter artistAdapter=new RecommendArtistAdapter(getContext(),getData2().get(position).getArtist(),true);
        holder.artistList.setAdapter(artistAdapter);

        holder.artistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int anoPosition, long id) {
                // The outer position is captured at bind time, and the inner position indexes that
                // floor's artist list as read at the moment of the click.
                listener.onArtistClick(getData2().get(position).getArtist().get(anoPosition).getId());
            }
        });

        return convertView;
    }
}
