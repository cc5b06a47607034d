/*
 * Gives activities one handler and a set of helpers that show or dismiss dialogs and toasts from
 * any thread. The thread id recorded in onCreate is compared with the caller's id. On the same
 * thread the work runs at once; otherwise it is posted to the handler, which runs it on the looper
 * of the thread that built the activity. Subclasses must implement onHandleMessage, which receives
 * every Message sent to that handler. A layout inflater is also prepared in onCreate and retried
 * lazily by inflateView.
 */
package com.evronia.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Stays 0 until onCreate. Because a real thread id is never 0, every helper posts its work
     * instead of running it directly until then.
     */
    private int uiThreadId;

    private LayoutInflater inflater;

    /**
     * 处理Handler收到的消息
     */
    protected abstract void onHandleMessage(Message message);


    /**
     * 消息处理器
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };

    /**
     * 在工作线程安全地Dismiss Dialog
     *
     * @param dialog 要Dismiss的Dialog
     */
    public void dismissDialogSafe(final Dialog dialog) {
        // The dialog is checked for null and for isShowing on both paths. Dismissing from a worker
        // thread therefore becomes a posted task that checks again at run time.
        if (Process.myTid() == uiThreadId) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void showDialogSafe(final Dialog dialog) {
        if (Process.myTid() == uiThreadId) {
            dialog.show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence message) {
        if (Process.myTid() == uiThreadId) {
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToastSafe(final CharSequence message, final boolean isLong) {
        if (Process.myTid() == uiThreadId) {
            Toast.makeText(getBaseContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the main thread, so this captures the id that the helpers compare
        // against.
        uiThreadId = Process.myTid();
        super.onCreate(savedInstanceState);
        tryInitInflater();
    }

    /**
     * 安全地执行一段代码
     */
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }


    /**
     * 根据LayoutId获取View
     */
    public View inflateView(int layoutId) {
        // If the inflater is still null, initialisation is tried once more. The method returns
        // null when no inflater can be obtained. Inflating with a null root means the layout's own
        // root layout_ parameters are not applied.
        if (inflater != null || tryInitInflater()) {
            return inflater.inflate(layoutId, null);
        } else {
            return null;
        }
    }

    /**
     * Any Throwable from LayoutInflater.from leaves the field null and returns false, so callers
     * fall back to the null result.
     */
    private boolean tryInitInflater() {
        try {
            inflater = LayoutInflater.from(this);
        } catch (Throwable e) {
            inflater = null;
        }
        return inflater != null;
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getActivityContext() {
        return BaseActivity.this;
    }

}
