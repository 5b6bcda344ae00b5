/*
 * Lets an implementing item report its integer type code.
 */
package com.vallevel.share.model

interface ShareTypeItem {

    fun getItemType(): Int
}
