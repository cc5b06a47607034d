/*
 * Shows the user's station messages in a list, marks a message read when it is tapped, and
 * publishes whether any message is still unread. loadMessages() clears the shared list, fetches
 * every message in one request and fills the list without duplicates. It then has
 * updateUnreadState() post a FlagHolder on the default EventBus. A tap sets the item's read flag
 * locally, reports it to the server through markRead() and opens the detail screen with the whole
 * message.
 */
package com.evronia.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.activity.MessageDetialsActivity;
import com.evronia.app.adapter.MessageStationAdapter;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.BaseFragment;
import com.evronia.app.event.FlagHolder;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MessageStationVO;
import io.swagger.client.model.MessageStationVOData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息
 */
@ContentView(R.layout.listview_layout)
public class MessageFragment extends BaseFragment {

    @ViewInject(R.id.discover_scrollview)
    ListView listView;

    /**
     * Built over the same messages list instance, so notifyDataSetChanged() reflects edits made
     * directly to that list.
     */
    MessageStationAdapter adapter;
    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    List<MessageStationVOData> messages = new ArrayList<>();

    /**
     * Filters duplicates using MessageStationVOData equality. It is cleared together with messages
     * so that a reload does not reject items as already seen.
     */
    Set<MessageStationVOData> seenMessages = new HashSet<>();

    /**
     * Recomputed from scratch by each updateUnreadState() call.
     */
    boolean hasUnread = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessageStationAdapter(getContext(), messages);
        listView.setBackgroundColor(Color.parseColor("#EBEBEF"));
        listView.setAdapter(adapter);

        loadMessages();
        bindItemClick();
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into messages, because the list has no
                // header rows.
                MessageStationVOData data = messages.get(position);
                //标记已读状态为true
                data.setIsRead(true);

                //通知服务器改变消息已读状态
                markRead(data.getId());

                // The detail screen receives the item with its read flag already set, since that
                // flag changes before the server replies.
                Intent intent = new Intent(getActivity(), MessageDetialsActivity.class);
                intent.putExtra("message", data);
                startActivity(intent);
            }
        });
    }

    /**
     * Reports one message as read, passing 2 as the third argument where NoticeFragment passes 1.
     */
    public void markRead(int id) {

        MyApplication.api.myMessageRead(getToken(), id, 2, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(final BaseVO response) {
                handleResponse(response);
            }

            public void handleResponse(final BaseVO response) {

                LogUtil.log("myMessageRead", response.toString());

                Integer code = response.getCode();

                // On success the unread flag is recomputed, which picks up the local change made
                // on tap. Codes other than 200, 401 and 500 are ignored.
                if (code == 200) {
                    updateUnreadState();
                } else if (code == 401) {
                    showExitDialog();
                } else if (code == 500) {
                    show500();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still shows the server-error message, and the local read flag
                // stays set.
                show500();
            }
        });
    }

    @Override
    public void reLoadData() {
        LogUtil.log("MessageFragment", "刷新数据");
        loadMessages();
    }

    /**
     * Offline, it shows a toast and error_view without touching the list. Online, it empties the
     * list first so the old messages disappear while the request is in flight.
     */
    protected void loadMessages() {
        if (!NetworkInputUtils.isNetworkAvailable(getContext())) {
            showToastSafe("请检查网络");
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(error_view);
        } else {

            messages.clear();
            seenMessages.clear();
            adapter.notifyDataSetChanged();


            MyApplication.api.myMessageStation(getToken(), new Response.Listener<MessageStationVO>() {
                @Override
                public void onResponse(final MessageStationVO stationVO) {
                    handleResponse(stationVO);
                }

                public void handleResponse(final MessageStationVO stationVO) {
                    Integer code = stationVO.getCode();

                    LogUtil.log("myMessageStation", stationVO.toString());

                    if (code == 200) {

                        List<MessageStationVOData> datas = stationVO.getData();

                        if (datas == null || datas.isEmpty()) {

                            // An empty reply posts false, so any unread indicator is cleared.
                            EventBus.getDefault().post(new FlagHolder(false));

                            emptyLayout.setVisibility(View.VISIBLE);

                            emptyLayout.removeAllViews();

                            emptyLayout.addView(emptyview);
                        } else {
                            for (MessageStationVOData datum : datas) {
                                // add() returns false for an item already in the set. A reply of
                                // [A, B, A] therefore yields messages [A, B].
                                if (seenMessages.add(datum)) {
                                    messages.add(datum);
                                }
                            }
                            adapter.notifyDataSetChanged();

                            emptyLayout.setVisibility(View.GONE);

                            updateUnreadState();
                        }
                    } else if (code == 401) {

                        showExitDialog();

                    } else if (code == 500) {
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

    /**
     * Stops scanning at the first unread message and posts a FlagHolder on every call, whether or
     * not the state changed.
     */
    void updateUnreadState() {
        hasUnread = false;
        for (int i = 0; i < messages.size(); i++) {
            if (!messages.get(i).getIsRead()) {
                hasUnread = true;
                break;
            }
        }
        if (hasUnread) {
            EventBus.getDefault().post(new FlagHolder(true));
        } else {
            EventBus.getDefault().post(new FlagHolder(false));
        }
    }

    /**
     * Gives the number of messages currently shown, including 0 before the first reply or after an
     * empty one.
     */
    public int getMessageCount() {
        return messages != null ? messages.size() : 0;
    }

}
