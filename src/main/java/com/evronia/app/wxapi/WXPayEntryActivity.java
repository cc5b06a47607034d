package com.evronia.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evronia.app.event.StateFlagHolder;
import com.evronia.app.utils.SignPrefs;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns here when a payment ends. The result is posted as a StateFlagHolder, true when
 * paid, for the screen that started the payment, and this screen closes at once. It uses the app
 * id the payment screens stored under "WX_APP_ID".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, SignPrefs.getString2(this, "WX_APP_ID", ""));
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    /**
     * An intent WeChat did not send brings no answer, so the screen closes without one.
     */
    private void handle(Intent intent) {
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new StateFlagHolder(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
