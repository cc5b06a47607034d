package com.evronia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.application.MyApplication;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;

import io.swagger.client.model.MessageNoticeVO;
import io.swagger.client.model.MessageNoticeVOData;
import io.swagger.client.model.MessageStationVO;
import io.swagger.client.model.MessageStationVOData;

import java.util.List;

/**
 * Runs while MainActivity or MineActivity is in front. Every CHECK_INTERVAL it asks the server
 * for the user's notices and in-app messages and broadcasts ACTION with the boolean extra
 * GetMessageStatus, true when any of them is unread; the two screens show their new-message dot
 * from it. Signed out, the status is false. A failed request leaves the dot as it is.
 */
public class CheckNewMessageService extends Service {

    private static final String ACTION = "com.example.communication.RECEIVER";
    private static final String EXTRA_STATUS = "GetMessageStatus";
    private static final long CHECK_INTERVAL = 30 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkMessages();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A second start while running does not start a second round of checks.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            handler.post(checkTask);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    /**
     * Notices first; only when none is unread are the in-app messages asked for.
     */
    private void checkMessages() {
        final String token = SignPrefs.getString2(this, "AccessToken_AccessToken", "");
        if (StringUtils.isEmpty(token) || MyApplication.api == null) {
            sendStatus(false);
            return;
        }
        MyApplication.api.myMessageNotice(token, new Response.Listener<MessageNoticeVO>() {
            @Override
            public void onResponse(MessageNoticeVO response) {
                if (!running) {
                    return;
                }
                if (response.getCode() != null && response.getCode() == 200 && hasUnreadNotice(response.getData())) {
                    sendStatus(true);
                } else {
                    checkStation(token);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("CheckNewMessageService", "myMessageNotice: " + error);
            }
        });
    }

    private void checkStation(String token) {
        MyApplication.api.myMessageStation(token, new Response.Listener<MessageStationVO>() {
            @Override
            public void onResponse(MessageStationVO response) {
                if (!running) {
                    return;
                }
                boolean ok = response.getCode() != null && response.getCode() == 200;
                sendStatus(ok && hasUnreadMessage(response.getData()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("CheckNewMessageService", "myMessageStation: " + error);
            }
        });
    }

    private static boolean hasUnreadNotice(List<MessageNoticeVOData> notices) {
        if (notices != null) {
            for (MessageNoticeVOData notice : notices) {
                if (!Boolean.TRUE.equals(notice.getIsRead())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasUnreadMessage(List<MessageStationVOData> messages) {
        if (messages != null) {
            for (MessageStationVOData message : messages) {
                if (!Boolean.TRUE.equals(message.getIsRead())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sent to this app only.
     */
    private void sendStatus(boolean hasNewMessage) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_STATUS, hasNewMessage);
        sendBroadcast(intent);
    }
}
