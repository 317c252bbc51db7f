/*
 * Binds image URLs into RoundedImageView rows of a BaseQuickAdapter list. It rounds the top
 * corners of the row at adapter position 1 and the bottom corners of the row whose position equals
 * data.size.
 */
package com.talrera.module.common

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.module.app.App
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.assist.ImageScaleType

class CommonDetailsImageAdapter(
    @LayoutRes layoutResId: Int,
    data: List<String>,
    val context: Context
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null or empty URL leaves the row's view as it already was: no load and no corner
        // change.
        if (!TextUtils.isEmpty(item)) {
            val image = helper.getView<RoundedImageView>(R.id.riv)
            // The image is requested twice. ImageUtil.loadImg gets the raw item, and
            // ImageUtil.loadInto gets the APPUtils.getImgUrl form with a ConvertImageListener
            // bound to the same view.
            ImageUtil.loadImg(image, item)

            // RoundedImageView takes radii as top-left, top-right, bottom-left, bottom-right, each
            // 8 dp converted to pixels. With three items, position 1 gets rounded top corners,
            // position 3 gets rounded bottom corners, and position 2 stays square. With one item,
            // position 1 matches first, so only its top corners are rounded.
            if (helper.adapterPosition == 1) {
                image.setCornerRadius(App.dip2px(8f).toFloat(), App.dip2px(8f).toFloat(), 0f, 0f)
            } else if (helper.adapterPosition == data.size) {
                image.setCornerRadius(0f, 0f, App.dip2px(8f).toFloat(), App.dip2px(8f).toFloat())
            } else {
                image.setCornerRadius(0f, 0f, 0f, 0f)
            }

            val options = DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .delayBeforeLoading(0)
                .resetViewBeforeLoading(false).build()
            ImageUtil.loadInto(context, APPUtils.getImgUrl(item), image, ConvertImageListener(image))
        }
    }
}
