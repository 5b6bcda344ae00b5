package com.vallevel.platform.bean.h5

/**
 * A custom component page: its page, group and (optional) navigation id.
 */
data class NavChannelInfo(val pageId: String = "", val groupId: String = "", val navId: String? = null)
