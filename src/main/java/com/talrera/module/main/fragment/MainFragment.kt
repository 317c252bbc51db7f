/*
 * Drives the home screen: after a token login or a guest start, it loads the header (banner and
 * user info), a paged list of sites, and a queue of startup dialogs, then keeps them current from
 * LiveData observers and EventBus events. initData registers for events, builds the list and
 * header in initUI, and then either logs in with loginByToken or calls initAfterLogin directly. A
 * successful login also calls initAfterLogin and opens the Netty connection on a separate thread.
 * initAfterLogin queues placeholder dialogs in homeDailogManager and fires the requests whose
 * results fill or clear each placeholder, and only then calls runNext. Site rows start reserve,
 * cancel or drive flows, and the float window service is started or stopped as reservations
 * change; pageIndex, clickPosition, isReconnect and loginLock are the state these paths share.
 */
package com.talrera.module.main.fragment

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.promeg.pinyinhelper.Pinyin
import com.google.gson.Gson
import com.talrera.bean.BaseEntity
import com.talrera.bean.BuyWindowsEntity
import com.talrera.bean.CurBookEntity
import com.talrera.bean.DefaultDictionary
import com.talrera.bean.DriveRecordDetailsEntity
import com.talrera.bean.ErrorCode
import com.talrera.bean.MainInfoEntity
import com.talrera.bean.MainInfoEntity.BannerBean
import com.talrera.bean.MyDriverLevelEntity
import com.talrera.bean.MyInfoEntity
import com.talrera.bean.NewerAwardEntity
import com.talrera.bean.OfflineEntity
import com.talrera.bean.RecordData
import com.talrera.bean.SignInDataEntity
import com.talrera.bean.SiteListEntity
import com.talrera.bean.SiteListEntity.SiteListBean
import com.talrera.bean.StartGameEntity
import com.talrera.bean.SwitchEntity
import com.talrera.bean.SysEntity
import com.talrera.bean.WindowsListEntity
import com.talrera.bean.address.RegionWrap
import com.talrera.constant.MyConstants
import com.talrera.guest.GuestHelper
import com.talrera.module.account.Account
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseCallBack
import com.talrera.module.base.BaseKotlinFragment
import com.talrera.module.base.MyContext
import com.talrera.module.bugly.BuglyManager
import com.talrera.module.common.AddressContext
import com.talrera.module.common.BillingModeDialog
import com.talrera.module.common.BookDialog
import com.talrera.module.common.DriveSettlementDialog
import com.talrera.module.common.HomeDialogManager
import com.talrera.module.common.MessageDialog
import com.talrera.module.control.IControlModel
import com.talrera.module.main.AutoReLogin
import com.talrera.module.main.KefuWebViewActivity
import com.talrera.module.main.LoginModel
import com.talrera.module.main.MainModule
import com.talrera.module.main.SiteDetailsActivity
import com.talrera.module.myinfo.IMineModel
import com.talrera.module.myinfo.MineModel
import com.talrera.module.myinfo.mine.MyinfoActivity
import com.talrera.module.notice.NoticeActivity
import com.talrera.module.recharge.RechargeActivity
import com.talrera.net.DollService
import com.talrera.net.NetCallback
import com.talrera.net.client.NettyClient
import com.talrera.net.client.common.json.group.GroupSystemReq
import com.talrera.net.client.common.json.single.ComOnReq
import com.talrera.net.client.common.json.single.SingleSystemMessageReq
import com.talrera.service.LogService
import com.talrera.service.floats.FloatWindowParamManager
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.ACache
import com.talrera.util.APPUtils
import com.talrera.util.AppExecutors
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.FormatUtils
import com.talrera.util.HandlerAvatar
import com.talrera.util.LogUtil
import com.talrera.util.MMKVUtils
import com.talrera.util.SPUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.FragmentMainBinding
import com.galdalor.rcl.databinding.HomeHeadBinding
import com.shenzhen.push.MixPushManager
import com.tencent.mmkv.MMKV
import com.zhpan.bannerview.BaseBannerAdapter

import de.greenrobot.event.EventBus

import java.util.ArrayList

import me.leolin.shortcutbadger.ShortcutBadger

import org.litepal.LitePal

import retrofit2.Call
import retrofit2.Response

/**
 * 首页
 */
class MainFragment : BaseKotlinFragment<FragmentMainBinding>(), View.OnClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bound in initUI before any observer is registered; the site-list handlers and row click
     * handlers index into its data, where index 0 is the first site because the header view is not
     * part of adapter.data.
     */
    lateinit var adapter: BaseQuickAdapter<SiteListBean, BaseViewHolder>

    /**
     * Read from the "from_welcome_activity" argument in initData; when true, a token login is
     * attempted even without a sessionId.
     */
    private var fromWelcomeActivity = false

    /**
     * Set when loginByToken starts. It is cleared 1000 ms after the login call answers or fails,
     * or at once if building the call throws; while it is set, further loginByToken calls return
     * immediately.
     */
    var loginLock = false //防止网络变化，重复登录

    /**
     * True after a login network failure; the 2021 event handler retries the login only while this
     * is true and the event carries "true".
     */
    var loginFaial = false // 登陆失败

    /**
     * Data index of the row whose reserve or cancel button was tapped; refreshSiteItem writes the
     * refreshed site back at this index.
     */
    private var clickPosition = 0 // 点击预约，正在骑的位置

    /**
     * Running sum of vertical scroll deltas on rvData, checked while a float window is active.
     */
    private var scrollY = 0 // 列表滑动距离

    lateinit var headerView: HomeHeadBinding
    lateinit var homeDailogManager: HomeDialogManager

    /**
     * Set by handleGameStatus when an ongoing game is found; handleDriveRecord then hands its
     * result to the dialog queue instead of showing the settlement dialog, and clears the flag.
     */
    var isReconnect = false // 是否是重连

    /**
     * Time in ms of the last login started by an AutoReLogin event, used for the 5000 ms throttle.
     */
    var autoTime = 0L // 上次自动登录的时间戳

    val REPEAT_CODE = 1010
    /**
     * Used to post the delayed loginLock release; onDestroy removes all of its callbacks, so a
     * release still pending at that point is dropped.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                REPEAT_CODE -> {
                }
            }

        }
    }

    /**
     * Current page of the site list, starting at 1. Load-more increments it before requesting, and
     * handleSiteInfo rolls it back by one on failure; e.g. a failed request for page 3 leaves it
     * at 2, so the next load-more asks for page 3 again.
     */
    private var pageIndex: Int = 1
    private val pageSize = 20

    override fun setContentView(): Int {
        return R.layout.fragment_main
    }

    /**
     * Logs in again with the stored account token. Code 0 stores the new account, stamps now_time,
     * caches the account JSON under "save_my_account_data", posts 2023, uploads logs, runs
     * initAfterLogin and connects Netty. A null body posts 302, while 302 or 304 posts an
     * ErrorCode, with a long toast of msg for 304. Returns at once when there is no token or while
     * loginLock is held.
     */
    private fun loginByToken() {
        if (loginLock || TextUtils.isEmpty(App.myAccount.data.token)) {
            return
        }
        val channelToken = SPUtils.get(App.mContext, "channel_push_token", "") as String
        loginLock = true
        try {
            // Any existing socket is closed before logging in; connectNetty reopens it only after
            // a code-0 answer.
            NettyClient.disconnect()

            val pushType = MixPushManager.getInstance().pushType;
            val pushToken = MixPushManager.getInstance().pushToken;

            // Positional arguments: the grant type "sysToken", the account token, then the push
            // type and push token; the remaining fields are sent empty.
            App.retrofit.create(LoginModel::class.java)
                .login(
                    "sysToken",
                    App.myAccount.data.token,
                    "",
                    "",
                    "",
                    "",
                    pushType,
                    pushToken,
                    "",
                    "",
                    "",
                    "",
                )
                .enqueue(object : retrofit2.Callback<com.talrera.module.account.Account> {

                    override fun onFailure(call: Call<Account>, t: Throwable) {
                        // The lock is released after a 1000 ms delay rather than at once, so no
                        // other login can start within that second.
                        handler.postDelayed({
                            loginLock = false
                        }, 1000)

                        ToastUtil.showToast(App.mContext, "登录失败:网络异常")
                        // Marks the failure so that the next 2021 network event reporting "true"
                        // retries the login.
                        this@MainFragment.loginFaial = true
                        if (TextUtils.isEmpty(App.myAccount.data.sessionId)) {

                        }
                    }

                    override fun onResponse(
                        call: Call<com.talrera.module.account.Account>,
                        response: Response<com.talrera.module.account.Account>
                    ) {
                        // Any response, even one with an error code, clears loginFaial, so a later
                        // network change does not retry the login.
                        this@MainFragment.loginFaial = false
                        handler.postDelayed({
                            loginLock = false
                        }, 1000)
                        // Retrofit leaves body null for an unsuccessful HTTP status; that case is
                        // reported as event 302 and nothing else is done.
                        if (response.body() == null) {
                            EventBus.getDefault()?.post(302)
                            return
                        }

                        when {
                            response.body()?.code == 0 -> {
                                App.myAccount = response.body()
                                try {
                                    // now_time is taken from the device clock in whole seconds;
                                    // e.g. 12,345 ms becomes 12.
                                    App.myAccount.data.now_time = System.currentTimeMillis() / 1000
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                APPUtils.writeGuestLog(context)
                                ACache.get(App.mContext)
                                    .put("save_my_account_data", JSON.toJSONString(App.myAccount))

                                // Posted after App.myAccount is replaced, so subscribers see the
                                // new account.
                                EventBus.getDefault().post(2023)
                                LogService.uploadLog(context)
                                // initAfterLogin runs before connectNetty, so the dialog queue and
                                // home requests are started before the socket thread.
                                initAfterLogin()
                                connectNetty()

                                val userData = App.myAccount.data
                                // The avatar is downloaded only for a registerLogin account whose
                                // avatar value starts with "http".
                                if (userData.registerLogin) {
                                    if (!TextUtils.isEmpty(userData.userAvatar)) {
                                        val avatar = App.myAccount.data.userAvatar
                                        if (avatar.startsWith("http")) {
                                            HandlerAvatar.downloadAvatar()
                                        }
                                    }
                                }
                            }
                            // Any other code falls through with no action beyond the loginLock
                            // release and loginFaial reset done above.
                            response.body()?.code == 302 || response.body()?.code == 304 -> {
                                if (response.body()?.code == 304) {
                                    ToastUtil.showToastLong(activity, response.body()?.msg)
                                }
                                EventBus.getDefault().post(ErrorCode(response.body()!!.code))
                            }
                        }
                    }
                })
        } catch (e: java.lang.Exception) {
            // If building or sending the call throws, no callback will run to release the lock, so
            // it is freed here at once.
            loginLock = false
            e.printStackTrace()
        }
    }

    /**
     * 更新司机等级图片
     */
    private fun updateDriverLevel(baseEntity: BaseEntity<MyDriverLevelEntity>?) {
        // A null entity leaves the current level image in place; code 0 loads gradePic into the
        // header, and any other code shows msg.
        if (baseEntity == null) {
            return
        }
        if (baseEntity.code == 0) {
            val carLevelEntity = baseEntity.data as MyDriverLevelEntity
            ImageUtil.loadImg(headerView.ivDriverLevel, carLevelEntity.gradePic)
        } else {
            ToastUtil.showToast(context, baseEntity.msg)
        }
    }

    private fun observeMyInfo() {
        viewModel.myInfoLivaData.observe(viewLifecycleOwner) {
            updateGold(it)
        }
    }

    private fun updateGold(myInfo: MyInfoEntity?) {
        if (myInfo == null) return
        // Stored in the shared MyConstants.myInfoEntity, which handleDriveRecord later updates and
        // the 1012 event handler reads back into tvGold.
        MyConstants.myInfoEntity = myInfo
        viewBinding?.tvGold?.text = MyConstants.myInfoEntity.goldCoins.toString()
    }

    /**
     * 处理离线消息
     */
    private fun updateOfflineMsg(baseEntity: BaseEntity<OfflineEntity>?) {
        // With code 0 and a non-empty list, each message item is saved and the badge shows the
        // list size, or "..." above 99 (e.g. 100 messages). An empty or null list leaves the badge
        // untouched, and any other code shows msg.
        if (baseEntity == null) {
            return
        }
        if (baseEntity.code == 0) {
            // 离线消息
            if (!(baseEntity.data?.userOfflineMsgList.isNullOrEmpty())) {
                baseEntity.data?.userOfflineMsgList?.forEach {
                    // saveAsync writes each item through LitePal without blocking this callback;
                    // the empty listener ignores the result.
                    it.msgItem.saveAsync().listen {

                    }
                }

                viewBinding?.apply {
                    tvMsgCount.visibility = View.VISIBLE
                    if (baseEntity.data!!.userOfflineMsgList.size > 99) {
                        tvMsgCount.text = "..."
                    } else if (baseEntity.data!!.userOfflineMsgList.size == 0) {
                        tvMsgCount.visibility = View.GONE
                    } else {
                        tvMsgCount.text = baseEntity.data!!.userOfflineMsgList.size.toString()
                    }
                }
            }
        } else {
            ToastUtil.showToast(context, baseEntity.msg)
        }
    }

    private fun observeSiteDesc() = mainModule.siteDescLiveData.observe(viewLifecycleOwner) {
        refreshSiteItem(it)
    }

    private fun refreshSiteItem(siteDescBaseEntity: BaseEntity<SiteListBean>?) {
        // Progress is dismissed first, so it closes even on a null or failed result. Only isFree,
        // isSubscribe, carTotal and driving are copied into the existing row, which keeps its
        // other fields. The index check skips the update if the list now holds clickPosition or
        // fewer rows, e.g. after a refresh.
        dismissLoadingProgress()
        if (siteDescBaseEntity == null || siteDescBaseEntity.code != 0) {
            return
        }
        val siteDescBean = siteDescBaseEntity.data as SiteListBean
        if (clickPosition < adapter.data.size) {
            val existSite = adapter.data[clickPosition] as SiteListBean
            existSite.apply {
                isFree = siteDescBean.isFree
                isSubscribe = siteDescBean.isSubscribe
                carTotal = siteDescBean.carTotal
                driving = siteDescBean.driving
            }
            LogUtil.i("刷新单条数据 json:${JSON.toJSONString(existSite)}")
            // setData replaces the element at that index and notifies the adapter, so convert
            // reruns for this row and picks the button state from the new isFree and isSubscribe.
            adapter.setData(clickPosition, existSite)
        }
    }

    fun observeSignData() = fragmentModule.signInLiveData.observe(viewLifecycleOwner) {
        handleSignIn(it)
    }

    private fun handleSignIn(baseEntity: BaseEntity<SignInDataEntity>?) {
        // The sign-in slot queued in pushDialogs is filled only when isSign is 0; a null entity, a
        // non-zero code or any other isSign value clears it.
        if (baseEntity == null) {
            homeDailogManager.clearToken(SignInDataEntity::class.java)
            return
        }
        if (baseEntity.code != 0) {
            homeDailogManager.clearToken(SignInDataEntity::class.java)
            return
        }

        if ((baseEntity.data as SignInDataEntity).isSign == 0) {
            homeDailogManager.fillToken(baseEntity.data!!)
        } else {
            homeDailogManager.clearToken(SignInDataEntity::class.java)
        }
    }

    /**
     * Observed with the fragment itself as owner rather than viewLifecycleOwner, so this observer
     * lasts until the fragment is destroyed.
     */
    fun observeSysMsg() = fragmentModule.sysLiveData.observe(this) {
        handleSysMsg(it)
    }

    private fun handleSysMsg(baseEntity: BaseEntity<SysEntity>?) {
        if (baseEntity == null) return
        if (baseEntity.code == 0) {
            val sysEntity = baseEntity.data as SysEntity
            // Any maxMsgId other than -1 requests the offline list; the result reaches
            // updateOfflineMsg through offlineLiveData once observeOffLineList is registered.
            if (sysEntity.maxMsgId != -1L) {
                //本地有未读消息
                requestOfflineList()
            }

        } else {
            ToastUtil.showToast(context, baseEntity.msg)
        }
    }

    fun observeOffLineList() = fragmentModule.offlineLiveData.observe(this) {
        updateOfflineMsg(it)
    }

    fun observeDriverLevel() = viewModel.myDriverLevelInfoLivaData.observe(viewLifecycleOwner) {
        updateDriverLevel(it)
    }

    private fun observeWindows() = fragmentModule.windowsLiveData.observe(viewLifecycleOwner) {
        handleWindows(it)
    }

    private fun handleWindows(baseEntity: BaseEntity<WindowsListEntity>?) {
        // A code-0 result settles two queued slots: the first entry of windows fills the
        // BuyWindowsEntity slot (an empty list clears it), and newerAward fills or clears the
        // NewerAwardEntity slot. Null data clears both. A null entity returns and leaves both
        // slots as queued; other codes only show msg.
        val entity = baseEntity ?: return
        if (entity.code == 0) {
            var data = entity.data
            if (data == null) {
                homeDailogManager.clearToken(BuyWindowsEntity::class.java)
                homeDailogManager.clearToken(NewerAwardEntity::class.java)
                return
            } else {
                if (data.windows.isEmpty()) {
                    homeDailogManager.clearToken(BuyWindowsEntity::class.java)
                } else {
                    homeDailogManager.fillToken(data.windows[0])
                }

                if (data.newerAward == null) {
                    homeDailogManager.clearToken(NewerAwardEntity::class.java)
                } else {
                    homeDailogManager.fillToken(data.newerAward!!)
                }
            }
        } else {
            ToastUtil.showToast(context, entity.msg)
        }
    }

    private fun observeDictionary() = mineModel.dictionaryLivaData.observe(viewLifecycleOwner) {
        saveDictionary(it)
    }

    private fun saveDictionary(it: DefaultDictionary?) {
        // The JSON stored under "server_dictionary" is what the 2033 logout handler parses back
        // for the visitor avatar. headerView must already be inflated here, which initUI ensures
        // by calling getHeader before registering this observer.
        MMKVUtils.put(context, "server_dictionary", JSON.toJSONString(it))
        if (GuestHelper.isGuestMode()) {
            ImageUtil.loadImg(headerView.ivAvatar, it!!.visitorAvatar)
        }
    }

    private fun observeMainInfo() = fragmentModule.mainInfoLiveData.observe(viewLifecycleOwner) {
        onMainInfo(it)
    }

    private fun onMainInfo(mainInfoEntity: MainInfoEntity) {
        handlerHeaderView(mainInfoEntity)
    }

    private fun observeDriveRecord() = mainModule.driveRecordDetailsLiveData.observe(viewLifecycleOwner) {
        handleDriveRecord(it)
    }

    private fun handleDriveRecord(baseEntity: BaseEntity<DriveRecordDetailsEntity>?) {
        // For code 0, a result that follows a detected ongoing game goes to the dialog queue, and
        // any other result shows the settlement dialog at once. Either way the coin balance is
        // then refreshed.
        if (baseEntity == null) return
        if (baseEntity.code == 0) {
            if (isReconnect) {
                //检查到仍有进行中的游戏，直接弹窗
                homeDailogManager.fillToken(baseEntity.data!!)
                isReconnect = false
            } else {
                DriveSettlementDialog.newInstance(baseEntity.data as DriveRecordDetailsEntity)
                    .showAllowingLoss(childFragmentManager, "")
            }

            // myCoin is stored as a string in the shared info, and the 1012 event then copies it
            // into tvGold through this fragment's own MsgEvent handler.
            MyConstants.myInfoEntity.goldCoins =
                (baseEntity.data as DriveRecordDetailsEntity).myCoin.toString()
            EventBus.getDefault().post(MsgEvent.obtain(1012))
        } else {
            ToastUtil.showToast(activity, baseEntity.msg)
        }
    }


    private fun observeSiteInfo() = fragmentModule.siteInfoLiveData.observe(viewLifecycleOwner) {
        handleSiteInfo(it)
    }

    private fun handleSiteInfo(baseEntity: BaseEntity<SiteListEntity>?) {
        // Page 1 always ends the pull-to-refresh indicator first, whatever the result. On a null
        // entity or non-zero code, a load-more page (pageIndex > 1) is rolled back and marked
        // failed, while page 1 is not rolled back.
        if (pageIndex == 1) {
            viewBinding?.swipe?.finishRefresh()
        }
        if (baseEntity == null) {
            if (pageIndex > 1) {
                pageIndex -= 1
                adapter.loadMoreFail()
            }
            return
        }
        if (baseEntity.code == 0) {
            // 有数据
            if (pageIndex == 1) {
                // Page 1 replaces the list wholesale, dropping rows from earlier pages.
                adapter.setNewData((baseEntity.data as SiteListEntity).siteList)
            } else {
                // If any incoming site id is already in the list, the whole page is discarded.
                // Nothing is appended and load-more is marked complete for it.
                var exist = false
                for (i in 0 until adapter.data.size) {
                    for (j in 0 until (baseEntity.data as SiteListEntity).siteList.size) {
                        if ((adapter.data[i] as SiteListBean).id == (baseEntity.data as SiteListEntity).siteList[j].id) {
                            exist = true
                            break
                        }
                    }
                    if (exist) break
                }

                if (!exist) {
                    adapter.addData((baseEntity.data as SiteListEntity).siteList)
                    // isMore chooses between completing this load, when more pages follow, and
                    // ending load-more.
                    if ((baseEntity.data as SiteListEntity).isMore) { //是否还有更多
                        adapter.loadMoreComplete()
                    } else {
                        // The flag passed is true only when fewer than two rows are loaded in
                        // total, e.g. a single site; BaseQuickAdapter hides the end view in that
                        // case.
                        adapter.loadMoreEnd(adapter.data.size < 2)
                    }
                } else {
                    adapter.loadMoreComplete()
                }
            }
        } else {
            if (pageIndex > 1) {
                pageIndex -= 1
                adapter.loadMoreFail()
            }
            ToastUtil.showToast(App.app, baseEntity.msg)
        }
    }

    private fun cancelReserve(siteId: String) {
        // Shows progress and sends the cancel call. handleCancelResult dismisses the progress; on
        // code 0 it reloads the home data, so the row is rebound from the server state, and stops
        // FloatWindowService if one is active.
        showLoadingProgress()
        App.retrofit.create(IMainModule::class.java).requestCancelReserve(siteId)
            .enqueue(NetCallback(::handleCancelResult))
    }

    /**
     * Re-enables a view; onClick posts it 1000 ms after disabling the clicked view, so repeat taps
     * within that second are ignored.
     */
    private val enableView = { v: View -> v.isEnabled = true }

    private fun handleCancelResult(baseEntity: BaseEntity<*>?, errorCode: Int) {
        dismissLoadingProgress()
        if (baseEntity == null) return
        if (baseEntity.code == 0) {
            requestHomeData()
            if (MyContext.floatServicing) {
                activity?.stopService(
                    Intent(
                        activity,
                        FloatWindowService::class.java
                    )
                )
            }
        } else {
            ToastUtil.showToast(context, baseEntity.msg)
        }
    }

    private fun requestHomeData() {
        // Reloads main info, the driver level (skipped for guests) and page 1 of the sites. The
        // page reset happens in refreshSiteList, so load-more counting restarts from 1.
        fragmentModule.requestMainInfo()
        if (!GuestHelper.isGuestMode()) {
            mineModel.requestCarLevelInfo()
        }
        refreshSiteList()
    }

    private fun loadDefaultAddress() = AddressContext.getDetaulAddress()

    private fun refreshSiteList() {
        // Resets paging so the next load-more asks for page 2.
        pageIndex = 1
        fragmentModule.requestSiteListInfo(pageIndex, pageSize)
    }

    /**
     * viewModels keys instances by class in this fragment's ViewModelStore, so mineModel and
     * viewModel resolve to the same MineModel instance.
     */
    private val mineModel by viewModels<MineModel>()
    private fun requestOfflineList() = fragmentModule.getOfflineList()
    /**
     * Backs the main-info, site-list, sign-in, windows, system-message and offline LiveData
     * observed in this fragment.
     */
    private val fragmentModule by viewModels<MainFragmentModule>()
    private fun requestDriverLevel() = viewModel.getMineDriverLeveInfo()
    private val mainModule by viewModels<MainModule>()
    private fun requestMineInfo() = viewModel.getMineInfo()
    val viewModel by viewModels<MineModel>()

    private fun loadAddressFromCache() {
        // Runs on the disk executor. Any failure, such as a missing "citys" entry, unparsable JSON
        // or a null region field, falls back to the default address, and so does an empty region
        // list.
        try {
            val wrap = Gson().fromJson(
                MMKV.defaultMMKV().decodeString("citys"), RegionWrap::class.java
            )
            if (APPUtils.isListEmpty(wrap.data.region)) {
                loadDefaultAddress()
            } else {
                AddressContext.setProvinces(wrap.data.region)
            }
        } catch (e: Exception) {
            loadDefaultAddress()
        }
    }

    fun handleAddress() {
        // The cached region list is reused only when a stored "region_version" exists and equals
        // the account's region_version; otherwise the list is fetched with argument "3".
        val regionVersion = MMKV.defaultMMKV().decodeString("region_version")
        if (!TextUtils.isEmpty(regionVersion) && App.myAccount.data.region_version == regionVersion) {
            // Reading and parsing the cache run on the disk executor, off the main thread.
            AppExecutors.diskIO().execute { loadAddressFromCache() }
        } else {
            App.retrofit.create(DollService::class.java).region("3")
                .enqueue(object : retrofit2.Callback<RegionWrap> {
                    override fun onFailure(call: Call<RegionWrap>, t: Throwable) {
                        // A network failure uses the default address and leaves the cached version
                        // untouched.
                        loadDefaultAddress()
                        LogUtil.i("地址错误，msg：%s", t.message)
                    }

                    override fun onResponse(call: Call<RegionWrap>, response: Response<RegionWrap>) {
                        val wrap = response.body()
                        // A response is used only while the fragment is still attached and the
                        // wrap code is 200, which differs from the 0 used by the other endpoints
                        // here.
                        if (activity != null && wrap != null && wrap.code == 200) {
                            // 在磁盘线程中保存地址数据
                            AppExecutors.diskIO().execute {
                                // The cache and version are written only for a non-empty region
                                // list, so an empty answer keeps the previous cache.
                                if (APPUtils.isListEmpty(wrap.data.region)) {
                                    loadDefaultAddress()
                                } else {
                                    AddressContext.setProvinces(wrap.data.region)
                                    // "citys" holds the whole wrap as JSON, which
                                    // loadAddressFromCache parses back into RegionWrap.
                                    MMKV.defaultMMKV().encode("citys", Gson().toJson(wrap))
                                    MMKV.defaultMMKV().encode("region_version", wrap.data.version)
                                }
                            }
                        }
                    }
                })
        }
    }

    private fun requestWindows() {
        fragmentModule.getWindows()
    }

    private fun pushDialogs() {
        // Queues one placeholder model per startup dialog type, each built from empty values, and
        // sends the request whose handler later fills or clears that type with fillToken or
        // clearToken. The pairs are ComOnReq with requestCurBook, StartGameEntity and
        // DriveRecordDetailsEntity with requestGameStatus, SignInDataEntity with requestSignIn,
        // and BuyWindowsEntity and NewerAwardEntity with requestWindows. Each request is sent only
        // after its placeholders have been pushed.
        homeDailogManager.push(HomeDialogManager.DialogModel(ComOnReq(), true, true, 6))

        requestCurBook()
        homeDailogManager.push(
            HomeDialogManager.DialogModel(
                StartGameEntity("", 0, 0, 0, 0, 0, 0, "", 0L, 0L, "", 0, "", 0, "", "", 0, 0, ""),
                true,
                true,
                4
            )
        )

        homeDailogManager.push(
            HomeDialogManager.DialogModel(
                DriveRecordDetailsEntity(0L, 0L, "", "", 0L, 0, 0, 0, ""),
                true,
                true,
                5
            )
        )

        requestGameStatus()
        homeDailogManager.push(
            HomeDialogManager.DialogModel(BuyWindowsEntity("", 0, "", "", "", "", "", ""), true, true, 7)
        )

        //签到
        val records = LitePal.where("data=?",
            App.myAccount.data.userId + "_" + FormatUtils
                .transformToDateYMD__(App.myAccount.data.currentTime * 1000))
            .find(RecordData::class.java)
        // The sign-in dialog is queued only when LitePal holds no RecordData whose data column
        // equals userId, "_" and the day formatted from currentTime. currentTime is in seconds,
        // hence the multiplication by 1000; e.g. 86,400 s becomes 86,400,000 ms.
        if (records.isNullOrEmpty()) {
            homeDailogManager.push(
                HomeDialogManager.DialogModel(
                    SignInDataEntity(0, ArrayList(), null, 0, "", "", "", ArrayList(), ""),
                    true,
                    true,
                    3,
                )
            )
            requestSignIn()
        } else {
            LogUtil.i("首页显示签到：今天签到，不显示弹窗", true)
        }

        homeDailogManager.push(
            HomeDialogManager.DialogModel(
                NewerAwardEntity(0, 0, "", "", ""),
                true,
                true,
                8
            )
        )
        requestWindows()
    }

    private fun initAfterLogin() {
        // Starts the logged-in home state. It is reached after a successful token login, straight
        // from initData without a login, and from event 2032.
        App.myAccount?.data?.apply {
            // initDataBase runs for this userId before pushDialogs, which queries LitePal for
            // today's RecordData.
            AppConfig.initDataBase(this.userId)
            BuglyManager.getInstance()?.setUserInfo(
                App.mContext,
                MyConstants.IMEI, App.myAccount.data.userId
            )
        }

        pushDialogs()

        // The unread badge is restored from MMKV key userId + "_message_number"; e.g. a stored 150
        // shows "...", and a stored 42 shows "42" and sets the launcher icon count to 42.
        val messageNum =
            MMKVUtils.get(context, App.myAccount.data.userId + "_message_number", 0) as Int
        viewBinding?.apply {
            if (messageNum > 99) {
                tvMsgCount.text = "..."
            } else {
                tvMsgCount.text = messageNum.toString()
            }
            tvMsgCount.visibility = View.VISIBLE

            if (messageNum <= 0) {
                tvMsgCount.visibility = View.GONE
                // At 0 or below, the badge is hidden and ShortcutBadger removes the launcher icon
                // count.
                ShortcutBadger.removeCount(fragmentActivity)
            } else {
                ShortcutBadger.applyCount(fragmentActivity, messageNum)
            }
        }

        requestMineInfo()
        requestDriverLevel()
        requestHomeData()
        // runNext is called only after every placeholder is queued and its request sent, so it
        // starts from the full queue.
        homeDailogManager.runNext()
    }

    private fun handlerHeaderView(mainInfoEntity: MainInfoEntity) {
        // Runs on every main-info result. Guests see a login prompt limited to 10 ems, with the
        // default avatar and no level image; logged-in users see their nick limited to 7 ems, and
        // their avatar. The banner adapter, indicator and auto play are set up anew on each call.
        val head = headerView
        head.consYouhui.setOnClickListener(this)
        head.tvEnterMyinfo.setOnClickListener(this)

        val guestMode = GuestHelper.isGuestMode()
        if (guestMode) {
            head.tvUsername.text = "点击登录"
            head.tvUsername.maxEms = 10
            head.tvUsername.ellipsize = TextUtils.TruncateAt.MIDDLE
            ImageUtil.loadImg(head.ivAvatar, R.drawable.ic_home_defult_avatar)
            head.ivDriverLevel.visibility = View.GONE
        } else {
            head.tvUsername.text = App.myAccount.data.userNick
            head.tvUsername.maxEms = 7
            head.tvUsername.ellipsize = TextUtils.TruncateAt.MIDDLE
            ImageUtil.loadImg(head.ivAvatar, App.myAccount.data.userAvatar)
            head.ivDriverLevel.visibility = View.VISIBLE
        }


        //设置banner
        head.banner.setAdapter(object :
            BaseBannerAdapter<BannerBean>() {
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_main_banner
            }

            override fun bindData(
                holder: com.zhpan.bannerview.BaseViewHolder<BannerBean>?,
                bean: BannerBean?,
                position: Int,
                pageSize: Int
            ) {
                // A null holder or bean binds nothing.
                holder ?: return
                bean ?: return
                val ivAd = holder.findViewById<ImageView>(R.id.imPic)
                // The "default" value marks the placeholder bean added below when the server sends
                // no banners; it shows the bundled header image and has no click action. Real
                // banners open their link unless GuestHelper intercepts the tap.
                if (!TextUtils.equals(bean.ad, "default")) {
                    ImageUtil.loadImg(ivAd, bean.ad)
                    ivAd.setOnClickListener {
                        if (GuestHelper.interceptClick(context)) {
                            return@setOnClickListener
                        }
                        APPUtils.dealUrl(context, bean.link)
                    }
                } else {
                    ImageUtil.loadImg(ivAd, R.drawable.ic_home_header)
                }
            }
        })

        // 没有banner时使用默认图
        if (mainInfoEntity.banner == null || mainInfoEntity.banner.isEmpty()) {
            // The entity's own list is replaced, so banner.create always receives at least one
            // page.
            mainInfoEntity.banner = ArrayList<BannerBean>().apply {
                add(BannerBean().apply {
                    ad = "default"
                })
            }
        }

        //设置banner指示器
        head.bannerIndicator.setIndicatorDrawable(
            R.drawable.drawable_banner_off,
            R.drawable.drawable_banner_on
        )
        head.bannerIndicator.setIndicatorSize(App.dip2px(4f), App.dip2px(5f), App.dip2px(5f), App.dip2px(5f))
        head.banner.registerOnPageChangeCallback(HeaderPageChangeCallback(head))
        // A single page hides the indicator; two or more attach bannerIndicator, which
        // HeaderPageChangeCallback keeps in step with the pages.
        if (mainInfoEntity.banner.size <= 1) {
            head.banner.setIndicatorVisibility(View.GONE)
        } else {
            head.banner.setIndicatorView(head.bannerIndicator)
        }
        head.banner.create(mainInfoEntity.banner)
        head.banner.setAutoPlay(true)

    }

    private fun requestDriveRecord(orderId: String?) {
        // orderId comes from the 2002 event's obj as a string; the result arrives at
        // handleDriveRecord through driveRecordDetailsLiveData.
        mainModule.requestDriveRecordDetails(orderId!!)
    }

    fun getHeader(): View {
        // Inflates and stores headerView. initUI calls this through setHeaderView before
        // registering any observer, and every later use of headerView depends on it having run.
        headerView = HomeHeadBinding.inflate(LayoutInflater.from(context))
        return headerView.root
    }

    override fun initData() {
        // Does nothing when App.retrofit is null and App.downLoadUrl is empty. Otherwise the
        // dialog manager is created before initUI, because the observers registered there and the
        // login paths use it.
        if (App.retrofit == null && TextUtils.isEmpty(App.downLoadUrl)) {
            return
        }

        homeDailogManager = HomeDialogManager(this)
        // Registration happens before initUI and the login calls, so events posted during login
        // reach this fragment. A tab host detaching and attaching the page creates its view again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Missing arguments count as false.
        fromWelcomeActivity = arguments?.getBoolean("from_welcome_activity", false) ?: false
        initUI()


        try {
            LogUtil.i(
                "首页(MainFragment)：GuestMode=${GuestHelper.isGuestMode()}, isAvoidLogin=$fromWelcomeActivity, hasSessionId=${!TextUtils.isEmpty(App.myAccount.data.sessionId)}",
                true
            )
        } catch (e: java.lang.Exception) {
        }
        // requestSwitch runs on every path, guest mode included.
        requestSwitch()

        if (GuestHelper.isGuestMode()) {
            requestHomeData()
            requestDictionary()
        } else {
            // Logged-in users log in by token when the "from_welcome_activity" argument is true or
            // a sessionId exists; otherwise they go straight to initAfterLogin with the stored
            // account.
            if (fromWelcomeActivity || !TextUtils.isEmpty(App.myAccount.data.sessionId)) {
                loginByToken()
            } else {
                initAfterLogin()
            }
        }
    }

    private fun initUI() {
        // When viewBinding is null, no listener, adapter or observer is set up. The four top-bar
        // views share onClick.
        viewBinding?.apply {
            tvGold.setOnClickListener(this@MainFragment)
            lottie.setOnClickListener(this@MainFragment)
            ivKefu.setOnClickListener(this@MainFragment)
            ivMsg.setOnClickListener(this@MainFragment)

            /**
             * 刷新
             */
            swipe.setOnRefreshListener {
                // A pending load-more keeps its page; the pull is ended without a new request.
                if (adapter.isLoading) {
                    swipe.finishRefresh()
                    return@setOnRefreshListener
                }
                // pageIndex is reset here and again by refreshSiteList inside requestHomeData.
                pageIndex = 1
                requestHomeData()
            }

            // 点位
            val siteList = ArrayList<SiteListBean>()
            // convert sets the color filter, button text and button listener on every bind, so a
            // recycled row does not keep the state of the site it showed before.
            adapter = object :
                BaseQuickAdapter<SiteListBean, BaseViewHolder>(R.layout.item_main_site, siteList) {
                override fun convert(helper: BaseViewHolder?, item: SiteListBean?) {
                    helper ?: return
                    item ?: return

                    val tvOrder = helper.getView<TextView>(R.id.tvOrder)
                    val tvTotal = helper.getView<TextView>(R.id.tvTotal)

                    ImageUtil.loadImg(helper.getView<ImageView>(R.id.imPic), item.pic)

                    //营销活动图片
                    val ivActivity = helper.getView<ImageView>(R.id.ivActivity)
                    if (!TextUtils.isEmpty(item.marketingPic)) {
                        ImageUtil.loadImg(ivActivity, item.marketingPic)
                        ivActivity.visibility = View.VISIBLE
                    } else {
                        ivActivity.visibility = View.GONE
                    }

                    val im_pic = helper.getView<ImageView>(R.id.imBg)
                    helper.setText(R.id.txName, item.siteName.toString())
                    helper.setText(R.id.siteDescriptionDetailsTextView, item.synopsis)
                    // The third text line is the site name run through Pinyin.toPinyin, with no
                    // separator between syllables.
                    helper.setText(R.id.siteDescriptionPinyinTextView, Pinyin.toPinyin(item.siteName, ""))

                    val total = "场地车辆：" + item.carTotal
                    val order = "驾驶中车辆：" + item.driving
                    FormatKotlinUtils.formatTextViewStyle(
                        tvTotal, total, "#FFFFFF", 10.0f, true,
                        item.carTotal.toString()
                    )
                    FormatKotlinUtils.formatTextViewStyle(
                        tvOrder, order, "#42E0FE", 10.0f, true,
                        item.driving.toString()
                    )

                    //android_pay 开关为 1 时不展示车辆数量
                    if (MyConstants.switchEntity != null) {
                        if (TextUtils.equals(MyConstants.switchEntity?.android_pay, "1")) {
                            tvOrder.visibility = View.GONE
                            tvTotal.visibility = View.GONE
                        }
                    }

                    // 默认不置灰
                    im_pic.colorFilter = null

                    //立即驾驶 、 预约驾驶
                    val tvDriver = helper.getView<TextView>(R.id.tvDriver)
                    // This default listener opens the site details page. The branches below
                    // replace it, except the isFree -2 branch, whose button keeps opening the
                    // details page.
                    tvDriver.setOnClickListener {
                        context?.apply {
                            SiteDetailsActivity.start(this, item)
                        }
                    }
                    // Branch order matters: a subscribed row (isSubscribe 1) offers cancel
                    // whatever isFree holds. Only after that is isFree checked, for -1 (reserve)
                    // and -2 (greyed); any other value offers immediate driving.
                    if (item.isSubscribe == 1) {
                        //预约的停车场
                        helper.setText(R.id.tvDriver, "取消预约")
                        helper.getView<TextView>(R.id.tvDriver).setOnClickListener {
                            if (GuestHelper.interceptClick(context)) {
                                return@setOnClickListener
                            }
                            // The adapter position counts the header view, so one is subtracted
                            // when a header is set; e.g. the first site sits at adapter position 1
                            // and data index 0.
                            clickPosition = if (headerLayout != null) {
                                helper.adapterPosition - 1
                            } else {
                                helper.adapterPosition
                            }

                            // The tap only posts event 1033 with the site id; this fragment's
                            // MsgEvent handler has no case for 1033.
                            EventBus.getDefault()
                                .post(MsgEvent.obtain(1033, item.id))
                        }
                    } else if (item.isFree == -1) {
                        //不在预约的停车场，有车辆可以预约
                        helper.setText(R.id.tvDriver, "预约驾驶")
                        helper.getView<TextView>(R.id.tvDriver).setOnClickListener {
                            if (GuestHelper.interceptClick(context)) {
                                return@setOnClickListener
                            }
                            // When the float window already serves a reservation for this same
                            // site, the tap asks to cancel it instead of reserving again; a
                            // positive answer calls cancelReserve with the stored siteId.
                            if (MyContext.floatServicing
                                && TextUtils.equals(MyContext.floatServicingData.siteId, item.id)
                            ) {
                                //正在预约直接显示取消预约弹窗
                                MyContext.floatServicingData?.apply {
                                    LogUtil.i("首页：已经预约了->${this.siteName}，直接显示取消预约弹窗", true)
                                    val bookDialog = BookDialog
                                        .newInstance("取消预约", "取消预约会导致当前预约信息失效是否确认取消预约？")


                                    bookDialog.onClickListener = object :
                                        BookDialog.OnClickListener {
                                        override fun onPositive() {
                                            MyContext.floatServicingData?.let { cancelReserve(it.siteId) }
                                        }

                                        override fun onNegative() {
                                        }
                                    }
                                    bookDialog.showAllowingLoss(childFragmentManager, "")
                                }
                                return@setOnClickListener
                            }

                            //有可以预约的车
                            val hasPermission: Boolean =
                                FloatWindowParamManager.checkOverlayPermission(activity)
                            // Reserving needs the overlay permission. Without it, a dialog offers
                            // to open the permission page, and nothing is reserved.
                            if (hasPermission) {
                                clickPosition = if (headerLayout != null) {
                                    helper.adapterPosition - 1
                                } else {
                                    helper.adapterPosition
                                }

                                // Built from the site id, 1 here (0 in the immediate-drive branch)
                                // and the site name.
                                val billingModeParameter =
                                    BillingModeDialog.BillingModeParameter(
                                        item.id,
                                        1,
                                        item.siteName,
                                    )

                                BillingModeDialog
                                    .newInstance(billingModeParameter)
                                    .showAllowingLoss(childFragmentManager, "")
                            } else {
                                MessageDialog.newIns(1).setTitle("提示")
                                    .setMsg("预约需要开启浮窗功能，请开启")
                                    .setButton("取消", "去设置")
                                    .setOnClickListener { view ->
                                        FloatWindowParamManager.tryJumpToPermissionPage(activity)
                                    }
                                    .showAllowingLoss(childFragmentManager, "")
                            }
                        }
                    } else if (item.isFree == -2) {
                        // 这个站点暂时无法立即驾驶
                        helper.setText(R.id.tvDriver, "立即驾驶")
                        // A saturation of 0 renders the site picture in greyscale. This is the
                        // only branch that sets a filter, and the reset at the start of each bind
                        // clears it when the row is reused.
                        val cm = ColorMatrix()
                        cm.setSaturation(0F)
                        im_pic.colorFilter = ColorMatrixColorFilter(cm)
                    } else {
                        //没有预约自己的车，并且有可以立即驾驶的车
                        helper.setText(R.id.tvDriver, "立即驾驶")
                        helper.getView<TextView>(R.id.tvDriver).setOnClickListener {
                            if (GuestHelper.interceptClick(context)) {
                                return@setOnClickListener
                            }

                            val billingModeParameter =
                                BillingModeDialog.BillingModeParameter(
                                    item.id,
                                    0,
                                    item.siteName,
                                )

                            BillingModeDialog.newInstance(billingModeParameter)
                                .showAllowingLoss(childFragmentManager, "")
                        }
                    }
                }
            }

            rvData.layoutManager = LinearLayoutManager(activity)
            rvData.adapter = adapter
            // A tap elsewhere on the row opens the details page. BaseQuickAdapter already
            // subtracts the header count from position, so it indexes data directly.
            adapter.setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as SiteListBean
                context?.apply {
                    SiteDetailsActivity.start(this, item)
                }
            }
            // The observers below are registered after this call, so their callbacks can rely on
            // headerView being inflated.
            adapter.setHeaderView(getHeader())
            // The adapter calls onLoadMoreRequested as rvData nears the end of the list.
            adapter.setOnLoadMoreListener(this@MainFragment, rvData)
            observeMainInfo()
            observeSiteInfo()
            observeDictionary()
            observeSignData()
            observeSiteDesc()
            observeDriveRecord()
            observeMyInfo()
            observeDriverLevel()
            observeWindows()
            rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // scrollY sums dy, so it falls again when the list scrolls back up. The
                    // follow-touch action is sent only while the sum is positive and floatViewHide
                    // is false, and event 1034 sets that flag back to false.
                    scrollY += dy

                    if (MyContext.floatServicing) {
                        if (scrollY > 0 && !MyContext.floatViewHide) {
                            MyContext.floatViewHide = true
                            val intent = Intent(activity, FloatWindowService::class.java)
                            intent.action = "action_follow_touch_show_back"
                            activity?.startService(intent)
                        }
                    }
                }
            })
        }
    }

    // 请求默认字典
    private fun requestDictionary() {
        mineModel.getDefaultDictionary()
    }

    private fun requestGameStatus() {
        // Sends the current time in seconds; handleGameStatus fills or clears both the
        // StartGameEntity and DriveRecordDetailsEntity slots.
        showLoadingProgress()
        App.retrofit.create(IControlModel::class.java)
            .startPlaing(System.currentTimeMillis() / 1000)
            .enqueue(NetCallback(::handleGameStatus))
    }

    private fun handleGameStatus(startEntity: BaseEntity<StartGameEntity>?, errorcode: Int) {
        dismissLoadingProgress()
        // A null result clears both slots, so the queue does not wait on them.
        if (startEntity == null) {
            homeDailogManager.clearToken(DriveRecordDetailsEntity::class.java)
            homeDailogManager.clearToken(StartGameEntity::class.java)
            return
        }
        if (startEntity.code == 0 && startEntity.data != null) {
            // A found game with billingType 1 is queued only if leftTime is at least 5; e.g.
            // leftTime 4 clears both slots, while 5 fills the StartGameEntity slot. Other billing
            // types are always queued, and queueing sets isReconnect for handleDriveRecord.
            if ((startEntity.data as StartGameEntity).billingType == 1) {
                if ((startEntity.data as StartGameEntity).leftTime < 5) {
                    LogUtil.i("首页，进行中的游戏，不足5s不用显示弹窗。", true)
                    homeDailogManager.clearToken(DriveRecordDetailsEntity::class.java)
                    homeDailogManager.clearToken(StartGameEntity::class.java)
                } else {
                    isReconnect = true
                    homeDailogManager.fillToken(startEntity.data!!)
                }
            } else {
                isReconnect = true
                homeDailogManager.fillToken(startEntity.data!!)
            }
        } else {
            LogUtil.i("首页：没有查询到在线游戏", true)
            homeDailogManager.clearToken(DriveRecordDetailsEntity::class.java)
            homeDailogManager.clearToken(StartGameEntity::class.java)
        }
    }

    private fun requestCurBook() {
        // Looks up the current reservation, and handles the result in the callback below without
        // touching the loading progress.
        App.retrofit.create(IMineModel::class.java).requestCurBookData()
            .enqueue(NetCallback(object : BaseCallBack<BaseEntity<CurBookEntity>> {
                override fun onResult(result: BaseEntity<CurBookEntity>?, errorCode: Int) {
                    result?.apply {
                        // Needs code 0, non-null data and non-null info. Every other outcome ends
                        // by clearing the ComOnReq slot, including a null result through the elvis
                        // branch.
                        if (this.code == 0 && this.data != null && this.data!!.info != null) {
                            val curBookData = this.data!!.info!!

                            // 正在预约
                            if (curBookData.countdown <= 0) {
                                // 启动预约浮窗
                                APPUtils.launchReverseFloatWindow(
                                    context,
                                    "${curBookData.siteId}",
                                    curBookData.siteName,
                                    curBookData.rank
                                )
                                // A countdown of 0 or less starts the reservation float window
                                // with the site id, name and rank instead of queueing a dialog.
                                homeDailogManager.clearToken(ComOnReq::class.java)
                                return
                            }


                            // A positive countdown fills the slot with a ComOnReq whose siteId and
                            // appointId are turned into strings by the template.
                            val bookData = ComOnReq().apply {
                                siteId = "${curBookData.siteId}"
                                countdown = curBookData.countdown
                                appointId = "${curBookData.appointId}"
                            }
                            homeDailogManager.fillToken(bookData)
                            return
                        }
                        homeDailogManager.clearToken(ComOnReq::class.java)
                    } ?: homeDailogManager.clearToken(ComOnReq::class.java)
                }
            }))
    }

    /**
     * 获取签到数据
     */
    private fun requestSignIn() {
        fragmentModule.requestSignInData()
    }

    private fun requestSwitch() {
        // Skipped once MyConstants.switchEntity holds a value; handleSwitch stores it on code 0,
        // and the site rows read its android_pay flag.
        if (MyConstants.switchEntity == null) {
            App.retrofit.create(IMainModule::class.java).getSwitch()
                .enqueue(NetCallback(::handleSwitch))
        }
    }

    private fun handleSwitch(baseEntity: BaseEntity<SwitchEntity>?, errorcode: Int) {
        if (baseEntity == null) {
            return
        }
        if (baseEntity.code == 0) {
            MyConstants.switchEntity = baseEntity.data
        }
    }


    private fun connectNetty() {
        // Connects on a new thread, off the main thread. connectNettyThread is synchronized on
        // this fragment, so overlapping calls connect one after the other.
        Thread(Runnable { connectNettyThread() }).start()
    }

    @Synchronized
    private fun connectNettyThread() {
        NettyClient.connect()
    }

    override fun onLoadMoreRequested() {
        // Counts up before requesting; handleSiteInfo decrements it on failure, so the same page
        // is requested next time.
        pageIndex += 1
        fragmentModule.requestSiteListInfo(pageIndex, pageSize)
    }

    override fun onClick(v: View?) {
        // Every click first disables the view for 1000 ms; guests may then be stopped by
        // GuestHelper.interceptClick before any navigation.
        v?.isEnabled = false
        v?.postDelayed({ enableView(v) }, 1000)

        if (GuestHelper.interceptClick(context)) {
            return
        }
        context?.apply {
            when (v?.id) {
                // Gold, lottie and the header promo all open the recharge screen.
                R.id.tv_gold, R.id.lottie -> RechargeActivity.start(this)
                R.id.cons_youhui -> RechargeActivity.start(this)
                R.id.tv_enter_myinfo -> {
                    MyinfoActivity.start(this)
                }
                R.id.iv_msg -> {
                    viewBinding?.apply {
                        tvMsgCount.text = "0"
                        // Same MMKV key that initAfterLogin and showMsgNum use, so the count is
                        // reset before the notices open.
                        MMKVUtils.put(context, App.myAccount.data.userId + "_message_number", 0)
                        tvMsgCount.visibility = View.GONE
                    }
                    NoticeActivity.start(this)
                }
                R.id.iv_kefu -> {
                    KefuWebViewActivity.start(this, AppConfig.Kefu_Url)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onStart() {
        super.onStart()
    }

    fun showMsgNum() {
        // Adds one to the badge when it shows a number, storing the new count and setting the
        // launcher count; e.g. "99" becomes "..." with 100 stored. When the badge already shows
        // "...", it is only made visible and the stored count stays as it was; any other text
        // resets the badge and stored count to 0.
        viewBinding?.apply {
            if (APPUtils.isNumeric(tvMsgCount.text.toString())) {
                tvMsgCount.visibility = View.VISIBLE
                var num = Integer.parseInt(tvMsgCount.text.toString())
                num += 1
                if (num > 99) {
                    tvMsgCount.text = "..."
                } else {
                    tvMsgCount.text = num.toString()
                }
                MMKVUtils.put(context, App.myAccount.data.userId + "_message_number", num)
                ShortcutBadger.applyCount(fragmentActivity, num)
            } else if (TextUtils.equals("...", tvMsgCount.text.toString())) {
                tvMsgCount.visibility = View.VISIBLE
            } else {
                tvMsgCount.visibility = View.GONE
                tvMsgCount.text = "0"
                MMKVUtils.put(context, App.myAccount.data.userId + "_message_number", 0)
            }

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Tears down what start-up set up: the Netty connection is closed and FloatWindowService
        // is started again if a reservation float is active.
        super.onDestroy()
        LogService.writeLog(App.mContext, "MainFragment onDestroy disconnect 界面销毁")
        NettyClient.disconnect()
        if (MyContext.floatServicing) {
            activity?.startService(
                Intent(
                    activity,
                    FloatWindowService::class.java
                )
            )
        }
        // Drops pending posts such as the delayed loginLock release; the EventBus registration
        // from initData is then removed.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault()?.unregister(this)
    }

    /**
     * The de.greenrobot EventBus delivers to methods named onEventMainThread on the main thread,
     * choosing the overload by event type. Codes not listed below are ignored.
     */
    fun onEventMainThread(t: MsgEvent) {
        when (t.what) {
            // 网络连接变化
            2021 -> {
                val netWorkStatus = t.obj.toString()
                LogUtil.i("首页：网络连接变化($netWorkStatus),登录状态：${loginFaial.toString()}", true)
                // Retries only after an earlier login failure and only when obj reads "true";
                // loginByToken still returns early while loginLock is held.
                if (loginFaial && TextUtils.equals(netWorkStatus, "true")) {
                    LogUtil.i("首页：之前没有登录成功，网络变化后，现在重新登录", true)
                    loginByToken()
                }
            }
            2032 -> {
                // Runs initAfterLogin with the current account, without a new login call.
                initAfterLogin()
            }
            // 更新金币
            1012 -> {
                // Reads the coin value that handleDriveRecord or updateGold last stored.
                viewBinding?.tvGold?.text = MyConstants.myInfoEntity.goldCoins.toString()
            }

            1018 -> {
                // The result reaches updateGold through myInfoLivaData.
                requestMineInfo()
            }

            // 退出登录
            2033 -> {
                // Resets the screen to the guest look: the gold text and both badges are cleared,
                // the header returns to the login prompt, and the level image is hidden.
                viewBinding?.apply {
                    tvGold.text = ""
                    tvKefuCount.visibility = View.GONE
                    tvMsgCount.visibility = View.GONE
                }
                headerView.apply {
                    tvUsername.text = "点击登录"
                    tvUsername.maxEms = 10
                    tvUsername.ellipsize = TextUtils.TruncateAt.MIDDLE
                    // Parses the dictionary JSON saved by saveDictionary to find the visitor
                    // avatar.
                    var dictionary = MMKVUtils.get(context, "server_dictionary", "") as String
                    var dictionaryData =
                        JSON.parseObject(dictionary, DefaultDictionary::class.java)
                    ImageUtil.loadImg(ivAvatar, dictionaryData.visitorAvatar)
                    ivAvatar.setImageResource(R.drawable.ic_home_defult_avatar)
                    ivDriverLevel.visibility = View.GONE
                }

                //关闭浮窗
                if (MyContext.floatServicing) {
                    activity?.stopService(
                        Intent(
                            activity,
                            FloatWindowService::class.java
                        )
                    )
                }
            }


            // 请求结算详情
            2002 -> {
                // isFastClick1500 drops a repeat within its window, so a burst of 2002 events
                // requests the settlement only once; the site list is reloaded from page 1 at the
                // same time.
                if (!APPUtils.isFastClick1500()) {
                    requestDriveRecord(t.obj.toString())
                    refreshSiteList()
                } else {
                    LogUtil.i("首页：结算接口调用频繁...", true)
                }
            }

            // 更新头像
            1011 -> {
                // Reloads the avatar from the current account data.
                ImageUtil.loadImg(headerView.ivAvatar, App.myAccount.data.userAvatar)
            }

            1034 -> {
                MyContext.floatViewHide = false
            }

            1014 -> {
                // Reloads only the header data; the site list keeps its pages.
                fragmentModule.requestMainInfo()
            }

            1035, 1036 -> {
                // Both codes reload the site list from page 1.
                refreshSiteList()
            }
        }
    }

    fun onEventMainThread(event: SingleSystemMessageReq?) {
        // A system message adds to the badge unless the top activity's simple class name is
        // "NoticeActivity".
        if (event != null) {
            if (!TextUtils.equals(
                    BaseActivity.getTopMyActivity().javaClass.simpleName, "NoticeActivity"
                )
            ) {
                showMsgNum()
            }
        }
    }

    fun onEventMainThread(event: GroupSystemReq?) {
        // Group system messages follow the same rule as single ones.
        if (event != null) {
            if (!TextUtils.equals(
                    BaseActivity.getTopMyActivity().javaClass.simpleName, "NoticeActivity"
                )
            ) {
                showMsgNum()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    fun onEventMainThread(t: AutoReLogin) {
        // Allows at most one re-login per 5000 ms, and only while this fragment's activity is on
        // top; autoTime changes only when a login is attempted. E.g. with autoTime at 10,000, an
        // event at 14,000 is logged and dropped, while one at 15,001 logs in if the activity is on
        // top.
        val current = System.currentTimeMillis()
        if (current - autoTime > 5000) {
            if (BaseActivity.isTopActivity(activity)) {
                loginByToken()
                autoTime = current
            }
        } else {
            LogUtil.i(String.format("拦截自动登录 url：%s", t.url), true)
        }
    }
}
