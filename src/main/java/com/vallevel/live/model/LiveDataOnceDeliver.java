package com.vallevel.live.model;

import androidx.annotation.Nullable;

/**
 * A value a LiveData carries to be acted on once (a toast, a one-off state): getIfNotHandled() gives
 * it the first time it is read and null after that, so an observer that attaches again (a rotation,
 * a second observe) does not act on it twice; data() always gives it.
 */
public class LiveDataOnceDeliver<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public LiveDataOnceDeliver(T content) {
        this.content = content;
    }

    @Nullable
    public T getIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    /** The value, whether handled or not. */
    public T data() {
        return content;
    }
}
