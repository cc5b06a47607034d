/*
 * Shows the installed app version, lets the user ask the server whether a newer build exists, and
 * opens the app's page in an app store. Each lifecycle hook does one setup step: tryInitInflater
 * gives the layout, initData builds a dialog, initListeners fills the title and version text, and
 * initState wires the click handlers. A version check sends the installed version code to
 * checkAppVersion and branches on the response code. On 200 it compares the server's code with the
 * installed one and may show an UpdateDialog, whose confirm button hands the APK URL to Updater
 * for download. On 401 it asks the user to log in again, and on 500 it reports a server error.
 */
package com.evronia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chiclam.android.updater.Updater;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.dialog.UpdateDialog;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.utils.SignPrefs;
import com.evronia.app.utils.StringUtils;
import com.evronia.app.utils.VersionUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.CheckAppVersionVO;

import org.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends StepActivity {
    @ViewInject(R.id.titlview)
    BackActionTitleViwe titleBar;
    @ViewInject(R.id.check_verson)
    LinearLayout checkVersionLayout;
    @ViewInject(R.id.verson_name)
    TextView versionNameText;
    @ViewInject(R.id.reward)
    LinearLayout rewardLayout;
    ConfirmDialog loadingDialog2;
    /**
     * Kept in a field so the dialog's own confirm and cancel callbacks can dismiss it; a new
     * instance replaces it each time a newer version is found.
     */
    UpdateDialog updateDialog;

    @Override
    protected int tryInitInflater() {
        return R.layout.aboutus_activity;
    }

    @Override
    protected void initData() {
        loadingDialog2 = new ConfirmDialog(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        titleBar.setTitle("关于我们");
        String versionName = "" + VersionUtils.getVersionName(AboutUsActivity.this);
        String versionCodeString = "" + VersionUtils.getVersionCode(getActivityContext());
        versionNameText.setText(versionName);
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
        checkVersionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps return here, before the loading indicator is shown and before any
                // request is sent.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }
                // checkAppVersion takes the installed version code as a string.
                String versionCodeString = "" + VersionUtils.getVersionCode(getActivityContext());
                // The loading indicator is cleared in both the success callback and the error
                // callback, so it never stays up after a reply.
                showLoading();
                MyApplication.api.checkAppVersion(versionCodeString, new Response.Listener<CheckAppVersionVO>() {
                    @Override
                    public void onResponse(CheckAppVersionVO response) {
                        handleVersionResponse(response);
                    }

                    public void handleVersionResponse(final CheckAppVersionVO response) {
                        // The indicator is hidden before any branch, so the early returns below
                        // also leave it cleared.
                        hideLoading();
                        Integer code = response.getCode();
                        if (code == 200) {

                            // When the server marks the build as newest, no version comparison is
                            // done.
                            if (response.getData().getNewest()) {
                                showToastSafe("已是最新版本");
                                return;
                            } else {
                                // The server's code only triggers the dialog when it is present,
                                // parses as an int and is strictly greater. For example, installed
                                // 12 with server "13" shows the dialog, and server "12" shows the
                                // latest-version toast. An empty value returns with no message,
                                // and "13a" throws NumberFormatException, which is caught below
                                // and only printed.
                                int currentVersionCode = VersionUtils.getVersionCode(getActivityContext());
                                String resVersionCode = response.getData().getVersionCode();
                                if (StringUtils.isEmpty(resVersionCode)) {
                                    return;
                                }
                                try {
                                    int serverVersionCode = Integer.parseInt(resVersionCode);
                                    if (serverVersionCode > currentVersionCode) {
                                        if (response.getData().getUpdateContent() == null) {
                                            // Only a null value is replaced with the default
                                            // notes; an empty string is passed through to the
                                            // dialog unchanged.
                                            response.getData().setUpdateContent("修复已知问题，优化体验～");
                                        }

                                        updateDialog = new UpdateDialog(getActivityContext());
                                        updateDialog.setContent(response.getData().getUpdateContent());
                                        updateDialog.setVersion(response.getData().getVersionName());
                                        updateDialog.setListener(new UpdateDialog.UpdateListener() {
                                            @Override
                                            public void onConfirm() {

                                                // Stores the user's choice under CHECK_Verson: true
                                                // when they confirm here, false when they cancel.
                                                SignPrefs.putBoolean(getActivityContext(), "CHECK_Verson", true);
                                                dismissDialogSafe(updateDialog);
                                                String downloadUrl = response.getData().getApk();
                                                // Both an empty value and the literal text "null"
                                                // are treated as a missing download URL.
                                                if (StringUtils.isEmpty(downloadUrl) || downloadUrl.equals("null")) {
                                                    showToastSafe("服务器返回错误！");
                                                    return;
                                                }
                                                // Builds the download request for the Updater
                                                // library, titled with the app name and showing its
                                                // download UI, using the APK URL from the response.
                                                com.chiclam.android.updater.UpdaterConfig appVersionBean = new com.chiclam.android.updater.UpdaterConfig.Builder(getActivityContext())
                                                        .setTitle(getResources().getString(R.string.app_name))
                                                        .setDescription(getString(R.string.system_download_description))
                                                        .setFileUrl(response.getData().getApk())
                                                        .setIsShowDownloadUI(true).setNotificationVisibility(3).build();
                                                // showLog(true) turns on the library's logging
                                                // before the download starts.
                                                Updater.get().showLog(true).download(appVersionBean);
                                            }

                                            @Override
                                            public void onCancel() {
                                                dismissDialogSafe(updateDialog);
                                                SignPrefs.putBoolean(getActivityContext(), "CHECK_Verson",false);
                                            }
                                        });
                                        updateDialog.show();
                                    }else {
                                        showToastSafe("已是最新版本");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } catch (Error e) {
                                    // Any Error, as opposed to an Exception, thrown in the
                                    // comparison block is reported to the user as already being on
                                    // the latest version.
                                    showToastSafe("已是最新版本");
                                }
                            }
                        } else if (code == 401) {
                            // Response codes other than 200, 401 and 500 end with the indicator
                            // hidden and no message.
                            showReloginDialog();
                        } else if (code == 500) {
                            showServerError();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or parse failures only clear the indicator; the user sees no
                        // message.
                        hideLoading();
                    }
                });
            }
        });
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMarketInstalled(getActivityContext())) {
                    Toast.makeText(getActivityContext(), "您的手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The market URI carries this app's own package id, so the store opens on this
                    // app's page; NEW_TASK lets the store start in its own task.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //过滤
                    if (intent.resolveActivity(getActivityContext().getPackageManager()) != null) {
                        //可以接收market:// 开头的Uri
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivityContext(), "手机没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public static boolean isMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() != 0;
    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {

    }

}
