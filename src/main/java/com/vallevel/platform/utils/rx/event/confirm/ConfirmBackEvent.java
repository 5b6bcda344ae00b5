package com.vallevel.platform.utils.rx.event.confirm;

/**
 * The confirm-order screen closed without an order (its data was no longer valid), so the screens
 * behind it can refresh.
 */
public class ConfirmBackEvent {
}
