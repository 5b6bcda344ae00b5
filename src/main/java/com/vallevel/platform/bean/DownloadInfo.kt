package com.vallevel.platform.bean

/**
 * A download under way: its address, the file it is saved as, and the bytes received of the total.
 */
class DownloadInfo(val url: String) {
    var fileName: String? = null
    var progress: Long = 0
    var total: Long = 0
}
