/*
 * Token response used for uploads: STS credentials, client host, bucket, key prefix and public
 * endpoint.
 */
package com.vallevel.platform.utils.oss

data class AliYunOSSToken(
    val status: String,
    val AccessKeyId: String,
    val AccessKeySecret: String,
    val SecurityToken: String,
    val Expiration: String,
    val bucketName: String,
    val host: String,
    val endpoint: String,
    val key: String
)
