/*
 * Shows an artist's customization terms (art area, notes, period range in days and price range in
 * yuan) taken from an ArtistHomeVOData passed as the "data" argument. The values are written into
 * the text views once, in onViewCreated. Tapping the add button opens Customized2Activty and
 * passes it the same object.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.activity.Customized2Activty;
import com.evronia.app.base.HeaderViewPagerFragment;

import io.swagger.client.model.ArtistHomeVOData;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个性化定制
 */

@ContentView(R.layout.customize2_fragment)
public class Customized2Fragmemt extends HeaderViewPagerFragment {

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
    @ViewInject(R.id.add)
    Button addButton;
    /**
     * Read from the "Artistid" argument, with -1 when the key is absent.
     */
    int artistId;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            artistId = bundle.getInt("Artistid", -1);
        }
        // Requires arguments that carry a "data" Serializable of this type, because its fields are
        // read right away.
        final ArtistHomeVOData data = (ArtistHomeVOData) bundle.getSerializable("data");
        artAreaView.setText(data.getArtArea());
        remarkView.setText(data.getBeizhu());
        // For example, a minimum of 3 and a maximum of 7 render as "3-7天".
        periodView.setText(data.getArtMinPeriod()+"-"+data.getArtMaxPeriod()+"天");
        priceView.setText(data.getArtMinPrice()+"-"+data.getArtMaxPrice()+"元");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), Customized2Activty.class);
                // Passed on under the same "data" key, so the next screen receives the terms shown
                // here.
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
    }

    @Override
    public View getScrollableView() {
        // The injected myRecyclerView is the scroll target handed to the base class.
        return recyclerView;
    }

}
