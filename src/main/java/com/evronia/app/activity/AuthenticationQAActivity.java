/*
 * Shows an information screen whose back action closes it and whose next text opens
 * AuthenticationActivity, then closes this screen.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import org.xutils.view.annotation.ViewInject;

public class AuthenticationQAActivity extends StepActivity implements View.OnClickListener {

    @ViewInject(R.id.titleview)
    BackActionTitleViwe titleView;

    @ViewInject(R.id.textView)
    TextView nextView;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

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

            }
        });
        nextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the certification form and then slides this screen out, so pressing back from the
        // form does not return here.
        startActivity(new Intent(this, AuthenticationActivity.class));
        exitWithSlideOut();
    }

    @Override
    protected int tryInitInflater() {
        return R.layout.authentication_qa_activity;
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }
}
