/*
 * Shows a two-step consent dialog. The first panel holds the statement text with two clickable
 * policy links. Its disagree button does not close the dialog but swaps to a second panel with a
 * tip and final agree and disagree buttons. Agreeing from either panel logs, stores false under
 * "check_statement_dialog", dismisses and reports index 1 to select. The final disagree reports
 * index 0 and dismisses. The back key is swallowed, so the buttons are the only way out.
 */
package com.talrera.module.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment

import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.main.AgreementWebActivity
import com.talrera.service.LogService
import com.talrera.util.APPUtils
import com.talrera.util.SPUtils
import com.galdalor.rcl.databinding.DialogStatement2Binding

import com.galdalor.rcl.R

class StatementDialog : ExposedDialogFragment() {

    /**
     * Receives the choice. While it is null the agree buttons do nothing, but the final disagree
     * still dismisses.
     */
    var select: IDialogSelectObjData? = null
    private lateinit var binding: DialogStatement2Binding

    companion object {
        /**
         * Button indexes exposed only through the two getters below; they are not what onSelected
         * receives.
         */
        private const val leftBtn = 0
        private const val rightBtn = 1
        fun getLEFT_BTN(): Int {
            return leftBtn
        }

        fun getRIGHT_BTN(): Int {
            return rightBtn
        }

        @JvmStatic
        fun newInstance(): StatementDialog {
            val args = Bundle()
            val fragment = StatementDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131820795)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without the container. The binding is kept for onViewCreated and the click
        // helpers.
        binding = DialogStatement2Binding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Begins on the first panel (rlDialog) with the second (cons2) hidden; showSecondStep
        // swaps them.
        binding.rlDialog.visibility = View.VISIBLE
        binding.cons2.visibility = View.GONE
        // Opens the online privacy page when the network is available, otherwise the bundled asset
        // page, so the text can still be read offline.
        val privacy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (APPUtils.isNetworkAvailable(context)) {
                    AgreementWebActivity.toWebView(context, AppConfig.PRIVACY_USERAGREEMENT_URL)
                } else {
                    AgreementWebActivity.toWebView(context, "file:///android_asset/www/privacy_protocol.html")
                }
                Log.i("TAG_onClick", "弹窗-隐私保护声明")
            }

            // Link color comes from a resource, with no underline; context!! throws if the
            // fragment is detached.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context!!, 2131099833)
                ds.isUnderlineText = false
            }
        }
        val userProtocol: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (APPUtils.isNetworkAvailable(context)) {
                    AgreementWebActivity.toWebView(context, AppConfig.USERAGREEMENT_URL)
                } else {
                    AgreementWebActivity.toWebView(context, "file:///android_asset/www/user_protocol.html")
                }
                Log.i("TAG_onClick", "弹窗-用户使用协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(context!!, 2131099833)
                ds.isUnderlineText = false
            }
        }
        // The statement text is a format resource filled with the app name.
        val content = getString(2131755503, getString(R.string.app_name))
        val spannableString = SpannableString(content)

        //设置高亮文本
        val startIndex = content.indexOf("《隐私保护政策》")
        // 8 is the length of "《隐私保护政策》" with both brackets, so the span covers the whole bracketed
        // title; 6 does the same for "《用户协议》".
        spannableString.setSpan(privacy, startIndex, startIndex + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val startIndex2 = content.indexOf("《用户协议》")
        spannableString.setSpan(userProtocol, startIndex2, startIndex2 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.visibility = View.VISIBLE
            binding.tvContent.text = spannableString
        } else {
            binding.tvContent.visibility = View.GONE
        }
        // Only the agree button starts in the selected state.
        binding.tvLeftBtn.isSelected = false // 不同意
        binding.tvRightBtn.isSelected = true // 同意
        binding.tvLeftBtn.setOnClickListener { v: View? ->
            showSecondStep(binding, v)
        }
        binding.tvRightBtn.setOnClickListener { v: View? ->
            agreeFromFirstStep(this, v)
        }
        // The same two span objects are attached again to the second panel's tip, so both links
        // behave as on the first panel.
        val statementTip = getString(2131755504)
        val tip = SpannableString(statementTip)

        //设置高亮文本
        val startIndex3 = statementTip.indexOf("《隐私保护政策》")
        tip.setSpan(privacy, startIndex3, startIndex3 + 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val startIndex4 = statementTip.indexOf("《用户协议》")
        tip.setSpan(userProtocol, startIndex4, startIndex4 + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvContentTip.text = tip
        binding.tvContentTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvLeftBtn2.setOnClickListener { v: View? ->
            disagreeClicked(this, v)
        }
        binding.tvRightBtn2.setOnClickListener { v: View? ->
            agreeFromSecondStep(this, v)
        }
    }

    /**
     * Returning true for KEYCODE_BACK consumes both its down and up events, so back can never
     * cancel the dialog; other keys pass through.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // 拦截返回键
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
    }

    /**
     * The first disagree only swaps panels, giving the user a second chance instead of closing.
     */
    private fun showSecondStep(binding: DialogStatement2Binding, v: View?) {
        binding.cons2.visibility = View.VISIBLE
        binding.rlDialog.visibility = View.GONE
    }

    // 从第一步同意的点击事件
    private fun agreeFromFirstStep(dialog: StatementDialog, v: View?) {
        if (dialog.select != null) {
            LogService.writeLog(App.mContext, "声明的弹窗：同意关闭")
            dialog.dismissAllowingStateLoss()
            SPUtils.put(dialog.context, "check_statement_dialog", false)
            dialog.select?.onSelected(dialog,1,null)
        }
    }

    //第二步不同意的点击事件
    private fun disagreeClicked(dialog: StatementDialog, v: View?) {
        LogService.writeLog(App.mContext, "声明的弹窗：不同意关闭")
        dialog.select?.onSelected(dialog,0,null)
        dialog.dismissAllowingStateLoss()
    }

    // 第二步同意的点击事件
    private fun agreeFromSecondStep(dialog: StatementDialog, v: View?) {
        if (dialog.select != null) {
            LogService.writeLog(App.mContext, "声明的弹窗：同意关闭")
            dialog.dismissAllowingStateLoss()
            SPUtils.put(dialog.context, "check_statement_dialog", false)
            dialog.select?.onSelected(dialog,1,null)
        }
    }

    /**
     * index is 1 for agree and 0 for disagree; obj is always null from this dialog.
     */
    interface IDialogSelectObjData {
        fun onSelected(dlg: ExposedDialogFragment?, index: Int, obj: Any?)
    }
}
