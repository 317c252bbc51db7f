/*
 * Hosts MyInfoFragment as the entire content of a standalone screen, placed in the flContent
 * container.
 */
package com.talrera.module.myinfo.mine

import android.content.Context
import android.content.Intent
import com.talrera.module.base.BaseKotlinActivity
import com.galdalor.rcl.databinding.ActivityMyinfoBinding

/**
 * 描述: 个人主页
 **/
class MyinfoActivity : BaseKotlinActivity<ActivityMyinfoBinding>() {
    override fun initData() {
        viewBinding.run {
            var fragment = MyInfoFragment()
            var fm = supportFragmentManager
            // A fragment is added only when the container is empty, so a recreated activity whose
            // fragment was restored does not get a second copy.
            if (fm.findFragmentById(viewBinding.flContent.id) == null) {
                // commitAllowingStateLoss does not throw if the state was already saved, but the
                // add may then be lost on restore.
                fm.beginTransaction().add(viewBinding.flContent.id, fragment).commitAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * 启动MyinfoActivity
         */
        @JvmStatic
        fun start(context: Context) {
            Intent(context, MyinfoActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }
}
