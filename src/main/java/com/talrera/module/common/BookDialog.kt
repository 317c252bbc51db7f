/*
 * Shows a bottom-styled confirmation dialog with a title, a message and OK/Cancel buttons, then
 * reports the user's choice to an optional listener. newInstance stores the texts in the fragment
 * arguments, onCreate copies them into fields, and onViewCreated writes them into the inflated
 * binding. Either button calls its listener callback first and then closes the dialog.
 */
package com.talrera.module.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ExposedDialogFragment
import com.galdalor.rcl.databinding.DialogBookBinding

class BookDialog : ExposedDialogFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView, so onClick and onViewCreated can only use it after the view
     * exists.
     */
    lateinit var inflate: DialogBookBinding
    var msg: String = ""
    var title: String = ""

    /**
     * Optional; when null, both buttons just close the dialog.
     */
    var onClickListener: OnClickListener? = null

    override fun onClick(v: View?) {
        when (v) {
            inflate.tvOk -> {
                onClickListener?.onPositive()
                // dismissAllowingStateLoss still closes the dialog when it runs after the host has
                // saved its state, where dismiss would throw.
                dismissAllowingStateLoss()
            }

            inflate.tvCancel -> {
                onClickListener?.onNegative()
                dismissAllowingStateLoss()
            }

            else -> {
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(title: String, msg: String): BookDialog {
            val args = Bundle()
            args.putString("msg", msg)
            args.putString("title", title)
            val fragment = BookDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.galdalor.rcl.R.style.BottomDialog)
        val arguments = arguments
        if (arguments != null) {
            // Missing keys fall back to "", which onViewCreated treats as "keep the layout's own
            // text".
            msg = arguments.getString("msg", "")
            title = arguments.getString("title", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflate = DialogBookBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflate.run {
            tvOk.setOnClickListener(this@BookDialog)
            tvCancel.setOnClickListener(this@BookDialog)

            // Empty strings leave the text from the layout in place instead of blanking it, so a
            // dialog built with an empty title keeps its default heading.
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.text = msg
            }

            if (!TextUtils.isEmpty(title)) {
                tvTitleText.text = title
            }
        }
    }

    interface OnClickListener {
        fun onPositive()
        fun onNegative()
    }
}
