/*
 * Hosts the home screen: initData places a MainFragment, given the activity's intent extras as its
 * arguments, into the flContent container, and onStart starts the bug-reporting service each time
 * the activity becomes visible.
 */
package com.talrera.module.main

import android.content.Intent
import com.talrera.chandaobug.floats.ChandaoBugManager
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.main.fragment.MainFragment
import com.talrera.util.LogUtil
import com.galdalor.rcl.databinding.ActivityMainBinding

/**
 * 首页
 */
class MainActivity : BaseKotlinActivity<ActivityMainBinding>() {



    override fun initData() {
        LogUtil.i("首页(MainActivity)：加载 MainFragment", true)
        val binding : ActivityMainBinding = viewBinding
        val mainFragment = MainFragment()
        mainFragment.arguments = intent.extras
        // commitAllowingStateLoss lets the replace go through even after state is saved, but the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(binding.flContent.id, mainFragment).commitAllowingStateLoss()
        handleIntent(intent)

    }

    private fun handleIntent(intent: Intent) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
        ChandaoBugManager.startService()
    }

}
