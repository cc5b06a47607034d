/*
 * Shows a start screen and then moves on to the next screen. On the first launch a non-cancelable
 * user-agreement dialog must be accepted first; rejecting it exits the app. Accepting it, or any
 * later launch, starts a Timer whose task posts message 1 to the activity handler. onHandleMessage
 * then picks the next activity from a stored flag and leaves the splash screen.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.SignPrefs;
import com.kongzue.dialog.a.OnDialogButtonClickListener;
import com.kongzue.dialog.b.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends StepActivity {

  private Timer timer;
  /**
   * Decremented on the timer thread at each tick; navigation does not read it.
   */
  private int countdown = 3;// 记录倒计时的秒

  @Override
  protected int tryInitInflater() {
    setSkipStatusBarPadding(true);
    return R.layout.app_start_activity;
  }

  @Override
  protected void initViews() {
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initListeners() {
    // The flag defaults to true, so the dialog appears until the user agrees and stores false.
    if(SignPrefs.getBoolean2(SplashActivity.this,"isFirst",true)){
      MessageDialog.show(SplashActivity.this,"示例应用用户服务协议",getString(R.string.xieyi_content)).setCancelable(false)
        .setCancelButton("残忍拒绝", new OnDialogButtonClickListener() {
          @Override
          public boolean onClick(com.kongzue.dialog.util.BaseDialog dialog, View v) {
            // Returning false from either button leaves closing the dialog to the dialog library.
            MyApplication.getInstance().exitApp();
            return false;
          }
        }).setOkButton("同意协议", new OnDialogButtonClickListener() {
        @Override
        public boolean onClick(com.kongzue.dialog.util.BaseDialog dialog, View v) {
          // The countdown starts only after agreement, so the next screen never opens while the
          // agreement is unanswered.
          startCountdown();
          SignPrefs.putBoolean(SplashActivity.this,"isFirst",false);
          return false;
        }
      });
    }else{
      startCountdown();
    }


  }

  @Override
  protected void initState() {
  }

  @Override
  public void beforeExit() {
    // Stops further ticks when the screen exits; a null check covers an exit made before the
    // countdown started.
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override
  public void onReload() {
  }

  public void startCountdown() {
    timer = new Timer();
    TimerTask timerTask = new TimerTask() {
      public void run() {
        countdown--;
        Message message = getHandler().obtainMessage();
        message.what = 1;
        getHandler().sendMessage(message);
      }
    };
    // The first tick comes after 100 ms and then every second. The task runs off the main thread,
    // so it posts to the handler instead of touching the UI.
    timer.schedule(timerTask, 100, 1000);
  }

  @Override
  protected void onHandleMessage(Message msg) {
    super.onHandleMessage(msg);
    if (msg.what == 1) {
      // Reads "is_frist", a different key from the agreement's "isFirst". True opens MainActivity,
      // and false or unset opens GalleryImageActivity.
      boolean isFirstStart = SignPrefs.getBoolean2(getActivityContext(),"is_frist",false);
      Intent intent = isFirstStart ? new Intent(getActivityContext(), MainActivity.class): new Intent(getActivityContext(), GalleryImageActivity.class);
      startActivity(intent);
      exitWithSlideOut();
    }

  }
}
