/*
 * A TextureView that adds nothing of its own; its three constructors pass straight to the matching
 * TextureView ones, so it can be built in code or inflated from XML.
 */
package com.talrera.module.main.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The splash video surface.
 */
public class ScalableVideoView extends TextureView {

    public ScalableVideoView(Context context) {
        super(context);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
