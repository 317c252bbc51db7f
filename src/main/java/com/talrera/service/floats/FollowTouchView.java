/*
 * Builds a draggable floating panel that shows a site name and how many people are queued ahead,
 * with a collapsed and an expanded state. The constructor inflates the layout, wires the click
 * listeners and a touch listener on b, and fills the texts from the ReserveDataEntity it was
 * given. Dragging moves the panel by writing to a.x and a.y and calling d.updateViewLayout. A tap
 * or a click on the expanded info may open SiteDetailsActivity for the same site. Touch handling
 * stays off until setThouch(true) is called, and updateText and updateTextRank refresh the texts
 * later.
 */
package com.talrera.service.floats;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.galdalor.rcl.R;
import com.talrera.bean.ReserveDataEntity;
import com.talrera.bean.SiteListEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.SiteDetailsActivity;
import com.talrera.util.FormatUtils;

import de.greenrobot.event.EventBus;

public class FollowTouchView extends AbsFloatBase {

    private final TextView rankText;
    private final TextView siteNameText;
    /**
     * Starts false, so the touch listener ignores every event until setThouch(true) is called.
     */
    private boolean touchEnabled = false;

    private View floatView;
    private View infoView;
    private View collapsedView;
    private final int touchSlop;
    /**
     * May be null: the constructor and the listeners check it first, so null leaves the texts
     * unset and makes the lineup button, the info panel and a tap do nothing.
     */
    private ReserveDataEntity reserveData;

    public FollowTouchView(Context context, ReserveDataEntity reserveData) {
        super(context);
        this.reserveData = reserveData;
        this.i = 3;
        this.h = Gravity.START | Gravity.TOP;
        // For watch data the two screen dimensions swap roles; with screen_width 1080 and
        // screen_height 1920, k becomes 1920 and l becomes 1080 minus App.dip2px(130), otherwise k
        // is 1080 and l is 1920 minus App.dip2px(130).
        if (reserveData != null && reserveData.isWatch()) {
            this.k = App.screen_height;
            this.l = App.screen_width - App.dip2px(130);
        } else {
            this.k = App.screen_width;
            this.l = App.screen_height - App.dip2px(130);
        }

        // 取布局
        floatView = b(R.layout.follow_float_view);
        siteNameText = floatView.findViewById(R.id.textView4);
        rankText = floatView.findViewById(R.id.textView2);
        collapsedView = floatView.findViewById(R.id.ll_collapsed_item);
        infoView = floatView.findViewById(R.id.expanded_info);
        View lineupView = floatView.findViewById(R.id.btnLineup);

        collapsedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo();
            }
        });

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reserveData != null) {
                    // Compares the top activity's simple class name so that a second details
                    // screen is not opened over one already showing, and opens it only while the
                    // app is in the foreground.
                    if (!TextUtils.equals(BaseActivity.getTopMyActivity().getClass().getSimpleName(), "SiteDetailsActivity"))
                        if (AppUtils.isAppForeground()) {
                            SiteListEntity.SiteListBean bean = new SiteListEntity.SiteListBean();
                            bean.setId(reserveData.getSiteId());
                            bean.setSiteName(reserveData.getSiteName());
                            SiteDetailsActivity.start(c, bean);
                        }
                }
            }
        });

        lineupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reserveData == null) return;
                // Disabling the button for 2000 ms keeps rapid repeated taps from posting event
                // 1033 several times; the posted Runnable re-enables it.
                v.setEnabled(false);
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 2000);
                EventBus.getDefault().post(MsgEvent.obtain(1033, reserveData.getSiteId()));
            }
        });

        if (reserveData != null) {
            siteNameText.setText(String.format("%s赛道", reserveData.getSiteName()));
            updateTextRank(reserveData.getUserRank());
        }

        ViewConfiguration vc = ViewConfiguration.get(context);
        // The touch slop is in pixels for this device and is the largest finger travel still
        // treated as a tap on ACTION_UP.
        touchSlop = vc.getScaledTouchSlop();

        // 拖动时移动浮窗，轻点时打开赛道详情
        b.setOnTouchListener(new View.OnTouchListener() {
            private float eventX;
            private float eventY;

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Returning false here and at the end lets each event still reach the view's own
                // handling instead of consuming it.
                if (!touchEnabled) return false;

                float rawX = event.getRawX();
                float rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // eventX and eventY follow the last point for incremental drag deltas,
                        // while downX and downY keep the gesture's start point for tap detection.
                        eventX = rawX;
                        eventY = rawY;
                        downX = eventX;
                        downY = eventY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the movement since the previous event is added, and then the
                        // reference point is reset; raw x going 100, 112, 130 adds 12 and then 18
                        // to a.x.
                        float moveX = rawX - eventX;
                        float moveY = rawY - eventY;
                        a.x += moveX;
                        a.y += moveY;
                        d.updateViewLayout(b, a);
                        eventX = rawX;
                        eventY = rawY;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = rawX - downX;
                        float upY = rawY - downY;
                        // This is the straight-line distance from the down point: down at (100,
                        // 200) and up at (103, 204) gives 5, which counts as a tap when touchSlop
                        // is larger than 5.
                        double sqrt = Math.sqrt(Math.pow(upX, 2) + Math.pow(upY, 2));
                        if (sqrt < touchSlop) {
                            openSiteDetails();
                        }
                        break;
                }
                return false;
            }
        });
    }

    private float downX;
    private float downY;

    /**
     * Uses the same guard as the info panel's click: nothing happens when SiteDetailsActivity is
     * already on top, when the app is in the background, or when reserveData is null.
     */
    private void openSiteDetails() {
        if (!TextUtils.equals(BaseActivity.getTopMyActivity().getClass().getSimpleName(), "SiteDetailsActivity")) {
            if (AppUtils.isAppForeground()) {
                if (reserveData == null) return;
                SiteListEntity.SiteListBean bean = new SiteListEntity.SiteListBean();
                bean.setId(reserveData.getSiteId());
                bean.setSiteName(reserveData.getSiteName());
                SiteDetailsActivity.start(c, bean);
            }
        }
    }

    @Override
    protected void c(Exception e) {
    }

    public void setThouch(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * Moves the panel to x = App.screen_width and y = App.screen_height minus App.dip2px(130), the
     * values the constructor gives k and l for non-watch data, and shows only the collapsed item.
     */
    public void showBack() {
        if (infoView == null || collapsedView == null) return;
        a.x = App.screen_width;
        a.y = App.screen_height - App.dip2px(130);
        d.updateViewLayout(b, a);
        infoView.setVisibility(View.GONE);
        collapsedView.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps to the expanded info and posts event 1034 each time it is called, even when the info
     * is already visible.
     */
    public void showInfo() {
        if (infoView == null || collapsedView == null) return;
        collapsedView.setVisibility(View.GONE);
        infoView.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(MsgEvent.obtain(1034));
    }

    public void updatePosition(int x, int y) {
        a.x = x;
        a.y = y;
        d.updateViewLayout(b, a);
    }

    /**
     * info must not be null, since it is read without a check; the rank line is built the same way
     * as in updateTextRank.
     */
    public void updateText(ReserveDataEntity info) {
        if (siteNameText != null) {
            siteNameText.setText(info.getSiteName());
        }
        if (rankText != null) {
            String text = String.format("前面排队 %d 人", info.getUserRank());
            FormatUtils.formatTextViewStyle(rankText, text, "#FFEB3B",
                    8f, String.valueOf(info.getUserRank()));
        }
    }

    /**
     * For 3 this builds 前面排队 3 人 and passes the whole line, the colour #FFEB3B, the size 8f and
     * the separate text "3" to FormatUtils.formatTextViewStyle.
     */
    public void updateTextRank(int userRank) {
        String text = String.format("前面排队 %d 人", userRank);
        FormatUtils.formatTextViewStyle(rankText, text, "#FFEB3B",
                8f, String.valueOf(userRank));
    }
}
