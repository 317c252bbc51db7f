/*
 * Hosts the main screen. refreshTab builds a three-tab FragmentTabHost (main, a mall
 * WebViewFragment and personal info), alongside a bottom bar that can slide out of view and back,
 * and an ads view. The tab listener records the chosen tag in position, sets the status bar
 * colours and clears MyConstants.Advertising_Statistice_mark. It also blocks guests from the mall
 * tab and reloads the mall page on the first visit. Jump URLs arrive as intent extras or as
 * EventBus messages, and each is opened after a delay through APPUtils.dealUrl. Back steps through
 * the mall page's web history before offering an exit dialog.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.talrera.bean.ErrorCode;
import com.talrera.bean.EventTypes;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.constant.MyConstants;
import com.talrera.guest.GuestHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.main.fragment.MainFragment;
import com.talrera.module.myinfo.mine.MyInfoFragment;
import com.talrera.util.APPUtils;
import com.talrera.util.FlavorHelper;
import com.talrera.util.LogUtil;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.FragmentTabHost;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 主页面
 */

public class HomeActivity extends BaseActivity {
    @BindView(R.id.contentPanel)
    FrameLayout contentPanel;

    @BindView(R.id.tabhost)
    FragmentTabHost tabhost;
    @BindView(R.id.dav)
    public DisplayAdsView dav;
    @BindView(R.id.rl_bottom_tab)
    public RelativeLayout rl_bottom_tab;

    public static FloatInfo floatingModel;

    /**
     * Tag of the last accepted tab. The listener compares against it to spot a repeated click on
     * the main tab and to send a guest back where they were.
     */
    public String position = "main";

    /**
     * These four arrays are parallel: index i gives tab i's title, fragment class, icon and tag,
     * so they must keep the same length and order.
     */
    private final int[] titleResIds = {R.string.main, R.string.mall, R.string.tab_text_myinfo};

    private final Class[] fragmentClasses = {MainFragment.class, WebViewFragment.class, MyInfoFragment.class};
    private final int[] iconResIds = {R.drawable.tab_main, R.drawable.tab_mall, R.drawable.tab_myinfo};
    private final String[] tabTags = {"main", "mall", "myinfo"};
    private boolean fromWelcome = false;

    private LayoutInflater inflater;
    /**
     * Assigned only in createTabView for the last tab, so showControllableDot works only after
     * refreshTab has run.
     */
    private View dotView;
    private int unread = 0;

    /**
     * Pixel distance the bottom bar slides down when hidden, computed from TAB_HOST_HEIGHT in
     * prepareState.
     */
    private int tabHostOffset;
    /**
     * Lets hideTabHost and showTabHost each animate only from the opposite state.
     */
    private boolean tabHostHidden = false;

    private Handler handler = new Handler();

    /**
     * Starts true, so the mall fragment reloads on the first switch to that tab and not on later
     * switches.
     */
    private boolean needRefresh = true;

    private void prepareState() {
        // Must run before hideTabHost or showTabHost reads tabHostOffset.
        tabHostOffset = App.dip2px(TAB_HOST_HEIGHT);
    }

    @Override
    protected void initData() {
        prepareState();
        dav.setContext(this);
        LogUtil.e("--getIsOpenSwitch-111--" + App.isShowJifenMall);


        // FlavorHelper.connectFlavor runs only when the launching intent sets
        // from_welcome_activity to true.
        this.fromWelcome = getIntent().getBooleanExtra("from_welcome_activity", false);
        if (fromWelcome) {
            FlavorHelper.connectFlavor(this);
        }

        inflater = LayoutInflater.from(this);

        // setup must come before refreshTab, which adds the tabs to this host with contentPanel as
        // their container.
        tabhost.setup(this, getSupportFragmentManager(), R.id.contentPanel);
        refreshTab();

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Offline only triggers a toast; the tab change itself still goes ahead.
                if (!APPUtils.isNetworkAvailable(HomeActivity.this)) {
                    ToastUtil.showToast(HomeActivity.this, "当前网络异常,请检查网络");
                }
                if (TextUtils.equals(tabId, tabTags[0])) {//首页
                    // Re-selecting main while position is already "main" only logs; the status bar
                    // and the statistics mark are left as they are.
                    if (TextUtils.equals(position, tabTags[0])) {
                        LogUtil.e("---点击首页，同一个tab--");
                    } else {
                        LogUtil.e("---点击首页，不同tab--");
                        HomeActivity.this.position = "main";
                        setStatusBarWordColor(false);
                        setStatusBarBgColor(ContextCompat.getColor(HomeActivity.this, R.color.C30));
                        if (!TextUtils.isEmpty(MyConstants.Advertising_Statistice_mark)) {//统计-订单：切换首页清除
                            LogUtil.i("统计-订单：切换首页清除");
                            MyConstants.Advertising_Statistice_mark = "";
                        }
                    }
                } else if (TextUtils.equals(tabId, tabTags[1])) {//商城webView
                    //是游客，点击商城不给进入，跳到当前页面名称
                    if (GuestHelper.interceptClick(HomeActivity.this)) {
                        // A guest is switched back to the tab whose tag matches position, and that
                        // setCurrentTab call comes back into this listener with the old tag. If no
                        // tag matches, the mall tab stays selected and position is unchanged.
                        for (int i = 0; i < tabTags.length; i++) {
                            if (TextUtils.equals(position, tabTags[i])) {
                                HomeActivity.this.tabhost.setCurrentTab(i);
                                return;
                            }
                        }
                        return;
                    }

                    position = "mall";
                    setStatusBarWordColor(false);
                    setStatusBarBgColor(ContextCompat.getColor(HomeActivity.this, R.color.C30));
                    if (!TextUtils.isEmpty(MyConstants.Advertising_Statistice_mark)) {//统计-订单：切换商城清除
                        LogUtil.i("统计-订单：切换商城清除");
                        MyConstants.Advertising_Statistice_mark = "";
                    }
                    if (needRefresh) {
                        // The current tag is "mall" here, so this finds the mall WebViewFragment
                        // if it already exists. needRefresh is cleared even when no fragment is
                        // found.
                        String currentTabTag = tabhost.getCurrentTabTag();

                        WebViewFragment fragment
                            = (WebViewFragment) getSupportFragmentManager().findFragmentByTag(currentTabTag);
                        if (fragment != null) {
                            fragment.refreshLoad();
                        }
                        needRefresh = false;
                    }
                } else if (TextUtils.equals(tabId, tabTags[2])) {//转转星球
                    position = "myinfo";
                    setStatusBarWordColor(false);
                    setStatusBarBgColor(ContextCompat.getColor(HomeActivity.this, R.color.C30));
                    if (!TextUtils.isEmpty(MyConstants.Advertising_Statistice_mark)) {//统计-订单：切换转转星球清除
                        LogUtil.i("统计-订单：切换转转星球清除");
                        MyConstants.Advertising_Statistice_mark = "";
                    }
                } else if (TextUtils.equals(tabId, tabTags[3])) {//资讯
                    if (TextUtils.equals(tabId, "myinfo")) {
                        position = "myinfo";
                    } else {
                        position = "";
                    }
                    setStatusBarWordColor(false);
                    setStatusBarBgColor(ContextCompat.getColor(HomeActivity.this, R.color.C30));
                    if (!TextUtils.isEmpty(MyConstants.Advertising_Statistice_mark)) {//统计-订单：切换资讯清除
                        LogUtil.i("统计-订单：切换情报清除");
                        MyConstants.Advertising_Statistice_mark = "";
                    }
                } else if (TextUtils.equals(tabTags[Math.min(4, tabTags.length)], tabId)) {//个人
                    position = "myinfo";
                    setStatusBarWordColor(false);
                    if (!TextUtils.isEmpty(MyConstants.Advertising_Statistice_mark)) {//统计-订单：切换个人清除
                        LogUtil.i("统计-订单：切换个人清除");
                        MyConstants.Advertising_Statistice_mark = "";
                    }
                    setStatusBarBgColor(ContextCompat.getColor(HomeActivity.this, R.color.C30));
                }
            }
        });

        // Handles a jump URL in the launching intent; onNewIntent does the same for every later
        // intent.
        handleJumpUrl(getIntent());

        // Both purchase collections in MyConstants are emptied each time this screen initialises.
        MyConstants.mallBuy.clear();
        MyConstants.boxBuy.clear();
    }

    private void handleJumpUrl(Intent intent) {
        // Does nothing unless the intent is present and the APPUtils device check passes. The url
        // extra is read as a Serializable and cast to String.
        if (intent == null || !APPUtils.isHuawei()) return;
        String url = (String) intent.getSerializableExtra("url");
        String touchId = (String) intent.getSerializableExtra("touchId");
        LogUtil.i(String.format("跳转url:%s touchId=%s ", url, touchId));
        if (!TextUtils.isEmpty(url)) {
            // The URL is opened 1500 ms later through the main-thread handler.
            handler.postDelayed(() -> openUrl(url), 1500);
        }
    }

    private void openUrl(String url) {
        APPUtils.dealUrl(this, url);
    }

    public void back() {
        // Exit confirmation: only the cancel listener acts, and it calls App.cleanBeforeKick.
        MessageDialog.newIns(1)
            .setMsg("等一下，你要不再看看？还有很多精美的盒子哦～")
            .setButton("下次再来", "朕再看看")
            .setOnCancelListener(dialog -> {
                App.cleanBeforeKick();
            }).showAllowingLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected int getContentView() {
        setStatusBarWordColor(false);
        return R.layout.activity_home;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Hides the bar and sets contentPanel's bottom margin to 0 so the content takes the freed
     * space; showTabButton puts back a TAB_HOST_HEIGHT margin. The cast assumes contentPanel sits
     * in a ConstraintLayout.
     */
    public void hideTabButton() {
        rl_bottom_tab.setVisibility(View.GONE);

        final ViewGroup.MarginLayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) contentPanel.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = 0;
            contentPanel.setLayoutParams(layoutParams);

        }
    }

    public void hideTabHost() {
        if (tabHostHidden) {
            return;
        }


        // Slides the bar down by tabHostOffset over 400 ms. The flag is set at once, so a second
        // call during the animation returns early.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_bottom_tab, "translationY", 0, tabHostOffset);
        animator.setDuration(400);
        animator.start();
        tabHostHidden = true;
        // A listener added right after start() still gets the end callback, which posts
        // TabHostAnimationFinish on EventBus.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                EventBus.getDefault().post(new EventTypes.TabHostAnimationFinish());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In the mall web fragment, back goes to the previous web page unless the fragment's
        // isFirst is set or the WebView has no history. Otherwise the exit dialog appears instead
        // of the activity finishing.
        if (tabhost != null && tabhost.getCurrentFragment() instanceof WebViewFragment) {
            WebViewFragment fragment = (WebViewFragment) tabhost.getCurrentFragment();
            if (!fragment.isFirst && fragment.mWebView.canGoBack()) {
                fragment.mWebView.goBack();
                return;
            }
        }

        back();
    }

    @Override
    protected void onDestroy() {
        if (dav != null) {
            dav.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        super.onEventMainThread(msgEvent);
        // Code 2029 carries a URL in obj, which is opened after 800 ms. Code 2041 shows the bar,
        // and 2042 makes it invisible while it still takes layout space.
        if (msgEvent.what == 2029) {
            final String url = (String)msgEvent.obj;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    APPUtils.dealUrl(HomeActivity.this, url);
                }
            }, 800);
        } else if (msgEvent.what == 2041) {
            rl_bottom_tab.setVisibility(View.VISIBLE);

        } else if (msgEvent.what == 2042) {
            rl_bottom_tab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks the tab whose fragment class has the same simple name as the "class" extra, and
        // falls back to tab 0 when there is no extra or no match. For WebViewFragment, a web
        // fragment that is already current is reloaded before the switch.
        Serializable clas = intent.getSerializableExtra("class");
        int position = 0;
        if (clas != null && clas instanceof Class) {

            for (int i = 0, length = fragmentClasses.length; i < length; i++) {
                if (fragmentClasses[i].getSimpleName().equals(((Class) clas).getSimpleName())) {
                    position = i;
                    if (TextUtils.equals(((Class) clas).getSimpleName(), "WebViewFragment")) {
                        Fragment currentFragment = tabhost.getCurrentFragment();
                        if (currentFragment instanceof WebViewFragment) {
                            WebViewFragment currentWebViewFragment = (WebViewFragment) currentFragment;
                            currentWebViewFragment.refreshLoad();
                        }
                    }
                    break;
                }
            }
        }
        tabhost.setCurrentTab(position);
        handleJumpUrl(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While App.isMaintain is set, WelcomeActivity is started on a fresh, cleared task.
        if (App.isMaintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Every resume brings a hidden bar back after the delay in showTabHost.
        showTabHost();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("统计-订单：home-onStart清除");
        // The statistics mark is cleared on every start, as well as on tab switches.
        MyConstants.Advertising_Statistice_mark = "";
    }

    public void refreshTab() {
        // Clearing first lets refreshTab run again without duplicating tabs. Only the mall tab
        // gets a non-null, empty Bundle as fragment arguments, and the last step selects tab 0.
        tabhost.clearAllTabs();
        int length = fragmentClasses.length;

        for (int i = 0; i < length; i++) {
            TabHost.TabSpec spec = tabhost.newTabSpec(tabTags[i]).setIndicator(createTabView(i));
            if (i == 0) {//主页
                tabhost.addTab(spec, fragmentClasses[i], null);
            } else if (i == 1) {//商城
                tabhost.addTab(spec, fragmentClasses[i], new Bundle());
            } else if (i == 2) {
                if (fragmentClasses.length == 5) {//资讯
                    tabhost.addTab(spec, fragmentClasses[i], null);
                } else {//个人
                    tabhost.addTab(spec, fragmentClasses[i], null);
                }

            } else {
                tabhost.addTab(spec, fragmentClasses[i], null);
            }

            tabhost.getTabWidget().setDividerDrawable(null);
        }

        tabhost.setCurrentTab(0);
    }

    public void setTab(int tab) {
        tabhost.setCurrentTab(tab);
    }


    public void showControllableDot(boolean show) {
        // Uses dotView, which createTabView sets for the last tab, so refreshTab must have run
        // first.
        dotView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showTabButton() {
        rl_bottom_tab.setVisibility(View.VISIBLE);

        final ViewGroup.MarginLayoutParams layoutParams
            = (ConstraintLayout.LayoutParams) contentPanel.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = App.dip2px(TAB_HOST_HEIGHT);
            contentPanel.setLayoutParams(layoutParams);

        }
    }

    public void showTabHost() {
        if (!tabHostHidden) {
            return;
        }

        // The bar slides back up 200 ms later, over 400 ms. tabHostHidden is cleared only when the
        // runnable runs, not when showTabHost is called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(rl_bottom_tab, "translationY", tabHostOffset, 0);
                animator.setDuration(400);
                animator.start();
                tabHostHidden = false;
            }
        }, 200);

    }

    /**
     * Bar height in dp, used both for the hide offset and for contentPanel's bottom margin in
     * showTabButton.
     */
    private static final int TAB_HOST_HEIGHT = 50;

    public void updateDot(int unread) {
    }

    /**
     * A HideHomePageTabHost event on EventBus hides the bar through hideTabHost.
     */
    public void onEventMainThread(EventTypes.HideHomePageTabHost event) {
        hideTabHost();
    }

    @Override
    public void onEventMainThread(ErrorCode event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onEventMainThread(ThirdPartyRespond event) {
        // Events of type "bind" stop here; other types go to the base handler, and a null event is
        // only logged.
        if (event != null) {
            if (!TextUtils.equals(event.getType(), "bind")) {
                super.onEventMainThread(event);
            }
        } else {
            LogUtil.e("微信登录错误 event=null");
        }
    }

    private View createTabView(int index) {

        // Uses the middle layout, with no icon or title, only for index 2 of a five-tab set; the
        // three-entry arrays here never reach this branch.
        if (fragmentClasses.length == 5 && index == 2) {
            View view = inflater.inflate(R.layout.tab_item_middle_view, null);
            return view;
        }

        View view = inflater.inflate(R.layout.tab_item_view, null);
        ImageView icon = view.findViewById(R.id.icon);
        icon.setImageResource(iconResIds[index]);
        TextView title = view.findViewById(R.id.title);
        title.setText(titleResIds[index]);

        //消息人数
        if (index == fragmentClasses.length - 1) {//个人资料
            ImageView unread_iv = view.findViewById(R.id.iv_dot);
            dotView = (ImageView) view.findViewById(R.id.dot_view);
            int kefuCount = (int) SPUtils.get(this, "kefu_m_c30", 0);
            dotView.setVisibility(kefuCount > 0 ? View.VISIBLE : View.GONE);
        }

        if (index == fragmentClasses.length - 2) {//商城
            TextView tv_178pay = view.findViewById(R.id.tv_178pay);
        }

        return view;
    }
}
