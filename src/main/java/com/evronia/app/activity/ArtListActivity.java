/*
 * Lists the artists that match a customize selection carried in a CustomizeBean, which arrives as
 * the "data" extra. The artists are fetched once when the screen starts. Recommended artists go
 * into a list and more artists into a grid. A tap on either opens the artist homepage with the
 * bean and that artist's user id. The "more" text opens the full artist list with the same bean,
 * and the title bar's back button closes the screen.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtistMoreAdapter;
import com.evronia.app.adapter.ArtistRecommendAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.CustomizeBean;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.MyGridView;
import com.evronia.app.view.MyListView;

import io.swagger.client.model.InlineResponse2001;
import io.swagger.client.model.InlineResponse2001ArtMoreList;
import io.swagger.client.model.InlineResponse2001ArtRecList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ArtListActivity extends StepActivity {
    @Override
    protected int tryInitInflater() {
        return R.layout.artist_list_activity;
    }

    @Override
    protected void initViews() {

    }
    /**
     * All views here are injected by annotation, which is why initViews has nothing to do.
     */
    @ViewInject(R.id.list)
    MyListView listView;
    @ViewInject(R.id.myGridView)
    MyGridView gridView;
    @ViewInject(R.id.mytitle)
    BackActionTitleViwe titleBar;
    @ViewInject(R.id.more_artist)
    TextView moreArtistText;

    private ArtistRecommendAdapter recAdapter;
    private ArtistMoreAdapter moreAdapter;

    /**
     * Forwarded unchanged to every screen this one opens; its ids also form the request.
     */
    private CustomizeBean customizeBean;
    /**
     * Both lists back their adapters and are only appended to, never cleared; loadArtists runs
     * once from initState.
     */
    private List<InlineResponse2001ArtRecList> recList = new ArrayList<>();
    private List<InlineResponse2001ArtMoreList> moreList = new ArrayList<>();

    @Override
    protected void initData() {
        titleBar.setTitle("选择艺术家");
    }

    @Override
    protected void initState() {
        // Must be read before loadArtists, which calls getters on it for the request.
        customizeBean = (CustomizeBean) getIntent().getSerializableExtra("data");
        recAdapter = new ArtistRecommendAdapter(this, recList);
        moreAdapter = new ArtistMoreAdapter(this, moreList);
        listView.setAdapter(recAdapter);
        gridView.setAdapter(moreAdapter);
        loadArtists();
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("data",customizeBean);
                intent.setClass(ArtListActivity.this, ArtistHomepageActivity2.class);
                // Position indexes straight into recList, because recAdapter shows that list in
                // the same order.
                intent.putExtra("Artistid", recList.get(position).getUserId());
                startActivity(intent);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("data",customizeBean);
                intent.setClass(ArtListActivity.this, ArtistHomepageActivity2.class);
                intent.putExtra("Artistid", moreList.get(position).getUserId());
                startActivity(intent);
            }
        });
        moreArtistText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("data",customizeBean);
                intent.setClass(ArtListActivity.this, ArtAllListActivity.class);
                startActivity(intent);
            }
        });
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {


            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });

    }

    @Override
    public void beforeExit() {

    }


    private void loadArtists() {
        showLoading();
        // Sends the bean's getLeixingId and getTicaiId values.
        MyApplication.api.customize2Artist(getAccessToken(),
                        customizeBean.getLeixingId(),
                        customizeBean.getTicaiId(),
                        new Response.Listener<InlineResponse2001>() {
                            @Override
                            public void onResponse(InlineResponse2001 response) {
                                hideLoading();
                                // Code 200 appends both lists and redraws them. Code 401 asks for
                                // a new login. Any other code shows the server error, with no
                                // retry.
                                if (response.getCode() == 200) {
                                    recList.addAll(response.getArtRecList());
                                    recAdapter.notifyDataSetChanged();
                                    moreList.addAll(response.getArtMoreList());
                                    moreAdapter.notifyDataSetChanged();
                                } else if (response.getCode() == 401) {
                                    showReloginDialog();
                                } else {
                                    showServerError();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The loading state is ended on failure as well as on success.
                                hideLoading();
                                showServerError();
                            }
                        });
    }

    /**
     * Empty, so a reload request does nothing on this screen.
     */
    @Override
    public void onReload() {

    }
}
