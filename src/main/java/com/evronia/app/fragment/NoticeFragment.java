/*
 * Lists the user's notices, sends each tapped notice to a screen chosen by its message type, and
 * reports the notice as read. loadNotices() replaces the shared notices list from a single
 * request, dropping duplicates, and adapter reads that same list. updateUnreadState() posts a
 * NoticeUnreadEvent on the default EventBus after each load and after each confirmed read. Unlike
 * the message list, a notice's read flag changes only after the server accepts the markRead()
 * call.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.activity.OrderDeitalsActivity;
import com.evronia.app.activity.RepalyDetailsActivity;
import com.evronia.app.activity.WorksDetailsActivity;
import com.evronia.app.adapter.MessageNoticeAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseFragment;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MessageNoticeVO;
import io.swagger.client.model.MessageNoticeVOData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.listview_layout)
public class NoticeFragment extends BaseFragment {

    @ViewInject(R.id.discover_scrollview)
    ListView listView;

    /**
     * Built over the notices list instance, so direct edits to that list show after
     * notifyDataSetChanged().
     */
    MessageNoticeAdapter adapter;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Cleared with seenNotices on every reply, so a reload shows what the server now holds.
     */
    List<MessageNoticeVOData> notices = new ArrayList<>();

    /**
     * Duplicates within one response are judged by MessageNoticeVOData's own equality.
     */
    Set<MessageNoticeVOData> seenNotices = new HashSet<>();

    boolean hasUnread = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs before the adapter exists, which works because the listener reads notices only
        // when a tap happens.
        bindItemClick();
        adapter = new MessageNoticeAdapter(getContext(), notices);
        listView.setAdapter(adapter);
        ((LinearLayout.LayoutParams) listView.getLayoutParams()).topMargin = 0;

        loadNotices();
    }

    protected void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageNoticeVOData data = notices.get(position);

                // The read request is sent first. The local flag and unread event follow only when
                // the server replies with 200.
                markRead(data.getId());

                // Types 1 and 3 open the work. Types 2 and 4 open the reply screen with both the
                // work id and the comment id. Type 5 opens the order. Any other type only marks
                // the notice read.
                switch (data.getMsgType()) {
                    case 1:
                    case 3:
                        Intent intent = new Intent(getActivity(), WorksDetailsActivity.class);
                        intent.putExtra("work_id", data.getWorkid());
                        startActivity(intent);
                        break;
                    case 2:
                    case 4:
                        intent = new Intent(getActivity(), RepalyDetailsActivity.class);
                        intent.putExtra("work_id", data.getWorkid());
                        intent.putExtra("comment_id", data.getDiscussid());
                        startActivity(intent);
                        break;
                    case 5:
                        // A missing order number shows a "wrong order number" toast instead of
                        // opening the order screen.
                        if (data.getOrderNum() == null) {
                            showToastSafe("错误的订单编号");
                        } else {
                            intent = new Intent(getActivity(), OrderDeitalsActivity.class);
                            intent.putExtra("ORDERID", data.getOrderNum());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Passes 1 as the third argument, where MessageFragment passes 2.
     */
    public void markRead(int id) {

        MyApplication.api.myMessageRead(getToken(), id, 1, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(final BaseVO response) {
                handleResponse(response);
            }

            public void handleResponse(final BaseVO response) {
                Integer code = response.getCode();

                if (code == 200) {

                    // Every notice whose id matches is marked, so duplicates that share an id but
                    // were not equal all change together.
                    for (int i = 0; i < notices.size(); i++) {
                        if (notices.get(i).getId() == id) {
                            notices.get(i).setIsRead(true);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    updateUnreadState();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so the notice stays unread in the list.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Offline, it shows a toast and error_view and keeps the current list. Online, it fetches all
     * notices in one request.
     */
    private void loadNotices() {
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
        } else {
            MyApplication.api.myMessageNotice(getToken(), new Response.Listener<MessageNoticeVO>() {
                @Override
                public void onResponse(final MessageNoticeVO stationVO) {
                    handleResponse(stationVO);
                }

                public void handleResponse(final MessageNoticeVO stationVO) {

                    LogUtil.log("myMessageNotice", stationVO.toString());

                    Integer code = stationVO.getCode();

                    if (code == 200) {

                        List<MessageNoticeVOData> datas = stationVO.getData();
                        // The list is cleared only inside the 200 branch. After a 401 or a failed
                        // request, the previous items stay in notices.
                        notices.clear();
                        seenNotices.clear();
                        adapter.notifyDataSetChanged();

                        if (datas == null || datas.isEmpty()) {
                            // An empty reply posts false, so any unread indicator is cleared.
                            EventBus.getDefault().post(new NoticeUnreadEvent(false));

                            emptyLayout.setVisibility(View.VISIBLE);

                            emptyLayout.removeAllViews();

                            emptyLayout.addView(emptyview);
                        } else {
                            for (MessageNoticeVOData datum : datas) {
                                // add() returns false for an item already seen, so a reply of [A,
                                // B, A] yields notices [A, B].
                                if (seenNotices.add(datum)) {
                                    notices.add(datum);
                                }
                            }
                            updateUnreadState();

                            adapter.notifyDataSetChanged();

                            emptyLayout.setVisibility(View.GONE);
                        }
                    } else if (code == 401) {
                        showExitDialog();
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);

                        emptyLayout.removeAllViews();

                        emptyLayout.addView(emptyview);
                        show500();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    emptyLayout.setVisibility(View.VISIBLE);

                    emptyLayout.removeAllViews();

                    emptyLayout.addView(emptyview);
                    show500();
                }
            });
        }
    }

    @Override
    public void reLoadData() {
        LogUtil.log("NoticeFragment", "刷新数据");
        loadNotices();
    }

    /**
     * Stops scanning at the first unread notice and posts a NoticeUnreadEvent on every call,
     * whether or not the state changed.
     */
    void updateUnreadState() {
        hasUnread = false;
        for (int i = 0; i < notices.size(); i++) {
            if (!notices.get(i).getIsRead()) {
                hasUnread = true;
                break;
            }
        }
        if (hasUnread) {
            EventBus.getDefault().post(new NoticeUnreadEvent(true));
        } else {
            EventBus.getDefault().post(new NoticeUnreadEvent(false));
        }
    }

    /**
     * Gives the number of notices currently held, which is 0 before the first successful reply.
     */
    public int getNoticeCount() {
        return notices != null ? notices.size() : 0;
    }
}
