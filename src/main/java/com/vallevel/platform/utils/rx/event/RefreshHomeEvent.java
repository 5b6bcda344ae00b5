package com.vallevel.platform.utils.rx.event;

/**
 * Posted on the RxBus to bring the main screen back to its home tab and reload its tabs.
 */
public class RefreshHomeEvent {
}
