package com.evronia.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;

/**
 * Opens the customer service chat for the signed-in user, with a first message ready to send.
 */
public class MeiqiaLauncher {

    /**
     * The chat session is keyed to the user's access token, as on the work screens.
     */
    public static void startCustomerChat(Context context, String preSendText) {
        Intent intent = new MQIntentBuilder(context)
                .setCustomizedId(SignPrefs.getString2(context, "AccessToken_AccessToken", ""))
                .setPreSendTextMessage(preSendText)
                .build();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
