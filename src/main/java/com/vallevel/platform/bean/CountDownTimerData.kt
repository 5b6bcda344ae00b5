package com.vallevel.platform.bean

/**
 * One tick of a countdown (the SMS code's resend timer): the time left, and whether it has ended
 * (the last tick carries 0 and true).
 */
data class CountDownTimerData(
    val millisUntilFinished: Long,
    val isFinish: Boolean
)
