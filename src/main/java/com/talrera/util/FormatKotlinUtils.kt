/*
 * Builds styled text for TextViews with SpannableString and writes it straight into the given
 * view. formatTextViewStyle finds each tag inside the source text and styles that range, either
 * with a color span plus a size span or with one CustomVerticalCenterSpan. setFastProtocol turns
 * the recharge protocol text from resources into a clickable link that opens AgreementWebActivity,
 * and restyles the "充值说明" label. No state is kept between calls.
 */
package com.talrera.util

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galdalor.rcl.R
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.main.AgreementWebActivity
import com.talrera.view.span.CustomVerticalCenterSpan

object FormatKotlinUtils {

    /**
     * 设置TextView中各自的Style
     * @param tv TextView
     * @param source 文本
     * @param color Tag的文本颜色
     * @param textSize Tag的文本字体大小
     * @param isCenter Tag的文本是否居中
     * @param tag 需要替换的部分
     */
    fun formatTextViewStyle(
            tv: TextView?,
            source: String,
            color: String?,
            textSize: Float,
            isCenter: Boolean = false,
            vararg tag: String
    ) {

        // A null view, empty source or empty tag list returns before any text is assigned, so the
        // TextView keeps whatever it showed.
        if (tv == null) {
            return
        }

        if (TextUtils.isEmpty(source)) {
            return
        }

        if (tag.isEmpty()) {
            return
        }

        val spannableString = SpannableString(source)
        // Only the first occurrence of each tag is styled, because indexOf returns the first
        // match. Empty tags and tags not found in source are skipped. Example: source "Pay 10 now"
        // with tag "10" gives start 4 and end 6.
        tag.forEach {
            if (!TextUtils.isEmpty(it)) {
                if (source.contains(it)) {
                    val start: Int = source.indexOf(it)
                    val end: Int = start + it.length
                    // In the normal path the range gets two separate spans, color and then size.
                    // textSize goes through App.dip2px before it becomes an absolute size.
                    if (!isCenter) {
                        spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor(color)),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannableString.setSpan(
                                AbsoluteSizeSpan(App.dip2px(textSize)),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        // In the centered path one custom span carries both the converted size and
                        // the color string.
                        spannableString.setSpan(
                                CustomVerticalCenterSpan(App.dip2px(textSize), color),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
        }
        // Assigned once after the loop, so every tag's spans reach the view together.
        tv.text = spannableString
    }

    /**
     * 显示快速充值的协议
     */
    fun setFastProtocol(context: Context, tvTip: TextView, explan: String) {
        // The resource text must appear verbatim in explan, or no link is created.
        val protocol =
            context.getString(R.string.recharge_protocol)
        val spannedString = SpannableString(explan)
        //色块点击显示详情
        val index11 = explan.indexOf(protocol)
        // If the protocol text is missing, the label styling and movement method below are still
        // applied.
        if (index11 != -1) spannedString.setSpan(object : ClickableSpan() {
            // Sets the link color from resources and removes the default underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    context,
                    R.color.color_BC00F3
                )
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // The tapped view is disabled and re-enabled by a task posted 3000 ms later, which
                // keeps repeated taps from launching the page again within that window.
                widget.isEnabled = false
                widget.postDelayed({ reenableWidget(widget) }, 3000)
                // With a network connection the remote Recharge_URL opens. Otherwise the page
                // bundled in assets opens.
                if (APPUtils.isNetworkAvailable(
                        context
                    )
                ) {
                    AgreementWebActivity.toWebView(context, AppConfig.Recharge_URL)
                } else {
                    AgreementWebActivity.toWebView(
                        context,
                        "file:///android_asset/www/privacy_protocol.html"
                    )
                }
                // A transparent highlight hides the selection background that a tapped link would
                // otherwise keep.
                tvTip.highlightColor =
                    context.resources.getColor(R.color.transparent)
            }

            private fun reenableWidget(widget: View) {
                widget.isEnabled = true
            }
        }, index11, index11 + protocol.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // 设置"充值说明"字体颜色
        val explainIndex = explan.indexOf("充值说明")
        // 4 is the length of the "充值说明" literal above, so the two must change together.
        val explainLength = 4

        if (explainIndex != -1) {
            spannedString.setSpan(
                ForegroundColorSpan(Color.parseColor("#2E2E2E")),
                explainIndex,
                explainIndex + explainLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置"充值说明"字体大小
            spannedString.setSpan(
                AbsoluteSizeSpan(App.dip2px(14f)),
                explainIndex,
                explainIndex + explainLength,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }


        tvTip.text = spannedString
        // LinkMovementMethod lets touches reach the ClickableSpan. Without it the link text cannot
        // be clicked.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
    }
}
