package com.vallevel.platform.utils.rx.event;

/**
 * Posted on the RxBus after the cart changed, so the cart count badges are requested again.
 */
public class UpdateCartCountEvent {
}
