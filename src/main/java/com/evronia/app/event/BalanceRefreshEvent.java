package com.evronia.app.event;

/**
 * Carries no data; TransactionActivty reloads the wallet balance on receiving one.
 */
public class BalanceRefreshEvent {
}
