package com.peltebex.mvvmkit.util

import com.google.gson.Gson

/**
 * JSON helper (on Gson, which the app already uses for its Retrofit replies).
 */
object MoshiUtil {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)
}
