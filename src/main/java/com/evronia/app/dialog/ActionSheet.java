/*
 * Builds the whole sheet in code. builder creates a vertical root holding a rounded white column
 * for the items and a separate rounded 取消 button. It then wraps the root in a title-less Dialog
 * pinned to the bottom at full width, with a transparent window background so the rounded corners
 * and margins show. addSheetItem appends to that column, adding a divider before every item after
 * the first. setCancelable, setCanceledOnTouchOutside, addSheetItem and show all use the dialog
 * and column that builder creates, so builder must run first.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evronia.app.utils.DensityUtils;

/**
 * A sheet of choices that slides up from the bottom of the screen, with a 取消 button under them.
 * Call builder first, then add the items and show. Tapping an item closes the sheet and tells
 * the item's listener.
 */
public class ActionSheet {

    public interface OnSheetItemClickListener {
        /**
         * which is the item's place in the sheet, from 1.
         */
        void onClick(int which);
    }

    public enum SheetColor {
        Blue("#037BFF");

        private final String color;

        SheetColor(String color) {
            this.color = color;
        }
    }

    private final Context context;
    /**
     * Both are null until builder runs. Calling builder again replaces them, so items added
     * earlier are dropped.
     */
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public ActionSheet builder() {
        int margin = DensityUtils.dp2px(context, 10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is 10dp on the left, right and bottom but none on top, so the sheet keeps a gap
        // from the screen's bottom and side edges.
        root.setPadding(margin, 0, margin, margin);

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackground(roundedWhite());
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = itemView("取消", SheetColor.Blue);
        cancel.setBackground(roundedWhite());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener is told.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = margin;
        root.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheet setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheet setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheet addSheetItem(String text, SheetColor color, final OnSheetItemClickListener listener) {
        // Items and dividers alternate, so the item count so far is (children + 1) / 2.
        final int which = (itemLayout.getChildCount() + 1) / 2 + 1;
        if (itemLayout.getChildCount() > 0) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // The divider height is 1 raw pixel, not converted from dp.
            itemLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = itemView(text, color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs. A null listener just closes the
                // sheet.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView itemView(String text, SheetColor color) {
        TextView view = new TextView(context);
        view.setText(text);
        // setTextSize with no unit takes scaled pixels, so the size follows the user's font
        // setting.
        view.setTextSize(18);
        view.setTextColor(Color.parseColor(color.color));
        view.setGravity(Gravity.CENTER);
        // Rows are at least 50dp tall whatever the text size.
        view.setMinHeight(DensityUtils.dp2px(context, 50));
        return view;
    }

    /**
     * A new drawable is made on each call, so the item column and the cancel button each get their
     * own background.
     */
    private GradientDrawable roundedWhite() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 10));
        return drawable;
    }
}
