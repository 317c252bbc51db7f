/*
 * Shows a seven-day sign-in calendar and lets the user sign in for today. initData builds a
 * four-column grid whose adapter reads the shared fields totalSignDay, todayisSign and
 * signImgList. It then registers three LiveData observers and requests the sign-in data.
 * observeSignData fills those fields from the response before handing the day list to the adapter.
 * A tap on the sign-in button goes through requestSignIn, and a successful result is saved locally
 * before the dialog, a calendar reload and a user-info refresh follow.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.talrera.bean.RecordData
import com.talrera.bean.SignInDataEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.SignInDialog
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.GridDivider
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.fragment.MainFragmentModule
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityCheckInBinding
import de.greenrobot.event.EventBus

/**
 * Implements View.OnClickListener itself so initData can wire the sign-in button with
 * this@CheckInActivity.
 */
class CheckInActivity : BaseKotlinActivity<ActivityCheckInBinding>(), View.OnClickListener {

    /**
     * Supplies both the calendar data (signInLiveData) and the sign-in result (goSignInLiveData),
     * each observed below.
     */
    private val mainViewModel: MainFragmentModule by viewModels()
    
    /**
     * Supplies the refreshed user info that observeMyInfo shows after a successful sign-in.
     */
    private val mineViewModel: MineModel by viewModels()

    /**
     * Assigned in initData; reading it earlier throws, which is why initData registers the
     * observers only after creating it.
     */
    lateinit var adapter: RecyclerAdapter<String>

    /**
     * Silver count passed in through start, shown in tvSilver until observeMyInfo replaces it with
     * the server value.
     */
    var silver = 0

    /**
     * 签到各天显示的图片
     */
    var signImgList: SignInDataEntity.SignImgList? = null

    /**
     * 连续签到天数
     */
    var totalSignDay = 1

    /**
     * 今天是否签到
     */
    var todayisSign = false

    companion object {
        /**
         * Callers pass the current silver count so the screen can show a balance before any
         * network reply arrives.
         */
        @JvmStatic
        fun start(context: Context, silver: Int) {
            val intent = Intent(context, CheckInActivity::class.java)
            intent.putExtra("silver", silver)
            context.startActivity(intent)
        }
    }

    /**
     * 监听用户信息
     */
    private fun observeMyInfo() {
        // A null entity is ignored; a non-null one replaces the shared MyConstants.myInfoEntity
        // and updates the silver label.
        mineViewModel.myInfoLivaData.observe(this) { entity ->
            entity?.let {
                MyConstants.myInfoEntity = it
                viewBinding.apply {
                    MyConstants.myInfoEntity.silverCoin = it.silverCoin
                    MyConstants.myInfoEntity.goldCoins = it.goldCoins
                    tvSilver.text = MyConstants.myInfoEntity.silverCoin.toString()
                }
                EventBus.getDefault().post(MsgEvent.obtain(1012))
                EventBus.getDefault().post(MsgEvent.obtain(1038))
            }
        }
    }

    /**
     * 监听签到结果
     */
    private fun observeGoSignIn() {
        // The progress shown by requestSignIn is dismissed with every result; a successful sign-in
        // shows it again for the sign-in data reload, which observeSignData dismisses.
        mainViewModel.goSignInLiveData.observe(this) { entity ->
            dismissLoadingProgress()
            entity?.let {
                if (it.code == 0) {
                    // The record is keyed by the user id and today's date, so one record marks one
                    // user's sign-in for one day.
                    val record = RecordData().apply {
                        /**
                         * 用户ID_签到日期
                         */
                        data =
                            App.myAccount.data.userId + "_" + FormatUtils.transformToDateYMD__(System.currentTimeMillis())
                        time = System.currentTimeMillis()
                        // Everything after a successful sign-in waits for this local save; if
                        // saving fails only a log line is written, and the dialog and reloads do
                        // not happen.
                        saveAsync().listen {
                            if (it) {
                                viewBinding.tvSigin.isEnabled = false
                                // Expects the response data to be a SignInDataEntity; the cast is
                                // not checked.
                                val signData = entity.data as SignInDataEntity
                                signData.show = 1
                                SignInDialog.newInstance(signData).showAllowingLoss(supportFragmentManager, "")
                                // Reloads the calendar so the new day turns signed and the button
                                // changes, and refreshes coins through observeMyInfo.
                                loadSignInData()
                                mineViewModel.getMineInfo()
                            } else {
                                LogUtil.i("签到界面：存储签到信息错误", true)
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(this, entity.msg)
                }
            }
        }
    }

    /**
     * The progress shown here is dismissed when observeGoSignIn receives the result.
     */
    private fun requestSignIn() {
        showLoadingProgress()
        mainViewModel.requestGoSignIn()
    }

    private fun loadSignInData() {
        //请求签到数据
        showLoadingProgress()
        mainViewModel.requestSignInData()
    }

    override fun initData() {
        // getIntExtra returns 0 when the extra is missing, so the label then starts at 0.
        silver = intent?.getIntExtra("silver", 0)!!
        viewBinding.apply {
            titleBar.title = "签到"
            titleBar.setBackgroundColor(ContextCompat.getColor(this@CheckInActivity, R.color.white))
            tvSilver.text = silver.toString()

            tvSigin.setOnClickListener(this@CheckInActivity)

            val layManger = GridLayoutManager(this@CheckInActivity, 4)
            // Four columns with the seventh cell (position 6) two spans wide: positions 0 to 3
            // fill the first row, and 4, 5 and the wide 6 fill the second, so seven days make two
            // full rows.
            layManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 6) {
                        2
                    } else {
                        1
                    }
                }
            }
            rvSiginData.layoutManager = layManger

            val dataList = ArrayList<String>()
            adapter = object : RecyclerAdapter<String>(
                this@CheckInActivity, R.layout
                    .adapter_checkin, dataList
            ) {
                override fun convert(holder: BaseViewHolder?, item: String?) {
                    holder?.let {
                        var ivState = it.getView<View>(R.id.iv_state)
                        var cateName = R.id.cate_name
                        var dayName = R.id.day_name

                        // Converts to the 1-based day number, e.g. adapter position 6 gives "7",
                        // the only day that switches to the big-cell views below.
                        val position = (it.adapterPosition + 1).toString()
                        if (TextUtils.equals("7", position)) {
                            it.setVisible(R.id.daybg, true)
                            it.setVisible(R.id.roundbg, false)
                            cateName = R.id.tvBig
                            it.setBackgroundRes(cateName, R.drawable.adapter_bg_checkin_gift)
                            ivState = it.getView<View>(R.id.iv_state_big)
                            dayName = R.id.tvBigDay
                        } else {
                            //其他天的背景是显示的点
                            it.setVisible(R.id.daybg, false)
                            it.setVisible(R.id.roundbg, true)
                            it.setBackgroundRes(cateName, R.drawable.adapter_bg_checkin_gift)
                        }
                        it.setText(cateName, "第" + position + "天")
                        it.setBackgroundRes(R.id.roundbg, R.drawable.adapter_round_checkin)
                        it.setImageResource(R.id.iv_led, R.drawable.adapter_shape_led)


                        // Until a successful data load sets signImgList, cells get only their day
                        // label and default backgrounds, with no image or state color.
                        signImgList?.let { boxImg ->
                            ImageUtil.loadImgByCenterInside((ivState as ImageView), boxImg.unsignImg)
                            if (TextUtils.equals(item, "1"))
                            //签到了
                            {
                                it.setTextColor(cateName, ContextCompat.getColor(App.app, R.color.color_fd9700))
                                // totalSignDay counts every "1" in the list. If today is signed
                                // and the list is 1,1,1,0,… then totalSignDay is 3, so position 2
                                // is today's cell and gets the big-award image.
                                if (todayisSign && totalSignDay - 1 == it.adapterPosition) {
                                    //今天已签到，且这一格就是今天签到的那一天
                                    it.setBackgroundRes(cateName, R.drawable.adapter_bg_checkin_new)
                                    it.setBackgroundRes(R.id.roundbg, R.drawable.adapter_round_checkin_new)
                                    ImageUtil.loadImgByCenterInside(ivState, boxImg.signedImgBigAward)
                                } else {
                                    ImageUtil.loadImgByCenterInside(ivState, boxImg.signedImg)
                                }

                            } else {
                                //看今天有没有签到
                                if (!todayisSign && totalSignDay == it.adapterPosition) {//今天没有签到
                                    // If today is not signed and the list is 1,1,0,… then
                                    // totalSignDay is 2, so position 2, the first unsigned cell,
                                    // is highlighted as the day to sign next.
                                    it.setTextColor(dayName, ContextCompat.getColor(App.app, R.color.color_fc366b))
                                    //背景设置为正在签到天的状态
                                    it.setBackgroundRes(cateName, R.drawable.adapter_bg_checkin_new)
                                    it.setBackgroundRes(R.id.roundbg, R.drawable.adapter_round_checkin_new)
                                    it.setImageResource(R.id.iv_led, R.drawable.adapter_shape_led_new)
                                    ImageUtil.loadImgByCenterInside(ivState, boxImg.signedImgAward)
                                } else {
                                    // Every other unsigned day gets grey day text.
                                    it.setTextColor(dayName, ContextCompat.getColor(App.app, R.color.color_9b9b9b))
                                }
                            }
                        }
                    }
                }
            }
            rvSiginData.adapter = adapter

            val spaceSize = resources.getDimensionPixelSize(R.dimen.dp_16)
            // The decoration receives the same span lookup as the layout manager, so it sees the
            // wide seventh cell.
            rvSiginData.addItemDecoration(GridDivider(0, spaceSize, 0, spaceSize, layManger.spanSizeLookup))
        }
        // Observers are registered after the adapter exists. loadSignInData runs last, so its
        // reply already has an observer.
        observeSignData()
        observeGoSignIn()
        observeMyInfo()
        loadSignInData()
    }

    fun observeSignData() {
        mainViewModel.signInLiveData.observe(this) { entity ->
            dismissLoadingProgress()
            entity?.let {
                if (it.code == 0) {
                    // Each entry is "1" for a signed day; any other value counts as unsigned.
                    val list = (entity.data as SignInDataEntity).list
                    // A null or empty list leaves the fields, button and grid unchanged; only the
                    // progress is dismissed.
                    if (!list.isNullOrEmpty()) {
                        totalSignDay = 0
                        list.forEach {
                            if (TextUtils.equals(it, "1")) {
                                totalSignDay++
                            }
                        }
                        //刷新
                        viewBinding.apply {
                            //当前的签到天数
                            if (totalSignDay == 0) {
                                tvContinuousState.text = "未签到"
                            } else {
                                tvContinuousState.text = "连续签到" + totalSignDay + "天"
                            }

                            //用于更新背景图
                            signImgList = (entity.data as SignInDataEntity).signImgList

                            // These fields are written before setNewData so that convert reads the
                            // new state when the cells rebind.
                            todayisSign = (entity.data as SignInDataEntity).isSign == 1

                            if ((entity.data as SignInDataEntity).isSign == 1) {
                                tvSigin.text = "已签到"
                                // A signed day greys out and disables the button; otherwise it is
                                // orange and enabled.
                                tvSigin.setBackgroungColor(ContextCompat.getColor(this@CheckInActivity, R.color.gray))
                                tvSigin.isEnabled = false
                            } else {
                                tvSigin.text = "点击签到"
                                tvSigin.setBackgroungColor(ContextCompat.getColor(this@CheckInActivity, R.color.color_ff921f))
                                tvSigin.isEnabled = true
                            }
                        }
                        adapter.setNewData(list)
                    }
                } else {
                    ToastUtil.showToast(this, entity.msg)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Disables the tapped view for two seconds to drop repeated taps.
        v?.isEnabled = false
        v?.postDelayed({ v.isEnabled = true }, 2000)
        viewBinding.apply {
            if (v == tvSigin) {
                // The delayed re-enable above runs even after a sign-in, so this label check is
                // what stops a further request once the data reports the day signed.
                if (!TextUtils.equals(tvSigin.text, "已签到")) {
                    requestSignIn()
                }
            }
        }
    }
}
