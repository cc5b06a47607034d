/*
 * Empty marker class; AllOrderFragment's sticky subscriber reloads its orders on receiving one.
 */
package com.evronia.app.event;

public class LoginEvent {

}
