/*
 * Lets the user pick videos of one course and place an order for them. initData reads the course
 * id, wires MyVideoAdapter to videoList and calls loadCourseVideos. That load fills videoList with
 * MyVideoVO wrappers whose is_select flag marks bought videos as selected. The title action
 * toggles every purchasable video, onLockClick toggles one, and both keep selectedCount and
 * totalPrice in step with the footer texts. The buy button rebuilds the selection from the flags,
 * sends the ids to createOrder and opens TransactionActivty with the returned order id, while a
 * LoginEvent on the event bus closes the screen.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.adapter.MyVideoAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyVideoVO;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.CourseListVideoBuyVO;
import io.swagger.client.model.CourseListVideoBuyVOData;
import io.swagger.client.model.CreateOrderVO;
import io.swagger.client.model.OrderVO;
import io.swagger.client.model.VideoVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements MyVideoAdapter.MyVideoClickListener so the adapter reports row taps back through
 * onLockClick and onPlayClick, and View.OnClickListener for the buy button.
 */
public class BuyCourseActivity extends StepActivity implements View.OnClickListener, MyVideoAdapter.MyVideoClickListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;
    @ViewInject(R.id.mPullToRefreshListView)
    ListView courseListView;
    @ViewInject(R.id.couse_count)
    TextView countText;
    @ViewInject(R.id.course_price)
    TextView priceText;
    @ViewInject(R.id.sub_buy)
    TextView buyButton;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    int courseId;
    /**
     * Response payload of the last successful non-empty load; it stays null until then, and the
     * select-all handler does nothing while it is null. It also supplies the whole-course price
     * shown in mode 1.
     */
    CourseListVideoBuyVOData courseData;
    MyVideoAdapter adapter;
    //true when at least one video has not been bought yet
    boolean hasUnbuyableVideo;
    /**
     * Changed only by presses of the title action; onLockClick leaves it untouched, so the next
     * title press selects or clears according to the previous title press alone.
     */
    private boolean allSelected = false;
    int selectedCount = 0;
    /**
     * Running sum of each selected video's price as an integer; the footer shows it divided by 100
     * with two decimals, so 990 + 1500 gives 2490 and "￥24.90".
     */
    double totalPrice = 0.00;
    //0-default 1-entire
    private int wholeCourseMode = 0;
    /**
     * Backs the adapter, and its order is the display order; videoSet below only filters
     * duplicates during a load, using MyVideoVO's equals and hashCode.
     */
    List<MyVideoVO> videoList = new ArrayList<>();
    Set<MyVideoVO> videoSet = new HashSet<>();

    /**
     * The "0.00" pattern always prints two decimals, e.g. 24.9 becomes "24.90" and 0 becomes
     * "0.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    String defaultText = "";

    @Override
    protected int tryInitInflater() {
        // Subscribes before the layout is inflated, so onEvent receives LoginEvent for the whole
        // life of the screen.
        registerEventBus();
        return R.layout.buy_course_activity;
    }

    @Override
    public void beforeExit() {
    }

    @Override
    protected void initViews() {
        // Gives the buy button 151/375 of the screen width with integer division and the full
        // footer height, e.g. a 1080 px screen gives 163080 / 375 = 434 px.
        buyButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 151 / 375, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initState() {
    }

    @Override
    protected void initData() {
        // -1 is the default when the intent carries no "course_id" extra, and it triggers the
        // slide-out exit.
        courseId = getIntent().getIntExtra("course_id", -1);
        if (courseId == -1) {
            exitWithSlideOut();
        }

        titleView.setTitle("章节购买");
        titleView.setActionColor(Color.parseColor("#454545"));
        titleView.setActionText("全选");
        // The adapter works on videoList itself, so later edits to the list or its flags appear
        // after notifyDataSetChanged.
        adapter = new MyVideoAdapter(getActivityContext(), videoList, true);
        courseListView.setAdapter(adapter);
        adapter.setListener(this);

        // Sets the footer to 选购0节 and ￥0.00 before the first load, and it stays that way until
        // something is selected.
        selectedCount = 0;
        totalPrice = 0.00;
        countText.setText("选购" + selectedCount + "节，需支付");
        priceText.setText("￥" + df.format(totalPrice));
        loadCourseVideos();
    }

    @Override
    protected void initListeners() {
        buyButton.setOnClickListener(this);
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

                // Without loaded data there is nothing to select, and the whole-course price below
                // would be read from null.
                if (courseData == null) {
                    return;
                }
                // Select path: recomputes the totals from scratch and marks only videos that are
                // neither free nor bought, so free videos never join the count or the sum.
                if (!allSelected) {
                    selectedCount = 0;
                    totalPrice = 0.00;
                    for (int i = 0; i < videoList.size(); i++) {
                        MyVideoVO videoObject = videoList.get(i);
                        if (!videoObject.getData().getIsFree() && !videoObject.getData().getIsBuy()) {
                            videoObject.setIs_select(1);
                            selectedCount++;
                            totalPrice += videoList.get(i).getData().getPrice().intValue();
                        }
                    }
                    countText.setText("选购" + selectedCount + "节，需支付");
                    if (wholeCourseMode == 1) {
                        priceText.setText("￥" + courseData.getPrice());
                    } else {
                        priceText.setText("￥" + df.format(totalPrice/100));
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Clear path: bought videos keep flag 1, every other video, free ones
                    // included, goes back to 0, and both totals return to zero.
                    for (int i = 0; i < videoList.size(); i++) {
                        MyVideoVO videoObject = videoList.get(i);
                        if (!videoObject.getData().getIsBuy()) {
                            videoObject.setIs_select(0);
                        } else {
                            videoObject.setIs_select(1);
                        }
                    }
                    selectedCount = 0;
                    totalPrice = 0.00;
                    countText.setText("选购" + selectedCount + "节，需支付");
                    priceText.setText("￥" + df.format(totalPrice/100));
                    adapter.notifyDataSetChanged();
                }
                allSelected = !allSelected;

            }
        });
    }

    /**
     * Shows errorView and stops when there is no network. Otherwise it clears the list, set and
     * flag so a reload replaces rather than appends, then requests the course's videos with the
     * access token.
     */
    private void loadCourseVideos() {
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        hasUnbuyableVideo = false;
        videoList.clear();
        videoSet.clear();
        showLoading();

        MyApplication.api.courseListVideoBuy(courseId, getAccessToken(), new Response.Listener<CourseListVideoBuyVO>() {
            @Override
            public void onResponse(CourseListVideoBuyVO response) {
                // Code 200 fills the list and 401 asks the user to log in again. Any other code,
                // or a transport error, shows emptyView plus the server-error message.
                Integer resultCode = response.getCode();
                hideLoading();
                if (resultCode.intValue() == 200) {
                    CourseListVideoBuyVOData data = response.getData();
                    List<VideoVO> array = data.getVideos();
                    if (array != null && !array.isEmpty()) {

                        // Each video gets a fresh wrapper; bought videos start with flag 1, and
                        // unbought ones start at 0 and set hasUnbuyableVideo.
                        for (VideoVO item : array) {
                            MyVideoVO videoObject = new MyVideoVO();
                            videoObject.setData(item);
                            if (item.getIsBuy()) {
                                videoObject.setIs_select(1);
                            } else {
                                hasUnbuyableVideo = true;
                                videoObject.setIs_select(0);
                            }
                            // Adds to videoList only when videoSet did not already hold an equal
                            // wrapper, so duplicates in the response appear once.
                            if (videoSet.add(videoObject)) {
                                videoList.add(videoObject);
                            }
                        }
                        // When every returned video is already bought, the list is still shown,
                        // but a toast says nothing is available to buy.
                        if (!hasUnbuyableVideo) {
                            showToastSafe("暂无可购买课程~！");
                        }
                        adapter.notifyDataSetChanged();
                        courseData = data;
                        // Each fresh load starts in the default per-video pricing mode.
                        wholeCourseMode = 0;
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        // A 200 response with no videos shows emptyView instead of the list.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }

                } else if (resultCode.intValue() == 401) {
                    showReloginDialog();
                } else {

                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                hideLoading();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                emptyLayout.addView(emptyView);
                showServerError();
            }
        });
    }

    @Override
    public void onReload() {
        loadCourseVideos();
    }

    @Override
    public void onLockClick(int id, int pos) {
        for (int i = 0; i < videoList.size(); i++) {

            MyVideoVO videoObject = videoList.get(i);

            if (videoObject.getData().getId() == id) {
                if (videoList.get(i).getIs_select() == 0) {
                    videoList.get(i).setIs_select(1);
                    this.selectedCount++;
                    totalPrice += videoList.get(i).getData().getPrice().intValue();
                } else {
                    videoList.get(i).setIs_select(0);
                    this.selectedCount--;
                    totalPrice -= videoList.get(i).getData().getPrice().intValue();
                }

                break;
            } else {
                continue;
            }
        }
        //update
        adapter.notifyDataSetChanged();
        // The incremental count is then replaced by a recount of flagged videos that are neither
        // free nor bought, so the footer follows the flags rather than the number of taps.
        if (wholeCourseMode == 1) {
            this.selectedCount = 0;
            int count = 0;
            for (int i = 0; i < videoList.size(); i++) {
                MyVideoVO videoObject = videoList.get(i);
                if (!videoObject.getData().getIsFree()) {
                    count++;
                    if (videoList.get(i).getData().getIsBuy()) {
                        continue;
                    }
                    if (videoList.get(i).getIs_select() == 1) {
                        this.selectedCount++;
                    }
                }
            }
            countText.setText("选购" + this.selectedCount + "节，需支付");
            // When the recount equals the number of non-free videos, the course's own price is
            // shown instead of the per-video sum.
            if (this.selectedCount == count) {
                priceText.setText("￥" + courseData.getPrice());
            } else {
                priceText.setText("￥" + df.format(totalPrice/100));
            }
        } else {
            this.selectedCount = 0;
            for (int i = 0; i < videoList.size(); i++) {
                MyVideoVO videoObject = videoList.get(i);
                if (!videoObject.getData().getIsFree()) {
                    if (videoList.get(i).getData().getIsBuy()) {
                        continue;
                    }
                    if (videoList.get(i).getIs_select() == 1) {
                        this.selectedCount++;
                    }
                }
            }
            countText.setText("选购" + this.selectedCount + "节，需支付");
            priceText.setText("￥" + df.format(totalPrice/100));
        }

    }

    @Override
    public void onPlayClick(int id, int pos) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sub_buy:
                if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
                    showToastSafe("请检查网络后重试");
                    return;
                }

                // Rebuilds the selection from the flags: only non-free, unbought videos with flag
                // 1 are counted, and each of their ids is appended followed by a comma.
                selectedCount = 0;
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (int i = 0; i < videoList.size(); i++) {
                    MyVideoVO videoObject = videoList.get(i);
                    if (!videoObject.getData().getIsFree()) {
                        count++;
                        if (videoList.get(i).getData().getIsBuy()) {
                            continue;
                        }
                        if (videoList.get(i).getIs_select() == 1) {
                            selectedCount++;
                            builder.append(videoList.get(i).getData().getId() + ",");
                        }
                    }
                }
                // Stops with a toast when nothing is selected; this also keeps the substring below
                // from getting end index -1 on an empty builder.
                if (selectedCount == 0) {
                    showToastSafe("暂无可购买课程~！");
                    return;
                }
                // Drops the trailing comma, e.g. ids 12 and 15 give "12,15," and then "12,15".
                String videoString = builder.toString().substring(0, builder.toString().length() - 1);
                if (wholeCourseMode == 1) {

                    if (selectedCount == count) {
                        wholeCourseMode = 0;
                    } else {
                        wholeCourseMode = 0;
                    }
                }
                showLoading();
                // Sends the token, course id and id list. A 200 response opens TransactionActivty
                // with the order id under "ORDERID", 401 asks for login, 400 shows the server's
                // message, and any other code or a transport error shows the generic server error.
                MyApplication.api.createOrder(getAccessToken(), courseId, videoString, 0, new Response.Listener<CreateOrderVO>() {
                    @Override
                    public void onResponse(CreateOrderVO response) {
                        Integer resultCode = response.getCode();
                        LogUtil.log("createOrder", response.toString());
                        hideLoading();
                        if (resultCode.intValue() == 200) {
                            OrderVO data = response.getData();
                            // A 200 response without order data leaves the screen unchanged.
                            if (data != null) {
                                Intent intent = new Intent(getActivityContext(), TransactionActivty.class);
                                intent.putExtra("ORDERID", data.getOrderid());
                                startActivity(intent);

                            }
                        } else if (resultCode.intValue() == 401) {
                            showReloginDialog();
                        } else if (resultCode.intValue() == 400) {
                            showToastSafe(response.getMsg());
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
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(LoginEvent loginEvent) {
        exitWithSlideOut();
    }

}
