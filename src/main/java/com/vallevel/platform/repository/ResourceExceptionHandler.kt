package com.vallevel.platform.repository

/**
 * Sees every failed repository request; returning true marks the error as handled.
 */
abstract class ResourceExceptionHandler {
    /** [code] is the server's code, -1 when the failure did not come from the server. */
    abstract fun handleException(code: Int, reason: Throwable): Boolean
}
