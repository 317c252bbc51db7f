package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdalor.rcl.R;
import com.talrera.guest.GuestHelper;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.net.client.NettyClient;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.util.PayHelper;
import com.talrera.view.CusRefreshLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import okhttp3.OkHttpClient;
import com.talrera.stubs.server.ApiState;
import com.talrera.stubs.server.StandInServers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the start does, for the job tests: the stand-in servers on loopback (they point the app at themselves through
 * rcl.host before Robolectric creates App), and the host's part of moving between screens: an activity that the app
 * starts is created from the intent it started, as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static StandInServers servers;
    /** The activities the host has created and not yet destroyed. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        // Robolectric's main looper cannot be re-entered by the OPERATION environment's crash catcher (Cockroach),
        // so the host runs the app in its TEST environment, as the login screen's environment panel would set it.
        AppConfig.environment = AppConfig.Environment.TEST;
        servers = new StandInServers();
        servers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    /** The stand-in servers live for the whole class: every test starts with idle cars and no queue or game. */
    @Before
    public void idleSites() {
        synchronized (servers.api) {
            servers.api.queue.clear();
            servers.api.games.clear();
            for (ApiState.Site s : servers.api.sites) {
                for (ApiState.Car c : s.cars) {
                    c.status = s.id == 3 ? 2 : 0;
                    c.heldFor = 0;
                    c.battery = 100;
                }
            }
        }
    }

    /** The host's task list: its top activity is the one created or resumed last, as ActivityManager reports it. */
    @Before
    public void trackTopActivity() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private void top(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { top(activity); }
            @Override public void onActivityResumed(Activity activity) { top(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * Each test is a new run of the app, but Robolectric keeps the app's static fields between tests of one JVM:
     * give back the values a new process starts with, before the next test creates App.
     */
    @After
    public void endProcess() throws Exception {
        // What the app still has on the wire (a log upload after a login, on its own threads) answers within this run, not the next.
        Field uploads = TalreraUploadManager.class.getDeclaredField("client");
        uploads.setAccessible(true);
        OkHttpClient upload = (OkHttpClient) uploads.get(null);
        waitFor("the app's requests", () -> upload.dispatcher().runningCallsCount() == 0
                && (AppConfig.client == null || AppConfig.client.dispatcher().runningCallsCount() == 0)
                && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "upload".equals(t.getName())));
        opened.clear();
        NettyClient.disconnect();
        App.myAccount = new Account();
        App.myActivities.clear();
        App.isMaintain = false;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The fast-click guards keep the last click time of the old process's clock, which starts again in a new one.
        for (String guard : new String[]{"com.talrera.util.APPUtils.lastClick", "com.talrera.util.APPUtils.lastClick1500",
                "com.talrera.util.NoFastClickBaseActivityUtils.lastTime", "com.talrera.util.NoFastClickUtils.lastTime",
                "com.talrera.util.NoFastClickUtils.lastTimeNoDelay"}) {
            int dot = guard.lastIndexOf('.');
            Field last = Class.forName(guard.substring(0, dot)).getDeclaredField(guard.substring(dot + 1));
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        // LitePal's database handle: the host closes the old process's databases.
        Field db = Class.forName("org.litepal.LitePal").getDeclaredField("database");
        db.setAccessible(true);
        db.set(null, null);
        org.litepal.crud.LitePalSupport.forgetTables();
        // The pay helper is a process-wide singleton registered on the old process's event bus.
        Field pay = PayHelper.class.getDeclaredField("instance");
        pay.setAccessible(true);
        pay.set(null, null);
        WXAPIFactory.user = WXAPIFactory.LEAVES;
        Tencent.user = Tencent.LEAVES;
        // The app starts Koin once per process: the host stops the old process's before the next test creates App.
        GlobalContext.INSTANCE.stopKoin();
    }

    /** The host's part: WeChat is on the phone's package list. */
    protected static void installWeChat() {
        installApp("com.tencent.mm");
    }

    /** The host's part: the app of that package is on the phone's package list. */
    protected static void installApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Runs the main looper, in steps of 50 ms of its clock, until the condition holds; the servers answer in between. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        closeFinished();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                List<String> dialogs = new ArrayList<>();
                for (Dialog d : ShadowDialog.getShownDialogs()) dialogs.add(d.getClass().getSimpleName() + (d.isShowing() ? "" : " (gone)"));
                throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast() + "; dialogs: " + dialogs);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            closeFinished();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The host's part of finish(): a finished activity is destroyed; if it was on top, the one below comes back. */
    private static void closeFinished() {
        for (ActivityController<?> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing()) {
                boolean top = controller == opened.get(opened.size() - 1);
                opened.remove(controller);
                if (top) {
                    controller.pause();
                    if (!opened.isEmpty() && !opened.get(opened.size() - 1).get().isFinishing()) {
                        opened.get(opened.size() - 1).restart().resume();
                    }
                    controller.stop();
                }
                controller.destroy();
            }
        }
    }

    /** Lets the main looper run for the given time of its clock. */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            waitFor("a step", () -> true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The next activity the app starts, once it has started it, created and resumed from its intent. */
    protected static <T extends Activity> T next(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            while (intent != null && intent.getComponent() != null
                    && !intent.getComponent().getClassName().equals(type.getName())) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            started[0] = intent;
            return intent != null;
        });
        ActivityController<?> below = opened.isEmpty() || opened.get(opened.size() - 1).get().isFinishing()
                ? null : opened.get(opened.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, started[0]).setup();
        if (below != null) {
            below.stop();
        }
        opened.add(controller);
        T activity = controller.get();
        idle(100);
        return activity;
    }

    /** The open screen built anew, as a rotation does: its fragments come back from the saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.recreate();
                idle(100);
                return (T) controller.get();
            }
        }
        throw new AssertionError("not open: " + activity);
    }

    /** The launcher screen, as the start opens it. */
    protected static WelcomeActivity launch() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        opened.add(controller);
        WelcomeActivity welcome = controller.get();
        idle(100);
        return welcome;
    }

    /** Taps a view as a user would. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        tap(view);
    }

    protected static void tap(View view) {
        assertEquals("tapped view is not shown", View.VISIBLE, view.getVisibility());
        view.performClick();
        idle(100);
    }

    /**
     * Logs in by phone as a user would: launch, agree to the statement, a guarded tap on the home page (the one-click
     * login is unavailable, so the login screen opens), tick the agreement, ask for the code, type the code the
     * stand-in sent, log in; back on the home page with the session.
     */
    protected static MainActivity loginByPhone(String phone) {
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        tap(main, R.id.iv_kefu);
        LoginActivity login = next(LoginActivity.class);
        tap(login, R.id.iv_check);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login, R.id.tv_code);
        waitFor("the SMS code", () -> servers.api.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(servers.api.smsCode(phone));
        tap(login, R.id.tv_login_phone);
        waitFor("the login", () -> login.isFinishing() && !GuestHelper.isGuestMode());
        idle(100);
        return main;
    }

    /** Pulls the home page's list down and lets go, as a user refreshes it. */
    protected static void pullToRefresh(MainActivity main) {
        CusRefreshLayout swipe = main.findViewById(R.id.swipe);
        long t = SystemClock.uptimeMillis();
        swipe.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        swipe.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 2000, 0));
        swipe.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 2000, 0));
        idle(100);
    }

    /** The first shown text view under the root whose text is the given one, or null. */
    protected static TextView byText(View root, String text) {
        if (root instanceof TextView) return text.contentEquals(((TextView) root).getText()) && root.isShown() ? (TextView) root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of that id in the newest showing dialog that holds one, or null: a home pop-up may open over it. */
    protected static View inDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) return view;
        }
        return null;
    }

    /** The content of a shown dialog that holds the given text. */
    protected static View shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && byText(d.getWindow().getDecorView(), text) != null) return d.getWindow().getDecorView();
        }
        return null;
    }

    /** The content of the dialog shown last, or null. */
    protected static View dialogView() {
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
