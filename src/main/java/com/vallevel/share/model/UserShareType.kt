/*
 * Distinguishes two share kinds; by ordinal, Wholesale is 0 and Retail is 1.
 */
package com.vallevel.share.model

enum class UserShareType {
    Wholesale,
    Retail
}
