package com.vallevel.platform.utils.rx.event;

/**
 * Posted on the RxBus when the user pulls a custom web page to refresh it, so the menus shown
 * around the page load again too.
 */
public class MenuRefreshEvent {
}
