package com.vallevel.live.model

/**
 * The anchor of a live room: name and avatar.
 */
interface AnchorInfo {
    fun anchorName(): String
    fun headUrl(): String
}
