/*
 * Holds an IP string with a boolean ipv6 flag, compared by value.
 */
package com.talrera.bean

data class IPV6Entity(
    val ip: String,
    val ipv6: Boolean
)
