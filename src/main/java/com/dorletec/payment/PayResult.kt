package com.dorletec.payment

/**
 * The state of one payment: in progress, paid, or failed with a code (-2 cancelled by the user,
 * -1 other client-side failures, else the server's) and the reason to show.
 */
sealed class PayResult {
    class Progress : PayResult()

    class Success : PayResult()

    class Failed(val code: Int, val reason: String) : PayResult()
}
