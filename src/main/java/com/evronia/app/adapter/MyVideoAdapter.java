/*
 * Binds the video entries of a course to rows that show a thumbnail, the title, the length, a
 * status label, a lock or play icon, a price and a selection icon, and reports row taps through
 * MyVideoClickListener. The selectable flag switches between two modes. In selectable mode a row
 * shows the price and a check icon, and only unbought videos report a tap, through onLockClick.
 * Otherwise bought videos report onPlayClick and unbought ones onLockClick. Each MyVideoVO wraps
 * its video in getData(), and the selection state is read from getIs_select on the wrapper.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BaseImageAdapter;
import com.evronia.app.bean.MyVideoVO;
import com.evronia.app.utils.GlideImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyVideoAdapter extends BaseImageAdapter<MyVideoVO> {

    boolean selectable;
    /**
     * Optional; taps are dropped while it is null.
     */
    MyVideoClickListener listener;

    public MyVideoAdapter(Context context, List<MyVideoVO> data, boolean selectable) {
        super(context, data);
        this.selectable = selectable;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyVideoHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.course_list_item, null);
            convertView.setTag(new MyVideoHolder(convertView));
        }
        holder = (MyVideoHolder) convertView.getTag();
        loadImage(holder.image, getData2().get(position).getData().getImg());
        holder.name.setText(getData2().get(position).getData().getTitle());
        // A missing length is written back into the record as "0:00", so this bind and later ones
        // show that text instead of null.
        if (getData2().get(position).getData().getLength() == null) {
            getData2().get(position).getData().setLength("0:00");
        }
        holder.time.setText("" + getData2().get(position).getData().getLength());

        // The lock icon is always made visible. Bought videos get the play image and unbought ones
        // the lock image, and the free block below sets the play image again for any free video,
        // whatever its purchase state.
        if (getData2().get(position).getData().getIsBuy()) {
            holder.lock.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(getContext(),
                    R.mipmap.video_play, holder.lock, R.mipmap.video_play);
        } else {
            holder.lock.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(getContext(),
                    R.mipmap.video_lock, holder.lock, R.mipmap.video_lock);

        }

        // For paid videos in selectable mode, the label hidden here is made visible again in the
        // non-free branch below, so the label ends up visible in every case.
        if (selectable) {
            holder.price.setVisibility(View.VISIBLE);
            if (getData2().get(position).getData().getIsFree()) {
                holder.type.setVisibility(View.VISIBLE);
            } else {
                holder.type.setVisibility(View.GONE);
            }

        } else {
            holder.price.setVisibility(View.GONE);
            holder.type.setVisibility(View.VISIBLE);
        }
        // Free videos get the free label in #7A6254 and never show the selection icon.
        if (getData2().get(position).getData().getIsFree()) {
            holder.type.setText("免费");
            GlideImageLoader.getInstance().load(getContext(),
                    R.mipmap.video_play, holder.lock, R.mipmap.video_play);
            holder.type.setTextColor(Color.parseColor("#7A6254"));
            holder.buyIcon.setVisibility(View.GONE);
        } else {
            if (selectable) {
                holder.buyIcon.setVisibility(View.VISIBLE);
                holder.type.setVisibility(View.VISIBLE);
                if (getData2().get(position).getData().getIsBuy()) {
                    // A bought video is labelled as watched in grey when viewLength is above 0,
                    // and otherwise as bought in red. A null viewLength counts as unwatched.
                    if(getData2().get(position).getData().getViewLength()!=null){
                        if ( getData2().get(position).getData().getViewLength()>0) {
                            holder.type.setText("已看");
                            holder.type.setTextColor(Color.parseColor("#8A8A8A"));
                        }
                        else {
                            holder.type.setText("已购");
                            holder.type.setTextColor(Color.parseColor("#E60012"));
                        }
                    }
                    else {
                        holder.type.setText("已购");
                        holder.type.setTextColor(Color.parseColor("#E60012"));
                    }
                    holder.buyIcon.setVisibility(View.GONE);
                    holder.buyIcon.setImageResource(R.mipmap.is_buy_ture);
                } else {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setText("试看一分钟");
                    holder.type.setTextColor(Color.parseColor("#7A6254"));
                    holder.buyIcon.setVisibility(View.VISIBLE);
                    holder.buyIcon.setImageResource(R.mipmap.is_buy_false);
                }
                // This check runs after the purchase branch, so the check icon's image always
                // follows getIs_select: 1 shows is_buy_ture and any other value shows
                // is_buy_false. The icon stays hidden for bought videos.
                if (getData2().get(position).getIs_select() == 1) {
                    holder.buyIcon.setImageResource(R.mipmap.is_buy_ture);
                } else {
                    holder.buyIcon.setImageResource(R.mipmap.is_buy_false);
                }
                // The price is in hundredths. intValue drops any fraction, then dividing by 100
                // and formatting with two decimals turns 1999 into "￥19.99". A price of 0 or null
                // prints nothing.
                if (getData2().get(position).getData().getPrice() != null) {
                    if (getData2().get(position).getData().getPrice() == 0) {
                        holder.price.setText("");
                    } else {
                        double price = getData2().get(position).getData().getPrice().intValue();
                        DecimalFormat df = new DecimalFormat("0.00");
                        holder.price.setText("￥" + df.format(price / 100));
                    }
                } else {
                    holder.price.setText("");
                }
            } else {
                // Outside selectable mode, getIsWatch rather than viewLength chooses between the
                // watched and bought labels. Unbought videos get the trial label 试看一分钟.
                if (!getData2().get(position).getData().getIsBuy()) {
                    holder.type.setVisibility(View.VISIBLE);
                    holder.type.setText("试看一分钟");
                    holder.type.setTextColor(Color.parseColor("#7A6254"));
                } else {
                    holder.buyIcon.setVisibility(View.GONE);
                    if (getData2().get(position).getData().getIsWatch()) {
                        holder.type.setTextColor(Color.parseColor("#8A8A8A"));
                        holder.type.setText("已看");
                    } else {
                        holder.type.setText("已购");
                        holder.type.setTextColor(Color.parseColor("#E60012"));
                    }
                }
            }
        }
        // The position is captured at bind time, but the record is read again at tap time, so the
        // choice uses the video's current isBuy.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    if (listener != null && !getData2().get(position).getData().getIsBuy()) {
                        listener.onLockClick(getData2().get(position).getData().getId(), position);
                    }
                } else {
                    if (getData2().get(position).getData().getIsBuy()) {
                        if (listener != null) {
                            listener.onPlayClick(getData2().get(position).getData().getId(), position);
                        }
                    } else {
                        if (listener != null) {
                            listener.onLockClick(getData2().get(position).getData().getId(), position);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    class MyVideoHolder {
        @ViewInject(R.id.video_image)
        ImageView image;
        @ViewInject(R.id.video_name)
        TextView name;
        @ViewInject(R.id.video_time)
        TextView time;
        @ViewInject(R.id.video_type)
        TextView type;
        @ViewInject(R.id.video_lock)
        ImageView lock;
        @ViewInject(R.id.price)
        TextView price;
        @ViewInject(R.id.is_buyed_icon)
        ImageView buyIcon;
        @ViewInject(R.id.click_layout)
        LinearLayout clickLayout;

        public MyVideoHolder(View view) {
            x.view().inject(this, view);
        }
    }

    public void setListener(MyVideoClickListener listener) {
        this.listener = listener;
    }

    public interface MyVideoClickListener {
        void onPlayClick(int id, int position);

        void onLockClick(int id, int position);
    }
}
