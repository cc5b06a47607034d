package com.evronia.app.event;

/**
 * Carries no data; posted when the user signs out.
 */
public class LogoutEvent {
}
