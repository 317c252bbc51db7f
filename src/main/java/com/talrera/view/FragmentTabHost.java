package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The fragment tab host that also tells which fragment the current tab shows.
 */
@SuppressWarnings("deprecation")
public class FragmentTabHost extends androidx.fragment.app.FragmentTabHost {

    private FragmentManager manager;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.manager = manager;
    }

    /** The fragment of the current tab, or null before any tab is shown. */
    public Fragment getCurrentFragment() {
        String tag = getCurrentTabTag();
        return manager == null || tag == null ? null : manager.findFragmentByTag(tag);
    }
}
