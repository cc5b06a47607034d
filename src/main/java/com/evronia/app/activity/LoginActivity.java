/*
 * Runs a login screen where the user signs in with a phone number and an SMS code, or through one
 * of three social platforms via ShareSDK. Phone login validates the input, calls the app's API
 * service, and on code 200 writes the returned token and profile fields to SignPrefs. It then
 * posts message 17 to set the JPush alias to the user id, posts a LoginEvent on EventBus and
 * leaves the screen. Social login records which button was pressed in loginType, and the shared
 * PlatformActionListener reads it once the platform returns the user info. That info goes to an
 * openid check, which either stores the session the same way or opens the phone-binding screen. A
 * Timer and the activity handler share the countdown field to lock the get-code button for about a
 * minute after a code is sent.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.LogInBean;
import com.evronia.app.event.LoginEvent;
import com.evronia.app.utils.BannerImageLoader;
import com.evronia.app.utils.DensityUtils;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.shizhefei.view.largeimage.LargeImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.swagger.client.model.BaseStrListVO;
import io.swagger.client.model.BaseVO;
import io.swagger.client.model.LoginVO;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * Fields are injected by xUtils from the ids in the annotations, so each one is usable only after
 * the layout from tryInitInflater has been set.
 */
public class LoginActivity extends StepActivity implements View.OnClickListener {

    @ViewInject(R.id.mLargeImageView)
    LargeImageView backgroundImage;

    @ViewInject(R.id.login_layout)
    LinearLayout loginLayout;

    @ViewInject(R.id.btn_get_code)
    TextView getCodeButton;

    @ViewInject(R.id.login_btn)
    TextView loginButton;

    @ViewInject(R.id.back_image)
    ImageView backImage;

    @ViewInject(R.id.app_log)
    ImageView appLogo;

    @ViewInject(R.id.cb_login)
    CheckBox agreementCheckBox;

    @ViewInject(R.id.banner)
    Banner banner;

    @ViewInject(R.id.login_phone_edit)
    EditText phoneEdit;

    @ViewInject(R.id.phone_code_edit)
    EditText codeEdit;

    @ViewInject(R.id.login_qq)
    ImageView qqLoginButton;

    @ViewInject(R.id.login_wb)
    ImageView weiboLoginButton;

    @ViewInject(R.id.login_wx)
    ImageView wechatLoginButton;

    @ViewInject(R.id.user_agreement)
    TextView userAgreementText;

    /**
     * Created anew by each startCountdown call; onDestroy and the final countdown tick cancel it.
     */
    private Timer codeTimer;

    /**
     * Holds 1, 2 or 3 for the last social button pressed (see onClick), and 0 before any such
     * click; shareListener maps it to the login_type string.
     */
    private int loginType = 0;

    /**
     * Static handle to the live screen so other code can reach it; onDestroy clears it.
     */
    public static LoginActivity instance;

    @Override
    protected int tryInitInflater() {
        // Asks the base class not to pad for the status bar, so the background can run under it.
        setSkipStatusBarPadding(true);
        instance = this;
        return R.layout.login_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The global layout listener fires on every layout pass of the window, which includes the
        // keyboard opening or closing.
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        // Both buttons start disabled and are enabled only once the phone field has text (see the
        // TextWatcher in initState).
        getCodeButton.setEnabled(false);
        loginButton.setEnabled(false);
    }

    @Override
    protected void initListeners() {
        // The static background is loaded first so the screen has an image even when the banner is
        // never shown.
        backgroundImage.setImage(R.mipmap.login_bg);
        // With no network the banner request is skipped entirely and only the static image stays
        // visible.
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            banner.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            showToastSafe("\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }

        // The response is cast to BaseStrListVO, so loginBackImg must deliver that type. The
        // banner is used only for a 200 code with a non-empty list; any other code, an empty or
        // null list, or a network error falls back to the static image.
        MyApplication.apiService.loginBackImg(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                BaseStrListVO vo = ((BaseStrListVO) response);
                handleBackImages(vo);
            }

            public void handleBackImages(BaseStrListVO vo) {
                Integer code = vo.getCode();
                LogUtil.log("loginBackImg", vo.toString());
                if (code == 200) {
                    List<String> list = vo.getData();
                    if (list != null && !list.isEmpty()) {
                        backgroundImage.setVisibility(View.GONE);
                        banner.setVisibility(View.VISIBLE);
                        setupBanner(list);
                    } else {
                        banner.setVisibility(View.GONE);
                        backgroundImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                    backgroundImage.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
                banner.setVisibility(View.GONE);
                backgroundImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Pages turn automatically every 3000 ms; images are loaded through BannerImageLoader from the
     * URL strings in the list.
     */
    private void setupBanner(List<String> list) {
        banner.setBannerStyle(0);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    @Override
    protected void initState() {
        backgroundImage.setClickable(false);
        // Returning true consumes every touch, so the large image cannot be panned or zoomed and
        // stays a fixed backdrop.
        backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //让该view不响应事件
                return true;
            }
        });
        // Returning true marks the double tap as handled, which stops LargeImageView from zooming
        // on it.
        backgroundImage.setOnDoubleClickListener(new LargeImageView.OnDoubleClickListener() {
            @Override
            public boolean onDoubleClick(LargeImageView largeImageView, MotionEvent motionEvent) {
                return true;
            }
        });
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Only emptiness is checked here; the format checks run later in login and sendVerifyCode.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabling before each change and re-enabling afterwards keeps the buttons in
                // step with whether the field is empty. During a countdown the next timer tick
                // disables the get-code button again.
                getCodeButton.setEnabled(false);
                loginButton.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    getCodeButton.setEnabled(true);
                    loginButton.setEnabled(true);
                } else {
                    getCodeButton.setEnabled(false);
                    loginButton.setEnabled(false);
                }
            }
        });

        qqLoginButton.setOnClickListener(this);
        wechatLoginButton.setOnClickListener(this);
        weiboLoginButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
    }

    @Override
    public void beforeExit() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown task so it does not keep posting messages to the handler after the
        // screen is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        // Cleared only when it still points here, so destroying an older screen does not wipe out
        // a newer one that has already set itself.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onReload() {

    }

    /**
     * Seconds left before a new code may be requested; the timer thread decrements it and the
     * handler resets it to 60 at zero.
     */
    private int countdown = 60;


    /**
     * Called only after the server confirms an SMS was sent.
     */
    public void startCountdown() {
        codeTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread, and the UI is updated through handler
                // message 1 because views may only be touched on the main thread.
                countdown--;
                Message msg = getHandler().obtainMessage();
                msg.what = 1;
                getHandler().sendMessage(msg);
            }
        };
        // The first tick comes after 100 ms and then one per second. Starting at 60, the ticks
        // show 59 down to 1, and the sixtieth tick sees 0 and unlocks the button, so it stays
        // locked for about 59 seconds.
        codeTimer.schedule(task, 100, 1000);
    }

    // Moves the login form up while the soft keyboard is visible
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            Rect r = new Rect();
            View rootView = LoginActivity.this.getWindow().getDecorView();
            rootView.getWindowVisibleDisplayFrame(r);

            // The hidden height is the screen height minus the visible window frame. For example,
            // a 1920 px screen with a 1000 px visible frame gives 920.
            int keyHeight = DensityUtils.getScreenHeight(getActivityContext()) - (r.bottom - r.top);
            // Anything above a third of the screen counts as the keyboard. In the example, 920 >
            // 640, so it is treated as shown, while a smaller gap such as a navigation bar stays
            // below the threshold.
            boolean isKeyShow = keyHeight > DensityUtils.getScreenHeight(getActivityContext()) / 3;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginLayout.getLayoutParams();
            if (isKeyShow) {
                // The form and logo move up by the keyboard height less 118 dp. With an 800 px
                // keyboard and 118 dp = 354 px at density 3, both shift by -446 px over 300 ms,
                // and they slide back to 0 when it hides.
                loginLayout.animate().translationY(-NetworkInputUtils.getKeyboardHeight(LoginActivity.this) + DensityUtils.dpToPx(getActivityContext(), 118))
                        .setDuration(300).start();
                appLogo.animate().translationY(-NetworkInputUtils.getKeyboardHeight(LoginActivity.this) + DensityUtils.dpToPx(getActivityContext(), 118))
                        .setDuration(300).start();
            } else {
                loginLayout.animate().translationY(0).setDuration(300).start();
                appLogo.animate().translationY(0).setDuration(300).start();
            }
        }
    };

    /**
     * Receives JPush's result for setAlias calls made from handler message 17.
     */
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // A code of 0 is logged as success, and 6002 schedules another try. Other codes only
            // build a log string.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    LogUtil.log("aaa", logs);
                    break;
                // On 6002 the same alias is posted back as message 17 after a delay, so the
                // setAlias call repeats until a different code comes back.
                case 6002:
                    // 延迟 60 秒来调用 Handler 设置别名
                    getHandler().sendMessageDelayed(getHandler().obtainMessage(17, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
        }

    };

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                // While time remains, the button shows the seconds left and accepts no clicks.
                if (countdown > 0) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setClickable(false);
                    getCodeButton.setText(countdown + "s\u540e\u53ef\u83b7\u53d6");
                } else {
                    // At zero the timer is stopped, the original label is restored and the count
                    // is reset, so the next startCountdown begins again from 60.
                    codeTimer.cancel();
                    getCodeButton.setText(R.string.str_get_code);
                    getCodeButton.setEnabled(true);
                    getCodeButton.setClickable(true);
                    countdown = 60;
                }
                break;
            // The same what value is used by both the login paths and the alias retry in
            // tagAliasCallback.
            case 17:
                // The alias comes from msg.obj. Login posts the user id here, and the 6002 retry
                // posts the previous alias.
                JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, tagAliasCallback);
                break;
        }
    }


    /**
     * All three social buttons follow the same sequence: set loginType, show the loading state,
     * register shareListener and request the user info.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                sendVerifyCode();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.back_image:
                exitToBottom();
                break;
            case R.id.login_wb:
                loginType = 3;
                showLoading();
                Platform WBPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                ShareSDK.setActivity(this);
                WBPlatform.setPlatformActionListener(shareListener);
                // Removing the stored account first makes the platform authorize again instead of
                // reusing an earlier session.
                WBPlatform.removeAccount(true);
                // This starts authorization and then delivers the user info to
                // shareListener.onComplete with ACTION_USER_INFOR.
                WBPlatform.showUser(null);
                break;
            case R.id.login_qq:
                loginType = 1;
                showLoading();
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                ShareSDK.setActivity(this);
                qqPlatform.setPlatformActionListener(shareListener);
                qqPlatform.removeAccount(true);
                qqPlatform.showUser(null);
                break;
            case R.id.login_wx:
                loginType = 2;
                showLoading();
                Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
                ShareSDK.setActivity(this);
                wxPlatform.setPlatformActionListener(shareListener);
                wxPlatform.removeAccount(true);
                wxPlatform.showUser(null);
                break;
            // The value 2 passed as titleExtraKey selects which text AgreementActivity shows.
            case R.id.user_agreement:
                Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
                intent.putExtra(AgreementActivity.titleExtraKey, 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks run in a fixed order: the agreement box first, then the network, the phone number and
     * finally the code. The first check that fails shows its own toast and stops the request.
     */
    private void login() {
        if (!agreementCheckBox.isChecked()) {
            showToastSafe("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b");
            return;
        }
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        String phone = phoneEdit.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToastSafe("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01");
            return;
        }
        // The number must start with "1" and be exactly 11 characters. For example, "12345678901"
        // passes, while "2345678901" fails here and "1234" fails the length check.
        if (!phone.startsWith("1")) {
            showToastSafe("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
            return;
        }
        if (phone.length() != 11) {
            showToastSafe("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
            return;
        }

        String code = codeEdit.getText().toString();
        if (code == null || code.isEmpty()) {
            showToastSafe("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\uff01");
            return;
        }
        // The response is cast to LoginVO. A 400 code shows the server message as a toast, and 401
        // and 403 leave the screen unchanged.
        MyApplication.apiService.login(phone, code, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                LoginVO vo = (LoginVO) response;
                handleLogin(vo);
            }

            public void handleLogin(LoginVO vo) {
                Integer code = vo.getCode();
                LogUtil.log("aaaaa", vo.toString());
                if (code == 200) {
                    LogUtil.log("login", vo.getData().toString());
                    // These preference keys are written the same way by handleOpenidCheck, so both
                    // login paths leave the same stored session.
                    SignPrefs.putString(getActivityContext(), "AccessToken_AccessToken", vo.getData().getToken());
                    SignPrefs.putString(getActivityContext(), "USERHEAD", vo.getData().getImg());
                    SignPrefs.putString(getActivityContext(), "USERINTRO", vo.getData().getIntro());
                    SignPrefs.putString(getActivityContext(), "USERNAME", vo.getData().getName());
                    SignPrefs.putInt(getActivityContext(), "USERID", vo.getData().getId());
                    SignPrefs.putBoolean(getActivityContext(), "ISAUTH", vo.getData().getIsAuth());
                    SignPrefs.putBoolean(getActivityContext(), "isCustomize", vo.getData().getIsCustomize());
                    SignPrefs.putString(getActivityContext(), "servicePhone", vo.getData().getServicePhone());
                    // A missing push setting is stored as true, so push stays on unless the server
                    // turns it off.
                    if (vo.getData().getMsgPush() == null) {
                        vo.getData().setMsgPush(true);
                    }
                    SignPrefs.putBoolean(getActivityContext(), "MSGPUSH", vo.getData().getMsgPush());
                    // The keyboard is closed before the screen exits so it does not stay open over
                    // the next screen.
                    if (NetworkInputUtils.isKeyboardShowing(LoginActivity.this)) {
                        NetworkInputUtils.hideKeyboard(codeEdit);
                    }
                    // The user's id is used as the push alias.
                    getHandler().sendMessage(getHandler().obtainMessage(17, String.valueOf(vo.getData().getId())));
                    // Other screens subscribed to LoginEvent learn about the login here, after the
                    // preferences are already written.
                    EventBus.getDefault().post(new LoginEvent());
                    exitToBottom();
                } else if (code == 400) {
                    showToastSafe(vo.getMsg());
                } else if (code == 401) {

                } else if (code == 403) {

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
    }

    /**
     * Uses the same network and phone checks as login, but needs no agreement tick and no code.
     */
    private void sendVerifyCode() {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        String phone = phoneEdit.getText().toString();

        if (phone == null || phone.isEmpty()) {
            showToastSafe("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\uff01");
            return;
        }
        if (!phone.startsWith("1")) {
            showToastSafe("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
            return;
        }
        if (phone.length() != 11) {
            showToastSafe("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\uff01");
            return;
        }

        MyApplication.apiService.sendvcode(phone, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                BaseVO vo = (BaseVO) response;
                handleSendCode(vo);
            }

            public void handleSendCode(BaseVO vo) {
                LogUtil.log("sendvcode", vo.toString());
                Integer code = vo.getCode();

                if (code == 200) {
                    showToastSafe("\u5df2\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                    // The countdown starts only on a 200 code, so a failed request leaves the
                    // button free to press again.
                    startCountdown();
                } else if (code == 401) {

                } else if (code == 403) {

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
    }

    /**
     * Shared by all three platforms; which platform answered is known only from loginType, not
     * from plat.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {

        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            hideLoading();
            // Only the user-info action goes on to login; the loading state is hidden for every
            // outcome.
            if (action == Platform.ACTION_USER_INFOR) {
                plat.getName();
                LogUtil.log("onComplete", plat.getName());
                PlatformDb db = plat.getDb();
                LogInBean logInBean = new LogInBean();
                logInBean.setUserGender(db.getUserGender());
                // A loginType of 0 or any unexpected value leaves login_type unset, and that field
                // forms the first part of the openid key.
                switch (loginType) {
                    case 1:
                        logInBean.setLogin_type("qq");
                        break;
                    case 2:
                        logInBean.setLogin_type("wx");
                        break;
                    case 3:
                        logInBean.setLogin_type("xl");
                        break;
                }
                logInBean.setUserIcon(db.getUserIcon());
                logInBean.setUserId(db.getUserId());
                logInBean.setUserName(db.getUserName());
                // Passes the platform's gender, icon, user id and name on to the server check.
                thirdPartyLogin(logInBean);
            }
        }

        // Errors and cancels only hide the loading state; no message is shown to the user.
        public void onError(Platform plat, int action, Throwable t) {
            hideLoading();
        }

        public void onCancel(Platform plat, int action) {
            Log.d("ShareSDK", "onCancel ---->  \u767b\u5f55\u53d6\u6d88");
            hideLoading();
        }
    };

    /**
     * The bean must be final because the anonymous response listener reads it when it goes to the
     * binding screen.
     */
    void thirdPartyLogin(final LogInBean bean) {
        if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
            showToastSafe("\u8bf7\u68c0\u67e5\u7f51\u7edc");
            return;
        }
        // The openid key is the login type and the platform user id joined by a dash. For example,
        // loginType 1 and user id "ABC" give "qq-ABC".
        MyApplication.apiService.loginCheckOpenid(bean.getLogin_type() + "-" + bean.getUserId(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                LoginVO vo = (LoginVO) response;
                handleOpenidCheck(vo);
            }

            public void handleOpenidCheck(LoginVO vo) {
                LogUtil.log("loginCheckOpenid", vo.toString());
                if (vo.getCode() == 200) {
                    // A 200 code with no data means this openid has no account yet, so the user is
                    // sent on to bind a phone number before this screen closes.
                    if (vo.getData() == null) {
                        goToBindPhone(bean);
                        exitToBottom();
                    } else {
                        // Stores the same keys as phone login. Here the LoginEvent is posted
                        // before the alias message, and the keyboard is not closed.
                        SignPrefs.putString(getActivityContext(), "AccessToken_AccessToken", vo.getData().getToken());
                        SignPrefs.putString(getActivityContext(), "USERHEAD", vo.getData().getImg());
                        SignPrefs.putString(getActivityContext(), "USERINTRO", vo.getData().getIntro());
                        SignPrefs.putString(getActivityContext(), "USERNAME", vo.getData().getName());
                        SignPrefs.putInt(getActivityContext(), "USERID", vo.getData().getId());
                        SignPrefs.putBoolean(getActivityContext(), "ISAUTH", vo.getData().getIsAuth());
                        SignPrefs.putBoolean(getActivityContext(), "isCustomize", vo.getData().getIsCustomize());
                        SignPrefs.putString(getActivityContext(), "servicePhone", vo.getData().getServicePhone());
                        if (vo.getData().getMsgPush() == null) {
                            vo.getData().setMsgPush(true);
                        }
                        SignPrefs.putBoolean(getActivityContext(), "MSGPUSH", vo.getData().getMsgPush());
                        EventBus.getDefault().post(new LoginEvent());
                        getHandler().sendMessage(getHandler().obtainMessage(17, String.valueOf(vo.getData().getId())));
                        exitToBottom();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showServerError();
            }
        });
    }

    /**
     * The whole bean is passed under the "Login" key, so LogInBean must be a type an Intent can
     * carry (Serializable or Parcelable).
     */
    private void goToBindPhone(LogInBean bean) {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("Login", bean);
        startActivityFromBottom(intent);
    }
}
