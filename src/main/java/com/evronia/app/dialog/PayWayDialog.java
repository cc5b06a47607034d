/*
 * Offers a choice between two pay-way rows and reports the chosen code through PayWayListener on
 * confirm. payWay holds the selection: 2 for the by_chapter row, the default after resetSelection,
 * and 1 for the by_series row, and updateIcons shows only that row's icon. Tapping the view_click
 * area or cancel dismisses the dialog without calling the listener, while confirm calls it without
 * dismissing.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evronia.app.R;

public class PayWayDialog extends Dialog {
    ImageView chapterIcon,seriesIcon;
    Context context;
    int payWay;

    public PayWayDialog(Context context) {
        super(context, R.style.AlertDialogStyle1);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.course_pay_way_dialog);
        LinearLayout chapterLayout=(LinearLayout)findViewById(R.id.by_chapter_layout);
        LinearLayout seriesLayout=(LinearLayout)findViewById(R.id.by_series_layout);
        chapterIcon=(ImageView)findViewById(R.id.by_chapter_icon);
        seriesIcon=(ImageView)findViewById(R.id.by_series_icon);
        View viewClick=findViewById(R.id.view_click);
        View cancelButton=findViewById(R.id.cancle_btn);
        View confirmButton=findViewById(R.id.confir_btn);
        resetSelection();
        viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        chapterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection lives only in payWay, so a later confirm reports the last row
                // tapped.
                payWay=2;
                updateIcons(payWay);
            }
        });
        seriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay=1;
                updateIcons(payWay);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener throws here on confirm, so setListener must come before the user
                // can confirm.
                listener.onPayWaySelected(payWay);
            }
        });
    }
    private void updateIcons(int payWay){
        // Values other than 1 and 2 leave both icons as they were.
        switch (payWay){
            case 1:
                chapterIcon.setVisibility(View.GONE);
                seriesIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                chapterIcon.setVisibility(View.VISIBLE);
                seriesIcon.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Also called by initView before any click handler is set; calling it again restores payWay 2
     * and its icon.
     */
    public void resetSelection(){
        payWay=2;
        updateIcons(payWay);
    }
    PayWayListener listener;

    public void setListener(PayWayListener listener) {
        this.listener = listener;
    }

    public interface PayWayListener{
        void onPayWaySelected(int payWay);
    }

}
