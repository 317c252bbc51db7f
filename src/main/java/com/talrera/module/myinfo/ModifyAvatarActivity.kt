/*
 * Lets the user pick a new avatar from a server-provided default list and submit it. initData
 * wires the views, builds a three-column grid adapter, registers the result observer and then
 * fills the grid from cached dictionary JSON. Tapping an item only changes the local avatarUrl
 * selection and the preview, and the modify button sends that selection through
 * MineModel.modifyAvatars. The modifyAvatarLivaData observer closes the loading dialog and, on
 * code 0, copies avatarUrl into App.myAccount, posts an EventBus MsgEvent and finishes.
 */
package com.talrera.module.myinfo

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import cn.forward.androids.views.ShapeImageView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.DefaultDictionary
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.common.CommonItemDecoration
import com.talrera.util.MMKVUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivityModifyAvatarBinding

import de.greenrobot.event.EventBus

import java.util.ArrayList

class ModifyAvatarActivity : BaseKotlinActivity<ActivityModifyAvatarBinding>(),
    View.OnClickListener {

    lateinit var adapter: BaseQuickAdapter<String, BaseViewHolder>

    private val viewModelLazy = viewModels<MineModel>()

    private val avatarList = ArrayList<String>()

    /**
     * Holds the current selection. It starts as the account's avatar so onClick can tell whether a
     * different one has been picked.
     */
    var avatarUrl: String = ""

    /**
     * Must run after adapter is assigned in initData, because adapter is lateinit. setNewData
     * replaces whatever list the adapter held.
     */
    private fun loadDefaultAvatars() {
        val dictionary =
            JSON.parseObject(
                MMKVUtils.get(this, "server_dictionary", "") as String,
                DefaultDictionary::class.java
            )
        adapter.setNewData(dictionary.defaultAvatarList)
    }

    private fun getMineModel(): MineModel {
        return viewModelLazy.value
    }

    /**
     * Shows the loading dialog first. The modifyAvatarLivaData observer dismisses it, including
     * for null results.
     */
    private fun modifyAvatar(avatar: String) {
        showLoadingProgress()
        getMineModel().modifyAvatars(0, avatar)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ModifyAvatarActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun initData() {
        viewBinding.tvModify.setOnClickListener(this)
        avatarUrl = App.myAccount.data.userAvatar
        viewBinding.titleBar.setTitle("修改头像")
        ImageUtil.loadImg(viewBinding.ivAvatar1, App.myAccount.data.userAvatar)
        viewBinding.rvAvatar.layoutManager = GridLayoutManager(this, 3)
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_default_avatar, avatarList) {
            override fun convert(holder: BaseViewHolder?, item: String?) {
                holder ?: return
                val ivAvatar = holder.getView<ShapeImageView>(R.id.ivAvatar)
                // Highlight the currently selected avatar with a border
                if(TextUtils.equals(avatarUrl, item)) {
                    ivAvatar.setBorderSize(App.dip2px(2f))
                } else {
                    // Resetting to 0 is needed because view holders are recycled and may still
                    // carry the border from an earlier bind.
                    ivAvatar.setBorderSize(App.dip2px(0f))
                }
                ImageUtil.loadImg(ivAvatar, item)
            }
        }
        viewBinding.rvAvatar.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val avatar = adapter.data[position] as String
            avatarUrl = avatar
            ImageUtil.loadImg(viewBinding.ivAvatar1, avatar)
            // Rebinds every item so the old selection loses its border and the new one gains it.
            adapter.notifyDataSetChanged()
        }
        viewBinding.rvAvatar.addItemDecoration(CommonItemDecoration(App.dip2px(30f), App.dip2px(30f)))
        observeModifyAvatar()
        loadDefaultAvatars()
    }

    fun observeModifyAvatar() {
        getMineModel().modifyAvatarLivaData.observe(this) { baseEntity ->
            dismissLoadingProgress()
            if(baseEntity == null) {
                return@observe
            }
             if(baseEntity.code == 0) {
                 ToastUtil.showToast(this, "修改头像成功")
                 App.myAccount.data.userAvatar = avatarUrl
                 EventBus.getDefault().post(MsgEvent.obtain(1011))
                finish()
            } else {
                 ToastUtil.showToast(this, baseEntity.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            viewBinding.tvModify -> {
                // Example: with account avatar A, tapping A leaves avatarUrl as A and the toast
                // asks for a choice. Tapping B first makes avatarUrl B, and the request is sent.
                if(TextUtils.equals(avatarUrl, App.myAccount.data.userAvatar)) {
                    ToastUtil.showToast(this, "请选择头像")
                } else {
                    modifyAvatar(avatarUrl)
                }
            }
        }
    }
}
