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
     * The chat session is keyed to the signed-in user's id, as on the work screens.
     */
    public static void startCustomerChat(Context context, String preSendText) {
        Intent intent = new MQIntentBuilder(context)
                .setCustomizedId(customerId(context))
                .setPreSendTextMessage(preSendText)
                .build();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The signed-in user's id, which the chat service may see; "" without a session. The access
     * token is never handed to the service.
     */
    public static String customerId(Context context) {
        int userId = SignPrefs.getInt(context, "USERID", -1);
        return userId == -1 ? "" : String.valueOf(userId);
    }
}
