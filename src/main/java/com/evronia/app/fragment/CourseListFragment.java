/*
 * Lists a course's videos and drives playback in the video player of the host
 * CourseDetialsActivity, which every cast here assumes. loadVideos clears the list, requests the
 * videos for the course id and current token, and drops duplicates through a HashSet. It then
 * starts the first video in the activity's player. The list reloads when the view is created, on a
 * local broadcast with the CART_BROADCAST action, and on a LoginEvent, so its contents follow the
 * login state. Tapping a row's play or lock control sends users without a token to LoginActivity
 * and otherwise plays that row's video.
 */
package com.evronia.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bananalab.pulltorefresh.PullToRefreshBase;
import com.bananalab.pulltorefresh.PullToRefreshListView;
import com.evronia.app.R;
import com.evronia.app.activity.CourseDetialsActivity;
import com.evronia.app.activity.LoginActivity;
import com.evronia.app.adapter.MyVideoAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.HeaderViewPagerFragment;
import com.evronia.app.bean.MyVideoVO;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.widget.JZMediaExo;

import io.swagger.client.model.CourseListVideoVO;
import io.swagger.client.model.VideoVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 课程列表
 */
@ContentView(R.layout.dynamiclist_fragment)
public class CourseListFragment extends HeaderViewPagerFragment implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    @ViewInject(R.id.mPullToRefreshListView)
    PullToRefreshListView pullToRefreshListView;

    /**
     * The adapter reads videos directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    MyVideoAdapter adapter;
    int courseId;
    /**
     * Shared by reference with the adapter, so an adapter row position is also an index into this
     * list.
     */
    public List<MyVideoVO> videos = new ArrayList<>();
    /**
     * Holds the same items as videos. When add returns false, the entry is already listed and gets
     * skipped. Both collections are always cleared together.
     */
    Set<MyVideoVO> videoSet = new HashSet<>();

    LocalBroadcastManager localBroadcastManager;
    IntentFilter intentFilter;
    BroadcastReceiver receiver;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onEvent below is annotated as a subscriber and receives LoginEvent only through the
        // registration done here.
        registerEvent();
        // 创建本地广播管理器
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // 整个对象创建
        intentFilter = new IntentFilter();
        // Any local broadcast with this action triggers a full reload; the sender is elsewhere in
        // the app.
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads from scratch: the list empties at once and playback restarts at the
                // first video when the response arrives.
                loadVideos();
            }
        };
        // 进行广播接收器的注册
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 记住一定要在广播活动销毁时，取消广播的注册
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "course_id" leaves the default id, which loadVideos still sends.
            courseId = bundle.getInt("course_id", -1);
        }
        // The adapter must exist before loadVideos runs, because loadVideos calls
        // notifyDataSetChanged on it. The receiver registered later in onActivityCreated relies on
        // this too.
        adapter = new MyVideoAdapter(getContext(), videos, false);
        pullToRefreshListView.getRefreshableView()
                .setAdapter(adapter);
        ColorDrawable drawable = new ColorDrawable(
                Color.parseColor("#DADADA"));
        pullToRefreshListView.getRefreshableView()
                .setDivider(drawable);
        pullToRefreshListView.getRefreshableView()
                .setDividerHeight(1);
        // Pull refresh, pull load and scroll load are all off, so the list is filled by one
        // request and the two refresh callbacks below are never needed.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(this);
        loadVideos();
        adapter.setListener(new MyVideoAdapter.MyVideoClickListener() {
            @Override
            public void onPlayClick(int id, int position) {
                // An empty or missing token counts as logged out.
                String token = SignPrefs.getString2(getActivity(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    // The login screen slides in from the bottom while the current screen stays in
                    // place.
                    getActivity().overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                } else {
                    ((CourseDetialsActivity) getActivity()).currentIndex = position;
                    ((CourseDetialsActivity) getActivity()).pendingIndex = position;
                    ((CourseDetialsActivity) getActivity()).videoView.reset();
                    // The player is reset just above, so setUp starts clean with the new URL
                    // before the cover image is set and playback starts. Both indices on the
                    // activity are set to the tapped row.
                    MyVideoVO videoVO = videos.get(position);
                    ((CourseDetialsActivity) getActivity()).videoView.setUp(videoVO.getData().getVideo(), "", 0, JZMediaExo.class);
                    showImage1(((CourseDetialsActivity) getActivity()).videoView.thumbImageView, videoVO.getData().getImg());
                    ((CourseDetialsActivity) getActivity()).videoView.startVideo();
                }
            }

            @Override
            public void onLockClick(int id, int position) {
                // Same behaviour as onPlayClick: the same login check, then the chosen row's video
                // plays.
                String token = SignPrefs.getString2(getActivity(), "AccessToken_AccessToken", "");
                if (StringUtils.isEmpty(token)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_remain);
                } else {
                    ((CourseDetialsActivity) getActivity()).currentIndex = position;
                    ((CourseDetialsActivity) getActivity()).pendingIndex = position;
                    ((CourseDetialsActivity) getActivity()).videoView.reset();
                    MyVideoVO videoVO = videos.get(position);
                    ((CourseDetialsActivity) getActivity()).videoView.setUp(videoVO.getData().getVideo(), "", 0, JZMediaExo.class);
                    showImage1(((CourseDetialsActivity) getActivity()).videoView.thumbImageView, videoVO.getData().getImg());
                    ((CourseDetialsActivity) getActivity()).videoView.startVideo();
                }
            }
        });
    }

    /**
     * Clears both collections and refreshes the adapter before the request, so old rows disappear
     * at once. New rows arrive later, on the response listener.
     */
    private void loadVideos() {
        videos.clear();
        videoSet.clear();
        adapter.notifyDataSetChanged();
        MyApplication.api.courseListVideo(courseId, getToken(), new Response.Listener<CourseListVideoVO>() {
            @Override
            public void onResponse(CourseListVideoVO response) {
                Integer code = response.getCode();
                LogUtil.log("courseListVideo111", response.toString());
                if (code == 200) {
                    List<VideoVO> videoVOS = response.getData();
                    // A null or empty result leaves the list empty and leaves the player
                    // untouched.
                    if (videoVOS != null && !videoVOS.isEmpty()) {
                        for (VideoVO videoVO : videoVOS) {
                            MyVideoVO myVideoVO = new MyVideoVO();
                            myVideoVO.setData(videoVO);
                            myVideoVO.setIs_select(0);
                            // Duplicates within one response are skipped; only the first copy gets
                            // a row.
                            if (videoSet.add(myVideoVO)) {
                                videos.add(myVideoVO);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // The response can arrive after the fragment has left its activity. In
                        // that case the list has still been updated, but the player steps are
                        // skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        //视频
                        MyVideoVO videoVO = videos.get(0);
                        ((CourseDetialsActivity) getActivity()).pendingIndex = 0;
                        ((CourseDetialsActivity) getActivity()).currentIndex = 0;
                        // videos cannot be empty here. The set was cleared before the request, so
                        // the first item of a non-empty response is always added, which makes
                        // index 0 valid.
                        Log.i("TAG", videoVO.getData().toString());
                        ((CourseDetialsActivity) getActivity()).videoView.setUp(videoVO.getData().getVideo(), "", 0, JZMediaExo.class);
                        showImage1(((CourseDetialsActivity) getActivity()).videoView.thumbImageView, videoVO.getData().getImg());
                        ((CourseDetialsActivity) getActivity()).videoView.startVideo();
                    }
                } else if (code == 400) {
                    // A 400 shows the server's message; any other code is ignored.
                    showToastSafe(response.getMsg());
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the list stays cleared.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public View getScrollableView() {
        return pullToRefreshListView.getRefreshableView();
    }


    /**
     * Delivered on the main thread, so loadVideos can touch the adapter. Reloading requests the
     * list again with the new token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void onEvent(LoginEvent event) {
        loadVideos();
    }

}
