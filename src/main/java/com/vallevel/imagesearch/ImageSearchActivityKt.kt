/*
 * Keys shared with ImageSearchActivity for its volume-down local broadcast.
 */
@file:JvmName("ImageSearchActivityKt")

package com.vallevel.imagesearch

const val KEY_EVENT_ACTION = "key_event_action"
const val KEY_EVENT_EXTRA = "key_event_extra"
private const val IMMERSIVE_FLAG_TIMEOUT = 500L
