/*
 * Names three share targets: Friend, Zone and Favorites.
 */
package com.vallevel.share

enum class ShareType {
    Friend,
    Zone,
    Favorites
}
