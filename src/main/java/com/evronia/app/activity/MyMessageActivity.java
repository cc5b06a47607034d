/*
 * Shows a two-tab message center, with notices on page 0 and site messages on page 1, and a
 * title-bar action that clears the current tab's list. Tab headers, pager swipes and the title
 * action all work through the shared viewPager position and onSelectClick, so the current page
 * decides which list a clear targets. A clear is confirmed in a dialog and sent to the server as
 * type 0 or 1. On success it reloads that fragment and disables the action until the tab changes.
 * Sticky EventBus events switch the red dots beside each tab header.
 */
package com.evronia.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evronia.app.R;
import com.evronia.app.application.MyApplication;
import com.evronia.app.base.StepActivity;
import com.evronia.app.dialog.ConfirmDialog;
import com.evronia.app.event.FlagHolder;
import com.evronia.app.fragment.MessageFragment;
import com.evronia.app.fragment.NoticeFragment;
import com.evronia.app.pageradapter.MyFragmentAdapter;
import com.evronia.app.utils.LogUtil;
import com.evronia.app.view.BackActionTitleViwe;

import io.swagger.client.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

public class MyMessageActivity extends StepActivity {

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;
    @ViewInject(R.id.notice_title_layout)
    RelativeLayout noticeTitleLayout;
    @ViewInject(R.id.new_notice)
    ImageView newNotice;
    @ViewInject(R.id.notice_line)
    View noticeLine;
    @ViewInject(R.id.message_title_layout)
    RelativeLayout messageTitleLayout;
    @ViewInject(R.id.message_new)
    ImageView messageNew;
    @ViewInject(R.id.message_line)
    View messageLine;

    /**
     * Both fragments are created once in initListeners and kept here so onActionClick can read
     * their counts and clearMessages can reload the matching one.
     */
    NoticeFragment noticeFragment;
    MessageFragment messageFragment;
    MyFragmentAdapter fragmentAdapter;
    @ViewInject(R.id.mtitleview)
    BackActionTitleViwe titleView;
    ConfirmDialog confirmDialog;

    private List<Fragment> fragments;

    private boolean hasLoaded = false;

    @Override
    protected void initViews() {
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.my_message_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Both dots are hidden before the bus is registered, because registering delivers any
        // sticky flag event straight away. In the reverse order these GONE calls would hide a dot
        // that an earlier event had just turned on.
        messageNew.setVisibility(View.GONE);
        newNotice.setVisibility(View.GONE);
        registerEventBus();
    }

    @Override
    protected void initListeners() {
        titleView.setTitle("消息中心");
        titleView.setActionText("清空");

        fragments = new ArrayList<>();
        confirmDialog = new ConfirmDialog(this);
        noticeFragment = new NoticeFragment();
        messageFragment = new MessageFragment();
        fragments.add(noticeFragment);
        fragments.add(messageFragment);

        fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        onSelectClick(0);
    }

    @Override
    protected void initState() {
        titleView.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
                // The current page picks the clear type: page 0 gives 0 (notices), and any other
                // page gives 1 (messages). An empty list stops here with a toast, so no dialog or
                // request is made.
                int type;
                if (viewPager.getCurrentItem() == 0) {
                    type = 0;
                    if (noticeFragment.getNoticeCount() == 0) {
                        showToastSafe("没有通知！");
                        return;
                    }
                    confirmDialog.setTitle("确认清空通知");
                } else {
                    if (messageFragment.getMessageCount() == 0) {
                        showToastSafe("没有站内信！");
                        return;
                    }
                    type = 1;

                    confirmDialog.setTitle("确认清空站内信");
                }
                confirmDialog.setConfirmText("取消");
                confirmDialog.setCancelText("清空");
                // This is copied into a final local so the anonymous listener can capture it. For
                // example, on page 1 with three messages, clearType is 1 and the clear sends type
                // 1.
                final int clearType = type;
                confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissDialogSafe(confirmDialog);
                    }

                    // onCancel is the callback that clears: it dismisses the dialog and then sends
                    // the request, while onConfirm only dismisses.
                    @Override
                    public void onCancel() {
                        dismissDialogSafe(confirmDialog);
                        clearMessages(clearType);
                    }
                });
                showDialogSafe(confirmDialog);
            }
        });


        // Tapping a header updates the header state and moves the pager. When the page actually
        // changes, onPageSelected calls onSelectClick again, which is harmless because it only
        // sets fixed values.
        noticeTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick(0);
                viewPager.setCurrentItem(0);
            }
        });
        messageTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectClick(1);
                viewPager.setCurrentItem(1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onSelectClick(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 清空消息
     *
     * @param type 0:清空通知 1：清空站内信
     */
    private void clearMessages(final int type) {
        // Code 200 reloads only the fragment matching type, and 401 asks the user to log in again.
        // Any other code, or a network error, shows the server error and leaves both lists as they
        // are.
        MyApplication.api.myMessageClear(getAccessToken(), type, new Response.Listener<BaseVO>() {
            @Override
            public void onResponse(BaseVO response) {
                LogUtil.log("myMessageClear", response.toString());
                Integer code = response.getCode();
                if (code == 200) {
                    if (type == 0) {//清空通知成功，清空通知列表
                        noticeFragment.reLoadData();
                    } else {//同上
                        messageFragment.reLoadData();
                    }
                    // After one successful clear the action text is emptied and made unclickable
                    // until the selected tab changes.
                    titleView.setActionText("");
                    titleView.setActionClickable(false);
                } else if (code == 401) {
                    showReloginDialog();
                } else {
                    showServerError();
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
     * This runs on every tab change, from header taps, swipes and the initial setup. Restoring the
     * label and clickability here undoes the disabled state left by a successful clear. Position 0
     * underlines the notice header, and any other position underlines the message header.
     */
    void onSelectClick(int position) {
        titleView.setActionText("清空");
        titleView.setActionClickable(true);
        if (position == 0) {
            noticeLine.setVisibility(View.VISIBLE);

            messageLine.setVisibility(View.GONE);

        } else {
            noticeLine.setVisibility(View.GONE);
            messageLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReload() {
    }

    @Override
    public void beforeExit() {

    }


    /**
     * Because the subscription is sticky, the latest flag posted before this screen registered is
     * still delivered. The message-header dot follows getEnabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    //显示消息中心second标题右面的小红点
    public void onEvent(FlagHolder flagHolder) {
        if (flagHolder.getEnabled()) {
            messageNew.setVisibility(View.VISIBLE);
        } else {
            messageNew.setVisibility(View.GONE);
        }
    }

    /**
     * The notice-header dot follows the same pattern, driven by getFlag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    //显示消息中心first标题右面的小红点
    public void onEvent(com.evronia.app.fragment.NoticeFlagHolder flag) {
        if (flag.getFlag()) {
            newNotice.setVisibility(View.VISIBLE);
        } else {
            newNotice.setVisibility(View.GONE);
        }
    }
}
