/*
 * Shows one driving site: its banner images, cover video, status, main action button and a paged
 * list of cars being driven there, from which a user can watch a game. The site passed in through
 * start() seeds the screen, and onStart copies its id and name into siteId and siteName before
 * every request, so each time the screen becomes visible it reloads the details and the first page
 * of drivers. Requests go to MainModule and ControlModel; results come back through LiveData
 * observers that initData registers, and showSite and onDrivingCarsResult redraw the views. The
 * main button's label is the state: onClick reads it back to decide whether to reserve, start or
 * cancel. EventBus codes 1034 to 1036 arriving in onEventMainThread reset the float-hidden flag or
 * trigger a full reload.
 */
package com.talrera.module.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BannerData
import com.talrera.bean.BaseEntity
import com.talrera.bean.DrivingCarEntity
import com.talrera.bean.GuestLookEntity
import com.talrera.bean.ReserveDataEntity
import com.talrera.bean.SiteListEntity
import com.talrera.constant.MyConstants
import com.talrera.guest.GuestHelper
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseKotlinActivity
import com.talrera.module.base.MyContext
import com.talrera.module.common.BillingModeDialog
import com.talrera.module.common.MessageDialog
import com.talrera.module.common.StartPlay
import com.talrera.module.common.adapter.BannerAdapter
import com.talrera.module.control.ControlModel
import com.talrera.module.control.WatchActivity
import com.talrera.service.floats.FloatWindowParamManager
import com.talrera.service.floats.FloatWindowService
import com.talrera.util.APPUtils
import com.talrera.util.FormatKotlinUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.talrera.view.CommonLoadmoreView
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.ActivitySiteDetailsBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout

import de.greenrobot.event.EventBus

import kotlin.jvm.JvmStatic

import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Also acts as its own click listener (ivBg and tvRandomLook) and as the list's load-more
 * listener, so onClick and onLoadMoreRequested are entry points as well as the binding lambdas.
 */
class SiteDetailsActivity : BaseKotlinActivity<ActivitySiteDetailsBinding>(),
    BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Created in initData, so it must not be used before initData has run; onRefresh and
     * onDrivingCarsResult both rely on it.
     */
    lateinit var adapter: BaseQuickAdapter<DrivingCarEntity.Driving, BaseViewHolder>

    /**
     * Starts as the site from the intent and is replaced by every successful detail result in
     * showSite; the video, watch and full-screen handlers read it.
     */
    var mySite: SiteListEntity.SiteListBean? = null

    private val mainModel by viewModels<MainModule>()
    private val controlModel by viewModels<ControlModel>()

    private var siteId: String = ""
    private var siteName: String = ""
    /**
     * One-based page of the drivers list; loadDrivingCars resets it to 1, load-more increments it
     * and a failed later page steps it back.
     */
    private var page: Int = 1
    private val pageSize: Int = 20

    companion object {
        @JvmStatic
        fun start(context: Context, site: SiteListEntity.SiteListBean) {
            val intent = Intent(context, SiteDetailsActivity::class.java)
            // A caller that is not a BaseActivity, such as an application or service context, gets
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
            // outside an activity.
            if (context !is BaseActivity<*, *>) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The site is passed as a Serializable extra under "site", and initData reads it back
            // under the same key.
            intent.putExtra("site", site)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        val extras = intent
        // If the extra is missing, mySite stays null and onStart then sends no requests, leaving
        // the screen unfilled.
        if (extras != null) {
            mySite = extras.getSerializableExtra("site") as SiteListEntity.SiteListBean?
        }

        val binding = viewBinding
        binding.ivBg.setOnClickListener(this)
        binding.tvRandomLook.setOnClickListener(this)
        binding.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding.swipe.setOnRefreshListener { onRefresh(it) }
        binding.ivPlay.setOnClickListener { onPlayVideoClick(it) }
        binding.ivVideoFull.setOnClickListener { onVideoFullClick(it) }
        binding.video.setOpenAudio(true)
        // This preview completion listener only brings back the cover image; onPlayVideoClick
        // replaces it with onVideoCompletion once the user has pressed play.
        binding.video.setOnCompletionListener { onPreviewVideoCompletion(binding, it) }

        // Observers are registered before any request is sent; the first requests are made in
        // onStart, which runs after initData.
        observeCancelReserve()
        observeGuestLook()
        observeRandomLook()
        observeSiteDesc()
        observeDrivingCars()

        val datas = ArrayList<DrivingCarEntity.Driving>()
        adapter =
            object : BaseQuickAdapter<DrivingCarEntity.Driving, BaseViewHolder>(
                R.layout.item_connectedcar,
                datas
            ) {
                override fun convert(helper: BaseViewHolder?, item: DrivingCarEntity.Driving?) {
                    if (helper == null || item == null) return
                    ImageUtil.loadImg(helper.getView(R.id.iv_header), item.avatar)
                    ImageUtil.loadImg(helper.getView(R.id.iv_level), item.gradePic)
                    // The string template turns a null nick into the text "null" rather than
                    // leaving the row blank.
                    helper.setText(R.id.tv_name, "${item.nick}")
                    helper.setText(R.id.tv_car, "驾驶车辆：" + item.carNumber)
                }
            }
        binding.rvData.layoutManager = LinearLayoutManager(this)
        binding.rvData.adapter = adapter
        val emptyView = View.inflate(this, R.layout.empty_view, null)
        val emptyImg = emptyView.findViewById<ImageView>(R.id.emptyImg)
        val emptyTv = emptyView.findViewById<TextView>(R.id.emptyTx)
        emptyImg?.setImageResource(R.mipmap.game_img_null)
        emptyTv?.text = "无驾驶"
        // Shown by the adapter when its data list is empty, with the label "无驾驶" (no one driving).
        adapter.emptyView = emptyView
        adapter.setLoadMoreView(CommonLoadmoreView())
        adapter.setOnItemClickListener { baseAdapter, view, position -> onDrivingItemClick(baseAdapter, view, position) }
        // Passing rvData lets the adapter call onLoadMoreRequested when the list scrolls to its
        // footer.
        adapter.setOnLoadMoreListener(this, binding.rvData)
        binding.scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (MyContext.floatServicing && scrollY > 0 && !MyContext.floatViewHide) {
                MyContext.floatViewHide = true
                val intent = Intent(
                    this@SiteDetailsActivity,
                    FloatWindowService::class.java
                )
                intent.action = "action_follow_touch_show_back"
                startService(intent)
            }
        })
    }

    private fun observeGuestLook() {
        controlModel.guestLookLivaData.observe(this) { result ->
            onGuestLookResult(result)
        }
    }

    /**
     * Hides the spinner shown by requestGuestLook, then on code 0 copies the site's subscribe
     * flag, free state and name onto the returned GuestLookEntity before opening WatchActivity;
     * any other code shows the server's message.
     */
    private fun onGuestLookResult(result: BaseEntity<*>?) {
        dismissLoadingProgress()
        result?.apply {
            if (code == 0) {
                // Inside run the bare names resolve to the site's own fields, so a null mySite
                // leaves the entity's fields as the server sent them.
                mySite?.run {
                    (data as GuestLookEntity).isSubscribe = isSubscribe
                    (data as GuestLookEntity).isFree = isFree
                    (data as GuestLookEntity).siteName = siteName
                }
                WatchActivity.start(
                    this@SiteDetailsActivity, data as GuestLookEntity
                )
            } else {
                ToastUtil.showToast(this@SiteDetailsActivity, msg)
            }
        }
    }

    private fun observeRandomLook() {
        controlModel.randomLookLivaData.observe(this) { result ->
            onRandomLookResult(result)
        }
    }

    /**
     * Same handling as onGuestLookResult, for the spinner and request made by
     * requestRandomGuestLook.
     */
    private fun onRandomLookResult(result: BaseEntity<*>?) {
        dismissLoadingProgress()
        result?.apply {
            if (code == 0) {
                mySite?.run {
                    (data as GuestLookEntity).isSubscribe = isSubscribe
                    (data as GuestLookEntity).isFree = isFree
                    (data as GuestLookEntity).siteName = siteName
                }
                WatchActivity.start(
                    this@SiteDetailsActivity, data as GuestLookEntity
                )
            } else {
                ToastUtil.showToast(this@SiteDetailsActivity, msg)
            }
        }
    }

    private fun observeSiteDesc() {
        mainModel.siteDescLiveData.observe(this) {
            onSiteDescResult(it)
        }
    }

    /**
     * Always ends both the spinner and the pull-to-refresh first, so neither stays visible after a
     * result; a non-zero code closes the screen after showing the message.
     */
    private fun onSiteDescResult(result: BaseEntity<*>?) {
        dismissLoadingProgress()
        viewBinding.swipe.finishRefresh()
        result?.apply {
            if (code == 0) {
                showSite(data as SiteListEntity.SiteListBean?)
            } else {
                ToastUtil.showToast(this@SiteDetailsActivity, msg)
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        val binding = viewBinding
        // Every clicked view is disabled for 2000 ms, even when the guest check below swallows the
        // click, which blocks double taps while a dialog or request starts.
        if (v != null) {
            v.isEnabled = false
        }
        if (v != null) {
            v.postDelayed({ enableView(v) }, 2000)
        }

        // When GuestHelper intercepts, nothing else happens for this click.
        if (GuestHelper.interceptClick(this)) {
            return
        }
        if (v === binding.ivBg) {
            var parameters: BillingModeDialog.BillingModeParameter? = null
            // The action is chosen from the label that showSite, updateButton or
            // onCancelReserveResult last wrote: "开始驾驶" (start) opens billing with mode 0, "预约驾驶"
            // (reserve) opens it with mode 1.
            if (TextUtils.equals(binding.tvPlay.text.toString(), "开始驾驶")) {
                parameters = BillingModeDialog.BillingModeParameter(siteId, 0, siteName)
            } else if (TextUtils.equals(binding.tvPlay.text.toString(), "预约驾驶")) {
                // From Android 6.0, reserving first needs the overlay permission; without it a
                // dialog offers the settings page and no billing dialog opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
                    if (!FloatWindowParamManager.checkOverlayPermission(this)) {
                        MessageDialog.newIns(1)
                            .setTitle("提示")
                            .setMsg("预约需要开启浮窗功能，请开启")
                            .setButton("取消", "去设置")
                            .setOnClickListener { view ->
                                onPermissionButtonClick(view)
                            }
                            .showAllowingLoss(supportFragmentManager, "")
                        return
                    }
                    parameters = BillingModeDialog.BillingModeParameter(siteId, 1, siteName)
                } else {
                    parameters = BillingModeDialog.BillingModeParameter(siteId, 1, siteName)
                }
            } else if (TextUtils.equals(binding.tvPlay.text.toString(), "取消预约")) {
                EventBus.getDefault().post(MsgEvent.obtain(1033, siteId))
                return
            }
            // A label matching none of the three texts leaves parameters null and still opens the
            // dialog with it.
            BillingModeDialog.newInstance(parameters).showAllowingLoss(supportFragmentManager, "")
        } else if (v === binding.tvRandomLook) { // 随机观摩
            requestRandomGuestLook(siteId)
        }
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    private fun onPermissionButtonClick(v: View) {
        FloatWindowParamManager.tryJumpToPermissionPage(this)  // 去设置
    }

    /**
     * Asks for the next page; onDrivingCarsResult rolls page back if that request fails.
     */
    override fun onLoadMoreRequested() {
        page++
        mainModel.requestDrivingCars(siteId, page, pageSize)
    }

    override fun onEventMainThread(event: MsgEvent?) {
        super.onEventMainThread(event)
        // 1034 lets the scroll listener hide the float again; 1035 and 1036 both reload the
        // details and restart the drivers list from page 1.
        if (event?.what == 1034) {
            MyContext.floatViewHide = false
        } else if (event?.what == 1035) {
            requestSiteDetail()
            loadDrivingCars()
        } else if (event?.what == 1036) {
            requestSiteDetail()
            loadDrivingCars()
        }
    }

    override fun onDestroy() {
        // Releases the video player before the activity is torn down.
        viewBinding.video.release(true)
        super.onDestroy()
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // A pending load-more keeps its page; the pull is ended without a new request.
        if (adapter.isLoading) {
            refreshLayout.finishRefresh()
            return
        }
        requestSiteDetail()
        loadDrivingCars()
    }

    /**
     * A null site changes nothing; otherwise the site becomes mySite and every part of the screen
     * is redrawn from it, so a reload overwrites whatever state the button showed before.
     */
    private fun showSite(site: SiteListEntity.SiteListBean?) {
        site?.let {
            mySite = site
            val binding = viewBinding

            binding.titleBar.setTitle(site.siteName)

            binding.tvDetailsText.text = site.detailDesc
            val str1 = "场地车辆：${site.carTotal}"
            val str2 = "驾驶中车辆：${site.driving}"
            FormatKotlinUtils.formatTextViewStyle(
                binding.tvCurTotal, str1, "#000000",
                10f, true, it.carTotal.toString()
            )
            FormatKotlinUtils.formatTextViewStyle(
                binding.tvCurCar, str2, "#42E0FE", 10f,
                true, it.driving.toString()
            )

            // When the switch flag android_pay is "1", the car counts and their background are
            // hidden.
            if (MyConstants.switchEntity != null
                && TextUtils.equals(MyConstants.switchEntity?.android_pay, "1")
            ) {
                binding.tvCurTotal.visibility = View.GONE
                binding.tvCurCar.visibility = View.GONE
                binding.tvBg.visibility = View.GONE
            }
            ImageUtil.loadImg(binding.ivImage, site.headPic)

            // isFree picks the status badge: 0 or more is free, -1 is queued, and any other value,
            // such as -2, is maintenance.
            if (site.isFree >= 0) { // 空闲中
                binding.state.setText("场地空闲中")
                binding.state.setBackgroundResource(R.drawable.shape_site_current)
            } else if (site.isFree == -1) { // 排队
                binding.state.setText("场地排队中")
                binding.state.setBackgroundResource(R.drawable.ic_site_state_queue)
            } else { // 维护
                binding.state.setText("场地维护中")
                binding.state.setBackgroundResource(R.drawable.shape_bg_site_stop)
            }
            binding.ivBg.setImageResource(R.mipmap.ic_bottom_bg)
            binding.ivBg.isEnabled = true

            // Button rules: a subscribed site always offers cancel; when queued (-1) a grayscale
            // user may start and others reserve; when -2 a grayscale user may start while others
            // see a gray, disabled start button; any other state offers start.
            if (site.isSubscribe == 1) {
                binding.tvPlay.text = "取消预约"
            } else {
                if (site.isFree == -1) { // 排队中
                    if (App.myAccount.data.isGrayscaleUser) {
                        binding.tvPlay.text = "开始驾驶"
                        binding.ivBg.setImageResource(R.mipmap.ic_bottom_bg_drive)
                    } else {
                        binding.tvPlay.text = "预约驾驶"
                    }
                } else if (site.isFree == -2) {
                    if (App.myAccount.data.isGrayscaleUser) {
                        binding.tvPlay.text = "开始驾驶"
                        binding.ivBg.setImageResource(R.mipmap.ic_bottom_bg_drive)
                    } else {
                        binding.tvPlay.text = "开始驾驶"
                        binding.ivBg.setImageResource(R.mipmap.img_bg_drive_gray)
                        binding.ivBg.isEnabled = false
                    }
                } else {
                    binding.tvPlay.text = "开始驾驶"
                    binding.ivBg.setImageResource(R.mipmap.ic_bottom_bg_drive)
                }
            }

            val images = ArrayList<BannerData>()
            val imgs = site.images
            // A null or empty image list leaves images empty, which hides the banner below.
            if (imgs != null && imgs.isNotEmpty()) {
                images.addAll(imgs)
            }

            // When the site reports the user is already in a game, StartPlay.starting is called
            // right away.
            if (site.isInGame) {
                StartPlay.starting(this)
            }

            if (images.size > 0) {
                binding.vpBanner.visibility = View.VISIBLE
                // The index label shows only with two or more images; for 3 images it starts at
                // "1/3".
                if (images.size <= 1) {
                    binding.tvIndex.visibility = View.GONE
                } else {
                    binding.tvIndex.visibility = View.VISIBLE
                    binding.tvIndex.text = "1/${images.size}"
                }

                val imageBanner = binding.vpBanner
                imageBanner.setAdapter(object : BannerAdapter(this@SiteDetailsActivity) {
                    override fun getView(): Int {
                        return R.layout.item_banner
                    }
                })
                // The banner gets the activity lifecycle so it can follow the screen's start and
                // stop.
                imageBanner.setLifecycleRegistry(lifecycle)
                imageBanner.setIndicatorVisibility(View.GONE)
                imageBanner.create(images)
                binding.vpBanner.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // ViewPager2 positions are zero-based, so position 2 of 3 images shows
                        // "3/3".
                        binding.tvIndex.text = "${position + 1}/${images.size}"
                    }
                })
            } else {
                binding.vpBanner.visibility = View.GONE
            }

            // coverType 1 means headPic is a video, so the play button and video view are shown;
            // any other type hides them but keeps their space.
            if (site.coverType == 1) { // 视频
                binding.ivPlay.visibility = View.VISIBLE
                binding.video.visibility = View.VISIBLE
            } else {
                binding.ivPlay.visibility = View.INVISIBLE
                binding.video.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Plays headPic as a video URL through APPUtils.getImgUrl; does nothing while mySite or
     * headPic is null.
     */
    private fun onPlayVideoClick(v: View) {
        val binding = viewBinding
        mySite?.apply {
            headPic?.apply {
                binding.video.setVideoURI(Uri.parse(APPUtils.getImgUrl(this)))
                // From here on, finishing playback restores the cover image and play button
                // instead of only the image.
                binding.video.setOnCompletionListener { onVideoCompletion(binding, it) }
                binding.video.setOnInfoListener(object : IMediaPlayer.OnInfoListener {
                    override fun onInfo(player: IMediaPlayer?, what: Int, extra: Int): Boolean {
                        // The cover and play button are swapped for the video only once frames
                        // actually render, and the listener then removes itself so later info
                        // events do nothing.
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) { // 视频准备完毕
                            binding.ivImage.visibility = View.GONE
                            binding.ivPlay.visibility = View.INVISIBLE
                            binding.video.visibility = View.VISIBLE
                            binding.ivVideoFull.visibility = View.VISIBLE
                            binding.video.setOnInfoListener(null)
                        }
                        return false
                    }
                })
                binding.video.start()
            }
        }
    }

    private fun onVideoCompletion(binding: ActivitySiteDetailsBinding, mp: IMediaPlayer) {
        binding.ivImage.visibility = View.VISIBLE
        binding.ivPlay.visibility = View.VISIBLE
        binding.video.visibility = View.INVISIBLE
        binding.ivVideoFull.visibility = View.GONE
    }

    private fun onVideoFullClick(v: View) {
        val it = Intent()
        it.action = Intent.ACTION_VIEW
        // Hands the same video URL to any external player through ACTION_VIEW with a video MIME
        // type.
        it.setDataAndType(Uri.parse(APPUtils.getImgUrl(mySite?.headPic)), "video/*")
        startActivity(it)
    }

    private fun onPreviewVideoCompletion(binding: ActivitySiteDetailsBinding, mp: IMediaPlayer) {
        binding.ivImage.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Guests are stopped here as in onClick, before the clicked driver's gameId is used to request
     * a guest look.
     */
    private fun onDrivingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (GuestHelper.interceptClick(this)) {
            return
        }
        val items = adapter.data
        val item = items[position] as DrivingCarEntity.Driving
        requestGuestLook(item.gameId)
    }

    private fun observeCancelReserve() {
        mainModel.cancelReserveLiveData.observe(this) { result ->
            onCancelReserveResult(result)
        }
    }

    /**
     * On success the label goes back to reserve and a running float window service is stopped;
     * failures only show the message.
     */
    private fun onCancelReserveResult(result: BaseEntity<*>?) {
        result?.apply {
            if (code == 0) {
                viewBinding.tvPlay.text = "预约驾驶"
                if (MyContext.floatServicing) {
                    stopService(Intent(this@SiteDetailsActivity, FloatWindowService::class.java))
                }
            } else {
                ToastUtil.showToast(this@SiteDetailsActivity, msg)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mySite?.apply {
            // Copied on every start, before the requests below, because they read siteId and the
            // initial value is empty.
            siteId = id
            this@SiteDetailsActivity.siteName = siteName
            showLoadingProgress()
            requestSiteDetail()
            loadDrivingCars()
        }
    }

    /**
     * Public so other code can force a reload of the site details; the result arrives through
     * onSiteDescResult.
     */
    fun requestSiteDetail() {
        mainModel.requestSiteDesc(siteId)
    }

    /**
     * Restarts paging: page 1 makes onDrivingCarsResult replace the list instead of appending to
     * it.
     */
    private fun loadDrivingCars() {
        page = 1
        mainModel.requestDrivingCars(siteId, page, pageSize)
    }

    private fun observeDrivingCars() {
        mainModel.drivingCarsLiveData.observe(this) { result ->
            onDrivingCarsResult(result)
        }
    }

    private fun onDrivingCarsResult(result: BaseEntity<*>?) {
        // A later page that fails (no answer or an error code) is asked for again from the footer.
        if (result?.code != 0 && page > 1) {
            page--
            adapter.loadMoreFail()
        }
        result?.apply {
            if (code == 0) {
                val binding = viewBinding
                if (page == 1) {
                    val drivingList = (data as DrivingCarEntity).drivingList
                    // An empty first page hides the whole list section, and the adapter keeps
                    // whatever rows it held before.
                    if (drivingList == null || drivingList.isEmpty()) {
                        binding.slList.visibility = View.GONE
                    } else {
                        binding.slList.visibility = View.VISIBLE
                        adapter.setNewData(drivingList)
                    }
                } else {
                    adapter.addData((data as DrivingCarEntity).drivingList)
                }
                // When more is false the footer shows the end state; with fewer than 4 rows in
                // total the footer is hidden instead, e.g. 3 rows hide it, 4 rows show it.
                if ((data as DrivingCarEntity).more) {
                    adapter.loadMoreComplete()
                } else {
                    adapter.loadMoreEnd(adapter.data.size < 4)
                }
            } else {
                // Reached for any failed page, including page 1, which gets a toast but no footer
                // change.
                ToastUtil.showToast(this@SiteDetailsActivity, msg)
            }
        }
    }

    /**
     * Sets the button from a reservation result: type 1 offers cancel, type 2 a gray disabled
     * start, any other type reserve; a null result changes nothing.
     */
    fun updateButton(data: ReserveDataEntity?) {
        val binding = viewBinding
        data?.apply {
            binding.ivBg.isEnabled = true
            if (type == 1) {
                binding.tvPlay.text = "取消预约"
            } else {
                if (type == 2) {
                    binding.tvPlay.text = "开始驾驶"
                    binding.ivBg.setImageResource(R.mipmap.img_bg_drive_gray)
                    binding.ivBg.isEnabled = false
                } else {
                    binding.tvPlay.text = "预约驾驶"
                }
            }
            // Posts event 1035, which this activity's onEventMainThread answers by reloading the
            // details and drivers, so the label set here is then redrawn by showSite.
            EventBus.getDefault().post(MsgEvent.obtain(1035))
        }
    }

    private fun requestGuestLook(gameId: String) {
        showLoadingProgress()
        // The current time is passed in whole seconds, from the millisecond clock divided by 1000.
        controlModel.guestLook(System.currentTimeMillis() / 1000, gameId)
    }

    private fun requestRandomGuestLook(siteId: String) {
        // The spinner shown here is hidden in onRandomLookResult.
        showLoadingProgress()
        controlModel.randomGuestLook(siteId)
    }
}
