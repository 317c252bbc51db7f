/*
 * Assigns HomeActivity's tab host, ads view, bottom bar and content panel by finding each one by
 * id under a root view, and clears them in unbind. The one-argument constructor binds against the
 * activity window's decor view. contentPanel is looked up through R.id.contentPanel, while the
 * other three use numeric ids. A missing view or one of the wrong type makes
 * findRequiredViewAsType fail with the quoted field name.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.DisplayAdsView;
import com.talrera.view.FragmentTabHost;

import com.galdalor.rcl.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity activity;
    
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
    
    @Override
    @CallSuper
    public void unbind() {
        // The first unbind clears the activity reference, so any later call throws
        // IllegalStateException.
        HomeActivity activity = this.activity;
        if(activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.activity = null;
            activity.tabhost = null;
            activity.dav = null;
            activity.rl_bottom_tab = null;
            activity.contentPanel = null;
        }
    }
    
    @UiThread
    public HomeActivity_ViewBinding(HomeActivity activity, View view) {
        this.activity = activity;
        activity.tabhost = Utils.findRequiredViewAsType(view, 2131297057, "field \'tabhost\'", FragmentTabHost.class);
        activity.dav = Utils.findRequiredViewAsType(view, 2131296474, "field \'dav\'", DisplayAdsView.class);
        activity.rl_bottom_tab = Utils.findRequiredViewAsType(view, 2131296931, "field \'rl_bottom_tab\'", RelativeLayout.class);
        activity.contentPanel = Utils.findRequiredViewAsType(view, R.id.contentPanel, "field \'contentPanel\'", FrameLayout.class);
    }
}
