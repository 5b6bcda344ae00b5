/*
 * Holds selector settings: count limits, single-selection mode, the image list and whether spec
 * images are shown. The nested Builder fills these settings. Each setter returns the same builder
 * so calls can chain, and build copies the builder's fields into a new config. The copy
 * constructor goes the other way, seeding a builder from an existing config so a field can be
 * changed and rebuilt.
 */
package com.vallevel.share.config

class ShareSelectorConfig(builder: Builder) {
    var maxCount: Int
    var isSingle: Boolean
    var imageList: List<String>
    var selectedCount: Int

    /**
     * 规格图开关
     */
    var isShowSpecs: Boolean

    init {
        imageList = builder.imageList
        maxCount = builder.maxCount
        isSingle = builder.isSingle
        isShowSpecs = builder.isShowSpecs
        selectedCount = builder.selectedCount
    }


    class Builder {
        var maxCount = 1

        var imageList: List<String> = ArrayList()

        var selectedCount = 1

        var isSingle = false

        var isShowSpecs = false

        constructor()

        /**
         * Only the image list reference is copied, so the builder and the source config share one
         * list object.
         */
        constructor(config: ShareSelectorConfig) {
            maxCount = config.maxCount
            imageList = config.imageList
            isSingle = config.isSingle
            isShowSpecs = config.isShowSpecs
            selectedCount = config.selectedCount
        }


        /**
         * Writes selectedCount, even though the method has a different name.
         */
        fun defaultCount(defaultCount: Int): Builder {
            selectedCount = defaultCount
            return this
        }

        fun isSingle(isSingle: Boolean): Builder {
            this.isSingle = isSingle
            return this
        }

        fun maxCount(maxCount: Int): Builder {
            this.maxCount = maxCount
            return this
        }

        fun imageList(imageList: List<String>): Builder {
            this.imageList = imageList
            return this
        }

        fun isShowSpecs(isShowSpecs: Boolean): Builder {
            this.isShowSpecs = isShowSpecs
            return this
        }

        fun build(): ShareSelectorConfig {
            return ShareSelectorConfig(this)
        }
    }
}
