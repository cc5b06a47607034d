// Stand-in written for this project (plain stand-in for a third-party customer chat service): builds the intent to the local chat screen with the preset message and customer id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public class MQIntentBuilder {
    private final Context context;
    private String customizedId;
    private String preSendText;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    public MQIntentBuilder setPreSendTextMessage(String text) {
        this.preSendText = text;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        intent.putExtra(MQConversationActivity.EXTRA_CUSTOMIZED_ID, customizedId);
        intent.putExtra(MQConversationActivity.EXTRA_PRE_SEND_TEXT, preSendText);
        return intent;
    }
}
