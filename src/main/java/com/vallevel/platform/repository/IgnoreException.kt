package com.vallevel.platform.repository

/**
 * An error that a [ResourceExceptionHandler] has already dealt with (for example by opening the
 * login); screens need not report it again. The original error is the cause.
 */
class IgnoreException(val reason: Throwable, message: String) : Exception(message, reason)
