package com.vallevel.live.model

/**
 * A LiveData value meant to be acted on once (a toast, a state change): ifNotHandled gives the value
 * the first time it is read and null after that; data() always gives it.
 */
class LiveDataOnceDeliver<T>(private val value: T?) {
    private var handled = false

    val ifNotHandled: T?
        get() {
            if (handled) {
                return null
            }
            handled = true
            return value
        }

    fun data(): T? = value
}
