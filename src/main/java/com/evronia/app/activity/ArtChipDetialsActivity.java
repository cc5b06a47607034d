/*
 * Shows one user's art clip inside a pull-to-refresh scroll view. It has a profile header with a
 * follow button, a horizontal strip of artists, a horizontal strip of discussions and a
 * three-column grid of works. A pull-down runs loadData, which clears the three list/set pairs,
 * fetches the clip for the "USERID" intent extra and refills them, dropping duplicates through the
 * sets. The adapters hold those same list instances. clipData keeps the last successful response;
 * the follow button reads and updates it. Collect and follow taps send 0 to undo and 1 to set, and
 * change local state only on code 200.
 */
package com.evronia.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshScrollView;
import com.evronia.app.R;
import com.evronia.app.adapter.ArtistListAdapter;
import com.evronia.app.adapter.UserArtClipDiscussAdapter;
import com.evronia.app.adapter.WorkGridAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.SpaceItemDecoration;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.BackActionTitleViwe;
import com.evronia.app.view.CircleImageView;
import com.evronia.app.view.MyGridView;

import io.swagger.client.model.ArtistDynamicVOData;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.UserArtClipVO;
import io.swagger.client.model.UserArtClipVOData;
import io.swagger.client.model.UserVO;
import io.swagger.client.model.WorkVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

public class ArtChipDetialsActivity extends StepActivity {
    @Override
    protected int tryInitInflater() {
        // Only some views live in this layout; the scrolling content comes from a separately
        // inflated layout in initViews.
        return R.layout.artchip_detials_activity;
    }

    LinearLayout bottomLayout;
    LinearLayout nullDataLayout;

    LinearLayout topLayout;//画家
    LinearLayout centerLayout;//评论
    LinearLayout allPyLayout;//全部评论
    LinearLayout allArtistLayout;//全部画家
    LinearLayout allReadedLayout;//全部已阅
    LinearLayout deleteLayout;//全部删除
    /**
     * Looked up in the inflated scroll content and hidden in initData.
     */
    TextView orderMsgText;

    CircleImageView headerImage;
    TextView artistName;
    TextView fanFollowText;
    LinearLayout followLayout;
    ImageView followImage;
    TextView followText;
    TextView homepageText;

    /**
     * Its refreshable ScrollView gets the inflated order_activity_scroll content as its child; a
     * pull-down calls loadData.
     */
    PullToRefreshScrollView refreshLayout;
    MyGridView clipGrid;
    RecyclerView topRecycler;//画家
    RecyclerView centerRecycler;//评论

    BackActionTitleViwe titleBar;
    /**
     * Injected by annotation rather than looked up; loadData swaps errorView or emptyView into it
     * and hides it after a successful load.
     */
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Null until the first response with code 200, so the follow button ignores taps before then;
     * replaced on every successful load.
     */
    UserArtClipVOData clipData;
    /**
     * Taken from the "USERID" extra; -1 means the extra was absent.
     */
    int userId;

    ConfirmDialog loadingDialog3;

    WorkGridAdapter workAdapter;
    ArtistListAdapter artistAdapter;
    UserArtClipDiscussAdapter discussAdapter;

    /**
     * Each list is paired with a set: the set rejects items already seen (by the model's
     * equals/hashCode), and the list keeps server order for its adapter. loadData clears both
     * halves of each pair together.
     */
    List<UserVO> artists = new ArrayList<>();
    Set<UserVO> artistSet = new HashSet<>();
    List<ArtistDynamicVOData> discussList = new ArrayList<>();
    Set<ArtistDynamicVOData> discussSet = new HashSet<>();
    List<WorkVO> works = new ArrayList<>();
    Set<WorkVO> workSet = new HashSet<>();

    @Override
    protected void initViews() {
        titleBar = (BackActionTitleViwe) findViewById(R.id.title);
        loadingDialog3 = new ConfirmDialog(this);

        headerImage = (CircleImageView) findViewById(R.id.artist_header);
        artistName = (TextView) findViewById(R.id.artist_name);
        fanFollowText = (TextView) findViewById(R.id.fan_follow_num);
        followLayout = (LinearLayout) findViewById(R.id.follow_layout);
        followImage = (ImageView) findViewById(R.id.follow_image);
        followText = (TextView) findViewById(R.id.follow_txt);
        homepageText = (TextView) findViewById(R.id.homepage_edittext);
        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.order_scroll);
        // Inflated with no parent, so views in this content must be found on view, not on the
        // activity; allReadedLayout, bottomLayout and deleteLayout are found on the activity
        // layout instead.
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.order_activity_scroll, null);
        clipGrid = (MyGridView) view.findViewById(R.id.clipMyGridView);
        topRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_top);
        orderMsgText = (TextView) view.findViewById(R.id.order_msg4);
        nullDataLayout = (LinearLayout) view.findViewById(R.id.nulldata_layout);
        allReadedLayout = (LinearLayout) findViewById(R.id.all_readed);
        allArtistLayout = (LinearLayout) view.findViewById(R.id.all_artist);
        topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        centerLayout = (LinearLayout) view.findViewById(R.id.center_layout);
        allPyLayout = (LinearLayout) view.findViewById(R.id.all_py);
        centerRecycler = (RecyclerView) view.findViewById(R.id.recyclerView_center);
        // The inflated content becomes the child of the ScrollView, which can hold only one direct
        // child.
        refreshLayout.getRefreshableView().addView(view);
        // Three columns, with spacing of 24dp vertically and 21dp horizontally plus 18dp side
        // padding, converted to pixels through DensityUtils.
        clipGrid.setNumColumns(3);
        bottomLayout = (LinearLayout) findViewById(R.id.artclip_bottom_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.all_delete);

        clipGrid.setVerticalSpacing(DensityUtils.dip2px(getActivityContext(), 24));
        clipGrid.setHorizontalSpacing(DensityUtils.dip2px(getActivityContext(), 21));

        refreshLayout.getRefreshableView().setVerticalScrollBarEnabled(false);
        clipGrid.setPadding(DensityUtils.dip2px(getActivityContext(), 18), 0, DensityUtils.dip2px(getActivityContext(), 18), 0);

        // Requests a pull-down refresh right away, and the load it triggers goes through the
        // OnRefreshListener set in initState. Only pull-down is enabled, so onPullUpToRefresh is
        // never needed.
        refreshLayout.doPullRefreshing(true, 100);
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(true);
        refreshLayout.setScrollLoadEnabled(false);
    }

    @Override
    protected void initData() {
        orderMsgText.setVisibility(View.GONE);
        // Two separate managers, because a LayoutManager can be attached to only one RecyclerView.
        LinearLayoutManager aLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager bLayoutManager = new LinearLayoutManager(this);

        // Gaps of 18dp between artists and 13dp between discussions.
        topRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(getActivityContext(), 18), 2));
        topRecycler.setLayoutManager(aLayoutManager);
        centerRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(getActivityContext(), 13), 2));
        centerRecycler.setLayoutManager(bLayoutManager);

        // Orientation is set after attaching; both strips end up scrolling horizontally.
        aLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    protected void initListeners() {
        // When the extra is missing, exitWithSlideOut is called but the method keeps running, so
        // the adapters are still created.
        userId = getIntent().getIntExtra("USERID", -1);
        if (userId == -1) {
            exitWithSlideOut();
        }
        LogUtil.log("user_id", "" + userId);
        // Each adapter gets the very list that loadData clears and refills, so
        // notifyDataSetChanged is enough to redraw; assigning new lists would leave the adapters
        // on the old ones.
        artistAdapter = new ArtistListAdapter(getActivityContext(), artists, R.layout.header_item);
        topRecycler.setAdapter(artistAdapter);
        discussAdapter = new UserArtClipDiscussAdapter(getActivityContext(), discussList, R.layout.order_comm_item);
        centerRecycler.setAdapter(discussAdapter);
        workAdapter = new WorkGridAdapter(getActivityContext(), works);
        clipGrid.setAdapter(workAdapter);
    }

    @Override
    protected void initState() {
        // Only the pull-down path loads data; pull-up is disabled in initViews.
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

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

        // Both "all" links open a list screen for this user, with ISWON false and the same USERID.
        allPyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), MyArtClipDiscussActivity.class);
                intent.putExtra("ISWON", false);
                intent.putExtra("USERID", userId);
                startActivity(intent);
            }
        });

        allArtistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), MyArtistListActivity.class);
                intent.putExtra("ISWON", false);
                intent.putExtra("USERID", userId);
                startActivity(intent);
            }
        });

        // Image taps open the work's details by id; collect taps toggle the work's collected state
        // on the server.
        workAdapter.setListener(new WorkGridAdapter.WorkClickListener() {
            @Override
            public void onImageClick(WorkVO item) {
                Intent intent = new Intent(getActivityContext(), WorksDetailsActivity.class);
                intent.putExtra("work_id", item.getId());
                startActivity(intent);
            }

            @Override
            public void onCollect(final WorkVO work) {
                // The network is checked before the login state, so no request is sent while
                // offline.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                //未登录时跳转登录页
                String token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                // The current flag chooses the action. For example, a work with isCollect true
                // sends 0; on code 200 the flag becomes false and the grid redraws. For codes
                // other than 200, 401 and 500, nothing is shown and the flag stays as it was.
                if (work.getIsCollect()) {
                    MyApplication.api.commentCollectWork(getAccessToken(), work.getId(), 0, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            Integer code = response.getCode();
                            if (code == 200) {
                                work.setIsCollect(false);
                                workAdapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                showReloginDialog();
                            } else if (code == 500) {
                                showServerError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showServerError();
                        }
                    });
                } else {
                    MyApplication.api.commentCollectWork(getAccessToken(), work.getId(), 1, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            Integer code = response.getCode();
                            if (code == 200) {
                                work.setIsCollect(true);
                                workAdapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                showReloginDialog();
                            } else if (code == 500) {
                                showServerError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showServerError();
                        }
                    });
                }
            }
        });

        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a load has succeeded, since the target user id and current
                // state come from clipData.
                if (clipData == null) {
                    return;
                }
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                //未登录时跳转登录页
                String token = SignPrefs.getString2(getActivityContext(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                    startActivity(intent);
                    ((Activity) getActivityContext()).overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                    return;
                }

                // Same 0/1 scheme as collecting, aimed at clipData.getUserid(). On 200, both the
                // button look and clipData's flag flip, so the next tap sends the opposite value.
                if (clipData.getIsFollow()) {
                    MyApplication.api.commenFollowUser(getAccessToken(), clipData.getUserid(), 0, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            Integer code = response.getCode();
                            if (code == 200) {
                                updateFollowState(false);
                                clipData.setIsFollow(false);
                            } else if (code == 401) {
                                showReloginDialog();
                            } else if (code == 500) {
                                showServerError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showServerError();
                        }
                    });
                } else {
                    MyApplication.api.commenFollowUser(getAccessToken(), clipData.getUserid(), 1, new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            Integer code = response.getCode();
                            if (code == 200) {
                                updateFollowState(true);
                                clipData.setIsFollow(true);
                            } else if (code == 401) {
                                showReloginDialog();
                            } else if (code == 500) {
                                showServerError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showServerError();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void beforeExit() {

    }

    /**
     * Reloads the whole screen for userId; called on pull-down and from onReload.
     */
    private void loadData() {
        // When offline, errorView is shown in emptyLayout and the refresh header is closed; lists
        // and sections keep what they showed.
        if (!NetworkInputUtils.isNetworkAvailable(this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            refreshLayout.onPullDownRefreshComplete();
            return;
        }

        // The sets are cleared along with the lists. If they kept the old items, every item in the
        // new response would be rejected by add and the lists would stay empty.
        showLoading();
        artists.clear();artistSet.clear();
        discussSet.clear();discussList.clear();
        workSet.clear();works.clear();
        // Redraws the now-empty views while the request is in flight.
        artistAdapter.notifyDataSetChanged();
        discussAdapter.notifyDataSetChanged();
        workAdapter.notifyDataSetChanged();

        MyApplication.api.userArtClip(getAccessToken(), userId, new Response.Listener<UserArtClipVO>() {
                    @Override
                    public void onResponse(UserArtClipVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {
                            UserArtClipVOData data = response.getData();
                            // Stored before the sections render, so the follow button works once
                            // this code 200 response arrives.
                            clipData = data;

                            List<UserVO> artsList = data.getArtists();
                            // When the list is null or empty, the whole artist section is hidden;
                            // its list was already cleared above.
                            if (artsList == null || artsList.isEmpty()) {
                                topLayout.setVisibility(View.GONE);
                            } else {
                                for(UserVO user : artsList) {
                                    // add returns false for an item already in the set. For
                                    // example, a response of [A, B, A] leaves artists as [A, B].
                                    if (artistSet.add(user)) {
                                        artists.add(user);
                                    }
                                }
                                artistAdapter.notifyDataSetChanged();
                                topLayout.setVisibility(View.VISIBLE);
                            }

                            List<ArtistDynamicVOData> discusses = data.getDiscuss();
                            if (discusses == null || discusses.isEmpty()) {
                                centerLayout.setVisibility(View.GONE);
                            } else {
                                for (ArtistDynamicVOData user : discusses) {
                                    if (discussSet.add(user)) {
                                        discussList.add(user);
                                    }
                                }
                                discussAdapter.notifyDataSetChanged();
                                centerLayout.setVisibility(View.VISIBLE);
                            }

                            List<WorkVO> clips = data.getWorks();
                            // With no works, the grid is not hidden: the nullDataLayout
                            // placeholder is shown, and notify still redraws the cleared grid.
                            if (clips == null || clips.isEmpty()) {
                                nullDataLayout.setVisibility(View.VISIBLE);
                                workAdapter.notifyDataSetChanged();
                            } else {
                                for (WorkVO user : clips) {
                                    if (workSet.add(user)) {
                                        works.add(user);
                                    }
                                }
                                nullDataLayout.setVisibility(View.GONE);
                                workAdapter.notifyDataSetChanged();
                            }

                            loadCachedImage(headerImage, data.getUserImg());
                            artistName.setText(data.getUserName());

                            // The fans_follow string is filled with the fans count first, then the
                            // follow count.
                            String fansText = String.format(getResources().getString(R.string.fans_follow),
                                    data.getFansNum(), data.getFollowNum());
                            fanFollowText.setText(fansText);
                            titleBar.setTitle(data.getUserName()+"的艺术夹");

                            // Sets the button from the server's flag, overwriting any earlier
                            // local change.
                            boolean followState = data.getIsFollow();
                            updateFollowState(followState);
                            emptyLayout.setVisibility(View.GONE);

                        } else if (code == 401) {
                            showReloginDialog();
                        } else if (code == 500) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyLayout.removeAllViews();
                            showServerError();
                            emptyLayout.addView(emptyView);
                        }
                        // Runs for every code, so the refresh header closes whatever the result.
                        refreshLayout.onPullDownRefreshComplete();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        refreshLayout.onPullDownRefreshComplete();
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        showServerError();
                        emptyLayout.addView(emptyView);
                    }
                });
    }

    /**
     * When followed, the plus icon is hidden and the button shows white "已关注" text on the selected
     * background. When not followed, the icon shows with brown "关注" text on the unselected
     * background. The state is also kept as a Boolean tag, while click handling reads clipData.
     */
    void updateFollowState(boolean followState) {
        if (followState) {
            followImage.setVisibility(View.GONE);
            followText.setText("已关注");
            followText.setTextColor(getResources().getColor(R.color.white));
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_select));
        } else {
            followText.setText("关注");
            followText.setTextColor(Color.parseColor("#7A6254"));
            followImage.setVisibility(View.VISIBLE);
            followLayout.setBackground(getResources().getDrawable(R.drawable.linearlayout_attention_selectno));
        }
        followLayout.setTag(followState);
    }

    @Override
    public void onReload() {
        loadData();
    }
}
