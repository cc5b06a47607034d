/*
 * Shows which third-party accounts (QQ, WeChat, Weibo) are linked to the signed-in user, and lets
 * the user link or unlink each one. loadBindInfo fetches the bound flags and the phone from the
 * server, and the three update methods switch each platform's icon and its add/unbind rows. It
 * runs on start, on reload and after every successful bind or unbind. Each click first sets the
 * shared loginType field, because both the ShareSDK callback onComplete and the confirm dialog's
 * unbind request read it later. Linking runs authorizePlatform, then ShareSDK, then onComplete,
 * then myBindOpenid; unlinking runs showUnbindConfirm, then the dialog, then myBindOpenid.
 */
package com.evronia.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.bean.LogInBean;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;
import io.swagger.client.model.MyBindInfoVO;
import io.swagger.client.model.MyBindInfoVOData;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * Also acts as the ShareSDK PlatformActionListener, so the results of authorizePlatform come back
 * to onComplete, onError and onCancel on this object.
 */
public class BindOtherActivity extends StepActivity implements PlatformActionListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.bind_phone_tv)
    TextView bindPhoneTv;

    @ViewInject(R.id.qq_icon)
    ImageView qqIcon;

    @ViewInject(R.id.un_bind_qq)
    LinearLayout unbindQqLayout;

    @ViewInject(R.id.add_bind_qq)
    LinearLayout addBindQqLayout;

    @ViewInject(R.id.wx_icon)
    ImageView wxIcon;

    @ViewInject(R.id.un_bind_wx)
    LinearLayout unbindWxLayout;

    @ViewInject(R.id.add_bind_wx)
    LinearLayout addBindWxLayout;

    @ViewInject(R.id.wb_icon)
    ImageView wbIcon;

    @ViewInject(R.id.un_bind_wb)
    LinearLayout unbindWbLayout;

    @ViewInject(R.id.add_bind_wb)
    LinearLayout addBindWbLayout;

    @ViewInject(R.id.empt_layout)
    LinearLayout emptyLayout;

    /**
     * Created once in initData and reused for all three unlink prompts; showUnbindConfirm replaces
     * its texts and listener each time.
     */
    ConfirmDialog confirmDialog;
    /**
     * Holds the platform of the last add or unbind click ("qq", "wx" or "xl") and is sent to the
     * server as the platform argument of myBindOpenid, so it must be set before the request
     * starts.
     */
    String loginType;//qq wx xl

    @Override
    protected void initData()
    {
        titleView.setTitle("绑定账号");
        confirmDialog = new ConfirmDialog(this);
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.bindother_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The first fetch of the binding state is started from here.
        loadBindInfo();
    }

    /**
     * Refreshes the whole screen from the server. With no network it shows errorView; a failed
     * request or a code other than 200 or 401 shows emptyView plus a server error; 401 asks the
     * user to log in again.
     */
    private void loadBindInfo()
    {
        if(NetworkInputUtils.isNetworkAvailable(this)) {
            showLoading();
            MyApplication.api.myBindInfo(getAccessToken(), new Response.Listener<MyBindInfoVO>() {
                @Override
                public void onResponse(MyBindInfoVO response) {
                    hideLoading();
                    Integer code = response.getCode();
                    // On success each Boolean flag picks one of two states for its platform, and
                    // the bound phone number is shown as text.
                    if (code == 200) {
                        MyBindInfoVOData data = response.getData();
                        Boolean qq = data.getQq();
                        Boolean wx = data.getWx();
                        Boolean xl = data.getXl();
                        // The Boolean flags are unboxed inside these methods, so each must be
                        // non-null for the update to run.
                        updateQqBinding(qq);
                        updateWxBinding(wx);
                        updateWeiboBinding(xl);
                        String phone = data.getPhone();
                        bindPhoneTv.setText(phone);
                        emptyLayout.setVisibility(View.GONE);
                    } else if (code == 401) {
                        showReloginDialog();
                    } else {
                        // removeAllViews before addView keeps exactly one placeholder in
                        // emptyLayout, even when this path runs repeatedly after reloads.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.removeAllViews();
                        emptyLayout.addView(emptyView);
                        showServerError();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    hideLoading();
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.removeAllViews();
                    emptyLayout.addView(emptyView);
                    showServerError();
                }
            });
        }else{
            // errorView, not emptyView, marks the no-network case, so onReload can be offered from
            // it.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.removeAllViews();
            emptyLayout.addView(errorView);
        }
    }

    /**
     * A bound platform gets the bind_wb icon and only its unbind row; an unbound one gets
     * bind_wb_no and only its add row. Exactly one of the two rows is visible after each call. The
     * WeChat and QQ versions below follow the same pattern.
     */
    private void updateWeiboBinding(Boolean xl)
    {
        if(xl) {
            Glide.with(this).load(R.mipmap.bind_wb).into(wbIcon);
            addBindWbLayout.setVisibility(View.GONE);
            unbindWbLayout.setVisibility(View.VISIBLE);
        }else{
            Glide.with(this).load(R.mipmap.bind_wb_no).into(wbIcon);
            addBindWbLayout.setVisibility(View.VISIBLE);
            unbindWbLayout.setVisibility(View.GONE);
        }
    }

    private void updateWxBinding(Boolean wx)
    {
        if(wx) {
            Glide.with(this).load(R.mipmap.bind_wx).into(wxIcon);
            addBindWxLayout.setVisibility(View.GONE);
            unbindWxLayout.setVisibility(View.VISIBLE);
        }else{
            Glide.with(this).load(R.mipmap.bind_wx_no).into(wxIcon);
            addBindWxLayout.setVisibility(View.VISIBLE);
            unbindWxLayout.setVisibility(View.GONE);
        }
    }

    private void updateQqBinding(Boolean qq)
    {
        if(qq) {
            Glide.with(this).load(R.mipmap.bind_qq).into(qqIcon);
            addBindQqLayout.setVisibility(View.GONE);
            unbindQqLayout.setVisibility(View.VISIBLE);
        }else{
            Glide.with(this).load(R.mipmap.bind_qq_no).into(qqIcon);
            addBindQqLayout.setVisibility(View.VISIBLE);
            unbindQqLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeExit()
    {

    }

    @Override
    protected void initState() {
        // The back button leaves with a slide-out; the title's action button does nothing on this
        // screen.
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {

            }
        });

        // Each add row records its platform code and then starts ShareSDK authorization for that
        // platform; the server call happens later, in onComplete.
        addBindQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                loginType = "qq";
                authorizePlatform(plat);
            }
        });

        addBindWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                loginType = "wx";
                authorizePlatform(plat);
            }
        });

        addBindWbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
                loginType = "xl";
                authorizePlatform(plat);
            }
        });

        // Each unbind row records its platform code and opens the confirm prompt with a
        // platform-specific warning.
        unbindQqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = "qq";
                showUnbindConfirm("解除QQ绑定后无法使用QQ登录");
            }
        });

        unbindWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = "wx";
                showUnbindConfirm("解除微信绑定后无法使用微信登录");
            }
        });

        unbindWbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = "xl";
                showUnbindConfirm("解除微博绑定后无法使用微博登录");
            }
        });
    }

    /**
     * Asks for confirmation before unlinking the platform in loginType, and checks the network
     * first so no dialog opens when offline.
     */
    private void showUnbindConfirm(String title)
    {
        if(!NetworkInputUtils.isNetworkAvailable(getActivityContext()))
        {showToastSafe("请检查网络");
            return;}
        // The dialog's cancel button carries the unbind label and its confirm button carries the
        // dismiss label, so onCancel below performs the unbind and onConfirm only closes the
        // dialog.
        confirmDialog.setCancelText("解除绑定");
        confirmDialog.setConfirmText("取消");
        confirmDialog.setTitle(title);
        confirmDialog.setCancelColor(Color.parseColor("#007AFF"));
        confirmDialog.setConfirmColor(Color.parseColor("#292929"));
        confirmDialog.setTitleColor(getResources().getColor(R.color.black));

        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                dismissDialogSafe(confirmDialog);
            }

            // Sends the unbind request with 2 as its fourth argument, where the bind call in
            // onComplete passes 1. It then dismisses the dialog at once, without waiting for the
            // reply.
            @Override
            public void onCancel() {
                showLoading();
                MyApplication.api.myBindOpenid(getAccessToken(), "11", loginType, 2, new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        hideLoading();
                        Integer code = response.getCode();
                        if(code==200)
                        {
                            LogUtil.log("myBindOpenid",response.toString());
                            // A successful unbind reloads the binding info, which is how the rows
                            // flip back to the add state.
                            loadBindInfo();
                        }else if(code==401)
                        {
                            showReloginDialog();
                        }else{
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
                dismissDialogSafe(confirmDialog);
            }
        });
        showDialogSafe(confirmDialog);
    }

    /**
     * Points ShareSDK at this activity and this listener, clears any stored account for the
     * platform, then asks for the user's profile, which runs the platform's authorization. The
     * loading started here is hidden by whichever of onComplete, onError or onCancel fires.
     */
    private void authorizePlatform(Platform plat)
    {
        ShareSDK.setActivity(this);
        plat.setPlatformActionListener(this);
        // Removing the stored account first means that each add click goes through authorization
        // again, rather than reusing earlier credentials.
        plat.removeAccount(true);
        plat.showUser(null);
        showLoading();
    }

    @Override
    public void onReload()
    {
        loadBindInfo();
    }

    /**
     * Only action 8 is handled. It takes the platform user id from the PlatformDb and sends it
     * with loginType and 1 to myBindOpenid, so the binding is recorded for the platform that was
     * clicked.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // 8: user info fetched
        if (i == 8) {
            // On no network this hides the loading started in authorizePlatform and returns.
            if(!NetworkInputUtils.isNetworkAvailable(getActivityContext()))
            {hideLoading();
                showToastSafe("请检查网络");
                return;}
            hideLoading();
            platform.getName();
            LogUtil.log("onComplete",platform.getName());
            // The PlatformDb holds the profile filled in by the showUser call in
            // authorizePlatform.
            PlatformDb db = platform.getDb();
            LogInBean logInBean = new LogInBean();
            logInBean.setUserGender(db.getUserGender());
            logInBean.setUserIcon(db.getUserIcon());
            logInBean.setUserId(db.getUserId());
            logInBean.setUserName(db.getUserName());
            showLoading();
            MyApplication.api.myBindOpenid(getAccessToken(), db.getUserId(), loginType, 1, new Response.Listener<BaseVO>() {
                @Override
                public void onResponse(BaseVO response) {
                    hideLoading();
                    Integer code = response.getCode();
                    if(code==200)
                    {
                        LogUtil.log("myBindOpenid",response.toString());
                        // After a successful bind, the screen is refreshed from the server rather
                        // than updated locally.
                        loadBindInfo();
                    }else if(code==401)
                    {
                        showReloginDialog();
                    }else{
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

    /**
     * Hides the loading from authorizePlatform. The try block catches both Exception and Error, so
     * a failure while logging, such as a null throwable, does not escape the SDK callback.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        hideLoading();
        try{
            LogUtil.log("throwable",throwable.getLocalizedMessage());
        }catch (Exception e)
        {e.printStackTrace();}
        catch (Error e)
        {e.printStackTrace();}
    }

    /**
     * The user backed out of the platform's authorization, so the loading is hidden and a cancel
     * toast is shown.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        hideLoading();
        showToastSafe("本次操作取消！");
    }
}
