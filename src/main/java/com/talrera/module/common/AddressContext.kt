package com.talrera.module.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.talrera.bean.address.Province
import com.talrera.bean.address.RegionWrap
import com.talrera.module.app.App

/**
 * The province/city/county tree the address picker shows, from the server, the cache or the bundled default.
 */
object AddressContext {
    private val provinces = MutableLiveData<List<Province>>()

    @JvmStatic
    fun observeAddress(owner: LifecycleOwner, observer: Observer<List<Province>>) = provinces.observe(owner, observer)

    @JvmStatic
    fun setProvinces(list: List<Province>?) = provinces.postValue(list)

    /**
     * Loads the region tree bundled in assets/address.json.
     */
    @JvmStatic
    fun getDetaulAddress() {
        App.app.assets.open("address.json").reader().use {
            setProvinces(Gson().fromJson(it, RegionWrap::class.java).data.region)
        }
    }
}
