package com.evronia.app.event;

/**
 * Carries no data; WorksDetailsActivity reloads the work on receiving one.
 */
public class DataChangedEvent {
}
