/*
 * Declares KAppUtils as a singleton object with no members, so it has no behaviour.
 */
package com.talrera.util

object KAppUtils {
}
