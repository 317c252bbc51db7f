/*
 * A BottomSheetDialog that, on each start, opens its sheet expanded, sizes its peek height from
 * the content and dismisses itself after a far enough downward drag. The setContentView overrides
 * record the view, and onStart runs setupBottomSheetBehavior and then tints the sheet background.
 * peekHeight is only compared with WRAP_CONTENT: that value means a peek of 0 and dismissal on
 * collapse, while any other value means a peek equal to the content's measured height. onSlide
 * stores the latest offset, which onStateChanged reads.
 */
package com.talrera.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrera.util.LogUtil;

/**
 * 自适应高度
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {


    /**
     * Only the two View overloads record it, so content set by layout id leaves it null and setup
     * is skipped.
     */
    private View contentView;
    private int peekHeight;

    /**
     * Latest offset from onSlide; the bottom sheet library reports negative values between
     * collapsed and hidden.
     */
    private float slideOffset;
    /**
     * Kept so that each onStart removes the previous callback before adding a new one, so
     * callbacks never pile up.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback;
    private Context context;

    public FixHeightBottomSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FixHeightBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private void setupBottomSheetBehavior() {
        if (contentView == null) return;
        View parent = (View) contentView.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        // Opens fully on each start, whatever the peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        //手动测量。这样就能获取dimension值
        contentView.measure(0, 0);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height. For example, peekHeight WRAP_CONTENT (-2) gives a peek of 0, while content
        // measuring 600 px under any other value gives a peek of 600.
        int height = (peekHeight == WindowManager.LayoutParams.WRAP_CONTENT) ? 0 : contentView.getMeasuredHeight();
        behavior.setPeekHeight(height);
        behavior.setHideable(true);
        // Saves only the skip-collapsed setting across state restore.
        behavior.setSaveFlags(BottomSheetBehavior.SAVE_SKIP_COLLAPSED);
        if (sheetCallback != null) behavior.removeBottomSheetCallback(sheetCallback);
        behavior.addBottomSheetCallback(sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            // On every state change, a last offset of -0.4 or lower, such as -0.5, dismisses the
            // dialog; -0.3 or any positive offset does not.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // 向下滑动超过一定比例时关闭
                if (Math.abs(slideOffset) >= 0.4f && slideOffset < 0) {
                    FixHeightBottomSheetDialog.this.dismiss();
                }
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        LogUtil.i("onStateChanged STATE_HIDDEN currentMove=" + slideOffset);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        LogUtil.i("onStateChanged STATE_DRAGGING currentMove=" + slideOffset);
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        LogUtil.i("onStateChanged STATE_SETTLING currentMove=" + slideOffset);
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        LogUtil.i("onStateChanged STATE_EXPANDED currentMove=" + slideOffset);
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        LogUtil.i("onStateChanged STATE_COLLAPSED  currentMove=" + slideOffset);
                        // With a peek of 0 the collapsed sheet is out of view, so reaching it
                        // closes the dialog.
                        if (peekHeight == WindowManager.LayoutParams.WRAP_CONTENT) {
                            FixHeightBottomSheetDialog.this.dismiss();
                        }
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        LogUtil.i("onStateChanged STATE_HALF_EXPANDED currentMove=" + slideOffset);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                FixHeightBottomSheetDialog.this.slideOffset = slideOffset;
            }
        });


        // The cast requires the sheet's parent to sit in a CoordinatorLayout; the sheet is then
        // pinned to the top and centred horizontally.
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs after super.onStart on every start, so the behavior is reapplied each time the
        // dialog is shown.
        setupBottomSheetBehavior();

        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The colour comes from a fixed resource id, applied on every start.
        bottomSheet.setBackgroundColor(context.getResources().getColor(2131100112));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentView = view;
    }

    /**
     * Only stored; it takes effect at the next onStart, so it must be called before the dialog is
     * shown.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

}
