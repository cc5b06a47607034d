/*
 * Feedback form that sends the entered content and phone number through
 * MyApplication.api.mySetupFeedback. The submit click checks the network first, then returns
 * without a message if either field is empty; otherwise it shows loading and waits for the
 * response. Code 200 opens a one-button TitleDialog whose confirm dismisses it and closes the
 * page. Code 401 asks the user to sign in again, and any other code or a transport error shows the
 * server-error view.
 */
package com.evronia.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.TitleDialog;
import com.evronia.app.utils.NetworkInputUtils;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;

import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈 界面
 */
public class FeedBackActivity extends StepActivity{

    @ViewInject(R.id.submit)
    TextView submitBtn;

    @ViewInject(R.id.feedback_phone)
    EditText phoneEdit;

    @ViewInject(R.id.feedback_content)
    EditText contentEdit;

    @ViewInject(R.id.titlview)
    BackActionTitleViwe titleView;

    /**
     * Kept in a field so that the dialog's own confirm listener can reach and dismiss it.
     */
    TitleDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        titleView.setTitle("意见反馈");
    }

    @Override
    protected void initListener() {

        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                closeActivity();
            }

            @Override
            public void onActionClick() {
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without network a toast is shown and nothing is sent.
                if (!NetworkInputUtils.isNetworkAvailable(getActivityContext())) {
                    showToastSafe("请检查网络");
                    return;
                }

                String content = contentEdit.getText().toString();
                // Content is checked before the phone, and no message is shown when either is
                // empty; text made only of spaces passes both checks.
                if (content == null || content.isEmpty() || content.equals("")) {
                    return;
                }
                String phone = phoneEdit.getText().toString();
                if (phone == null || phone.isEmpty() || phone.equals("")) {
                    return;
                }
                showLoading();
                MyApplication.api
                        .mySetupFeedback(getToken(),
                                content,
                                phone,
                                new Response.Listener<BaseVO>() {
                                    @Override
                                    public void onResponse(BaseVO response) {
                                        hideLoading();
                                        Integer code = response.getCode();
                                        if ( code == 200 ) {

                                            // Built only on success. Its listener first dismisses
                                            // the dialog and then closes the page.
                                            confirmDialog = new TitleDialog(getActivityContext(), new TitleDialog.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    dismissDialogSafe(confirmDialog);
                                                    closeActivity();
                                                }
                                            });
                                            confirmDialog.setTitle("意见反馈提交成功");
                                            confirmDialog.setButtonText("知道了");
                                            showDialogSafe(confirmDialog);
                                        } else if ( code == 401 ) {
                                            showReloginDialog();
                                        } else {
                                            showServerError();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // A transport failure clears the loading state and shows
                                        // the same error view as an unexpected code.
                                        hideLoading();
                                        showServerError();
                                    }
                                });
            }
        });
    }

    @Override
    public void onReload() {

    }

    public void loadMore() {

    }
}
