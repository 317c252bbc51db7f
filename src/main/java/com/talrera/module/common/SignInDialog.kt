/*
 * Shows a daily sign-in dialog whose data arrives through newInstance as a serialized argument and
 * is read back in onCreate. onViewCreated picks one of two panels from signInData.show. With show
 * 0 it builds a seven-day grid, starts a 15-second auto-close timer, and observes the view model.
 * Tapping the current unsigned day calls requestGoSignIn, and handleGoSignInResult stores a local
 * record before showSignResult swaps in the result panel. showSignResult also puts the link on
 * tvOk's tag, which the tvOk click handler passes to APPUtils.dealUrl.
 */
package com.talrera.module.common

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.talrera.bean.BaseEntity
import com.talrera.bean.RecordData
import com.talrera.bean.SignInDataEntity
import com.talrera.module.app.App
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.GridDivider
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.fragment.MainFragmentModule
import com.talrera.util.APPUtils
import com.talrera.util.FormatUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogSignInBinding
import kotlin.jvm.JvmStatic

/**
 * desc：签到弹框
 */
class SignInDialog : ExposedDialogFragment() {

    /**
     * Assigned in onCreateView and read by onViewCreated and later callbacks, so it is only valid
     * once the view exists.
     */
    lateinit var viewBinding: DialogSignInBinding
    /**
     * The view model is scoped to this fragment, so its goSignInLiveData starts again with each
     * new dialog instance.
     */
    private val viewModel: MainFragmentModule by viewModels()
    // 总签到数据
    lateinit var signInData: SignInDataEntity
    /**
     * 15 * 1000 = 15000 ms in total; the timer built from it ticks every 1000 ms.
     */
    val countDownTine = 15 * 1000L // 15s
    var countDownTimer: CountDownTimer? = null
    /**
     * Each "1" in signInData.list adds one, so the list ["1","1","0",...] gives 3 and the third
     * day is treated as today's.
     */
    var signedNum = 1 // 当前应签到的天数，从第一天开始计
    lateinit var adapter: RecyclerAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.dialogFullscreen)
        // If arguments are null, signInData stays uninitialized and onViewCreated returns early.
        arguments?.let {
            signInData = it.getSerializable("item") as SignInDataEntity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        viewBinding = DialogSignInBinding.inflate(inflater)
        return viewBinding.root
    }

    /**
     * Cancelling the timer keeps onFinish from trying to dismiss a fragment that is being
     * destroyed.
     */
    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this check, reading signInData would throw because it is a lateinit that
        // onCreate may never have set.
        if (!::signInData.isInitialized) return

        // Only show == 0 builds the interactive grid; any other value goes straight to the result
        // panel.
        if (signInData.show == 0){ // 立即签到

            countDownTimer = object : CountDownTimer(countDownTine, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    LogUtil.i("签到弹窗倒计时:${millisUntilFinished / 1000}")
                }

                override fun onFinish() {
                    LogUtil.i("签到弹窗倒计时结束，关闭弹窗", true)
                    // The isAdded check skips dismissing a detached fragment, and the
                    // AllowingStateLoss variant still works after the host has saved its state.
                    if (isAdded) dismissAllowingStateLoss()
                }
            }
            countDownTimer?.start()

            viewBinding.apply {

                tvOk.setOnClickListener {
                    if (isAdded) {
                        // The tag holds the link that showSignResult sets.
                        APPUtils.dealUrl(context, tvOk.tag.toString())
                        dismissAllowingStateLoss()
                    }
                }

                consSignResult.visibility = View.GONE
                consSign.visibility = View.VISIBLE

                // A custom background image replaces the default background and title, so both are
                // hidden.
                if (!TextUtils.isEmpty(signInData.signImg)) {
                    ImageUtil.loadImgSrcSizeImage(ivSignInBg, signInData.signImg)
                    ivBg.visibility = View.GONE
                    tvTitle.visibility = View.GONE
                }

                for (day in signInData.list) {
                    if (TextUtils.equals(day, "1")) signedNum++
                }

                // Four columns, with position 6 (day seven) spanning two. Days 1–4 fill the first
                // row, and days 5, 6 and 7 fill the second (1+1+2=4).
                val layoutManager =
                    GridLayoutManager(context, 4).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                if (position == 6) {
                                    return 2
                                }
                                return 1
                            }
                        }
                    }
                rvSignData.layoutManager = layoutManager

                adapter = object : RecyclerAdapter<String>(
                    context, R.layout.item_sign_day_new, signInData.list
                ) {

                    override fun convert(vh: BaseViewHolder?, day: String?) {
                        vh?.run {

                            var imageView: View? = vh.getView(R.id.ivDay)
                            var tvDay = R.id.tvDay
                            var tvAward = R.id.tvAward

                            // adapterPosition is 0-based, so position 0 is day "1".
                            var selectDay = (adapterPosition + 1).toString() // 当前条目对应的天数
                            // Day seven has its own view group, so the image and text ids are
                            // switched to its views.
                            if (TextUtils.equals("7", selectDay)){ // 第七天
                                vh.setVisible(R.id.llDayInfoSeven, true)
                                vh.setVisible(R.id.llDayInfo, false)
                                imageView = vh.getView(R.id.ivDaySeven)
                                tvDay = R.id.tvDaySeven
                                tvAward = R.id.tvAwardSeven
                            } else {
                                vh.setVisible(R.id.llDayInfoSeven, false)
                                vh.setVisible(R.id.llDayInfo, true)
                            }

                            vh.setText(tvDay, "第"+selectDay+"天")
                            vh.setBackgroundRes(tvDay, R.drawable.oval_a375fe)

                            // 设置不同图片
                            signInData.signImgList?.let {
                                // The unsigned image is always loaded first and is replaced below
                                // for signed days or the current day.
                                ImageUtil.loadImgByCenterInside((imageView as ImageView), it.unsignImg)// 未签到图片

                                // An entry of "1" marks a day already signed.
                                if (TextUtils.equals(day, "1")){
                                    vh.setTextColor(tvDay, ContextCompat.getColor(App.app, R.color.FFC09B))
                                    ImageUtil.loadImgByCenterInside(
                                        imageView,
                                        it.signedImg
                                    ) // 已签到图片
                                } else {
                                    // The day that matches signedNum gets the highlight colors and
                                    // the award image.
                                    if (TextUtils.equals(signedNum.toString(), selectDay)){ // 当前应该签到的日期
                                        vh.setTextColor(tvAward, ContextCompat.getColor(App.app, R.color.ffc124))
                                        vh.setBackgroundRes(tvDay, R.drawable.oval_cfd7fe)
                                        ImageUtil.loadImgByCenterInside(
                                            imageView,
                                            it.signedImgAward
                                        ) // 当前应该签到的图片
                                    } else {
                                        vh.setTextColor(tvAward, ContextCompat.getColor(App.app, R.color.B100))
                                    }
                                }
                            }

                            // A click only acts when the item is today's day and isSign is 0; taps
                            // on every other item just log.
                            vh.itemView.setOnClickListener {
                                LogUtil.i("签到弹窗：signedNum=$signedNum, day=$selectDay isSign==${signInData.isSign}")
                                if (TextUtils.equals(signedNum.toString(), selectDay)
                                    && signInData.isSign == 0){
                                    requestSignIn()
                                }
                            }

                        }
                    }
                }
                // The divider below receives the same spanSizeLookup as the grid, so it sees the
                // two-span seventh item.
                rvSignData.adapter = adapter

                val dimen = resources.getDimensionPixelSize(R.dimen.dp_15)
                rvSignData.addItemDecoration(
                    GridDivider(
                        dimen / 2,
                        dimen,
                        0,
                        dimen,
                        layoutManager.spanSizeLookup
                    )
                )

                // Results are observed only in the grid branch, the only branch where
                // requestSignIn can be triggered.
                observeGoSignInLiveData()

            }

        } else {
            viewBinding.apply {

                // For show other than 0, the result panel is filled directly from the passed data
                // without any request.
                showSignResult(signInData)

                tvOk.setOnClickListener {
                    if (isAdded) {
                        APPUtils.dealUrl(context, tvOk.tag.toString())
                        dismissAllowingStateLoss()
                    }
                }
            }
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(item: SignInDataEntity): SignInDialog {
            val args = Bundle()
            args.apply {
                putSerializable("item", item)
            }
            val signInDialog = SignInDialog()
            signInDialog.arguments = args
            return signInDialog
        }
    }

    private fun observeGoSignInLiveData() {
        // The observer uses the fragment itself as lifecycle owner, so it stays registered until
        // the fragment is destroyed.
        viewModel.goSignInLiveData.observe(this, ::handleGoSignInResult)
    }

    private fun requestSignIn() {
        // The loading indicator is shown only when the host is a BaseKotlinActivity, and
        // handleGoSignInResult hides it under the same check.
        if (activity is BaseKotlinActivity<*>) (activity as BaseKotlinActivity<*>).showLoadingProgress()
        viewModel.requestGoSignIn()
    }

    private fun handleGoSignInResult(value: BaseEntity<*>?) {
        if (activity is BaseKotlinActivity<*>) (activity as BaseKotlinActivity<*>).dismissLoadingProgress()
        value?.apply {
            // Code 0 means success; any other code shows msg as a toast and closes the dialog.
            if (code == 0) {
                RecordData().apply {
                    // The stored key is the user id and the formatted current date joined by "_",
                    // saved with the current time.
                    this.data = "${App.myAccount.data.userId}_${
                        FormatUtils.transformToDateYMD__(System.currentTimeMillis())
                    }"
                    this.time = System.currentTimeMillis()
                }.saveAsync().listen {
                    // The result panel is shown only after the asynchronous save reports success;
                    // a failed save closes the dialog instead.
                    if (it) {
                        viewBinding.apply {
                            // value.data is cast to SignInDataEntity and replaces the grid with
                            // the reward view.
                            showSignResult(value.data as SignInDataEntity)
                        }
                    } else {
                        LogUtil.i("签到弹窗：存储签到信息错误")
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                ToastUtil.showToast(context, msg)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun showSignResult(signInDataEntity: SignInDataEntity) {
        viewBinding.apply {
            consSignResult.visibility = View.VISIBLE
            consSign.visibility = View.GONE

            ImageUtil.loadImgSrcSizeImage(ivIcon, signInDataEntity.signedImg)
            // If button is empty, tvOk keeps its layout text.
            if (!TextUtils.isEmpty(signInDataEntity.button)){
                tvOk.text = signInDataEntity.button
            }
            // The tvOk click handlers read this tag to find where to navigate.
            tvOk.tag = signInDataEntity.link

            // Each gift appends "name*num;". For example, A×2 and B×5 give "A*2;B*5;", and
            // dropLast(1) turns it into "A*2;B*5". An empty gift list leaves "".
            var awardStrs = ""
            signInDataEntity.giftBeans.forEach {
                awardStrs += it.awardName + "*" + it.awardNum +";"
            }
            tvAward.text = awardStrs.dropLast(1)
        }
    }

}
