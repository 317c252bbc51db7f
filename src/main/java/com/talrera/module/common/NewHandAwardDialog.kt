/*
 * Dialog for a newcomer reward, built around a NewerAwardEntity passed in the arguments. Once the
 * view exists, it wires the close and image buttons, registers an observer on
 * newHandRewardLivaData and then calls requestNewHandReward. A reply with code 0 loads takePopPic
 * into the image and posts event 1018 on EventBus. Other codes toast the message, and null replies
 * are ignored. Tapping the image opens the entity's url through APPUtils.dealUrl and closes the
 * dialog.
 */
package com.talrera.module.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ExposedDialogFragment
import androidx.fragment.app.viewModels
import com.talrera.bean.BaseEntity
import com.talrera.bean.NewHandRewardEntity
import com.talrera.bean.NewerAwardEntity
import com.talrera.module.app.MsgEvent
import com.talrera.module.myinfo.MineModel
import com.talrera.util.APPUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogNewHandBinding
import de.greenrobot.event.EventBus

class NewHandAwardDialog : ExposedDialogFragment(), View.OnClickListener {

    private val viewModelLazy by viewModels<MineModel>()

    lateinit var inflate: DialogNewHandBinding
    /**
     * Set in onCreate only when arguments exist. onViewCreated checks isInitialized before
     * touching it.
     */
    lateinit var entity: NewerAwardEntity
    private fun requestReward() {
        getViewModel().requestNewHandReward()
    }

    private fun getViewModel(): MineModel {
        return viewModelLazy
    }

    private fun observeReward() {
        getViewModel().newHandRewardLivaData.observe(this) {
            onRewardResult(it)
        }
    }

    private fun onRewardResult(data: BaseEntity<NewHandRewardEntity>?) {
        if (data != null) {
            if (data.code == 0) {

                val takePopPic = data.data.takePopPic
                ImageUtil.loadImg(inflate.ivNewHandImage, takePopPic)
                EventBus.getDefault().post(MsgEvent.obtain(1018))

            } else {
                ToastUtil.showToast(context, data!!.msg)
            }
        }
    }

    private fun reenableView(view: View) {
        view.setEnabled(true)
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme1)

        arguments?.let {
            // newInstance always stores the entity under "entity", so a dialog made through it has
            // this key.
            entity = it.getSerializable("entity") as NewerAwardEntity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        inflate = DialogNewHandBinding.inflate(LayoutInflater.from(context))
        return inflate.root
    }

    override fun onDestroy() {
        getViewModel().onCleared()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isAdded) {
            dismissAllowingStateLoss()
        }
        inflate.apply {
            // return@apply leaves only the apply block. Without an entity the dialog still shows,
            // but it has no click listeners and sends no reward request.
            if (!this@NewHandAwardDialog::entity.isInitialized) {
                return@apply
            }
            ivClose.setOnClickListener {
                onCloseClick(it)
            }


            // The image uses this class's onClick, which also applies the click delay, while close
            // uses a plain lambda.
            ivNewHandImage.setOnClickListener(this@NewHandAwardDialog)

            observeReward()
            requestReward()

        }
    }

    override fun onClick(v: View?) {
        // The tapped view is disabled for 2000 ms so a double tap cannot open the url twice.
        // Because v is nullable, every step uses safe calls.
        v?.isEnabled = false
        v?.postDelayed({
            reenableView(v)
        }, 2000)

        // when matches by equality against the bound image view. Any other view only gets the
        // temporary disable.
        when (v) {
            inflate.ivNewHandImage -> {
                APPUtils.dealUrl(context, entity.url)
                dismissAllowingStateLoss()
            }

        }
    }

    companion object {

        @JvmStatic
        fun newInstance(entity: NewerAwardEntity) =
            NewHandAwardDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("entity", entity)
                }
            }
    }
}
