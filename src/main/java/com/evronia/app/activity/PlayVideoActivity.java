/*
 * Plays the lectures of one course. It loads the course's video list, picks the lecture to show,
 * fetches that lecture's playback URL and plays it in a MyVideoView, with a horizontal list below
 * for switching lectures. Control runs from initListeners to loadVideoList, which fills videoList
 * and picks currentIndex, then to loadVideoDetail, which starts playback. The player callbacks in
 * initState allow one minute of preview for lectures that are neither bought nor free, then pause
 * and offer a purchase that creates an order. Watch time is reported through courseRecordView when
 * a lecture completes, when the user switches lectures and in beforeExit. The network callbacks,
 * player listener and click handlers all share currentIndex, lastLoadedIndex, previewEnded and
 * duration. initState attaches a listener to the videoAdapter that initData builds, so initData
 * has to run first.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.a.a.StatusBarUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.device.DeviceUtils;
import com.evronia.app.adapter.VideoRecycleAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.MyVideoVO;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.SpaceItemDecoration;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.view.MyVideoView;
import com.evronia.app.widget.JZMediaExo;

import io.swagger.client.model.BaseBooleanVO;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.CourseListVideoBuyVO;
import io.swagger.client.model.CreateOrderVO;
import io.swagger.client.model.GetVideoByIdVO;
import io.swagger.client.model.OrderVO;
import io.swagger.client.model.VideoVO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * The View.OnClickListener interface is used only for the buy button (sub_buy), which initState
 * registers on this activity.
 */
public class PlayVideoActivity extends StepActivity implements View.OnClickListener {

    /**
     * This is the player container. initData and onConfigurationChanged resize it.
     */
    @ViewInject(R.id.play_layout)
    RelativeLayout playLayout;
    @ViewInject(R.id.course_info_title)
    TextView courseInfoTitle;

    /**
     * Read from the "course_id" extra in initListeners, with -1 when the extra is absent. It is
     * sent with the collect check, collect, video list and order requests.
     */
    int courseId;
    /**
     * Holds the starting collection state from the "IsCollect" extra. Later changes go straight to
     * updateCollectState and are not written back to this field.
     */
    boolean isCollected;
    @ViewInject(R.id.collection_layout)
    LinearLayout collectionLayout;
    /**
     * beforeExit sets this to null. The detail response and onProgress check for null before
     * touching it.
     */
    @ViewInject(R.id.mVideoView)
    MyVideoView videoView;
    @ViewInject(R.id.isCollect_icon)
    ImageView collectIcon;
    @ViewInject(R.id.isCollect_txt)
    TextView collectText;
    @ViewInject(R.id.couse_content)
    TextView courseContent;
    @ViewInject(R.id.recyclerView_top)
    RecyclerView recyclerView;
    @ViewInject(R.id.course_count)
    TextView courseCount;
    @ViewInject(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Built over the same videoList instance, so changes to the list and its is_select flags
     * appear after notifyDataSetChanged.
     */
    VideoRecycleAdapter videoAdapter;
    @ViewInject(R.id.sub_buy)
    TextView subBuyButton;
    @ViewInject(R.id.course_price)
    TextView coursePrice;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    @ViewInject(R.id.back_layout)
    RelativeLayout backLayout;

    //  视频播放期间，当前的时间
    private int currentPosition;
    //  视频的总时长
    long duration;
    //  视频的播放地址
    private String videoUrl;
    //  试看限制是否已处理（已购买、免费或已弹出购买提示）
    private boolean previewEnded;
    //  课程视频数组
    List<MyVideoVO> videoList = new ArrayList<>();

    /**
     * Read from the "video_id" extra, with -1 meaning no choice. loadVideoList compares it with
     * list positions, not with video ids. onVideoClick overwrites it with the tapped position.
     */
    int requestedIndex = 0; //首次选中的游标
    /**
     * Every videoList.get(currentIndex) in this class depends on this being a valid position once
     * the list has loaded. onProgress and onSeekBarChanged return while it is still negative.
     */
    int currentIndex = -1;  //显示课程之前，所选中的游标
    /**
     * Only loadVideoList sets this. loadVideoDetail uses it as the thumbnail for every lecture,
     * including ones reached later by completion or a tap.
     */
    String thumbUrl = ""; //默认图片
    String introduction = ""; //当前课程简介

    /**
     * Set only when a detail response yields a non-null URL. onFinish uses it to move the
     * selection back to the lecture that actually loaded.
     */
    int lastLoadedIndex = -1;  //上次加载的课程顺序

    /**
     * Sets up the window before the layout id is returned: the screen stays on, the orientation is
     * locked to portrait and the format is translucent. EventBus is registered here and
     * unregistered in onDestroy.
     */
    @Override
    protected int tryInitInflater() {
        setSkipStatusBarPadding(true);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerEventBus();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.playvideo_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        RelativeLayout.LayoutParams layoutParams;
        RelativeLayout.LayoutParams playLayoutParams;
        layoutParams = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();

        isCollected = getIntent().getBooleanExtra("IsCollect", false);
        requestedIndex = getIntent().getIntExtra("video_id", -1);
        playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
        playLayoutParams.width = screenWidth;
        // Keeps a 375:200 width-to-height ratio. For example, screenWidth 1080 gives (1080 * 200)
        // / 375 = 576 pixels high.
        playLayoutParams.height = (screenWidth * 200) / 375;

        // On immersive-capable devices the content draws under the status bar, so the back button
        // and the player are both pushed down by its height. Otherwise only the back button gets
        // the default margin.
        if (DeviceUtils.isImmersiveSupported(this)) {
            StatusBarUtil.setDarkStatusBarIcons(this, false);
            layoutParams.topMargin = DensityUtils.getStatusBarHeight(this);
            playLayoutParams.topMargin = DensityUtils.getStatusBarHeight(this);
        } else {
            layoutParams.topMargin = DensityUtils.getDefaultTopMargin(this);
        }
        updateCollectState(isCollected);
        // This is a static flag, so it applies to every JzvdStd player in the process, not only
        // this screen's.
        cn.jzvd.JzvdStd.SAVE_PROGRESS = false;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivityContext(), 11), 2));
        recyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter receives the live videoList, which loadVideoList later fills in place.
        videoAdapter = new VideoRecycleAdapter(getActivityContext(), videoList, R.layout.videorecycleadapter_item);
        recyclerView.setAdapter(videoAdapter);

    }

    //  更新收藏视图情况
    private void updateCollectState(Boolean isCollected) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) courseInfoTitle.getLayoutParams();
        if (isCollected) {
            layoutParams.topMargin = DensityUtils.dp2px(getActivityContext(), 14);
            collectionLayout.setVisibility(View.GONE);
        } else {
            collectText.setText("收藏课程");
            collectText.setTextColor(Color.parseColor("#7A6254"));
            collectIcon.setVisibility(View.VISIBLE);
            collectionLayout.setBackground(getResources().getDrawable(R.drawable.
                    linearlayout_attention_selectno));
            layoutParams.topMargin = DensityUtils.dp2px(getActivityContext(), 35);
            collectionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        // courseId has to be read before loadVideoList, because the list request sends it.
        courseId = getIntent().getIntExtra("course_id", -1);

        //  加载课程视频列表
        loadVideoList();

        //  检查该课程是否已经收藏
        MyApplication.api.checkCollect(getAccessToken(), courseId, new Response.Listener<BaseBooleanVO>() {
            @Override
            public void onResponse(BaseBooleanVO response) {
                Integer code = response.getCode();
                if (code == 200) {
                    Boolean data = response.getData();
                    //  data为null，也认为是收藏了
                    if (data == null) {
                        data = true;
                    }
                    // A 200 reply with null data takes the collected branch and hides the collect
                    // button.
                    updateCollectState(data);
                } else if (code == 401) {
                    showReloginDialog();
                } else {
                    showServerError();
                }
            }

        }, new Response.ErrorListener() {
            // A network failure is ignored, so the state taken from the "IsCollect" extra stays on
            // screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Fills videoList from the server and chooses currentIndex. The order is: the position in
     * requestedIndex if it matches, else the first free lecture when nothing was requested, else
     * position 0 with a toast. For example, with no request and lectures [paid, free, free],
     * currentIndex becomes 1. A request of 5 against three lectures matches nothing and skips the
     * free search, so it falls to 0.
     */
    private void loadVideoList() {
        // When offline, the error view is shown and no loading indicator is started, so there is
        // nothing to hide.
        if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
            return;
        }
        String accessToken = getAccessToken();
        // The list is cleared before the request, so a reload through onReload rebuilds it instead
        // of appending to it.
        videoList.clear();
        showLoading();
        MyApplication.api.courseListVideoBuy(courseId, accessToken, new Response.Listener<CourseListVideoBuyVO>() {
            @Override
            public void onResponse(CourseListVideoBuyVO response) {
                Integer code = response.getCode();
                hideLoading();
                LogUtil.log("courseListVideo", response.toString());
                if (code == 200) {
                    List<VideoVO> videos = response.getData().getVideos();
                    if (videos != null && !videos.isEmpty()) {

                        for (int i = 0; i < videos.size(); i++) {
                            MyVideoVO myVideoVO = new MyVideoVO();
                            // Marks exactly one entry as selected on the first pass. The
                            // free-lecture pass below adds a selection only when requestedIndex is
                            // -1.
                            if (i == requestedIndex) {
                                myVideoVO.setIs_select(1);
                                //  若用户选中了播放某个视频，记录当前游标
                                currentIndex = i;
                                thumbUrl = videos.get(i).getImg();

                            } else {
                                myVideoVO.setIs_select(0);
                            }
                            myVideoVO.setData(videos.get(i));
                            videoList.add(myVideoVO);
                        }

                        //  若用户没有选中播放某个视频，则看是否有『免费』的课程
                        if (requestedIndex == -1) {
                            //  如果有免费课程，直接加载出来
                            for (int i = 0; i < videoList.size(); i++) {
                                if (videoList.get(i).getData().getIsFree()) {
                                    videoList.get(i).setIs_select(1);
                                    currentIndex = i;
                                    thumbUrl = videoList.get(i).getData().getImg();
                                    introduction = videoList.get(i).getData().getIntro();
                                    break;
                                }
                            }
                        }
                        //  没有找到需要播放的课程
                        if (currentIndex == -1) {
                            showToastSafe("没有免费课程");
                            currentIndex = 0;
                        }
                            Log.i("TAG", "33333333333333333333");
                        // loadVideoDetail reads videoList.get(currentIndex), so it must run only
                        // after currentIndex has been chosen above.
                        loadVideoDetail();
                        emptyLayout.setVisibility(View.GONE);

                    } else {
                        //  若没有课程视频
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                    }
                } else if (code == 401) {
                    showReloginDialog();
                } else {
                    // For a non-200, non-401 code, the server-error message appears and the empty
                    // view replaces the content.
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    showServerError();
                    emptyLayout.addView(emptyView);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyLayout.removeAllViews();
                showServerError();
                emptyLayout.addView(emptyView);
                hideLoading();
            }
        });
    }

    //  设置各控件的监听
    @Override
    protected void initState() {
        //  收藏本课程
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                //  为该课程添加收藏
                MyApplication.api.courseCollect(getAccessToken(), courseId, 1, new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {
                            updateCollectState(true);
                        } else if (code == 401) {
                            showReloginDialog();
                        } else {
                            showServerError();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
            }
        });


        videoView.setListener(new MyVideoView.VideoPlayListener() {
            @Override
            public void onStateNormal() {
                LogUtil.log("onStateNormal", "onStateNormal");
            }

            @Override
            public void onStatePreparing() {
                LogUtil.log("onStatePreparing", "onStatePreparing");
            }

            @Override
            public void onProgress(int progress, long position, final long duration) {
                currentPosition = progress;
                if (videoView == null) {
                    return;
                }
                //   如果没有任何视频列表
                if (videoList.size() == 0) {
                    return;
                }
                if (currentIndex < 0) {
                    return;
                }
                // onProgress reports the lecture at currentIndex. After a tap this can already
                // point to the new lecture before its detail has loaded.
                final VideoVO video = videoList.get(currentIndex).getData();
                if (video == null) {
                    return;
                }
                //  如果已经购买过
                if (video.getIsBuy()) {
                    previewEnded = true;
                    return;
                }

                //  如果是免费试看视频，直接返回
                if (video.getIsFree()) {
                    previewEnded = true;
                    return;
                }
                //  如果是购买视频，在进行视频播放前，先判断是不是试看期间
                if (position <= 1 * 60 * 1000) {
                    previewEnded = false;
                    return;
                } else {
                    if (previewEnded) {
                        return;
                    }
                    videoView.mediaInterface.pause();
                    videoView.onStatePause();
                    //  显示对话框，让用户选择是否购买视频
                    disableCompress(new ConfirmDialog.ButtonListener() {
                        @Override
                        public void onConfirm() {
                            previewEnded = true;
                            // Confirming creates a single-lecture order for this video through
                            // createOrder, which opens the payment screen on success.
                            createOrder(video.getId());
                        }

                        @Override
                        public void onCancel() {
                            previewEnded = true;
                        }
                    });

                }
            }

            @Override
            public void onSeekBarChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (duration <= 0) {
                        return;
                    }
                    //  如果没有任何视频列表
                    if (videoList.size() == 0) {
                        return;
                    }
                    if (currentIndex < 0) {
                        return;
                    }
                    VideoVO video = videoList.get(currentIndex).getData();
                    if (video == null) {
                        return;
                    }
                    //  如果已经购买过
                    if (video.getIsBuy()) {
                        previewEnded = true;
                        return;
                    }

                    //  如果是免费试看视频，直接返回
                    if (video.getIsFree()) {
                        previewEnded = true;
                        return;
                    }
                    currentPosition = (int) duration * progress / 100;
                    if (currentPosition > 1 * 60 * 1000) {
                        int progressValue = (int) ((1 * 60 * 1000f / duration) * 100);
                        videoView.progressBar.setProgress(progressValue);
                        videoView.bottomProgressBar.setProgress(progressValue);
                    }

                }
            }

            @Override
            public void onStatePlaying() {
                LogUtil.log("onStatePlaying", "onStatePlaying");
                try {
                    previewEnded = false;
                    duration = videoView.getDuration();
                    Log.i("TAG", "duration=" + duration);
                } catch (Exception e) {
                    duration = 0;
                }
            }

            @Override
            public void onStatePause() {
                LogUtil.log("onStatePause", "onStatePause");
            }

            @Override
            public void onStateError() {
                // The toast appears only when the network is down. Other player errors are just
                // logged.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("网络连接出错，请检查网络");
                }
                LogUtil.log("onStateError", "onStateError");
            }

            @Override
            public void onStateAutoComplete() {
                LogUtil.log("onStateAutoComplete", "onStateAutoComplete");
                if (duration == 0) {
                    return;
                }
                int l = (int) duration / 1000;
                LogUtil.log("STATE_AUTO_COMPLETE", "l = " + l);
                MyApplication.api.courseRecordView(videoList.get(currentIndex).getData().getId(), l,
                        getAccessToken(), new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                if (response.getCode() == 200) {
                                    LogUtil.log(logTag, "onResponse: 调用成功1111111111");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });

                if (currentIndex < videoList.size() - 1) {
                    showToastSafe("即将播放下一讲");
                    //  清理掉播放前一个视频保存的进度
                    Jzvd.clearSavedProgress(getActivityContext(), videoList.get(currentIndex).getData().getVideo());


                    // Advances, re-marks the selection flags, then loads the new lecture. The last
                    // lecture leaves currentIndex unchanged.
                    currentIndex++;
                    for (int i = 0; i < videoList.size(); i++) {
                        if (currentIndex == i) {
                            videoList.get(i).setIs_select(1);
                        } else {
                            videoList.get(i).setIs_select(0);
                        }
                    }
                    Log.i("TAG", "22222222222222222");
                    loadVideoDetail();
                }
            }

            @Override
            public void onFinish() {
                Log.e("finish", "finish");
                if (lastLoadedIndex == -1) {
                    return;
                }
                currentIndex = lastLoadedIndex;
                for (int i = 0; i < videoList.size(); i++) {
                    if (i == currentIndex) {
                        videoList.get(i).setIs_select(1);
                    } else {
                        videoList.get(i).setIs_select(0);
                    }
                }
                videoAdapter.notifyDataSetChanged();
                bottomLayout.setVisibility(View.GONE);
                recyclerView.scrollToPosition(currentIndex);
                if (videoList.get(currentIndex).getData().getIntro() == null) {
                    courseContent.setText("");
                } else {
                    courseContent.setText(Html.fromHtml(videoList.get(currentIndex).getData().getIntro()));
                }
            }

        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitWithSlideOut();
            }
        });

        videoAdapter.setListener(new VideoRecycleAdapter.OnVideoClickListener() {
            @Override
            public void onVideoClick(int index) {
                //  如果选中的课程就是现在正在播放的课程
                if (index == currentIndex) {
                    return;
                }
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                //  清除上一次的进度记录
                Jzvd.clearSavedProgress(getActivityContext(), videoList.get(currentIndex).getData().getVideo());
                //  切换前正在播放的视频，用于上报观看进度
                Integer playingVideoId = videoList.get(currentIndex).getData().getId();

                requestedIndex = index;
                for (int i = 0; i < videoList.size(); i++) {
                    if (requestedIndex == i) {
                        videoList.get(i).setIs_select(1);
                        currentIndex = i;
                    } else {
                        videoList.get(i).setIs_select(0);
                    }
                }

                if (videoView.state == Jzvd.STATE_PLAYING) {
                    long currentPosition;
                    currentPosition = videoView.getCurrentPositionWhenPlaying();
                    LogUtil.log("currentPosition", "" + currentPosition);
                    // Positions of 3000 ms or less are not reported. For example, 47800 ms is sent
                    // as 47 seconds.
                    if (currentPosition > 3000) {
                        int l = (int) currentPosition / 1000;
                        MyApplication.api.courseRecordView(playingVideoId,
                                l, getAccessToken(), new Response.Listener<BaseVO>() {
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        if (response.getCode() == 200) {
                                            LogUtil.log(logTag, "onResponse: 调用成功");
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                    }
                } else if (videoView.state == 6) {
                    int l = (int) duration / 1000;
                    LogUtil.log("STATE_AUTO_COMPLETE", "l = " + l);
                    MyApplication.api.courseRecordView(playingVideoId, l, getAccessToken(), new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            if (response.getCode() == 200) {
                                LogUtil.log(logTag, "onResponse: 调用成功1111111111");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
                }
                Log.i("TAG", "11111111111111");
                loadVideoDetail();
            }
        });

        //  立即购买本课程
        subBuyButton.setOnClickListener(this);
    }

    /**
     * Creates an order for the course and the given video id, sent as a string with 0 as the last
     * argument. A 200 reply opens TransactionActivty with the order id. Other codes are dropped
     * silently, and no loading indicator is shown.
     */
    private void createOrder(Integer integer) {
        MyApplication.api.createOrder(getAccessToken(), courseId, "" + integer, 0, new Response.Listener<CreateOrderVO>() {
            @Override
            public void onResponse(CreateOrderVO response) {
                Log.i("TAG", response.toString());
                if (response.getCode() == 200) {
                    String orderid = response.getData().getOrderid();
                    Intent intent = new Intent();
                    intent.setClass(PlayVideoActivity.this, TransactionActivty.class);
                    intent.putExtra("ORDERID", orderid);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
    }

    @Override
    public void beforeExit() {
        if (videoView.state == Jzvd.STATE_PLAYING) {
            long currentPosition;
            if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                showToastSafe("请检查网络");
                return;
            }
            currentPosition = videoView.getCurrentPositionWhenPlaying();
            if (currentPosition > 3000) {
                int l = (int) currentPosition / 1000;
                MyApplication.api.courseRecordView(videoList.get(currentIndex).getData().getId(),
                        l, getAccessToken(), new Response.Listener<BaseVO>() {
                            @Override
                            public void onResponse(BaseVO response) {
                                if (response.getCode() == 200) {
                                    LogUtil.log(logTag, "onResponse: 调用成功");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }
                        });
            }
        } else if (videoView.state == 6) {
            int l = (int) duration / 1000;
            LogUtil.log("STATE_AUTO_COMPLETE", "l = " + l);
            MyApplication.api.courseRecordView(videoList.get(currentIndex).getData().getId(),
                    l, getAccessToken(), new Response.Listener<BaseVO>() {
                        @Override
                        public void onResponse(BaseVO response) {
                            hideLoading();
                            if (response.getCode() == 200) {
                                LogUtil.log(logTag, "onResponse: 调用成功1111111111");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    });
        }
        videoView = null;
        EventBus.getDefault().post(new LoginEvent());
    }

    @Override
    public void onReload() {
        Log.i("TAG", "reLoadData");
        loadVideoList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sub_buy) {
            //  如果还没有登录
            String accessToken = SignPrefs.getString2(this, "AccessToken_AccessToken", "");
            if (StringUtils.isEmpty(accessToken)) {
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                return;
            }
            if (!NetworkInputUtils.isNetworkAvailable((Context) this)) {
                showToastSafe("请检查网络");
                return;
            }
            showLoading();
            MyApplication.api.createOrder(getAccessToken(), courseId, "" + videoList.get(currentIndex).getData().getId(), 0, new Response.Listener<CreateOrderVO>() {
                @Override
                public void onResponse(CreateOrderVO response) {
                    Integer code = response.getCode();
                    LogUtil.log("createOrder", response.toString());
                    hideLoading();
                    if (code == 200) {
                        OrderVO data = response.getData();
                        if (data != null) {
                            Intent intent = new Intent(getActivityContext(), TransactionActivty.class);
                            //  参数为订单号
                            intent.putExtra("ORDERID", data.getOrderid());
                            startActivity(intent);
                        }
                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
                        showServerError();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    showServerError();
                    hideLoading();
                }
            });
        }
    }

    /**
     * Requests the playback URL for the lecture at currentIndex. The list scroll, adapter refresh,
     * lecture count and intro below run at once, before the response arrives. When offline, it
     * returns before any of that, so the list keeps its old look.
     */
    void loadVideoDetail() {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("请检查网络");
            return;
        }
        showLoading();
        MyApplication.api.videoDetail(videoList.get(currentIndex).getData().getId(), getAccessToken(), new Response.Listener<GetVideoByIdVO>() {
            @Override
            public void onResponse(GetVideoByIdVO response) {
                Integer code = response.getCode();
                LogUtil.log("videoDetail", response.toString());
                hideLoading();
                if (videoView == null) {
                    return;
                }
                if (code == 200) {
                    bottomLayout.setVisibility(View.GONE);
                    VideoVO data = response.getData();
                    if (data != null) {
                        videoUrl = data.getVideo();
                        if (videoUrl != null) {
                            // Recorded before playback starts, so onFinish can return to this
                            // lecture if a later one fails to load.
                            lastLoadedIndex = currentIndex; //记住这次加载视频的游标
                            videoView.reset();
                            videoView.setUp(videoUrl, "", 0, JZMediaExo.class);
                            // setUp still runs for a blank URL, but playback starts only when the
                            // URL has text.
                            if (!StringUtils.isBlank(videoUrl)) {
                                videoView.startVideo();
                            }
                            loadGalleryImage(videoView.thumbImageView, thumbUrl);
                        }
                    }
                } else if (code == 400) {
                    videoView.backPress();
                    showToastSafe(response.getMsg());
                    bottomLayout.setVisibility(View.VISIBLE);
                    double price = videoList.get(currentIndex).getData().getPrice();
                    price /= 100;
                    DecimalFormat format = new DecimalFormat("0.00");
                    coursePrice.setText("￥" + format.format(price));
                } else {
                    if (code == 401) {
                        showReloginDialog();
                    } else {
                        showServerError();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
                hideLoading();
            }
        });

        // Keeps the list scrolled to and highlighting the chosen lecture, and shows the total, for
        // example "共12讲".
        recyclerView.scrollToPosition(currentIndex);
        videoAdapter.notifyDataSetChanged();
        courseCount.setText("共" + videoList.size() + "讲");

        if (videoList.get(currentIndex).getData().getIntro() == null) {
            courseContent.setText("");
        } else {
            courseContent.setText(Html.fromHtml(videoList.get(currentIndex).getData().getIntro()));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            //显示状态栏
            PlayVideoActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
            playLayoutParams.width = screenWidth;
            playLayoutParams.height = (screenWidth * 200) / 375;
            LogUtil.log("onConfigurationChanged", "onConfigurationChanged = ORIENTATION_PORTRAIT");
            backLayout.setVisibility(View.VISIBLE);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            //隐藏状态栏
            PlayVideoActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams playLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
            playLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtil.log("onConfigurationChanged", "onConfigurationChanged = ORIENTATION_LANDSCAPE");
            backLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in tryInitInflater. The saved-progress clear
        // is given null as the URL rather than a specific lecture's address.
        super.onDestroy();
        unregisterEventBus();
        JzvdStd.clearSavedProgress(this, null);
    }


    /**
     * This sticky subscription on the main thread only logs. Registering for it is what the
     * EventBus calls in tryInitInflater and onDestroy pair up for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(LoginEvent event) {
        LogUtil.log("登录 成功", "");
        Log.i("TAG", "onEvent");
    }

    @Override
    public void onBackPressed() {
        if (videoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

}
