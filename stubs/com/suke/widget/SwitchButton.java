// Stand-in written for this project: an on/off switch built on android.widget.Switch, reporting the user's toggles to its own listener type.
package com.suke.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** A tap toggles through here; setChecked from code is not reported. */
    @Override
    public void toggle() {
        super.toggle();
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked());
        }
    }
}
