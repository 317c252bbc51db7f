/*
 * Shows the low-battery dialog fragment. onCreate sets a title-less bottom style, onCreateView
 * inflates the binding, and onViewCreated wires ivEnd. A tap on ivEnd runs the optional
 * onClickCall and then dismisses the dialog.
 */
package com.talrera.module.control

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.ChargeListEntity
import com.talrera.util.LogUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogLowElectricBinding

//电量不足视窗
class LowElectricDialog : ExposedDialogFragment(), View.OnClickListener {

    /**
     * 确定
     */
    var onClickCall: OnclickCall? = null

    lateinit var adapter: BaseQuickAdapter<ChargeListEntity.Charge, BaseViewHolder>
    /**
     * Assigned in onCreateView and read by onViewCreated and onClick, so touching it before the
     * view exists throws.
     */
    lateinit var inflate: DialogLowElectricBinding
    /**
     * Only ivEnd reacts; any other view passed here does nothing.
     */
    override fun onClick(v: View?) {
        if (v == inflate.ivEnd) {
            if (onClickCall != null) {
                onClickCall!!.onClick(v!!)
            }
            // Allowing state loss keeps the dismiss from throwing when it runs after the host has
            // saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, or it does not take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomCancelDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogLowElectricBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.i("电量不足弹窗：电量不足弹窗显示", true)
        inflate.ivEnd.setOnClickListener(this)
    }


    /**
     * dialog style
     */
    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        setCanceledOnTouchOutside(true)
    }

    interface OnclickCall {
        fun onClick(view: View)
    }


    companion object {

        @JvmStatic
        fun newInstance(): LowElectricDialog {
            // The arguments are an empty Bundle, so nothing is passed in.
            val args = Bundle()
            val fragment = LowElectricDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
