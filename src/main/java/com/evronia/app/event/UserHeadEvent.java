package com.evronia.app.event;

/**
 * Carries no data; MainActivity reloads the head image from SignPrefs on receiving one.
 */
public class UserHeadEvent {
}
