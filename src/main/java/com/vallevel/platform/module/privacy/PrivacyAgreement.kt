package com.vallevel.platform.module.privacy

/**
 * The privacy agreement now in force (common/privacy_agreement). updated is non-zero when it is not
 * the one this device last agreed to, so it has to be shown and confirmed again.
 */
data class PrivacyAgreement(
    val id: String? = null,
    val title: String? = null,
    val content: String? = null,
    val updated: Int? = null
)
