/*
 * Mutable avatar defaults; defaultAvatarList stays null until a caller assigns it.
 */
package com.talrera.bean

class DefaultDictionary {
    var visitorAvatar:String = ""
    var defaultAvatarList:List<String>? = null
}
