/*
 * Shows two switches that control what appears on the user's profile page. Their starting states
 * come from the intent extras ShowArtClip and ShowDynamic. Each toggle sends the new value to the
 * server right away: type 1 for the art clip switch, type 2 for the dynamic switch, with value 1
 * for on and 0 for off. Leaving through the back button returns both current switch states to the
 * caller as a RESULT_OK intent.
 */
package com.evronia.app.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.view.BackActionTitleViwe;
import com.suke.widget.SwitchButton;

import io.swagger.client.model.BaseVO;

import org.xutils.view.annotation.ViewInject;

public class UserSettingActivity extends StepActivity {

    @ViewInject(R.id.title_view)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.switch_button1)
    SwitchButton artClipSwitch;

    @ViewInject(R.id.switch_button2)
    SwitchButton dynamicSwitch;

    @Override
    protected int tryInitInflater() {
        return R.layout.usersetting_activty;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Starting states from the intent; they are read only to set the switches in initState.
     */
    boolean showArtClip;
    boolean showDynamic;
    @Override
    protected void initState() {
        titleView.setTitle("个人主页动态展示");
        showArtClip = getIntent().getBooleanExtra("ShowArtClip",false);
        showDynamic = getIntent().getBooleanExtra("ShowDynamic",false);
        artClipSwitch.setChecked(showArtClip);
        dynamicSwitch.setChecked(showDynamic);
    }

    @Override
    protected void initListeners() {
        // Maps the art clip switch to type 1, and the new checked state to 1 or 0.
        artClipSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked) {
                    updateSwitch(1,1);
                }else{
                    updateSwitch(1,0);
                }
            }
        });

        // Same as above, but for the dynamic switch with type 2.
        dynamicSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked) {
                    updateSwitch(2,1);
                }else{
                    updateSwitch(2,0);
                }
            }
        });

        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                // Returns whatever the switches show when the user leaves, using the same extra
                // keys the screen read on entry.
                Intent data = new Intent();
                data.putExtra("ShowArtClip",artClipSwitch.isChecked());
                data.putExtra("ShowDynamic",dynamicSwitch.isChecked());
                setResult(RESULT_OK,data);
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
            }
        });
    }

    /**
     * Sends one setting change and, on code 200, sets the matching switch to the value sent. Any
     * vtype other than 1 targets the dynamic switch, and any value other than 1 means off. The
     * loading indicator is hidden on every response and on transport errors.
     */
    public void updateSwitch(final int vtype, final int value){
        showLoading();
        MyApplication.api.myInforOpenClose(
                getAccessToken(),
                value,
                vtype,
                new Response.Listener<BaseVO>() {
                    @Override
                    public void onResponse(BaseVO response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseVO categoryVO) {
                        hideLoading();
                        Integer code = categoryVO.getCode();
                        LogUtil.log("myInforOpenClose", categoryVO.toString());
                        if (code == 200) {
                            // The switch the user toggled already shows this state, so on success
                            // this call only confirms it.
                            if(vtype == 1) {
                                if (value == 1) {
                                    artClipSwitch.setChecked(true);
                                } else {
                                    artClipSwitch.setChecked(false);
                                }
                            }else{
                                if (value == 1) {
                                    dynamicSwitch.setChecked(true);
                                } else {
                                    dynamicSwitch.setChecked(false);
                                }
                            }
                        } else if (code == 401) {
                            showReloginDialog();
                        } else {
                            showServerError();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        hideLoading();
                        showServerError();
                    }
                }
        );
    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeExit() {

    }
}
