package com.evronia.app.event;

/**
 * Carries no data; the artist and person home pages reload on receiving one.
 */
public class RefreshEvent {
}
