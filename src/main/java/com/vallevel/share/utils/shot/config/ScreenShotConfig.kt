package com.vallevel.share.utils.shot.config

/**
 * Limits of the share pictures.
 */
object ScreenShotConfig {
    /**
     * The tallest picture a capture is combined into, in pixels; taller stacks are scaled down to it.
     */
    const val MAX_SCREEN_SHOT_HEIGHT = 8192
}
