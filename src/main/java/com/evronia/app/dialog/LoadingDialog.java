/*
 * Provides a full-window loading overlay that absorbs all input. The window size is read once in
 * the constructor. Each show call applies that size after the window appears and sets a freshly
 * inflated progress layout. Back cancels the dialog, and every touch is consumed.
 */
package com.evronia.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evronia.app.R;
import com.evronia.app.utils.DensityUtils;

public class LoadingDialog extends Dialog {
        /**
         * Zero stands for an unknown size, and in that case show keeps the style's default window
         * size.
         */
        protected int windowWidth = 0;
        protected int windowHeight = 0;
        private Context context;

        public LoadingDialog(Context context) {
                super(context, R.style.transbac);
                this.context = context;
                windowWidth = DensityUtils.getScreenWidth(this.context);
                windowHeight = DensityUtils.getWindowHeight(this.context);
        }

        @Override
        public void show() {
                getWindow().setWindowAnimations(R.style.dialogWindowAnim);
                if (context == null)
                        return;
                super.show();
                // The window is resized only when both dimensions are non-zero.
                if (windowWidth == 0 || windowHeight == 0) {
                } else {
                        getWindow().setLayout(windowWidth, windowHeight);
                }
                // Inflated after super.show(), so each show replaces the content with a new view.
                View v = createContentView();
                setContentView(v);
        }

        private View createContentView() {
                return View.inflate(context, R.layout.http_request_progressbar, null);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back calls cancel(), which fires any cancel listener and dismisses the dialog,
                // and returning true stops further handling of the key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        cancel();
                        return true;
                } else {
                        return super.onKeyDown(keyCode, event);
                }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
                // Returns true without calling super, so touches never reach the content view or
                // any outside-touch dismissal.
                return true;
        }
}
