/*
 * Shows an artist's name and experience text from the ArtistHomeVOData passed in the intent as
 * "ArtistData", under a fixed title, and closes the screen from the back button.
 */
package com.evronia.app.activity;

import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.ArtistHomeVOData;

import org.xutils.view.annotation.ViewInject;

/*
* 艺术家的简介
* */
public class ArtistExperienceActivity extends StepActivity {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.artist_name)
    TextView artistNameView;

    @ViewInject(R.id.experience_text)
    TextView experienceView;

    ArtistHomeVOData artistData;

    @Override
    protected int getLayoutId() {
        return R.layout.artist_experience_activity;
    }

    @Override
    protected void initParams() {

    }


    @Override
    protected void initData() {
        // Missing data closes the screen, and the early return keeps the views below from being
        // filled.
        artistData = (ArtistHomeVOData) getIntent().getSerializableExtra("ArtistData");
        if (artistData == null) {
            exitWithSlideOut();
            return;
        }
        artistNameView.setText(artistData.getArtistName());
        experienceView.setText(artistData.getExperience());
        titleView.setTitle("艺术家简介");

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Back closes the screen with the slide-out transition, and the action button does
        // nothing.
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
    }

    public void onLoadMore() {

    }

    @Override
    public void onReload() {

    }


}
