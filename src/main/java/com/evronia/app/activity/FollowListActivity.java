/*
 * Shows the users returned by myFollowOrFans for the ACType extra in a pull-to-refresh list, and
 * lets the user follow or unfollow them from each row. initViews reads the extras, initData builds
 * the adapter over userList, and initState wires the title, refresh, adapter and row listeners, so
 * the adapter must exist before initState runs. Every successful follow change calls
 * loadFollowList, which clears userList and userSet and refills them from the server, so the rows
 * always come from the most recent successful response. Empty, error and offline states are shown
 * by swapping a single child into emptyLayout.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.adapter.FollowFansAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.UserArtClipArtistVO;
import io.swagger.client.model.UserVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

public class FollowListActivity extends StepActivity {
    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView listView;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Read from the ACType extra and passed to both myFollowOrFans and the adapter. The value 1
     * makes a row's follow button ask for an unfollow instead of sending a follow.
     */
    int actType;
    String activityTitle;

    FollowFansAdapter adapter;
    ConfirmDialog confirmDialog;
    /**
     * Backing list shared with FollowFansAdapter; row positions from the adapter and from the
     * ListView index straight into it.
     */
    List<UserVO> userList = new ArrayList<>();
    /**
     * Filters repeats while userList is filled. HashSet compares by UserVO equals and hashCode, so
     * entries equal under those collapse into one row. It is cleared together with userList on
     * each reload, so it only removes repeats within one response.
     */
    Set<UserVO> userSet = new HashSet<>();

    @Override
    protected int tryInitInflater() {
        return R.layout.pulllistview_layout;
    }

    @Override
    protected void initViews() {

        // A missing ACType extra yields -1, which ends the screen.
        actType = getIntent().getIntExtra("ACType", -1);
        if (actType == -1) {
            exitWithSlideOut();
        }

        activityTitle = getIntent().getStringExtra("ACTitle");
    }

    @Override
    protected void initData() {

        // The first load is requested through the refresh view. The calls after it switch off user
        // pulling and scroll loading, so later reloads come only from follow changes and onReload.
        listView.doPullRefreshing(true, 50L);
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(false);

        // A transparent divider of zero height and a transparent selector remove the visible gaps
        // and the default press highlight between rows.
        listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.trans)));
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setSelector(new ColorDrawable(getResources().getColor(R.color.trans)));

        adapter = new FollowFansAdapter(this, userList, actType);
        listView.getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        titleView.setTitle(activityTitle);
    }

    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadFollowList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {

            }
        });

        adapter.setOnFollowListener(new FollowFansAdapter.OnFollowListener() {
            @Override
            public void onFollow(int position) {

                // Checked before any dialog or request, so an offline tap only shows a toast and
                // changes nothing.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                // With actType 1 the button opens the unfollow confirmation; for any other type it
                // sends a follow request straight away.
                if (actType == 1) {
                    confirmUnfollow(position);
                } else {
                    onSelectClick(position);
                }

            }

            @Override
            public void onCancelFollow(int position) {

                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                confirmUnfollow(position);
            }
        });

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LogUtil.log("position", position + "");
                // position comes from the ListView and indexes userList directly, which holds
                // because the adapter was built on this same list.
                UserVO followVO = userList.get(position);

                // Authenticated users open the artist homepage under the Artistid extra and all
                // others the person homepage under userid, so the two target screens read
                // different keys.
                if (followVO.getIsAuth()) {

                    Intent intent = new Intent(getActivityContext(), ArtistHomepageActivity.class);
                    intent.putExtra("Artistid", followVO.getId());
                    startActivity(intent);

                } else {

                    Intent intent = new Intent(getActivityContext(), PersonHomePageActivity.class);
                    intent.putExtra("userid", followVO.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends commenFollowUser with flag 1 for the row's user. Code 200 reloads the whole list
     * instead of updating one row, 401 opens the re-login dialog, and any other code or a network
     * error shows a server error. Loading is hidden in every branch.
     */
    private void onSelectClick(final int position) {
        showLoading();
        MyApplication.api.commenFollowUser(getAccessToken(), userList.get(position).getId(), 1, new Response.Listener() {
            @Override
            public void onResponse(Object object) {

                handleFollowResponse((BaseVO) object);
            }

            public void handleFollowResponse(BaseVO returnVO) {

                LogUtil.log("commenFollowUser", returnVO.toString());
                Integer rCode = returnVO.getCode();
                hideLoading();

                if (rCode == 200) {

                    loadFollowList();

                } else if (rCode == 401) {

                    showReloginDialog();
                } else {
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                hideLoading();
                showServerError();
            }
        });
    }

    /**
     * Builds a new ConfirmDialog on each call and stores it in confirmDialog so both callbacks can
     * dismiss it. The first label goes to the cancel slot and the second to the confirm slot.
     * onCancel is the path that sends commenFollowUser with flag 0, while onConfirm only closes
     * the dialog.
     */
    private void confirmUnfollow(final int position) {

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitle("确定不再关注？");
        confirmDialog.setCancelText("确定");
        confirmDialog.setConfirmText("取消");
        confirmDialog.setCancelColor(Color.parseColor("#007AFF"));
        confirmDialog.setConfirmColor(Color.parseColor("#292929"));
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {

                dismissDialogSafe(confirmDialog);
            }

            @Override
            public void onCancel() {

                dismissDialogSafe(confirmDialog);

                showLoading();
                MyApplication.api.commenFollowUser(getAccessToken(), userList.get(position).getId(), 0, new Response.Listener() {
                    @Override
                    public void onResponse(Object object) {

                        handleFollowResponse((BaseVO) object);
                    }

                    public void handleFollowResponse(BaseVO returnVO) {

                        // Handled as in onSelectClick: hide loading, reload on 200, re-login on
                        // 401, server error otherwise.
                        Integer rCode = returnVO.getCode();
                        hideLoading();

                        if (rCode == 200) {

                            loadFollowList();

                        } else if (rCode == 401) {

                            showReloginDialog();
                        } else {

                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        hideLoading();
                        showServerError();
                    }
                });
            }
        });

        showDialogSafe(confirmDialog);
    }

    /**
     * Reloads the whole list. When offline it shows errorView in emptyLayout and returns without
     * touching userList, so any rows already shown stay. When online it empties userList and
     * userSet and notifies the adapter before the request, so the list is blank while waiting.
     */
    private void loadFollowList() {

        if (!NetworkInputUtils.isNetworkAvailable(this)) {

            emptyLayout.setVisibility(View.VISIBLE);
            // A view can have only one parent, so emptyLayout is cleared before errorView or
            // emptyView is added. Adding a view that is still attached would throw
            // IllegalStateException.
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        showLoading();
        String accessToken = getAccessToken();

        userList.clear();
        userSet.clear();
        adapter.notifyDataSetChanged();

        MyApplication.api.myFollowOrFans(accessToken, actType, new Response.Listener<UserArtClipArtistVO>() {
            @Override
            public void onResponse(UserArtClipArtistVO returnVO) {

                handleFollowListResponse(returnVO);
            }

            public void handleFollowListResponse(UserArtClipArtistVO followListRVO) {

                hideLoading();
                // The refreshing state is ended on both the success path and the error path.
                listView.onPullDownRefreshComplete();
                Integer rCode = followListRVO.getCode();
                LogUtil.log("myFollowOrFans", followListRVO.toString());
                if (rCode == 200) {

                    List<UserVO> followVOS = followListRVO.getData();
                    // A null or empty data list counts as empty and shows emptyView. For example,
                    // data of three users where two are equal adds two rows.
                    if (followVOS != null && followVOS.size() > 0) {
                        for (UserVO f : followVOS) {
                            if (userSet.add(f)) {
                                userList.add(f);
                            }
                        }

                        emptyLayout.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }

                } else if (rCode == 401) {

                    // A 401 only opens the re-login dialog and leaves emptyLayout as it was.
                    showReloginDialog();
                } else {

                    // Any code other than 200 or 401 shows both a server error and the empty view.
                    showServerError();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                hideLoading();
                listView.onPullDownRefreshComplete();
                showServerError();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
            }
        });
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {
        // Performs the same full reload that follows a follow change.
        loadFollowList();
    }
}
