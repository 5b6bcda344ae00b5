/*
 * Holds a selected image's file path and whether it is marked as specs.
 */
package com.vallevel.share.model

data class ImageSelectorInfo(var filePath: String, var isSpecs: Boolean = false)
