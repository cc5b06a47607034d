// Stand-in written for this project (plain stand-in for a third-party customer chat service): a minimal chat screen that shows the customer id and the preset message, built in code.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    public static final String EXTRA_CUSTOMIZED_ID = "customizedId";
    public static final String EXTRA_PRE_SEND_TEXT = "preSendTextMessage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("在线咨询");
        title.setTextSize(18);
        root.addView(title);

        TextView customer = new TextView(this);
        String customizedId = getIntent().getStringExtra(EXTRA_CUSTOMIZED_ID);
        customer.setText("customer: " + (customizedId == null ? "" : customizedId));
        root.addView(customer);

        final TextView messages = new TextView(this);
        messages.setPadding(0, pad, 0, pad);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        final EditText input = new EditText(this);
        String preSend = getIntent().getStringExtra(EXTRA_PRE_SEND_TEXT);
        if (preSend != null) {
            input.setText(preSend);
        }
        root.addView(input);

        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send only appends the text to the local view above and clears the input. Nothing
                // leaves the device, unlike the SDK's real conversation screen, which delivers the
                // message to its chat service.
                String text = input.getText().toString();
                if (!text.isEmpty()) {
                    messages.append(text + "\n");
                    input.setText("");
                }
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
