/*
 * Upload outcome emitted by the uploader's LiveData: Progress first, then Success with the object
 * URL or Failed with a reason, each with a code.
 */
package com.vallevel.platform.utils.oss

sealed class OssResult(
    val code: Int
) {

    companion object {
        const val CODE_UNKNOWN = -1
        const val CODE_SUCCESS = 200
        const val CODE_PROGRESS = 1
        const val CODE_CANCEL = -2
    }

    class Success(
        val ossUrl: String,
    ): OssResult(CODE_SUCCESS)

    class Failed(
        val reason: String
    ): OssResult(CODE_UNKNOWN)

    class Progress(
    ): OssResult(CODE_PROGRESS)
}
