package com.vallevel.platform.v2.repo.entity.videolive

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the video live list (VideoLiveDataAdapter): a section title, the room on air, a coming
 * room or a finished one; itemType says which. positionType is the row's place within its section
 * (0 for the first), which spaces the rows.
 */
abstract class LiveItemInfo(private val type: Int) : MultiItemEntity {
    var positionType: Int = 0

    override fun getItemType(): Int = type
}
