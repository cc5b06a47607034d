package com.evronia.app.event;

/**
 * Carries no data; WorksDetailsActivity refreshes on receiving one.
 */
public class LoginSuccessEvent {
}
