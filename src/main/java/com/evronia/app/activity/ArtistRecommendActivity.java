/*
 * Lists recommended artists for one recommendation id in a list with a banner image header and no
 * pull actions. The title and id come from the launching Intent; setup builds the header and
 * adapter, then sends a single request whose results are added to the artists list that the
 * adapter renders. Tapping an artist opens the artist page when an access token is stored, and the
 * login page otherwise. Offline, server-error and empty results replace the content with an error
 * or empty view and hide the bottom bar.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.RecommendFloorAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.RecommendArtistVO;
import io.swagger.client.model.RecommendArtistVOData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ArtistRecommendActivity extends StepActivity implements BackActionTitleViwe.BackActionListener {
    /**
     * This is the Intent extra key for the recommendation id; when the extra is missing the id is
     * -1.
     */
    public static String RECOMMEND_KEY = "ArtistRecommend";
    int recommendId;
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;

    RecommendFloorAdapter adapter;

    @ViewInject(R.id.bottom_layout_recommend)
    RelativeLayout bottomLayout;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    ImageView headerImage;
    /**
     * The adapter holds this same list, so appending to it and then calling notifyDataSetChanged
     * updates the rows.
     */
    List<RecommendArtistVOData> artists = new ArrayList<RecommendArtistVOData>();
    @Override
    protected int tryInitInflater() {
        return R.layout.app_title_list_c;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh and load-more are both turned off, so the list is filled only by
        // loadRecommendArtists.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        String title = getIntent().getStringExtra(TITLE_KEY);
        if (title == null || title.equals("")) {
            exitWithSlideOut();
        }
        titleView.setTitle(title);
        recommendId = getIntent().getIntExtra(RECOMMEND_KEY, -1);
        headerImage = new ImageView(getActivityContext());
        // The header keeps a 375:120 ratio to the screen width, so a 1080 px wide screen gives it
        // a height of about 345 px.
        headerImage.setLayoutParams(new AbsListView.LayoutParams(screenWidth, screenWidth * 120/375));
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        listView.getRefreshableView().addHeaderView(headerImage);
        listView.getRefreshableView().setDividerHeight(0);
        // A transparent divider with zero height gives rows that touch, with no line between them.
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));
        listView.getRefreshableView().setScrollBarSize(0);

        adapter = new RecommendFloorAdapter(this, artists);
        listView.getRefreshableView().setAdapter(adapter);

        adapter.setListener(new RecommendFloorAdapter.OnArtistClickListener() {
            @Override
            public void onArtistClick(int artistid) {
                // A stored access token decides where the tap leads: with no token the user is
                // sent to log in, and the artist id is not passed along.
                String mAccessToken = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(mAccessToken)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The artist id travels under the "Artistid" extra, the key the artist page
                    // reads.
                    Intent intent = new Intent(getActivityContext(), ArtistHomepageActivity.class);
                    intent.putExtra("Artistid", artistid);
                    startActivity(intent);
                }
            }
        });

        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        bottomLayout.setVisibility(View.GONE);

        loadRecommendArtists();


    }

    /**
     * Fetches the recommended artists. With no network it shows errorView and skips the request.
     * Results are appended, not used to replace the list, and the response's msg field is loaded
     * as the banner image URL.
     */
    private void loadRecommendArtists() {
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        showLoading();
        MyApplication.api.recommendArtist(recommendId, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((RecommendArtistVO)response);
            }

            public void handleResponse(RecommendArtistVO resp) {
                // Loading is hidden before the response is checked, so every response path leaves
                // the indicator hidden.
                hideLoading();
                Integer code = resp.getCode();
                LogUtil.log("recommendArtist", resp.toString());
                if (code == 200) {
                    List<RecommendArtistVOData> datas = resp.getData();
                    // A null or empty data list counts as no result, and the empty view is shown.
                    if (datas != null && !datas.isEmpty()) {
                        artists.addAll(datas);
                        adapter.notifyDataSetChanged();
                        loadGalleryImage(headerImage, resp.getMsg());
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Only a 500 shows the server-error message, but every code other than 200
                    // ends with the empty view.
                    if (code == 500) {
                        showServerError();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    bottomLayout.setVisibility(View.GONE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                bottomLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    protected void initState() {
        titleView.setListener(this);
    }

    @Override
    public void onReload() {
        LogUtil.log("重新获取数据", "重新获取数据");
        // Calls the same loader, which appends any new results to the artists already shown.
        loadRecommendArtists();
    }

    @Override
    public void onBackClick() {
        exitWithSlideOut();
    }

    @Override
    public void onActionClick() {

    }

    @Override
    public void beforeExit() {

    }
}
