package com.vallevel.platform.utils.rx.event;

/**
 * The forgotten password was reset: the screens of that flow close.
 */
public class LosePwdEvent {
}
