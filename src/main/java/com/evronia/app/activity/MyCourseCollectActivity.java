/*
 * Shows either the user's collected courses or their bought courses in a vertical RecyclerView,
 * chosen by the ACTYPE intent extra, and fetches the list through MyApplication.api with the
 * access token. courseList is the list that MyCourseAdapter draws, and every load, toggle and
 * delete edits it before calling notifyDataSetChanged. The title action switches a manage mode:
 * each row shows a checkbox and the bottom bar offers select-all and delete. The bottom bar's
 * visibility is the only manage-mode flag, so row taps open course details outside manage mode and
 * toggle selection inside it. A successful delete removes the matching rows locally instead of
 * reloading.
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
import com.evronia.app.adapter.MyCourseAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyCourseVO;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CourseHomeVO;
import io.swagger.client.model.CourseVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏
 * 已购课程
 */
public class MyCourseCollectActivity extends StepActivity implements View.OnClickListener, MyCourseAdapter.OnSelectClickListener {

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
     * Built in initData over courseList; loadBoughtCourses checks it for null before its early
     * refresh, while the response handlers call it directly.
     */
    MyCourseAdapter adapter;
    /**
     * Rows in server order, with entries equal to an earlier one dropped; emptied at the start of
     * every load.
     */
    List<MyCourseVO> courseList = new ArrayList<>();
    /**
     * Used only while loading, to spot a MyCourseVO equal to one already added; cleared together
     * with courseList so a reload starts with no remembered entries.
     */
    Set<MyCourseVO> courseSet = new HashSet<>();
    /**
     * Tells the select-all button whether its next tap selects or clears; entering manage mode
     * resets it to false.
     */
    boolean allSelected = false;
    /**
     * Ids sent in the last delete request. Each success handler reads its own copy, so the rows
     * removed are those whose ids were sent in that request.
     */
    Set<Integer> selectedIds = new HashSet<>();
    /**
     * Read from ACTYPE in initListeners: 2 loads collected courses, any other value except -1
     * loads bought courses, and onReload branches on it the same way.
     */
    int actionType;

    @Override
    protected void initListeners() {
        // -1 is the default, so a missing extra makes the activity leave before any title is set
        // or any request is sent.
        actionType = getIntent().getIntExtra("ACTYPE", -1);
        if (actionType == -1) {
            exitWithSlideOut();
            return;
        }
        // 2 = 课程收藏，其余为已购课程
        if (actionType == 2) {
            titleView.setTitle("课程收藏");
            titleView.setActionText("管理");
            loadCollectedCourses();
        } else {
            titleView.setTitle("已购课程");
            titleView.setActionText("");
            loadBoughtCourses();
        }
    }

    /**
     * 加载购买的课程
     */
    private void loadBoughtCourses() {
        // Without a network the current rows are kept, and errorView is shown over them with the
        // title action disabled.
        if (NetworkInputUtils.isNetworkAvailable(this)) {
            // Both collections are emptied before the request so rows from an earlier load can't
            // mix with the new response, and the adapter redraws the empty list at once.
            courseList.clear();
            courseSet.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            MyApplication.api.myCourseBuy(getAccessToken(), new Response.Listener<CourseHomeVO>() {
                @Override
                public void onResponse(CourseHomeVO response) {
                    handleBoughtCourses(response);
                }

                private void handleBoughtCourses(CourseHomeVO response) {
                    Integer code = response.getCode();
                    LogUtil.log("myCourseBuy", response.toString());
                    // Only 200 fills the list; 401 opens the relogin dialog and leaves the empty
                    // layout alone; any other code shows emptyView and a server-error message and
                    // disables the action.
                    if (code == 200) {
                        List<CourseVO> list = response.getData();
                        // A null data list is treated the same as an empty one.
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                CourseVO vo = list.get(i);
                                MyCourseVO myCourseVO = new MyCourseVO();
                                myCourseVO.setData(vo);
                                // Every loaded row starts unselected (0) with its checkbox hidden,
                                // even if manage mode is open when the response arrives.
                                myCourseVO.setSelect(0);
                                myCourseVO.setIs_show(false);
                                // add returns false when an equal element (by MyCourseVO's
                                // equals/hashCode) is already in the set, so that row is skipped;
                                // a response A, B, A2 where A2 equals A gives two rows.
                                boolean result = courseSet.add(myCourseVO);
                                if (result) {
                                    courseList.add(myCourseVO);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // The action is enabled only once at least one row exists, so manage
                            // mode can't be opened over an empty list.
                            titleView.setActionClickable(true);
                            emptLayout.setVisibility(View.GONE);
                        } else {
                            titleView.setActionClickable(false);
                            emptLayout.setVisibility(View.VISIBLE);
                            emptLayout.removeAllViews();
                            emptLayout.addView(emptyView);
                        }

                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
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
                    // A transport failure gives no response object, so it is shown like a server
                    // error with emptyView.
                    emptLayout.setVisibility(View.VISIBLE);
                    emptLayout.removeAllViews();
                    emptLayout.addView(emptyView);
                    showServerError();
                    titleView.setActionClickable(false);
                }
            });
        } else {
            emptLayout.setVisibility(View.VISIBLE);
            emptLayout.removeAllViews();
            emptLayout.addView(errorView);
            titleView.setActionClickable(false);
        }
    }

    /**
     * 加载收藏的课程
     */
    private void loadCollectedCourses() {
        // Same flow as loadBoughtCourses, plus a loading indicator that both the response and
        // error paths hide.
        if (NetworkInputUtils.isNetworkAvailable(this)) {
            courseList.clear();
            courseSet.clear();
            showLoading();
            MyApplication.api.myCourseCollect(getAccessToken(), new Response.Listener<CourseHomeVO>() {
                @Override
                public void onResponse(CourseHomeVO response) {
                    handleCollectedCourses(response);
                }

                private void handleCollectedCourses(CourseHomeVO response) {
                    // Hidden before the code check, so the indicator goes away on every outcome,
                    // including 401.
                    hideLoading();
                    LogUtil.log("myCourseBuy", response.toString());
                    Integer code = response.getCode();
                    if (code == 200) {
                        List<CourseVO> list = response.getData();
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                CourseVO vo = list.get(i);
                                MyCourseVO myCourseVO = new MyCourseVO();
                                myCourseVO.setData(vo);
                                myCourseVO.setSelect(0);
                                myCourseVO.setIs_show(false);
                                boolean result = courseSet.add(myCourseVO);
                                if (result) {
                                    courseList.add(myCourseVO);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            emptLayout.setVisibility(View.GONE);
                            titleView.setActionClickable(true);
                        } else {
                            titleView.setActionClickable(false);
                            emptLayout.setVisibility(View.VISIBLE);
                            emptLayout.removeAllViews();
                            emptLayout.addView(emptyView);
                        }
                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
                        titleView.setActionClickable(false);
                        emptLayout.setVisibility(View.VISIBLE);
                        emptLayout.removeAllViews();
                        emptLayout.addView(emptyView);
                        showServerError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    emptLayout.setVisibility(View.VISIBLE);
                    emptLayout.removeAllViews();
                    emptLayout.addView(emptyView);
                    showServerError();
                    titleView.setActionClickable(false);
                }
            });
        } else {
            emptLayout.setVisibility(View.VISIBLE);
            emptLayout.removeAllViews();
            emptLayout.addView(errorView);
            titleView.setActionClickable(false);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // The bar starts hidden, which puts the screen in browse mode for onSelectClick and
        // onActionClick.
        bottomLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter receives courseList itself, so later edits to the list appear after
        // notifyDataSetChanged.
        adapter = new MyCourseAdapter(getActivityContext(), courseList, R.layout.mycourse_item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initState() {
        // Routes row taps from the adapter to onSelectClick.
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
                // Entering manage mode: each current row shows its checkbox, select-all restarts
                // from "select", and the action label changes to 取消.
                if (bottomLayout.getVisibility() == View.GONE) {
                    // 显示
                    for (int i = 0; i < courseList.size(); i++) {
                        MyCourseVO vo = courseList.get(i);
                        vo.setIs_show(true);
                    }
                    allSelected = false;
                    titleView.setActionText("取消");
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    // Leaving manage mode hides the checkboxes and restores the 管理 label.
                    for (int i = 0; i < courseList.size(); i++) {
                        MyCourseVO vo = courseList.get(i);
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
    public void beforeExit() {
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.mycourse_activity;
    }

    @Override
    public void onReload() {
        // Repeats the branch chosen in initListeners, so a reload refetches the same list.
        if (actionType == 2) {
            loadCollectedCourses();
        } else {
            loadBoughtCourses();
        }
    }

    @Override
    public void onSelectClick(int position) {
        // In browse mode the tap opens course details for that row's course id; in manage mode it
        // toggles the row's selection.
        if (bottomLayout.getVisibility() == View.GONE) {
            Intent intent = new Intent(getActivityContext(), CourseDetialsActivity.class);
            intent.putExtra("course_id", courseList.get(position).getData().getId());
            startActivity(intent);
        } else {
            // Toggles between 0 and 1; any other select value is left unchanged.
            if (courseList.get(position).getSelect() == 0) {
                courseList.get(position).setSelect(1);
            } else if (courseList.get(position).getSelect() == 1) {
                courseList.get(position).setSelect(0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select:
                // One tap selects every row and the next clears every row; the flag flips only
                // after the loop, so the whole loop uses one state.
                for (int i = 0; i < courseList.size(); i++) {
                    if (!allSelected) {
                        //select
                        courseList.get(i).setSelect(1);
                    } else {
                        // no select
                        courseList.get(i).setSelect(0);
                    }
                }
                adapter.notifyDataSetChanged();
                allSelected = !allSelected;
                break;

            case R.id.delete:
                // Without a network only a toast is shown and the selection is kept.
                if (NetworkInputUtils.isNetworkAvailable(this)) {
                    // Rebuilt from the current selection on every tap.
                    selectedIds.clear();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < courseList.size(); i++) {
                        if (courseList.get(i).getSelect() == 1) {//选中
                            // add returns false for an id already collected, so two selected rows
                            // with the same course id send it once.
                            boolean add = selectedIds.add(courseList.get(i).getData().getId());
                            if (add) {
                                MyCourseVO vo = courseList.get(i);
                                sb.append(vo.getData().getId() + ",");
                            }
                        }
                    }
                    String collectParams = sb.toString();
                    // With nothing selected, no request is sent.
                    if (collectParams.isEmpty()) {
                        return;
                    }
                    // Drops the trailing comma: selected ids 5 and 9 build "5,9," and send "5,9".
                    collectParams = collectParams.substring(0, collectParams.length() - 1);
                    final Set<Integer> requestIds = new HashSet<>(selectedIds);
                    // The third argument names the kind of record being deleted; the play-history
                    // screen passes "video" to the same call.
                    MyApplication.api.myCourseDelete(getAccessToken(), collectParams, "course", new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            handleDeleteResult(response);
                        }

                        private void handleDeleteResult(BaseVO response) {
                            Integer code = response.getCode();
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that removing inside a for-each loop
                            // would raise.
                            if (code == 200) {
                                //请求成功
                                for (Iterator<MyCourseVO> it = courseList.iterator(); it.hasNext(); ) {
                                    MyCourseVO vo = it.next();
                                    if (requestIds.contains(vo.getData().getId())) {
                                        // 在已选择列表中移除
                                        it.remove();
                                    }
                                }
                                // Manage mode and the bottom bar stay open after the rows are
                                // removed.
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
                            // On a transport failure the list and selection are left untouched.
                            showServerError();
                        }
                    });

                } else {
                    showToastSafe("请检查网络");
                }
                break;

            default:
                break;
        }
    }
}
