/*
 * Shows a recharge screen with a list of basic coin packages and an optional list of grouped
 * discount and activity packages, both filled from the view model's charge list LiveData. initData
 * sets up the views and adapters, then registers the observer before the first request so that its
 * response is caught. Pull-to-refresh and event 1014 repeat the request. On success the observer
 * replaces both lists, stores the returned coin balance in the shared user info and posts event
 * 1012, which this activity also receives to redraw its balance text. Tapping any package opens
 * RechargeDialog for that package.
 */
package com.talrera.module.recharge

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.ChargeCardListEntity
import com.talrera.bean.ChargeListEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.CommonItemDecoration
import com.talrera.module.main.AgreementWebActivity
import com.talrera.module.recharge.adapter.RechargeCardAdapter
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.FormatUtils
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityRechargeBinding
import de.greenrobot.event.EventBus
import java.util.ArrayList

class RechargeActivity : BaseKotlinActivity<ActivityRechargeBinding>(), View.OnClickListener {

    /**
     * Holds the basic packages; it is assigned in initData before the observer can use it.
     */
    lateinit var adapter: BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>
    lateinit var adapterCard: RechargeCardAdapter
    /**
     * One decoration instance is kept so the remove-then-add in initData leaves exactly one copy
     * on rvDataCard instead of stacking spacing.
     */
    val commonItem = CommonItemDecoration(0, App.dip2px(23f))

    val viewModel: ReChargeModel by viewModels()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }

    override fun initData() {
        with(getViewBinding()) {
            titleBar.setTitle("充值")
            tvDetails.setOnClickListener(this@RechargeActivity)
            tvOverText.setOnClickListener(this@RechargeActivity)
            rvData.layoutManager = LinearLayoutManager(this@RechargeActivity)
            // Refreshes without the loading dialog; the observer ends the swipe spinner when the
            // response arrives.
            swipe.setOnRefreshListener {
                loadChargeList()
            }
            //基础配置
            adapter = object : BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>(R.layout.item_charge, ArrayList()) {
                // The BaseViewHolder and item arguments are nullable here, so rows with either one
                // missing are left unbound.
                override fun convert(helper: BaseViewHolder?, item: ChargeListEntity.Charge?) {
                    helper ?: return
                    item ?: return
                    // The title shows the sum of the base and award coins, for example coin 100
                    // and awardCoin 20 shows 120.
                    helper.setText(
                        R.id.tvCharge,
                        "购买${(item.coin + item.awardCoin)}金币"
                    )
                    helper.setText(
                        R.id.tvGold,
                        getString(R.string.rmb_500, FormatUtils.getTwoDecimal(item.amount))
                    )
                    val stringBuffer = StringBuffer(item.desc)
                    helper.setText(R.id.tvHint, stringBuffer.toString())
                    helper.setGone(R.id.tvHint, true)
                }
            }
            rvData.adapter = adapter
            // The tapped row is disabled for 1500 ms, so a quick second tap cannot open a second
            // dialog.
            adapter.setOnItemClickListener { adapter, view, position ->
                view.isEnabled = false
                view.postDelayed({ view.isEnabled = true }, 1500)

                val item = adapter.data[position] as ChargeListEntity.Charge
                RechargeDialog.newInstance(item).showAllowingLoss(supportFragmentManager, "")
            }
            //活动/限购
            rvDataCard.layoutManager = LinearLayoutManager(this@RechargeActivity)
            adapterCard = RechargeCardAdapter(this@RechargeActivity, ArrayList())
            rvDataCard.adapter = adapterCard
            rvDataCard.removeItemDecoration(commonItem)
            rvDataCard.addItemDecoration(commonItem)
            adapterCard.setOnItemClickListener(object : RechargeCardAdapter.OnItemClickListener {

                // Uses the same 1500 ms tap guard and dialog as the basic list.
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    view.isEnabled = false
                    view.postDelayed({ view.isEnabled = true }, 1500)

                    val item = adapter.data[position] as ChargeListEntity.Charge
                    RechargeDialog.newInstance(item).showAllowingLoss(supportFragmentManager, "")

                }
            })

            // The observer is registered before the first request so the first result is delivered
            // to it.
            observeChargeList()
            loadChargeList(true)
        }
    }

    fun observeChargeList() {
        viewModel.chargeListLivaData.observe(this) {
            // Both progress indicators are stopped on every emission, including a null result or
            // an error code.
            dismissLoadingProgress()
            getViewBinding().swipe.finishRefresh()
            if (it != null) {
                if (it.code == 0) {
                    // Replaces the whole basic list with the new response.
                    adapter.setNewData(it.data?.basicList as MutableList<ChargeListEntity.Charge>)
                    // The groups are rebuilt on every response, and a group is added only when its
                    // list has items. For example, an empty discount list and two activity items
                    // give one group.
                    val cardList = ArrayList<ChargeCardListEntity>()
                    if (!it.data?.discountList.isNullOrEmpty()) {
                        cardList.add(
                            ChargeCardListEntity(
                                "特惠限购",
                                it.data?.discountList as MutableList<ChargeListEntity.Charge>
                            )
                        )
                    }
                    if (!it.data?.cardList.isNullOrEmpty()) {
                        cardList.add(
                            ChargeCardListEntity(
                                "超值活动",
                                it.data?.cardList as MutableList<ChargeListEntity.Charge>
                            )
                        )
                    }
                    // If both groups are empty, the whole card list is hidden rather than left
                    // showing old groups.
                    if (!cardList.isNullOrEmpty()) {
                        getViewBinding().rvDataCard.visibility = View.VISIBLE
                        adapterCard.setNewData(cardList)
                    } else {
                        getViewBinding().rvDataCard.visibility = View.GONE
                    }
                    getViewBinding().apply {
                        // Stores the balance in the shared user info, where the 1012 handler reads
                        // it.
                        MyConstants.myInfoEntity.goldCoins = "${it.data?.myCoin}"
                    }
                    // This activity also subscribes to event 1012, so posting it redraws the
                    // balance below as well as notifying other subscribers.
                    EventBus.getDefault().post(MsgEvent.obtain(1012))
                } else {
                    ToastUtil.showToast(App.app, it.msg)
                }
            }
        }
    }

    /**
     * Only the first load passes true; refreshes and event reloads run without the dialog.
     */
    fun loadChargeList(isShowDialog: Boolean = false) {
        if (isShowDialog) {
            showLoadingProgress()
        }

        viewModel.requestChargeList()

    }


    override fun onClick(v: View?) {
        // Matches the clicked view by identity against the bound views; clicks from other views do
        // nothing.
        when (v) {
            getViewBinding().tvDetails -> {
                BillDetailsActivity.start(this)
            }
            getViewBinding().tvOverText -> {
                AgreementWebActivity.toWebView(this, AppConfig.Recharge_URL)
            }
        }
    }

    override fun onEventMainThread(msg: MsgEvent?) {
        super.onEventMainThread(msg)
        // Event 1012 redraws the balance after the observer has stored it; event 1014 reloads the
        // list without the dialog.
        if (msg?.what == 1012) {
            getViewBinding().apply {
                // The full text and the balance part are both passed, along with a color and size,
                // so tvOver can style the number inside the text.
                val text = MyConstants.myInfoEntity.goldCoins + " 金币"
                FormatKotlinUtils.formatTextViewStyle(
                    tvOver,
                    text,
                    "#FFFFFF",
                    38f,
                    false,
                    MyConstants.myInfoEntity.goldCoins
                )
            }
        } else if (msg?.what == 1014) {
            loadChargeList(false)
        }
    }
}
