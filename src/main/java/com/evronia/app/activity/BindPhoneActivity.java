/*
 * Completes a third-party login by linking a phone number to it. The LogInBean from the "Login"
 * intent extra carries the platform type, user id, name and icon. The get-code button runs
 * checkPhoneRegistered, which checks the phone with the server and only then calls sendVerifyCode;
 * a sent code starts a 60-second countdown in which a Timer posts ticks to the handler. The login
 * button runs submitLogin, which checks the inputs, asks getPhoneInfo whether the phone already
 * has an account, may confirm a merge through BindDialog, and then mergeOpenidLogin saves the
 * session, announces the login and closes this screen and LoginActivity.
 */
package com.evronia.app.activity;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.LogInBean;
import com.evronia.app.dialog.BindDialog;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.LoginVO;
import io.swagger.client.model.PhoneInfoVO;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * Handles the clicks of the get-code and login buttons itself, through the onClick switch.
 */
public class BindPhoneActivity extends StepActivity implements View.OnClickListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.cb_login)
    CheckBox agreementCheckBox;

    @ViewInject(R.id.btn_get_code)
    TextView getCodeButton;

    @ViewInject(R.id.login_btn)
    TextView loginButton;

    @ViewInject(R.id.login_phone_edit)
    EditText phoneEdit;

    @ViewInject(R.id.phone_code_edit)
    EditText codeEdit;


    /**
     * Read from the intent in initData. checkPhoneRegistered and mergeOpenidLogin both dereference
     * it, so the starting intent must carry the "Login" extra.
     */
    LogInBean loginBean;
    /**
     * Saved by sendVerifyCode and submitLogin, and read later by mergeOpenidLogin, which sends it
     * with verifyCode.
     */
    String phone;
    String verifyCode;
    BindDialog mergeDialog;

    /**
     * Non-null only while a countdown runs. The handler compares each tick's timer with this
     * field, so replacing or nulling it silences the older timer's ticks.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before a new code may be requested; it is reset to 60 when the countdown ends
     * or when the merge dialog is cancelled.
     */
    private int countdown = 60;

    @Override
    protected void initData() {
        loginBean = (LogInBean) getIntent().getSerializableExtra("Login");
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onReload() {

    }

    @Override
    protected int tryInitInflater() {
        return R.layout.bindphone_activity;
    }

    @Override
    protected void initListeners() {
        titleView.setTitle("快速绑定手机号");
    }

    @Override
    protected void initState() {
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * Cancels the countdown timer so that no further ticks are posted after the screen exits.
     */
    @Override
    public void beforeExit() {
        if(countdownTimer!=null)
            countdownTimer.cancel();
    }

    /**
     * Checks the phone with the server before any code is sent. Only code 200 with null data goes
     * on to sendVerifyCode; code 200 with data, and code 400, end silently; other codes show a
     * server error.
     */
    private void checkPhoneRegistered() {
        if(NetworkInputUtils.isNetworkAvailable(this)) {
            String phones = this.phoneEdit.getText().toString();
            if(phones!=null&&!phones.isEmpty()) {
                // The phone must start with "1" and be exactly 11 characters long; for example, a
                // 10-character input, or one starting with "2", gets the same toast and sends no
                // request.
                if (!phones.startsWith("1")) {
                    showToastSafe("请输入正确的手机号！");
                    return;
                }
                if (phones.length() != 11) {
                    showToastSafe("请输入正确的手机号！");
                    return;
                }
                showLoading();
                // The login type from the third-party bean is sent along with the phone.
                MyApplication.api.loginCheckPhone(phones, loginBean.getLogin_type(), new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        LogUtil.log("loginCheckPhone",response.toString());
                        if (code == 200) {
                            if(response.getData() == null)
                            { sendVerifyCode(); }
                        } else if (code != 400) {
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
            }else{
                showToastSafe("请输入手机号！");
            }
        }else{
            showToastSafe("网络不可用");
        }
    }

    /**
     * Repeats the phone checks, since it reads the field again, then requests an SMS code. Only
     * code 200 shows the toast and starts the countdown.
     */
    private void sendVerifyCode() {
        if(NetworkInputUtils.isNetworkAvailable(this)) {
            phone = this.phoneEdit.getText().toString();
            if(phone!=null&&!phone.isEmpty()) {
                if (!phone.startsWith("1")) {
                    showToastSafe("请输入正确的手机号！");
                    return;
                }
                if (phone.length() != 11) {
                    showToastSafe("请输入正确的手机号！");
                    return;
                }
                showLoading();
                MyApplication.api.sendvcode(phone, new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        LogUtil.log("sendvcode", response.toString());
                        Integer code = response.getCode();
                        if (code == 200) {
                            showToastSafe("已发送短信验证码，请注意查收");
                            startCountdown();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoading();
                        showServerError();
                    }
                });
            }else{
                showToastSafe("请输入手机号！");
            }
        }else{
            showToastSafe("网络不可用");
        }
    }

    /**
     * TimerTask runs off the main thread, so it only posts message 1 with its timer. The handler
     * counts down and updates the button on its own thread.
     */
    public void startCountdown()
    {
        final Timer timer = new Timer();
        countdownTimer = timer;
        TimerTask task = new TimerTask()
        {
            @Override
            public void run() {
                Message message = getHandler().obtainMessage();
                message.what = 1;
                message.obj = timer;
                getHandler().sendMessage(message);
            }
        };
        // The first tick comes after 100 ms and the rest follow every 1000 ms, so the 60th tick,
        // which ends the countdown, arrives about 59.1 s after the start.
        timer.schedule(task, 100,1000);
    }

    /**
     * Runs on the handler's thread and handles two messages: countdown ticks (what 1) and push
     * alias registration.
     */
    @Override
    protected void onHandleMessage(Message message)
    {
        super.onHandleMessage(message);
        switch (message.what)
        {
            case 1:
                // A tick still queued from a timer that was since cancelled changes nothing.
                if (message.obj != countdownTimer) break;
                // Each tick takes one second off before the check, so the first tick shows
                // "59s后可获取" and the 60th brings the count to 0, which restores the button.
                countdown -- ;
                if(countdown>0)
                {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setClickable(false);
                    getCodeButton.setText(countdown+"s后可获取");
                }else{
                    // Once the count reaches zero, the timer is stopped, the field is cleared, the
                    // button gets back its original text and becomes clickable, and the count
                    // returns to 60 for the next request.
                    countdownTimer.cancel();
                    countdownTimer = null;
                    getCodeButton.setText(R.string.str_get_code);
                    getCodeButton.setEnabled(true);
                    getCodeButton.setClickable(true);
                    countdown=60;
                }
                break;
            case JPUSH_MESSAGE_REGISTER_ACTIVITY_STOP:
                // Sets the push alias held in the message's obj, with no tags; the result comes
                // back to aliasCallback.
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) message.obj, null, aliasCallback);
                break;
        }
    }

    private final static int JPUSH_MESSAGE_REGISTER_ACTIVITY_STOP = 0x0011;
    /**
     * On code 6002 it posts the same alias again after 60 seconds, which calls setAliasAndTags
     * again through the handler; code 0 and any other code end the attempt.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            switch (responseCode) {
                case 6002:
                    getHandler().sendMessageDelayed(getHandler().obtainMessage(JPUSH_MESSAGE_REGISTER_ACTIVITY_STOP, alias), 1000 * 60);
                    break;
                case 0:
                    break;
                default:
                    String errorMessage = "Failed with errorCode = " + responseCode;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_get_code:
                checkPhoneRegistered();
                break;
            case R.id.login_btn:
                submitLogin();
                break;
            case R.id.back_image:
                exitToBottom();
                break;
        }
    }

    /**
     * Validation runs in order: agreement checkbox, network, phone present, phone format, code
     * present. The first failure shows its toast and sends no request.
     */
    private void submitLogin() {
        if(agreementCheckBox.isChecked()) {
            if(NetworkInputUtils.isNetworkAvailable(this)) {
                phone = this.phoneEdit.getText().toString();
                if(phone!=null&&!phone.isEmpty()) {
                    if (!phone.startsWith("1")) {
                        showToastSafe("请输入正确的手机号！");
                        return;
                    }
                    if (phone.length() != 11) {
                        showToastSafe("请输入正确的手机号！");
                        return;
                    }
                    verifyCode = this.codeEdit.getText().toString();
                    if (verifyCode != null && !verifyCode.isEmpty()) {
                        showLoading();
                        // Checks the phone and code with the server. The reply tells whether the
                        // phone already belongs to an account; if so, that account's head image
                        // and nickname are shown for the user to confirm.
                        MyApplication.api.getPhoneInfo(phone, verifyCode, new Response.Listener<PhoneInfoVO>() {
                            @Override
                            public void onResponse(PhoneInfoVO response) {
                                hideLoading();
                                Integer code = response.getCode();
                                LogUtil.log("getPhoneInfo", response.toString());
                                if (code == 200) {
                                    // If an account exists, the user chooses in BindDialog;
                                    // otherwise the merge goes ahead at once.
                                    if(response.getData().getIsHave()) {
                                        mergeDialog = new BindDialog(getActivityContext());
                                        mergeDialog.loadHeader(response.getData().getHead());
                                        mergeDialog.setUserName(response.getData().getNickName());
                                        mergeDialog.setListener(new BindDialog.BindListener() {
                                            @Override
                                            public void onCancel() {
                                                dismissDialogSafe(mergeDialog);
                                                if (countdownTimer != null) {
                                                    countdownTimer.cancel();
                                                    countdownTimer = null;
                                                    getCodeButton.setText(R.string.str_get_code);
                                                    getCodeButton.setEnabled(true);
                                                    getCodeButton.setClickable(true);
                                                    countdown = 60;
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                dismissDialogSafe(mergeDialog);
                                                mergeOpenidLogin();
                                            }
                                        });
                                        showDialogSafe(mergeDialog);
                                    }else{
                                        mergeOpenidLogin();
                                    }
                                } else if (code == 400) {
                                    // Code 400 shows the server's own message, for example about a
                                    // wrong code, instead of the generic server error.
                                    showToastSafe(response.getMsg());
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
                    } else {
                        showToastSafe("请输入验证码！");
                    }
                }else{
                    showToastSafe("请输入手机号！");
                }
            }else{
                showToastSafe("网络不可用");
            }
        }else{
            showToastSafe("请先阅读并同意《用户服务协议》");
        }
    }

    /**
     * Sends the phone, the code and the third-party identity, name and icon from loginBean. On
     * success it stores the session values under fixed SignPrefs keys, then notifies listeners and
     * closes the login screens.
     */
    private void mergeOpenidLogin()
    {
        showLoading();
        // The third-party identity is sent as login type, "-", then user id, e.g. type "wx" and id
        // "u1" give "wx-u1". Any code other than 200 hides the loading and shows a server error.
        MyApplication.api.loginMergeOpenid(phone, verifyCode, loginBean.getLogin_type() + "-" + loginBean.getUserId(),  loginBean.getUserName(), loginBean.getUserIcon(), new Response.Listener<LoginVO>() {
            @Override
            public void onResponse(LoginVO response) {
                hideLoading();
                LogUtil.log("loginMergeOpenid", String.valueOf(response.getCode()));
                Integer code = response.getCode();
                if (code == 200) {
                    SignPrefs.putString(getActivityContext(), "AccessToken_AccessToken", response.getData().getToken());
                    SignPrefs.putString(getActivityContext(), "USERHEAD", response.getData().getImg());
                    SignPrefs.putString(getActivityContext(), "USERINTRO", response.getData().getIntro());
                    SignPrefs.putString(getActivityContext(), "USERNAME", response.getData().getName());
                    SignPrefs.putInt(getActivityContext(), "USERID", response.getData().getId());
                    SignPrefs.putBoolean(getActivityContext(), "ISAUTH", response.getData().getIsAuth());
                    SignPrefs.putBoolean(getActivityContext(), "isCustomize", response.getData().getIsCustomize());
                    SignPrefs.putString(getActivityContext(), "servicePhone", response.getData().getServicePhone());
                    // The keyboard is hidden only when it is showing.
                    if (NetworkInputUtils.isKeyboardShowing(BindPhoneActivity.this)) {
                        NetworkInputUtils.hideKeyboard(codeEdit);
                    }
                    // Subscribers learn of the login through EventBus only after the session
                    // values have been stored above.
                    EventBus.getDefault().post(new LoginEvent());
                    // Registers the push alias through the handler, using the user's id as the
                    // alias.
                    getHandler().sendMessage(getHandler().obtainMessage(JPUSH_MESSAGE_REGISTER_ACTIVITY_STOP, String.valueOf(response.getData().getId())));
                    // Closes LoginActivity through its static instance field, so that instance
                    // must be set; this screen then leaves too.
                    LoginActivity.instance.exitToBottom();
                    exitWithSlideOut();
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
}
