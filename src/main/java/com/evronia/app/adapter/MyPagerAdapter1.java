/*
 * Feeds a ViewPager with recommendation cards, each a rounded image with a title and a
 * description, and adds one empty page after the last card. Pages are narrower than the pager, so
 * neighbouring pages stay partly in view. A tap on the card that is already current reports its
 * position to the OnPageItemClickListener, and a tap on a side card scrolls the pager to it. The
 * ViewPager passed to the constructor is kept so the adapter can read and set the current item.
 */
package com.evronia.app.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.BasePagerAdapter;
import com.evronia.app.pageradapter.MyPagerAdapter;
import com.evronia.app.utils.SingleClickListener;
import com.evronia.app.view.RoundImageView;

import io.swagger.client.model.RecommendVOData;

import java.util.List;

public class MyPagerAdapter1 extends BasePagerAdapter<RecommendVOData> {

    private float scale;
    private ViewPager viewPager;

    /**
     * The listener is optional, and taps on the current card are dropped while it is null.
     */
    public void setListener(MyPagerAdapter.OnPageItemClickListener listener) {
        this.listener = listener;
    }

    private MyPagerAdapter.OnPageItemClickListener listener;

    @Override
    public int getCount() {
        // There is one page more than the data. Positions 0 to size-1 are cards and position size
        // is a blank View, e.g. 4 items give 5 pages.
        return super.getCount() + 1;
    }

    public MyPagerAdapter1(Context context, List<RecommendVOData> data, float scale, ViewPager vp) {
        super(context, data);
        this.scale = scale;
        this.viewPager = vp;
    }

    @Override
    public float getPageWidth(int position) {
        //占屏宽的比例 0-1
        return 0.7692308F;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        if (position < getData().size()) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.banner_layout_adapter1, null);
            RoundImageView imageView = (RoundImageView) view.findViewById(R.id.banner_imageview);
            TextView textView1 = (TextView) view.findViewById(R.id.item_title);
            TextView textView2= (TextView) view.findViewById(R.id.item_content);
            LinearLayout item_layout = (LinearLayout) view.findViewById(R.id.item_layout);
            textView1.setText(getData().get(position).getTitle());
            textView2.setText(getData().get(position).getDescription());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The sizes are 264 and 339 parts of a 375 reference width. Multiplying before
            // dividing keeps integer precision, e.g. screenWidth 1080 gives a width of 760 and a
            // height of 976.
            layoutParams.width = screenWidth * 264 / 375;
            layoutParams.height = screenWidth * 339 / 375;

            loadImage(imageView, getData().get(position).getImage());
            //点击当前页时回调，否则滚动到该页
            imageView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (position == viewPager.getCurrentItem()) {
                        if (listener != null) {
                            listener.onSelectClick(position);
                        }
                    } else {
                        viewPager.setCurrentItem(position, true);
                    }
                }
            });
        } else {
            // The trailing page has no content and no listener. It is still added to the container
            // like the cards, so the pager has a view for that position.
            view = new View(getContext());
        }
        container.addView(view);
        return view;
    }
}
