package com.evronia.app.event;

/**
 * Carries no data; posted when the wallet screen closes.
 */
public class WalletExitEvent {
}
