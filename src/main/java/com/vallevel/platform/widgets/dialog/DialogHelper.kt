/*
 * Declares an empty singleton object with no members.
 */
package com.vallevel.platform.widgets.dialog

object DialogHelper {
}
