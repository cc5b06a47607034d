/*
 * Settings screen: toggles message push on the server, opens other settings screens, clears the
 * cache after confirmation and logs out. Two preference flags track push: MSGPUSH holds the last
 * state the server confirmed, while CAN_PHST is written at once with the requested state and reset
 * to MSGPUSH by restorePushSwitch when the call fails. One ConfirmDialog is reused for both
 * clearing the cache and logging out, with its texts and listener replaced on each click. Logout
 * clears the stored user data, posts a LogoutEvent, sets logoutPending so that beforeExit switches
 * MainActivity to tab 0, and opens LoginActivity.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.LogoutEvent;
import com.evronia.app.utils.CacheUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;
import com.suke.widget.SwitchButton;

import io.swagger.client.model.BaseBooleanVO;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */

public class SettingActivity extends StepActivity implements View.OnClickListener {

    @ViewInject(R.id.switch_button1)
    SwitchButton pushSwitch;

    @ViewInject(R.id.bindother_layout)
    LinearLayout bindOtherLayout;

    @ViewInject(R.id.feedback_layout)
    LinearLayout feedbackLayout;

    @ViewInject(R.id.clear_layout)
    LinearLayout clearCacheLayout;

    @ViewInject(R.id.aboutus_layout)
    LinearLayout aboutUsLayout;

    @ViewInject(R.id.logout)
    TextView logoutButton;

    @ViewInject(R.id.item_text_content)
    TextView cacheSizeText;

    @ViewInject(R.id.titlview)
    BackActionTitleViwe titleBar;

    /**
     * Shared by the clear-cache and logout prompts; each click overwrites the title, button texts
     * and listener before showing it.
     */
    ConfirmDialog dialog;

    /**
     * Set only by a confirmed logout; beforeExit reads it.
     */
    boolean logoutPending = false;

    @Override
    protected int tryInitInflater() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initViews() {
        dialog = new ConfirmDialog(getActivityContext());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Defaults to true when MSGPUSH was never stored, so push starts as on.
        boolean pushEnabled = SignPrefs.getBoolean2(getActivityContext(), "MSGPUSH", true);
        pushSwitch.setChecked(pushEnabled);
        // The cache size text is read once here and read again only after a clear.
        String cacheSize = CacheUtils.getCacheSize(this);
        titleBar.setTitle("设置");
        cacheSizeText.setText(cacheSize);
        LogUtil.log("padding","pb = "+pushSwitch.getPaddingBottom()+" pt="+pushSwitch.getPaddingTop()
        +" pl="+pushSwitch.getPaddingLeft()+" pr="+pushSwitch.getPaddingRight());
    }

    @Override
    protected void initState() {
        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });
        pushSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                // CAN_PHST is written at once with the requested state and restored with the switch
                // if the server call does not succeed.
                SignPrefs.putBoolean(getActivityContext(),"CAN_PHST",isChecked);
                showLoading();
                // The requested state is sent as 1 for on and 0 for off.
                MyApplication.api.mySetupMsgpush(getAccessToken(), isChecked ? 1 : 0, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleSwitchResult((BaseBooleanVO) response);
                    }

                    public void handleSwitchResult(BaseBooleanVO result) {
                        hideLoading();
                        Integer code = result.getCode();
                        // Only on 200 is JPush resumed or stopped and MSGPUSH updated, making the
                        // requested state the new confirmed value.
                        if (code == 200) {
                            LogUtil.log("BaseBooleanVO", result.toString());
                            if (isChecked) {
                                JPushInterface.resumePush(getApplicationContext());
                            } else {
                                JPushInterface.stopPush(getApplicationContext());
                            }
                            SignPrefs.putBoolean(getActivityContext(), "MSGPUSH", isChecked);
                        }else if(code == 401){
                            // Both 401 and other codes roll the switch and CAN_PHST back to the
                            // confirmed MSGPUSH value before showing their dialog or message.
                            restorePushSwitch();
                            showReloginDialog();
                        }
                        else {
                            restorePushSwitch();
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        restorePushSwitch();
                        showServerError();
                        hideLoading();
                    }
                });
            }
        });
        bindOtherLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    /**
     * Resets CAN_PHST and the switch to the last confirmed MSGPUSH value, using true when none is
     * stored.
     */
    private void restorePushSwitch() {
        boolean confirmed = SignPrefs.getBoolean2(getActivityContext(), "MSGPUSH", true);
        SignPrefs.putBoolean(getActivityContext(), "CAN_PHST", confirmed);
        pushSwitch.setChecked(confirmed);
    }

    @Override
    public void beforeExit() {
        // MainActivity.instance is a static reference; the tab switch happens only after a logout
        // from this screen.
        if (logoutPending) {
            MainActivity.instance.switchTab(0);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bindother_layout:
                //绑定三方
                Intent intent1 = new Intent(getActivityContext(), BindOtherActivity.class);
                startActivity(intent1);
                break;
            case R.id.feedback_layout:
                Intent intent = new Intent(getActivityContext(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.clear_layout:
                // The clearing runs in onCancel, tied to the button text set with setCancelText,
                // while onConfirm only dismisses.
                dialog.setTitle("清理缓存\n会导致下载的内容删除，是\n否确定");
                dialog.setCancelText("确定");
                dialog.setConfirmText("取消");
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogSafe(dialog);
                    }

                    @Override
                    public void onCancel() {
                        CacheUtils.clearCache(getActivityContext());
                        // The size is read again after clearing so the label shows the new value.
                        String cacheSize = CacheUtils.getCacheSize(getActivityContext());
                        cacheSizeText.setText(cacheSize);
                        dismissDialogSafe(dialog);
                    }
                });
                showDialogSafe(dialog);
                break;
            case R.id.aboutus_layout:
                //关于我们
                Intent intent2 = new Intent(getActivityContext(), AboutUsActivity.class);
                startActivity(intent2);
                break;
            case R.id.logout:
                //退出登录
                dialog.setTitle("退出登录");
                // As with clearing the cache, logout runs in onCancel and onConfirm only
                // dismisses.
                dialog.setCancelText("确定");
                dialog.setConfirmText("取消");
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogSafe(dialog);
                    }

                    @Override
                    public void onCancel() {
                        dismissDialogSafe(dialog);
                        // Blanks the access token, profile strings and auth flag and sets USERID
                        // to -1; screens that check for an empty token then treat the user as
                        // logged out.
                        SignPrefs.putString(getActivityContext(), "AccessToken_AccessToken", "");
                        SignPrefs.putString(getActivityContext(), "USERHEAD", "");
                        SignPrefs.putString(getActivityContext(), "USERINTRO", "");
                        SignPrefs.putString(getActivityContext(), "USERNAME", "");
                        SignPrefs.putInt(getActivityContext(), "USERID", -1);
                        SignPrefs.putBoolean(getActivityContext(), "ISAUTH", false);
                        // The LogoutEvent is posted on the default EventBus before this screen
                        // exits.
                        EventBus.getDefault().post(new LogoutEvent());
                        // Set before exitWithSlideOut so that beforeExit sees it and switches
                        // MainActivity to tab 0.
                        logoutPending = true;
                        exitWithSlideOut();
                        Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                });
                showDialogSafe(dialog);
                break;
        }

    }

    @Override
    public void onReload() {

    }
}
