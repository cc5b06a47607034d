package com.evronia.app.permissions;

/**
 * The answer to a PermissionManager request: either every permission was granted, or the first
 * one refused is named.
 */
public interface PermissionCallback {
    void onAllGranted();

    void onDenied(String permission);
}
