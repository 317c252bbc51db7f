/*
 * Builds the fragment's dialog as a FixHeightBottomSheetDialog, picking one of two themes by
 * backgroundDimEnabled and handing over mPeekHeight. Both fields are read only in onCreateDialog,
 * so they must be set before the dialog is created.
 */
package com.talrera.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 套底view自适应高度
 */
public class FixBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Only compared with WindowManager.LayoutParams.WRAP_CONTENT by the dialog; the default 0
     * gives a peek equal to the measured content.
     */
    public int mPeekHeight;

    public boolean backgroundDimEnabled = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FixHeightBottomSheetDialog dialog = new FixHeightBottomSheetDialog(getContext(), backgroundDimEnabled ? 2131820798 : 2131820824);
        dialog.getWindow().setWindowAnimations(2131821336);
        dialog.setPeekHeight(mPeekHeight);
        return dialog;
    }
}
