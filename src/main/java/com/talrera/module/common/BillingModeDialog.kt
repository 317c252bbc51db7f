/*
 * A bottom dialog where the user chooses how to pay for a site: a row from one of two billing-mode
 * lists, or a play card. It then either starts play directly or sends a reservation request.
 * onViewCreated wires the two adapters, observes reservation results, and requests billing data
 * for parameter.siteId. The response fills the lists, the balance, the play cards and the car
 * list. Binding a selected row records it in selectedMode and relabels the pay button through
 * updateSelectedMode, and that label later decides whether a tap opens fast recharge or starts
 * play.
 */
package com.talrera.module.common

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BillingModeEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.control.ControlModel
import com.talrera.module.control.WatchActivity
import com.talrera.module.recharge.FastRechargeDialog
import com.talrera.module.recharge.ReChargeModel
import com.talrera.net.client.handler.LoginResHandler
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogBillingModeBinding

import de.greenrobot.event.EventBus

import java.io.Serializable

/**
 * 选择计费模式：直接游戏/预约排队
 */
class BillingModeDialog : ExposedDialogFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; every view access in this class goes through it, so nothing may
     * touch it before the view exists.
     */
    lateinit var inflate: DialogBillingModeBinding
    private val viewModel: ReChargeModel by viewModels()
    private val controlModel: ControlModel by viewModels()

    /**
     * Read back from the arguments in onCreate; when there are no arguments it stays unassigned
     * and the first read in onViewCreated throws.
     */
    lateinit var parameter: BillingModeParameter
    /**
     * Follows whichever selected row was bound most recently; it is set to null when a play card
     * is chosen, and updateSelectedMode does nothing while it is null.
     */
    private var selectedMode: BillingModeEntity.Mode? = null
    /**
     * Balance in coins, set from the billing response and from event 1012, and compared against a
     * mode's coin price.
     */
    var myCoin = 0
    /**
     * Only the value 1 turns on the minimum-balance rule, and it applies to feeType 0 modes only.
     */
    var isMinBalanceLimit = 0
    var minBalanceCoin = 0
    /**
     * Invoked only on the direct-play path, after StartPlay.start; the reservation path never
     * calls it.
     */
    var startGameSuccessListener: StartGameSuccessListener? = null

    // 按次计费数据
    lateinit var adapterCount: BaseQuickAdapter<BillingModeEntity.Mode, BaseViewHolder>

    // 计时计费数据
    lateinit var adapterTime: BaseQuickAdapter<BillingModeEntity.Mode, BaseViewHolder>

    // 畅玩卡数据
    val playCards: MutableList<BillingModeEntity.PlayCards> = ArrayList()
    /**
     * Like playCards, it is appended to on each successful billing response and never cleared
     * here.
     */
    val carList = arrayListOf<BillingModeEntity.CarList>()
    /**
     * When non-null it takes precedence over selectedMode on the pay button, and its id replaces
     * the mode id sent to StartPlay.
     */
    var chooseCard: BillingModeEntity.PlayCards? = null

    /**
     * Takes the feeType of the bound row, clears any play-card choice, then picks one of three
     * pay-button states. Example: myCoin 30, minBalanceCoin 50, isMinBalanceLimit 1 and feeType 0
     * gives "快速充值" with a hint naming 50 coins. The same balance with feeType 1 and coin 20 gives
     * "确定".
     */
    private fun updateSelectedMode(mode: Int) {
        val inflate = inflate
        selectedMode?.let { selected ->
            resetPlayCardSelection()
            inflate.tvHint.visibility = View.VISIBLE
            if (mode == 0
                    && isMinBalanceLimit == 1
                    && myCoin < minBalanceCoin) {
                inflate.tvPay.text = "快速充值"
                inflate.tvHint.text = "余额不足，体验此模式需要余额至少有${minBalanceCoin}金币哦"
                LogUtil.i("选择计费模式弹窗：freeType:${mode},余额不足(计时最低要${minBalanceCoin}金币)", true)
            } else if (myCoin < selected.coin) {
                inflate.tvPay.text = "快速充值"
                inflate.tvHint.text = "余额不足请充值"
            } else {
                inflate.tvHint.text = ""
                inflate.tvPay.text = "确定"
            }
            // The log label is timed for feeType 0, free for feeType 1 priced at 0 coins, and
            // per-count for anything else.
            val modeTxt = when {
                selectedMode?.feeType == 0 -> "-计时计费"
                selectedMode?.feeType == 1 -> {
                    if (selectedMode?.coin == 0)
                        "-免费体验"
                    else "-计次计费"
                }
                else -> "-计次计费"
            }
            LogUtil.i("选择计费模式弹窗：选中$modeTxt", true)
        }
    }

    /**
     * The key "paramater" must match the one read in onCreate, spelling included.
     */
    companion object {
        @JvmStatic
        fun newInstance(paramater: BillingModeParameter?): BillingModeDialog {
            val bundle = Bundle()
            bundle.putSerializable("paramater", paramater)
            val fragment = BillingModeDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Registration here lasts until onDestroy, so events can arrive before onViewCreated has built
     * the adapters that the handler touches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom)
        EventBus.getDefault().register(this)
        val arguments = arguments
        arguments?.run {
            parameter = this.getSerializable("paramater") as BillingModeParameter
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        inflate = DialogBillingModeBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EventBus delivers onEventMainThread on the main thread. Event 1012 reloads the balance from
     * MyConstants.myInfoEntity.goldCoins and rebinds both lists, which reruns updateSelectedMode
     * for the selected row so the pay button matches the new balance. String.toInt throws if
     * goldCoins is not integer text.
     */
    fun onEventMainThread(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            1012 -> {
                val inflate = inflate
                myCoin = MyConstants.myInfoEntity.goldCoins.toInt()
                adapterCount.notifyDataSetChanged()
                adapterTime.notifyDataSetChanged()
                val coinsText = "${MyConstants.myInfoEntity.goldCoins}金币"
                FormatKotlinUtils.formatTextViewStyle(inflate.tvAmount,
                        coinsText,
                        "#FF312C",
                        18f, true, "金币")
            }
        }
    }

    /**
     * loadBillingMode runs last so that both adapters exist before its response is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = inflate
        observeReserveSite()
        binding.tvPay.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.llPlayCard.setOnClickListener(this)

        // 初始化按次计费
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvRechargeCount.layoutManager = GridLayoutManager(context, 3)
        } else {
            binding.rvRechargeCount.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        adapterCount = object : BaseQuickAdapter<BillingModeEntity.Mode, BaseViewHolder>(R.layout.item_recharge_count, arrayListOf()) {
            override fun convert(helper: BaseViewHolder?, item: BillingModeEntity.Mode?) {
                val helper = helper ?: return
                val item = item ?: return
                // Only the first row shows the tag view.
                helper.setVisible(R.id.tvTag, helper.adapterPosition == 0)
                helper.setText(R.id.tvCount, "${item.minute}分钟")
                helper.setText(R.id.tvPay, "${item.coin}金币")
                // The item's select flag drives the row; binding a selected row is what writes
                // selectedMode and refreshes the pay button.
                helper.itemView.isSelected = item.select
                if (item.select) {
                    selectedMode = item
                    updateSelectedMode(item.feeType)
                    helper.setTextColor(R.id.tvCount, ContextCompat.getColor(App.mContext, R.color._FF),)
                    helper.setTextColor(R.id.tvPay, ContextCompat.getColor(App.mContext, R.color._FF5B2A))
                } else {
                    helper.setTextColor(R.id.tvCount, ContextCompat.getColor(App.mContext, R.color._333))
                    helper.setTextColor(R.id.tvPay, ContextCompat.getColor(App.mContext, R.color._999))
                }
            }
        }
        binding.rvRechargeCount.adapter = adapterCount
        // Clears the other list first so only one row across both lists stays selected, then marks
        // the rows equal to the clicked one; the rebind applies the choice through convert.
        adapterCount.setOnItemClickListener { adapter, view, position ->
            clearTimeSelection()
            for (mode in adapterCount.data) {
                mode.select = adapter.data[position] == mode
            }
            adapterCount.notifyDataSetChanged()
        }
        binding.rvRechargeCount.addItemDecoration(CommonItemDecoration(
            App.dip2px(12f), App.dip2px(12f)
        ))
        // The adapter is still empty here, so adjustListHeight returns early; the real sizing
        // happens in loadBillingMode.
        val rvRechargeCountHeight = adapterCount.data.size
        adjustListHeight(rvRechargeCountHeight, binding.rvRechargeCount)

        // 初始化计时计费
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.rvRechargeTime.layoutManager = GridLayoutManager(context, 3)
        } else {
            binding.rvRechargeTime.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        adapterTime = object : BaseQuickAdapter<BillingModeEntity.Mode, BaseViewHolder>(R.layout.item_recharge_count, arrayListOf()) {
            override fun convert(helper: BaseViewHolder?, item: BillingModeEntity.Mode?) {
                val helper = helper ?: return
                val item = item ?: return

                // Rows are recycled, so the tag is hidden on every bind and shown again only for
                // free modes, with an orange background.
                val tvTag = helper.getView<TextView>(R.id.tvTag)
                tvTag.visibility = View.GONE
                helper.setGone(R.id.tvTag, false)
                if (item.coin == 0) {
                    helper.setText(R.id.tvCount, "免费体验")
                    tvTag.setBackgroundResource(R.drawable.shape_corner_5_ff7800)
                    tvTag.visibility = View.VISIBLE
                } else {
                    helper.setText(R.id.tvCount, "${item.coin}金币/分钟")
                }
                // The price column is hidden in this list because the price is already written
                // into tvCount.
                helper.setGone(R.id.tvPay, false)
                helper.itemView.isSelected = item.select
                if (item.select) {
                    selectedMode = item
                    updateSelectedMode(item.feeType)
                    helper.setTextColor(R.id.tvCount, ContextCompat.getColor(App.mContext, R.color._FF),)
                    helper.setTextColor(R.id.tvPay, ContextCompat.getColor(App.mContext, R.color._FF5B2A))
                } else {
                    helper.setTextColor(R.id.tvCount, ContextCompat.getColor(App.mContext, R.color._333))
                    helper.setTextColor(R.id.tvPay, ContextCompat.getColor(App.mContext, R.color._999))
                }
            }
        }
        binding.rvRechargeTime.adapter = adapterTime
        // Mirrors the other list's click handling, clearing the count list instead.
        adapterTime.setOnItemClickListener { adapter, view, position ->
            clearCountSelection()
            for (mode in adapterTime.data) {
                mode.select = adapter.data[position] == mode
            }
            adapterTime.notifyDataSetChanged()
        }
        binding.rvRechargeTime.addItemDecoration(CommonItemDecoration(
            App.dip2px(12f), App.dip2px(12f)
        ))

        val rvRechargeTimeHeight = adapterTime.data.size
        adjustListHeight(rvRechargeTimeHeight, binding.rvRechargeTime)
        loadBillingMode(parameter.siteId)
    }

    /**
     * Caps the height to the _272 dimension only in portrait with more than six items, which is
     * more than two grid rows of three. Example: 7 items are capped and 6 are left as laid out; a
     * capped list is never restored here.
     */
    private fun adjustListHeight(num: Int,
                                 recyclerView: RecyclerView) {
        // 竖屏且超过6项时限制列表高度
        if (num <= 6 || resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) return
        val params = recyclerView.layoutParams
        params.height = resources.getDimension(R.dimen._272).toInt()
        recyclerView.layoutParams = params
    }

    /**
     * Code 0 posts event 1035, hands the reservation to FloatWindowService with action
     * "action_follow_touch" and closes the dialog. Code 2001 asks the user for confirmation, and
     * any other code shows the server message.
     */
    private fun observeReserveSite() {
        controlModel.reserveSiteLiveData.observe(this) { data ->
            data ?: return@observe
            when (data.code) {
                0 -> {
                    EventBus.getDefault().post(MsgEvent.obtain(1035, "reserve"))
                    val intent = Intent(activity, FloatWindowService::class.java)
                    intent.action = "action_follow_touch"
                    (data.data as ReserveDataEntity).siteName = parameter.siteName
                    (data.data as ReserveDataEntity).isWatch = activity is WatchActivity
                    intent.putExtra("data", data.data as Serializable)
                    activity?.startService(intent)
                    dismissAllowingStateLoss()
                }
                2001 -> {
                    // The server message is shown in a BookDialog; confirming resends the request.
                    val bookDialog = BookDialog.newInstance("取消预约", data.msg)
                    bookDialog.onClickListener = object : BookDialog.OnClickListener {
                        override fun onPositive() {
                            // Confirming sends the reservation again with reserveType 1 and the
                            // chosen card.
                            reserveSite(chooseCard?.playCardId ?: 0, 1)
                        }

                        override fun onNegative() {}
                    }
                    bookDialog.showAllowingLoss(childFragmentManager, "")
                }
                else -> {
                    ToastUtil.showToast(activity, data.msg)
                }
            }
        }
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * The tapped view is disabled for 2000 ms to absorb repeated taps, then re-enabled through
     * postDelayed.
     */
    override fun onClick(v: View?) {
        v?.isEnabled = false
        v?.postDelayed({ enableView(v) }, 2000)
        val binding = inflate
        when (v) {
            binding.ivClose -> {
                dismissAllowingStateLoss()
            }
            binding.llPlayCard -> {
                // With no play cards loaded, a tap on this row does nothing.
                if (playCards.isNotEmpty()) {
                    // 弹出选择畅玩卡弹窗
                    val parameter = PlayCardDialog.Parameter(playCards)
                    val newInstance = PlayCardDialog.newInstance(parameter)
                    newInstance.onChoicsCard = object : PlayCardDialog.OnChooseCard {
                        // Both lists are cleared first. With no card, the first row of
                        // adapterCount is reselected, and its rebind restores selectedMode and the
                        // button label.
                        override fun chooseCard(card: BillingModeEntity.PlayCards?) {
                            chooseCard = card
                            clearTimeSelection()
                            clearCountSelection()
                            if (chooseCard == null) {
                                binding.tvPlayCardText.text = "暂不使用"
                                if (adapterCount.data.isNotEmpty()) {
                                    adapterCount.data[0].select = true
                                    adapterCount.notifyItemChanged(0)
                                }
                            } else {
                                binding.tvPlayCardText.text = "${chooseCard?.name}"
                                binding.tvPay.text = "确定"
                                // Clearing the lists does not reset selectedMode, because
                                // unselected rows never write it; it is nulled here so the earlier
                                // mode cannot be used alongside the card.
                                selectedMode = null
                                binding.tvHint.visibility = View.GONE
                                LogUtil.i("选择计费模式弹窗：使用畅玩卡(${chooseCard?.name})进行游戏", true)
                            }
                        }
                    }
                    // Shown on the activity's fragment manager rather than this dialog's child
                    // manager.
                    newInstance.showAllowingLoss(activity?.supportFragmentManager, "")
                }
            }
            binding.tvPay -> {
                // The button text is the only switch between recharging and playing; only
                // updateSelectedMode sets "快速充值".
                if (TextUtils.equals(binding.tvPay.text.toString(), "快速充值")) {
                    activity?.supportFragmentManager?.run {
                        FastRechargeDialog.newInstance(parameter.holdGame, parameter.gameId).let {
                            it.showAllowingLoss(this, "FastRechargeDialog")
                        }
                    }
                    // With holdGame equal to 1 this dialog stays open beneath the recharge dialog;
                    // otherwise it closes.
                    if (parameter.holdGame != 1) {
                        dismissAllowingStateLoss()
                    }
                } else {
                    if (chooseCard != null) {
                        LogUtil.i("选中的模式：使用畅玩卡id:${chooseCard?.playCardId},${chooseCard?.name}", true)
                        // The mode id passed here is unused, because startGame sends 0 whenever a
                        // card id is positive.
                        startGame(0)
                    } else {
                        val mode = selectedMode
                        if (mode == null) {
                            ToastUtil.showToast(context, "请选择计费模式")
                        } else {
                            // Only the mode price is checked here; the minimum-balance rule acts
                            // through the button label instead.
                            if (myCoin < mode.coin) {
                                ToastUtil.showToast(context, "余额不足请充值")
                            } else {
                                LogUtil.i("选中的模式：${JSON.toJSONString(mode)}", true)
                                startGame(mode.id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the observer before sending the request. A feeType 1 mode priced above 0 goes to
     * modeTime; a free feeType 1 mode and every other feeType go to modeCount. modeTime feeds
     * adapterCount and modeCount feeds adapterTime. Example: modes (feeType 1, coin 10), (1, 0)
     * and (0, 2) put the first in adapterCount, preselected, and the other two in adapterTime.
     */
    private fun loadBillingMode(siteId: String) {
        viewModel.billingModeLivaData.observe(this) { data ->
            data ?: return@observe
            if (data.code == 0) {
                val modeCount = arrayListOf<BillingModeEntity.Mode>()
                val modeTime = arrayListOf<BillingModeEntity.Mode>()
                // data.data is force-unwrapped, so a code-0 response without data throws.
                minBalanceCoin = data.data!!.minBalanceCoin
                isMinBalanceLimit = data.data!!.isMinBalanceLimit
                val list = data.data!!.list
                for (mode in list) {
                    if (mode.feeType == 1) {
                        if (mode.coin == 0) {
                            modeCount.add(mode)
                        } else {
                            modeTime.add(mode)
                        }
                    } else {
                        modeCount.add(mode)
                    }
                }
                if (modeTime.isNotEmpty()) {
                    // Preselecting the first row makes its first bind set selectedMode and the
                    // button label.
                    modeTime[0].select = true
                }
                adapterCount.setNewData(modeTime)
                adapterTime.setNewData(modeCount)
                adjustListHeight(adapterCount.data.size, inflate.rvRechargeCount)
                adjustListHeight(adapterTime.data.size, inflate.rvRechargeTime)
                myCoin = data.data!!.myCoin
                val coinsText = "${data.data!!.myCoin}金币"
                FormatKotlinUtils.formatTextViewStyle(inflate.tvAmount,
                        coinsText,
                        "#FF312C",
                        18f, true, "金币")
                // The balance is written to the shared user info first, and the 1012 post then
                // reaches this dialog as well, rebinding both lists with the new myCoin.
                MyConstants.myInfoEntity.goldCoins = "${data.data!!.myCoin}"
                EventBus.getDefault().post(MsgEvent.obtain(1012))

                val cardList = data.data!!.playCards
                if (!cardList.isNullOrEmpty()) {
                    playCards.addAll(cardList!!)
                }
                val carLists = data.data!!.carList
                if (!carLists.isNullOrEmpty()) {
                    carList.addAll(carLists!!)
                }
            } else {
                ToastUtil.showToast(context, data.msg)
            }
        }
        viewModel.requestBillingModeData(siteId)
    }

    /**
     * Sends the selected mode id, or 0 when none is selected. reserveType is 0 on the first
     * request and 1 when the user confirms after code 2001.
     */
    private fun reserveSite(cardId: Int, reserveType: Int) {
        controlModel.requestReserveSite(parameter.siteId, selectedMode?.id ?: 0, reserveType, cardId)
    }

    /**
     * Type 1 reserves and leaves the outcome to the reservation observer. Otherwise play needs
     * LoginResHandler.openStream, and a positive card id zeroes the mode id. Example: card 7 with
     * mode 3 sends id 0 and cardId 7.
     */
    private fun startGame(modeId: Int) {
        val b = parameter
        if (b.type == 1) {
            reserveSite(chooseCard?.playCardId ?: 0, 0)
        } else {
            if (LoginResHandler.openStream.not()) {
                ToastUtil.showToast(activity, "系统拥挤，请稍后再试")
                return
            }
            val cardId = chooseCard?.playCardId ?: 0
            val id = if (cardId > 0) 0 else modeId
            // 需要选择车辆时弹出车辆选择弹窗
            if (b.isShowCarList && carList.isNotEmpty()) {
                val newInstance = DriveCarListDialog.newInstance(carList)
                newInstance.onClickListener = object : DriveCarListDialog.OnClickListener {
                    override fun onClick(car: BillingModeEntity.CarList?) {
                        StartPlay.start(activity as BaseActivity<*, *>,
                            b.siteId,
                            "",
                            id,
                            0,
                            cardId,
                            b.holdGame,
                            "",
                            car?.carId ?: 0,
                            parameter.siteName)
                        startGameSuccessListener?.onSuccess()
                        dismissAllowingStateLoss()
                    }
                }
                newInstance.showAllowingLoss(childFragmentManager, "")
            } else {
                StartPlay.start(activity as BaseActivity<*, *>,
                        b.siteId,
                        "",
                        id,
                        0,
                        cardId,
                        b.holdGame,
                        siteName = parameter.siteName)
                startGameSuccessListener?.onSuccess()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Unselects every card; the label depends only on whether any cards were loaded.
     */
    private fun resetPlayCardSelection() {
        chooseCard = null
        if (playCards.isNotEmpty()) {
            inflate.tvPlayCardText.text = "请选择畅玩卡"
        } else {
            inflate.tvPlayCardText.text = "无可用畅玩卡"
        }
        for (playCard in playCards) {
            playCard.select = false
        }
    }

    /**
     * The rebind this triggers leaves selectedMode untouched, because no row in the list is
     * selected any more.
     */
    private fun clearCountSelection() {
        for (mode in adapterCount.data) {
            mode.select = false
        }
        adapterCount.notifyDataSetChanged()
    }

    private fun clearTimeSelection() {
        for (mode in adapterTime.data) {
            mode.select = false
        }
        adapterTime.notifyDataSetChanged()
    }

    /**
     * Serializable so it can travel in the arguments Bundle. holdGame is forwarded to
     * FastRechargeDialog and StartPlay, and isShowCarList gates the car picker.
     */
    data class BillingModeParameter(val siteId: String,
                                    val type: Int, // 0:直接游戏 1:预约
                                    val siteName: String = "",
                                    val holdGame: Int = 0,
                                    val gameId: String = "",
                                    val isShowCarList: Boolean = true
    ) : Serializable

    /**
     * Signals that direct play has been started through StartPlay, just before the dialog closes.
     */
    interface StartGameSuccessListener {
        fun onSuccess()
    }
}
