/*
 * Receives the chosen province, city and county names when picking finishes.
 */
package com.evronia.app.pop;

/**
 * 设置地区选择对话框完成选择回调。
 */
public interface AddressSelectListener {
    void onAddressSelected(String province, String city, String county);
}
