package com.talrera.module.common.adapter

import com.galdalor.rcl.R

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.talrera.bean.BannerData
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Subclasses supply the page layout via getView, and it must contain an ImageView with id
 * ivBanner, which bindData looks up for every page.
 */
abstract class BannerAdapter(private val activity: AppCompatActivity) : BaseBannerAdapter<BannerData>() {

    /**
     * Every viewType maps to the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return getView()
    }

    abstract fun getView(): Int

    override fun bindData(
            holder: BaseViewHolder<BannerData>?,
            data: BannerData,
            position: Int,
            pageSize: Int
    ) {
        // A null holder leaves the page unbound instead of throwing.
        if (holder == null) return
        val img = holder.findViewById<ImageView>(R.id.ivBanner)
        ImageUtil.loadImg(img, data.ad)
        // Each click opens that item's link through the activity given to the constructor.
        img.setOnClickListener {
            openBannerLink(data, it)
        }
    }

    /**
     * The clicked view v is unused and only data.link is passed on.
     */
    private fun openBannerLink(data: BannerData, v: View) {
        APPUtils.dealUrl(activity, data.link)
    }

}
