/*
 * Callback for a tap on a tab, given its view and position.
 */
package com.evronia.app.pop;

import android.view.View;

/**
 * 地区选择对话框的层级点击回调。
 */
public interface TabClickListener {
    void onTabClick(View view, int position);
}
