/*
 * Lets the user report a fault by picking one item from two server-supplied lists (control
 * problems and picture problems) or by typing a description, then confirming through
 * DriveExitDialog. onCreate stores the intent extras, and initData builds both horizontal lists,
 * attaches the two LiveData observers and requests the list. A list click clears the other list's
 * selection, so selectFaultId holds the id of the only selected item, or "-1". The report button
 * checks the input and opens the dialog, whose button sets isChoseCar; when the report succeeds,
 * that flag chooses between starting play again and returning a "goSettlement" result.
 */
package com.talrera.module.control.report

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.QuestionEntity
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.base.MyContext
import com.talrera.module.common.CommonItemDecoration
import com.talrera.module.common.DriveExitDialog
import com.talrera.module.common.StartPlay
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityFaultReportBinding
import de.greenrobot.event.EventBus

/**
 * 上报故障
 */
class FaultReportActivity : BaseKotlinActivity<ActivityFaultReportBinding>(), View.OnClickListener {

    /**
     * Supplies questListLivaData for the question list and baseLiveData for the report result;
     * both are observed in initData.
     */
    private val viewModel: FaultReportModel by viewModels()
    /**
     * Set from the dialog button just before reportQuestion, then read when the report result
     * arrives.
     */
    var isChoseCar = false
    /**
     * Comes from the intent and is only passed on to DriveExitDialog.
     */
    var billingType = 0
    lateinit var adapterControl: BaseQuickAdapter<QuestionEntity.QuestionItem, BaseViewHolder>
    lateinit var adapterPicture: BaseQuickAdapter<QuestionEntity.QuestionItem, BaseViewHolder>
    var controlQuestion = arrayOf("车辆翻车", "车辆失控", "车辆无法行进", "车辆位置异常")
    /**
     * Filled from the response with items of type 2; items are appended, never cleared.
     */
    val controlList = ArrayList<QuestionEntity.QuestionItem>() // 操控问题
    var pictureQuestion = arrayOf("画面黑屏", "画面卡顿", "画面异常", "无视频信号")
    /**
     * Filled from the response with items of type 1.
     */
    val pictureList = ArrayList<QuestionEntity.QuestionItem>() // 画面问题
    /**
     * "-1" means no list item is selected; it is sent as-is when the user only typed text.
     */
    var selectFaultId = "-1"
    /**
     * siteId, carNumber and gameId default to "" when the intent lacks the extra.
     */
    var siteId = ""
    var carNumber = ""
    var gameId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status bar, and on Android P and later lets the window draw into the
        // short-edge display cutout.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        super.onCreate(savedInstanceState)

        intent?.let {
            siteId = it.getStringExtra("siteId") ?: ""
            carNumber = it.getStringExtra("carNumber") ?: ""
            gameId = it.getStringExtra("gameId") ?: ""
            billingType = it.getIntExtra("billingType", 0)
        }
    }

    companion object {
        /**
         * The caller receives the RESULT_OK "goSettlement" intent set in observeBaseLiveData under
         * this request code.
         */
        const val requestCodeReport = 987

        @JvmStatic
        fun start(context: Activity, gameId: String, billingType: Int, siteId: String, carNumber: String) {
            val intent = Intent(context, FaultReportActivity::class.java)
            intent.putExtra("gameId", gameId)
            intent.putExtra("billingType", billingType)
            intent.putExtra("siteId", siteId)
            intent.putExtra("carNumber", carNumber)
            context.startActivityForResult(intent, requestCodeReport)
        }
    }

    override fun initData() {
        viewBinding.apply {
            //返回键
            ivBack.setOnClickListener(this@FaultReportActivity)
            consReport.setOnClickListener(this@FaultReportActivity)

            // 操控问题
            rvControlQuestion.layoutManager = LinearLayoutManager(this@FaultReportActivity, RecyclerView.HORIZONTAL, false)
            // Both adapters share one item layout; convert shows the item's value and mirrors
            // isSelect through the TextView's selected state.
            adapterControl = object : BaseQuickAdapter<QuestionEntity.QuestionItem, BaseViewHolder>(R.layout.item_fault_report, controlList) {
                override fun convert(helper: BaseViewHolder?, item: QuestionEntity.QuestionItem?) {
                    item?.let { data ->
                        helper?.apply {
                            val questionTv = getView<TextView>(R.id.tv_question_text)
                            questionTv.text = data.value
                            questionTv.isSelected = data.isSelect
                        }
                    }
                }
            }
            rvControlQuestion.adapter = adapterControl
            rvControlQuestion.addItemDecoration(CommonItemDecoration(App.dip2px(10f), 0))
            // Clears every picture item before marking only the clicked control item, so at most
            // one item across both lists is selected. For example, picking picture id 5 and then
            // control id 3 leaves only the control item selected and selectFaultId "3".
            adapterControl.setOnItemClickListener { adapter, view, position ->
                for (data in pictureList) data.isSelect = false
                adapterPicture.notifyDataSetChanged()
                val data = adapter.data[position] as QuestionEntity.QuestionItem
                LogUtil.i("上报故障：选择(操控问题)-${data.value}",true)
                selectFaultId = data.id.toString()
                for (datum in controlList) datum.isSelect = (datum == data)
                adapterControl.notifyDataSetChanged()
            }
            // 画面问题
            rvPictureQuestion.layoutManager = LinearLayoutManager(this@FaultReportActivity, RecyclerView.HORIZONTAL, false)
            adapterPicture = object : BaseQuickAdapter<QuestionEntity.QuestionItem, BaseViewHolder>(R.layout.item_fault_report, pictureList){
                override fun convert(helper: BaseViewHolder?, item: QuestionEntity.QuestionItem?) {
                    item?.let { data ->
                        helper?.apply {
                            val questionTv = getView<TextView>(R.id.tv_question_text)
                            questionTv.text = data.value
                            questionTv.isSelected = data.isSelect
                        }
                    }
                }
            }
            rvPictureQuestion.adapter = adapterPicture
            rvPictureQuestion.addItemDecoration(CommonItemDecoration(App.dip2px(10f), 0))
            adapterPicture.setOnItemClickListener { adapter, view, position ->
                for (data in controlList) data.isSelect = false
                adapterControl.notifyDataSetChanged()
                val data = adapter.data[position] as QuestionEntity.QuestionItem
                LogUtil.i("上报故障：选择(画面问题)-${data.value}",true)
                selectFaultId = data.id.toString()
                for (datum in pictureList) datum.isSelect = (datum == data)
                adapterPicture.notifyDataSetChanged()
            }
            // Both observers are attached before the list is requested.
            observeQuestionList()
            observeBaseLiveData()
            viewModel.requestQuestionList()
        }
    }

    private fun observeQuestionList() {
        // A null value is ignored, and code 0 with an empty list leaves both lists and the tip
        // unchanged. Item types other than 1 and 2 are dropped, and any other code shows the
        // server message.
        viewModel.questListLivaData.observe(this) {
            if (it == null) return@observe
            if (it.code == 0) {
                if (it.data.list.isNullOrEmpty()) return@observe
                for (datum in it.data.list) {
                    if (datum.type == 1) {
                        pictureList.add(datum)
                    } else if (datum.type == 2) {
                        controlList.add(datum)
                    }
                }
                adapterControl.notifyDataSetChanged()
                adapterPicture.notifyDataSetChanged()
                viewBinding.tvTip.text = "温馨提示：${it.data.tips}"
            } else {
                ToastUtil.showToast(this, it.msg)
            }
        }
    }

    private fun observeBaseLiveData() {
        viewModel.baseLiveData.observe(this) {
            // Runs before the null check, so the spinner shown before reportQuestion is always
            // hidden.
            dismissLoadingProgress()
            if (it == null) return@observe
            if (it.code == 0) {
                ToastUtil.showToast(this, "上报成功！")
                // Posts event 1038, makes this report's gameId current and starts play on the same
                // site; this activity is not finished here.
                if (isChoseCar) {
                    EventBus.getDefault().post(MsgEvent.obtain(1038))
                    MyContext.gameId = gameId
                    StartPlay.start(this, siteId, "", 0, 0, 0, 0, MyContext.gameId)
                } else {
                    // Hands the "goSettlement" action back to the caller that used
                    // requestCodeReport, then closes.
                    val intent = Intent()
                    intent.action = "goSettlement"
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                ToastUtil.showToast(this, it.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        // Disables the tapped view for 2000 ms, which also stops double taps on the back button.
        v?.isEnabled = false//防止快速点击时多次开启
        v?.postDelayed({
            v.isEnabled = true
        }, 2000)

        viewBinding.apply {
            when (v) {
                ivBack -> {
                    finish()
                }
                consReport -> {
                    val content = edit.text.toString()
                    // Checks run in order: no selection and no text shows a prompt; text that
                    // APPUtils.isHanzi rejects shows "请输入汉字"; otherwise the dialog opens. A
                    // selection with empty text passes, and so does text with selectFaultId still
                    // "-1".
                    when {
                        TextUtils.equals(selectFaultId,"-1") && TextUtils.isEmpty(content) -> {
                            ToastUtil.showToast(this@FaultReportActivity,"请选择或输入上报原因")
                        }
                        !TextUtils.isEmpty(content) && !APPUtils.isHanzi(content) -> {
                            ToastUtil.showToast(this@FaultReportActivity, "请输入汉字")
                        }
                        else -> {
                            DriveExitDialog.newInstance(gameId, billingType, 4609)
                                .apply {
                                    onClickListener = object : DriveExitDialog.OnClickListener {
                                        override fun onClick(view: TextView) {
                                            // Only the button whose text is exactly "换台车试试看" sets
                                            // isChoseCar; that choice is sent to the server as "1"
                                            // or "0".
                                            isChoseCar = TextUtils.equals(view.text, "换台车试试看")
                                            showLoadingProgress()
                                            viewModel.reportQuestion(selectFaultId, siteId, carNumber, content,
                                                if(isChoseCar) "1" else "0")
                                        }
                                    }
                                }
                                .showAllowingLoss(supportFragmentManager, "")
                        }
                    }
                }
            }
        }
    }
}
