/*
 * Dialog that lets the user pick at most one play card from a list and reports the choice to a
 * listener. The list comes from a Parameter held in a private field set by newInstance, while the
 * arguments Bundle stays empty. onViewCreated shows the user's gold coins from MyConstants and
 * binds the cards to a BaseQuickAdapter. Row taps go to onCardItemClick, which keeps the
 * single-selection state in select. Confirm passes select, possibly null, to onChoicsCard and
 * dismisses, while close only dismisses.
 */
package com.talrera.module.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ExposedDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BillingModeEntity
import com.talrera.constant.MyConstants
import com.talrera.util.FormatKotlinUtils
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogPlayCardBinding

class PlayCardDialog : ExposedDialogFragment() {
    lateinit var inflate: DialogPlayCardBinding

    /**
     * Optional callback. When it is null, confirming only closes the dialog.
     */
    var onChoicsCard: OnChooseCard? = null
    lateinit var adapter: BaseQuickAdapter<BillingModeEntity.PlayCards, BaseViewHolder>

    /**
     * Holds the card whose select flag is true, or null. onCardItemClick keeps at most one card
     * flagged.
     */
    var select: BillingModeEntity.PlayCards? = null

    private var parameter:Parameter? = null
    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(view: View) {
        onChoicsCard?.chooseCard(select)
        dismissAllowingStateLoss()
    }

    private fun onCardItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = adapter.data[i] as BillingModeEntity.PlayCards
        // The tapped card is toggled, then every other card is cleared. With A selected, tapping B
        // sets B true and A false, so select becomes B. Tapping B again sets it false, and select
        // becomes null.
        item.select = !item.select

        for (playCards in adapter.data as MutableList<BillingModeEntity.PlayCards>) {
            if (playCards != item) {
                playCards.select = false
            }
        }

        if (item.select) {
            select = item
        } else {
            select = null
        }
        // Every row is rebound, so the flags of cleared cards are redrawn too.
        adapter.notifyDataSetChanged()
    }

    private fun setParameter(parameter: Parameter){
        this.parameter = parameter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflate = DialogPlayCardBinding.inflate(inflater)
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflate.apply {
            ivClose.setOnClickListener {
                onCloseClick(it)
            }
            llOk.setOnClickListener {
                onConfirmClick(it)
            }

            // For goldCoins "35" the text is "35金币", and "金币" is the substring passed for styling.
            val text = "${MyConstants.myInfoEntity.goldCoins}" + "金币"
            FormatKotlinUtils.formatTextViewStyle(
                tvAmount,
                text,
                "#FF312C",
                18f,
                true,
                "金币"
            )

            rvPlayCardData.layoutManager = LinearLayoutManager(context)


            adapter = object :
                BaseQuickAdapter<BillingModeEntity.PlayCards, BaseViewHolder>(R.layout.item_play_card,parameter?.playCards) {
                override fun convert(
                    helper: BaseViewHolder?,
                    item: BillingModeEntity.PlayCards?
                ) {
                    helper?.apply {
                        val ivSelectFlag = getView<ImageView>(R.id.ivSelectFlag)
                        val tvContent = getView<TextView>(R.id.tvContent)
                        // The visibility of the new-card tag follows whether this row sits at
                        // adapter position 0.
                        setGone(R.id.ivTagNewCard, adapterPosition == 0)

                        // A card named "A" with 30 minutes reads "A：免费畅玩30分钟". A null item prints
                        // "null" in both places.
                        setText(R.id.tvContent, "${item?.name}：免费畅玩${item?.minutes}分钟")
                        // Icon and text share the activated state, which is true only for a
                        // non-null item whose select flag is set.
                        ivSelectFlag.isActivated = item != null && item.select
                        tvContent.isActivated = ivSelectFlag.isActivated
                    }
                }
            }

            rvPlayCardData.adapter = adapter
            adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view1: View, i: Int ->
                onCardItemClick(adapter, view1, i)
            }

        }
    }

    data class Parameter(val playCards: List<BillingModeEntity.PlayCards>)
    interface OnChooseCard {
        fun chooseCard(card: BillingModeEntity.PlayCards?)
    }

    companion object {

        @JvmStatic
        fun newInstance(parameter:Parameter) =
            PlayCardDialog().apply {

                // setParameter is private but reachable here, since apply runs inside the class.
                setParameter(parameter)
                arguments = Bundle().apply {

                }
            }
    }
}
