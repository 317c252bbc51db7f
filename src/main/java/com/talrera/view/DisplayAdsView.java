package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The home screen's floating advert spot. No advert feed exists, so it stays hidden; stop() ends
 * its animation and lets go of the activity.
 */
public class DisplayAdsView extends FrameLayout {

    private Activity activity;

    public DisplayAdsView(Context context) {
        this(context, null);
    }

    public DisplayAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** The activity that opens an advert's link. */
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    public void stop() {
        clearAnimation();
        activity = null;
    }
}
