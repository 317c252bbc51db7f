/*
 * Wraps a single integer type; equality is by reference, not value.
 */
package com.talrera.bean

class LoadingEntity(val type: Int)
