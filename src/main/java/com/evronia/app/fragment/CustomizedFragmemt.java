/*
 * Shows an artist's customization terms read-only. onViewCreated takes the ArtistHomeVOData from
 * the "data" argument and writes its art area, notes, period range and price range into injected
 * text views.
 */
package com.evronia.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.HeaderViewPagerFragment;

import io.swagger.client.model.ArtistHomeVOData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个性化定制
 */

@ContentView(R.layout.customize_fragment)
public class CustomizedFragmemt extends HeaderViewPagerFragment {

    @ViewInject(R.id.myRecyclerView)
    View recyclerView;
    @ViewInject(R.id.artArea)
    private TextView artAreaView;

    @ViewInject(R.id.price)
    private TextView priceView;

    @ViewInject(R.id.beizhu)
    private TextView remarkView;

    @ViewInject(R.id.period)
    private TextView periodView;
    int artistId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            artistId = bundle.getInt("Artistid", -1);
        }
        // Requires the "data" argument to be present, because its getters are called straight
        // away.
        ArtistHomeVOData data = (ArtistHomeVOData) bundle.getSerializable("data");
        artAreaView.setText(data.getArtArea());
        remarkView.setText(data.getBeizhu());
        periodView.setText(data.getArtMinPeriod()+"-"+data.getArtMaxPeriod()+"天");
        // For example, 200 and 500 render as "200-500元".
        priceView.setText(data.getArtMinPrice()+"-"+data.getArtMaxPrice()+"元");

    }

    @Override
    public View getScrollableView() {
        // Returned to the header pager base class as this tab's scrolling content.
        return recyclerView;
    }

}
