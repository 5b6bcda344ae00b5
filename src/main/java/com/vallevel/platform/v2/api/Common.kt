package com.vallevel.platform.v2.api

import java.io.Serializable

/**
 * Shared answers of the newer API.
 */
class Common {

    /**
     * The answer of "version": updateType 0 none, 1 a newer version may be installed, 2 it must be.
     */
    data class UpdateInfo(
        val updateType: Long = 0,
        val newVersionInfo: VersionInfo? = null
    ) : Serializable

    data class VersionInfo(
        val versionName: String = "",
        val versionCode: Long = 0,
        val downloadUrl: String = "",
        val updateContent: String = ""
    ) : Serializable
}
