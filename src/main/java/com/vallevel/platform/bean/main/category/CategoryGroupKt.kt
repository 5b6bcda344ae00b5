/*
 * Integer view types that CategorySecondData rows return so each kind of row can be told apart.
 */
@file:JvmName("CategoryGroupKt")

package com.vallevel.platform.bean.main.category

const val CATE_RIGHT_VIEW_TYPE = 100
const val CATE_RIGHT_TITLE_VIEW_TYPE = 101
