// Stand-in written for this project: the named-API form of the date picker dialog; it shows a_2's DatePicker dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final a_2.a builder;

        public Builder(Context context, final OnTimeSelectListener listener) {
            builder = new a_2.a(context, new a_2.b() {
                @Override
                public void a(Date date, View v) {
                    if (listener != null) {
                        listener.onTimeSelect(date, v);
                    }
                }
            });
        }

        public Builder setType(boolean[] type) {
            builder.a(type);
            return this;
        }

        public Builder b(String cancelText) {
            builder.b(cancelText);
            return this;
        }

        public Builder a(String submitText) {
            builder.a(submitText);
            return this;
        }

        public Builder e(int size) {
            builder.e(size);
            return this;
        }

        public Builder d(int size) {
            builder.d(size);
            return this;
        }

        public Builder b(boolean cancelable) {
            builder.b(cancelable);
            return this;
        }

        public Builder a(boolean cyclic) {
            builder.a(cyclic);
            return this;
        }

        public Builder a(int submitColor) {
            builder.a(submitColor);
            return this;
        }

        public Builder b(int cancelColor) {
            builder.b(cancelColor);
            return this;
        }

        public Builder c(int backgroundColor) {
            builder.c(backgroundColor);
            return this;
        }

        public Builder setDate(Calendar date) {
            builder.a(date);
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            builder.a(startDate, endDate);
            return this;
        }

        public Builder c(boolean centerLabel) {
            builder.c(centerLabel);
            return this;
        }

        public TimePickerView a() {
            return new TimePickerView(builder.a());
        }
    }

    private final a_2 picker;

    TimePickerView(a_2 picker) {
        this.picker = picker;
    }

    /** Shows the dialog. */
    public void e() {
        picker.e();
    }
}
