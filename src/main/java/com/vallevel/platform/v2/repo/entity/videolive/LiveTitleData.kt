package com.vallevel.platform.v2.repo.entity.videolive

/** The title of a section: titleType 0 on air, 1 coming, 2 replays. */
class LiveTitleData(val titleType: Int) : LiveItemInfo(0)
