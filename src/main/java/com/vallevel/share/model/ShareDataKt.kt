/*
 * Four distinct integer type codes; their declaration order differs from their numeric order.
 */
package com.vallevel.share.model

const val ShareTitleType = 0x1001

const val ShareSizeTitleType = 0x1003

const val ShareParamsType = 0x1002

const val ShareParamsSizeType = 0x1004
