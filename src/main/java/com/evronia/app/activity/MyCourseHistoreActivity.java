/*
 * Lists the user's video play history in a vertical RecyclerView, fetched through
 * MyApplication.api with the access token. videoList is the list that MyCourseHistoreAdapter
 * draws, and every load, toggle and delete edits it before calling notifyDataSetChanged. The title
 * action switches a manage mode, shown by the bottom bar's visibility, in which rows show
 * checkboxes and can be selected, selected all or deleted. Outside manage mode a row tap opens the
 * details of the course the video belongs to. Deletes send the selected record ids with the
 * "video" kind and remove the matching rows on success.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.MyCourseHistoreAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyVideoVO;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CourseListVideoVO;
import io.swagger.client.model.VideoVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

/**
 * 播放历史记录
 */
public class MyCourseHistoreActivity extends StepActivity implements View.OnClickListener, MyCourseHistoreAdapter.OnSelectClickListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.myRecyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @ViewInject(R.id.all_select)
    TextView allSelectView;
    @ViewInject(R.id.delete)
    TextView deleteView;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptLayout;

    /**
     * Created in initListeners before the first load; initState attaches this activity as its
     * row-click listener.
     */
    MyCourseHistoreAdapter adapter;
    /**
     * Rows in server order, with entries equal to an earlier one dropped; shared with the adapter.
     */
    List<MyVideoVO> videoList = new ArrayList<>();
    /**
     * Used only while loading, to skip a MyVideoVO equal to one already added; cleared with
     * videoList.
     */
    Set<MyVideoVO> videoSet = new HashSet<>();
    boolean allSelected = false;
    /**
     * Ids collected for the latest delete; the success handler reads this field as it stands when
     * the response arrives.
     */
    Set<Integer> selectedIds = new HashSet<>();

    @Override
    protected void initListeners() {
        titleView.setTitle("播放历史");
        titleView.setActionText("管理");
        // A hidden bar means browse mode for onSelectClick and onActionClick.
        bottomLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built before loadHistory runs, because loadHistory refreshes the adapter straight away.
        adapter = new MyCourseHistoreAdapter(this, videoList, R.layout.mycourse_item);
        recyclerView.setAdapter(adapter);

        //再初始化数据
        loadHistory();
    }

    /**
     * 加载播放历史
     */
    private void loadHistory() {
        // Without a network the current rows stay, and errorView is shown with the action
        // disabled.
        if (NetworkInputUtils.isNetworkAvailable(this)) {
            // Emptied before the request so earlier rows don't mix with the new response; the
            // refresh draws the empty list at once.
            videoList.clear();
            videoSet.clear();
            adapter.notifyDataSetChanged();
            // Hidden again in both the response and error paths.
            showLoading();
            MyApplication.api.myCourseRecord(getAccessToken(), new Response.Listener<CourseListVideoVO>() {
                @Override
                public void onResponse(CourseListVideoVO response) {
                    handleHistory(response);
                }

                private void handleHistory(CourseListVideoVO response) {
                    hideLoading();
                    Integer code = response.getCode();
                    LogUtil.log("myCourseRecord", response.toString());
                    // Only 200 fills the list; 401 opens the relogin dialog; any other code shows
                    // emptyView and a server-error message and disables the action.
                    if (code == 200) {
                        List<VideoVO> list = response.getData();
                        // A null data list counts as empty.
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                VideoVO vo = list.get(i);
                                MyVideoVO myCourseVO = new MyVideoVO();
                                myCourseVO.setData(vo);
                                myCourseVO.setIs_select(0);
                                myCourseVO.setIs_show(false);
                                // false means an equal MyVideoVO (by its equals/hashCode) was
                                // already added, so that row is skipped; a response A, B, A2 with
                                // A2 equal to A gives two rows.
                                boolean result = videoSet.add(myCourseVO);
                                if (result) {
                                    videoList.add(myCourseVO);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            emptLayout.setVisibility(View.GONE);
                            // The action is enabled only when rows exist, so manage mode can't
                            // open over an empty list.
                            titleView.setActionClickable(true);
                        } else {
                            //empty
                            titleView.setActionClickable(false);
                            emptLayout.setVisibility(View.VISIBLE);
                            emptLayout.removeAllViews();
                            emptLayout.addView(emptyView);
                        }
                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
                        //error
                        titleView.setActionClickable(false);
                        emptLayout.setVisibility(View.VISIBLE);
                        emptLayout.removeAllViews();
                        showServerError();
                        emptLayout.addView(emptyView);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A transport failure is shown like a server error with emptyView.
                    emptLayout.setVisibility(View.VISIBLE);
                    emptLayout.removeAllViews();
                    emptLayout.addView(emptyView);
                    showServerError();
                    hideLoading();
                }
            });
        } else {
            //network error
            emptLayout.setVisibility(View.VISIBLE);
            emptLayout.removeAllViews();
            titleView.setActionClickable(false);
            emptLayout.addView(errorView);
        }
    }

    @Override
    protected void initState() {
        adapter.setListener(this);
        allSelectView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {

            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
                // Entering manage mode: each row shows its checkbox, select-all restarts from
                // "select", and the label becomes 取消.
                if (bottomLayout.getVisibility() == View.GONE) {
                    // 显示
                    for (int i = 0; i < videoList.size(); i++) {
                        MyVideoVO vo = videoList.get(i);
                        vo.setIs_show(true);
                    }
                    allSelected = false;
                    titleView.setActionText("取消");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // Leaving manage mode hides the checkboxes and restores the 管理 label.
                    for (int i = 0; i < videoList.size(); i++) {
                        MyVideoVO vo = videoList.get(i);
                        vo.setIs_show(false);
                    }
                    titleView.setActionText("管理");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void beforeExit() {
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.mycourse_activity;
    }

    @Override
    public void onReload() {
        // Reloading refetches the whole history through the same path as the first load.
        loadHistory();
    }

    @Override
    public void onSelectClick(final int position) {
        // Details open by the video's course id (getCourseid), while deletion works on the
        // record's own id (getId).
        if (bottomLayout.getVisibility() == View.GONE) {
            Intent intent = new Intent(getActivityContext(), CourseDetialsActivity.class);
            intent.putExtra("course_id", videoList.get(position).getData().getCourseid());
            startActivity(intent);
        } else {
            // Toggles between 0 and 1; other values are left as they are.
            if (videoList.get(position).getIs_select() == 0) {
                videoList.get(position).setIs_select(1);
            } else if (videoList.get(position).getIs_select() == 1) {
                videoList.get(position).setIs_select(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select:
                // Alternates between selecting every row and clearing every row; the flag flips
                // after the loop.
                for (int i = 0; i < videoList.size(); i++) {
                    if (!allSelected) {
                        //select
                        videoList.get(i).setIs_select(1);
                    } else {
                        // no select
                        videoList.get(i).setIs_select(0);
                    }
                }
                adapter.notifyDataSetChanged();
                allSelected = !allSelected;
                break;

            case R.id.delete:
                if (NetworkInputUtils.isNetworkAvailable(this)) {
                    // Rebuilt from the current selection on every delete tap.
                    selectedIds.clear();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).getIs_select() == 1) {
                            // selected
                            boolean add = selectedIds.add(videoList.get(i).getData().getId());
                            if (add) {
                                MyVideoVO vo = videoList.get(i);
                                sb.append(vo.getData().getId() + ",");
                            }
                        }
                    }
                    String collectParams = sb.toString();
                    // With nothing selected, no request is sent and no loading indicator appears.
                    if (collectParams.isEmpty()) {
                        return;
                    }
                    // Drops the trailing comma: ids 3 and 8 build "3,8," and send "3,8".
                    collectParams = collectParams.substring(0, collectParams.length() - 1);
                    showLoading();
                    // "video" marks the ids as play-history records for the shared delete call.
                    MyApplication.api.myCourseDelete(getAccessToken(), collectParams, "video", new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            handleDeleteResult(response);
                        }

                        private void handleDeleteResult(BaseVO response) {
                            // Hidden first, so the indicator clears whatever the code is.
                            hideLoading();
                            Integer code = response.getCode();
                            if (code == 200) {
                                //请求成功
                                for (Iterator<MyVideoVO> it = videoList.iterator(); it.hasNext(); ) {
                                    MyVideoVO vo = it.next();
                                    if (selectedIds.contains(vo.getData().getId())) {
                                        // 在已选择列表中移除
                                        it.remove();
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else if (code == 401) {
                                showReloginDialog();
                            } else {
                                showServerError();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the list and selection stay unchanged.
                            hideLoading();
                            showServerError();
                        }
                    });
                } else {
                    //network error
                    showToastSafe("请检查网络");
                }
                break;
            default:
                break;
        }
    }

}
