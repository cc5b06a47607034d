// Stand-in written for this project: a date picker dialog (a DatePicker in an AlertDialog) that reports the chosen date within a range.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Date chosen: onTimeSelect(date, the picker view). */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private Integer submitColor;
        private Integer cancelColor;
        private Integer backgroundColor;
        private boolean cancelable = true;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Shown fields (year, month, day, hour, minute, second); the dialog always picks a date. */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /** Title text size; the platform picker keeps its own. */
        public Builder setTitleSize(int size) {
            return this;
        }

        /** Content text size; the platform picker keeps its own. */
        public Builder setContentSize(int size) {
            return this;
        }

        /** Whether a tap outside or Back closes the dialog. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether the wheels loop; the platform picker does not. */
        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setBgColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** Preselected date. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The range the date can be chosen from. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Whether unit labels show only on the centre row; the platform picker has none. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private AlertDialog dialog;

    TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Shows the dialog. */
    public void show() {
        final DatePicker picker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            picker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            picker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        Calendar initial = builder.date != null ? builder.date : Calendar.getInstance();
        picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        if (builder.backgroundColor != null) {
            picker.setBackgroundColor(builder.backgroundColor);
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(chosen.getTime(), picker);
                        }
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        dialog.show();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (ok != null && builder.submitColor != null) {
            ok.setTextColor(builder.submitColor);
        }
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (cancel != null && builder.cancelColor != null) {
            cancel.setTextColor(builder.cancelColor);
        }
    }
}
