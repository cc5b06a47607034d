/*
 * Offers two ways out of this screen, and both finish it so Back from the next screen does not
 * return here. The order button opens CustomizeOrderDetailsActivity for the id that arrived in the
 * "id" extra, and the title bar's action returns to MainActivity.
 */
package com.evronia.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.evronia.app.R;
import com.evronia.app.base.StepActivity;
import com.evronia.app.view.BackActionTitleViwe;

import org.xutils.view.annotation.ViewInject;

public class CustomizeSuccessActivity extends StepActivity {
    @ViewInject(R.id.titlview)
    private BackActionTitleViwe titleBar;
    @ViewInject(R.id.order_btn)
    Button orderButton;

    @Override
    protected int tryInitInflater() {
        return R.layout.customize_success_activity;
    }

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
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // The incoming "id" extra is passed on under the key the details screen reads,
                // "customizeId". It defaults to 0 when "id" is absent.
                i.putExtra("customizeId", getIntent().getIntExtra("id", 0));
                i.setClass(CustomizeSuccessActivity.this, CustomizeOrderDetailsActivity.class);
                startActivity(i);

                finish();
            }
        });

        titleBar.setTitle("定制成功");
        titleBar.setActionText("首页");
        titleBar.setActionClickable(true);
        titleBar.setActionColor(Color.parseColor("#ff484848"));
        titleBar.setActionVisibilityV(View.VISIBLE);

        titleBar.setListener(new BackActionTitleViwe.BackActionListener() {
            @Override
            public void onBackClick() {
                exitWithSlideOut();
            }

            @Override
            public void onActionClick() {
                Intent i = new Intent();
                i.setClass(CustomizeSuccessActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in
                // the task, so the user lands back on it instead of on a new copy stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                finish();
            }
        });
    }

    @Override
    public void beforeExit() {

    }

    @Override
    public void onReload() {

    }
}
