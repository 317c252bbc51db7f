/*
 * Shows the user's profile page: cached coin amounts, nickname and avatar are drawn at once from
 * MyConstants and App.myAccount, then MineModel is asked for fresh profile and driver level data.
 * Answers come back through two LiveData observers. The profile observer updates the views,
 * overwrites the shared MyConstants.myInfoEntity and posts MsgEvent codes, which this fragment's
 * own EventBus handlers also receive and use to redraw coins and avatar from the shared state.
 * Pull-to-refresh repeats both requests, and each tappable row opens another screen through that
 * activity's start helper.
 */
package com.talrera.module.myinfo.mine

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.viewModels
import com.talrera.bean.BaseEntity
import com.talrera.bean.MyDriverLevelEntity
import com.talrera.bean.MyInfoEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinFragment
import com.talrera.module.common.WebViewActivity
import com.talrera.module.coupon.CouponActivity
import com.talrera.module.main.HomeActivity
import com.talrera.module.main.KefuWebViewActivity
import com.talrera.module.myinfo.CheckInActivity
import com.talrera.module.myinfo.CurBookActivity
import com.talrera.module.myinfo.DriveRecordActivity
import com.talrera.module.myinfo.DriverLevelActivity
import com.talrera.module.myinfo.MineModel
import com.talrera.module.myinfo.settings.SettingsActivity
import com.talrera.module.notice.NoticeActivity
import com.talrera.module.recharge.BillDetailsActivity
import com.talrera.module.recharge.RechargeActivity
import com.talrera.net.client.common.json.group.GroupSystemReq
import com.talrera.net.client.common.json.single.SingleSystemMessageReq
import com.talrera.util.APPUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.databinding.FrMyinfoBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import de.greenrobot.event.EventBus

/**
 * 描述: 个人主页
 **/
class MyInfoFragment : BaseKotlinFragment<FrMyinfoBinding>(), View.OnClickListener {

    /**
     * The owner producer returns the fragment itself, so the model is scoped to this fragment and
     * is not shared with the host activity.
     */
    val viewModel: MineModel by viewModels({ this })

    override fun initData() {
        super.initData()
        // The isRegistered guard keeps a repeated initData from registering the fragment a second
        // time; the matching unregister happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewBinding?.let {
            it.viewInfo.setOnClickListener(this)
            it.ivBack.setOnClickListener(this)
            it.rlSetting.setOnClickListener(this)
            it.llMsg.setOnClickListener(this)
            it.llCurYuyue.setOnClickListener(this)
            it.llJiashi.setOnClickListener(this)
            it.llKefu.setOnClickListener(this)
            it.llMingxi.setOnClickListener(this)
            it.llYh.setOnClickListener(this)
            it.llWenti.setOnClickListener(this)
            it.consGold.setOnClickListener(this)
            it.consSilver.setOnClickListener(this)
            it.ivDriverLevel.setOnClickListener(this)

            it.swipe.setOnRefreshListener { layout -> refreshData(layout) }
            // Cached values fill the page right away, before the network answers; updateMyInfo
            // overwrites them once fresh data arrives.
            it.tvAmountGold.text = MyConstants.myInfoEntity.goldCoins.toString()
            it.tvAmountSilver.text = MyConstants.myInfoEntity.silverCoin.toString()
            it.tvName.text = App.myAccount.data.userNick
            ImageUtil.loadImg(it.cvAvatar, App.myAccount.data.userAvatar)

            // Observers are attached before the requests are sent, so the first answers are routed
            // to updateMyInfo and updateDriverLevel.
            observeMyInfo()
            observeDriverLevel()
            requestMyInfo()
            requestDriverLevel()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * layout is unused here: the spinner is stopped in updateMyInfo when the profile answer
     * arrives, whether null or not, so a driver level answer alone never ends the refresh.
     */
    private fun refreshData(layout: RefreshLayout) {
        requestMyInfo()
        requestDriverLevel()
    }

    /**
     * A null entity is ignored. Code 0 counts as success: data is cast to MyDriverLevelEntity and
     * its gradePic is loaded into the level icon. Any other code shows the server msg as a toast.
     */
    private fun updateDriverLevel(entity: BaseEntity<*>?) {
        entity?.let {
            if (it.code == 0) {
                viewBinding?.let { binding ->
                    val data = entity.data as MyDriverLevelEntity
                    ImageUtil.loadImg(binding.ivDriverLevel, data.gradePic)
                }
            } else {
                ToastUtil.showToast(context, entity.msg)
            }
        }
    }

    private fun observeMyInfo() {
        viewModel.myInfoLivaData.observe(this) { updateMyInfo(it) }
    }

    /**
     * A null answer only stops the refresh spinner and keeps the previously cached entity
     * untouched.
     */
    private fun updateMyInfo(myInfoEntity: MyInfoEntity?) {
        val result = myInfoEntity ?: run {
            viewBinding?.swipe?.finishRefresh()
            return
        }
        // The shared entity must be replaced before posting, because the MsgEvent handlers read
        // coin amounts from MyConstants.myInfoEntity rather than from the event.
        MyConstants.myInfoEntity = result
        viewBinding?.run {
            swipe.finishRefresh()
            MyConstants.myInfoEntity.silverCoin = result.silverCoin
            MyConstants.myInfoEntity.goldCoins = result.goldCoins
            tvAmountGold.text = MyConstants.myInfoEntity.goldCoins.toString()
            tvAmountSilver.text = MyConstants.myInfoEntity.silverCoin.toString()
            tvName.text = result.nick
            // 通知金币、银币和头像刷新
            EventBus.getDefault().post(MsgEvent.obtain(1012))
            EventBus.getDefault().post(MsgEvent.obtain(1038))
            EventBus.getDefault().post(MsgEvent.obtain(1011))
            ImageUtil.loadImg(cvAvatar, result.avatar)
        }
    }

    private fun requestDriverLevel() {
        viewModel.getMineDriverLeveInfo()
    }

    private fun requestMyInfo() {
        viewModel.getMineInfo()
    }

    fun observeDriverLevel() {
        viewModel.myDriverLevelInfoLivaData.observe(this) { updateDriverLevel(it) }
    }

    /**
     * Every branch that opens a screen needs a non-null context, so a tap after the fragment is
     * detached does nothing.
     */
    override fun onClick(v: View?) {
        viewBinding?.let {
            when (v) {
                it.ivDriverLevel -> {
                    context?.let { context -> DriverLevelActivity.start(context) }
                }

                it.viewInfo -> {
                    context?.let { context -> MineInfoActivity.start(context) }
                }

                it.llCurYuyue -> {
                    context?.let { context -> CurBookActivity.start(context) }
                }

                it.llJiashi -> {
                    context?.let { context -> DriveRecordActivity.start(context) }
                }

                it.llMingxi -> {
                    context?.let { context -> BillDetailsActivity.start(context) }
                }
                it.llYh -> {
                    context?.let { context ->
                        CouponActivity.start(
                            context
                        )
                    }
                }

                it.llMsg -> {
                    context?.let { context -> NoticeActivity.start(context) }
                }

                it.llWenti -> {
                    context?.let { context -> WebViewActivity.toWebView(context, AppConfig.QUESTION_URL) }
                }

                it.consGold -> {
                    context?.let { context -> RechargeActivity.start(context) }
                }

                it.consSilver -> {
                    // The silver amount is read back from the displayed text: "35" gives 35, while
                    // empty or non-numeric text gives 0.
                    val silverAmount = if (APPUtils.isNumeric(it.tvAmountSilver.text.toString())) {
                        it.tvAmountSilver.text.toString().toInt()
                    } else 0
                    context?.let { context -> CheckInActivity.start(context, silverAmount) }
                }

                it.llKefu -> {
                    context?.let { context ->
                        KefuWebViewActivity.start(
                            context,
                            AppConfig.Kefu_Url
                        )
                    }
                }

                it.rlSetting -> {
                    context?.let { context ->
                        var goldAmount = 0
                        // Gold text that fails toInt, for example an empty string, leaves
                        // goldAmount at 0 instead of crashing the click.
                        try {
                            goldAmount = it.tvAmountGold.text.toString().toInt()
                        } catch (ignored: Exception) {
                        }
                        SettingsActivity.start(context, goldAmount)
                    }
                }

                // Closes the hosting activity, not just this fragment.
                it.ivBack -> {
                    activity?.finish()
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MsgEvent, picking it by method name.
     * The views are redrawn from the shared MyConstants entity and App.myAccount, not from
     * anything carried in the event.
     */
    fun onEventMainThread(event: MsgEvent) {
        when (event.what) {
            2032 -> {}
            1012 -> {
                viewBinding?.tvAmountGold?.text = MyConstants.myInfoEntity.goldCoins.toString()
            }

            1038 -> {
                viewBinding?.tvAmountSilver?.text = MyConstants.myInfoEntity.silverCoin.toString()
            }

            1011 -> {
                viewBinding?.let { ImageUtil.loadImg(it.cvAvatar, App.myAccount.data.userAvatar) }
            }
        }
    }

    fun onEventMainThread(msg: SingleSystemMessageReq?) {
        msg?.let {
            if (activity is HomeActivity) {
                TextUtils.equals(
                    activity?.javaClass?.simpleName,
                    NoticeActivity.javaClass.simpleName
                )
            }
        }
    }

    fun onEventMainThread(msg: GroupSystemReq?) {
        msg?.let {
            if (activity is HomeActivity) {
                TextUtils.equals(
                    activity?.javaClass?.simpleName,
                    NoticeActivity.javaClass.simpleName
                )
            }
        }
    }
}
