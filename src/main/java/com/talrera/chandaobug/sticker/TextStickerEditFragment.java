/*
 * Full-screen dialog that edits one TextSticker. show hands the sticker over directly.
 * onViewCreated fills the fields from the sticker and keeps a live preview in tv_sample. Done
 * passes the trimmed text, the chosen colour and the seek bar value back through apply. Colour and
 * opacity are kept apart: the colour is held opaque, and the alpha comes only from the seek bar.
 */
package com.talrera.chandaobug.sticker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talrera.chandaobug.R;

/** Edits a TextSticker: its text, colour (the swatches) and opacity (the seek bar). */
public class TextStickerEditFragment extends DialogFragment {
    /**
     * Each swatch's colour is read from its view background when tapped; a swatch whose background
     * is not a ColorDrawable changes nothing.
     */
    private static final int[] SWATCHES = {R.id.iv_red, R.id.iv_orange, R.id.iv_yellow, R.id.iv_green, R.id.iv_cyan,
            R.id.iv_blue, R.id.iv_purple, R.id.iv_black, R.id.iv_gray, R.id.iv_white};
    /**
     * This is set only by show and is not saved in the arguments, so a re-created fragment finds
     * it null.
     */
    private TextSticker sticker;
    private int color;

    static void show(FragmentManager manager, TextSticker sticker) {
        TextStickerEditFragment f = new TextStickerEditFragment();
        f.sticker = sticker;
        f.show(manager, "text_sticker");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the sticker is not kept across a re-creation
        if (sticker == null) dismissAllowingStateLoss();
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text_sticker_easy_photos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (sticker == null) return;
        EditText et = view.findViewById(R.id.et);
        TextView sample = view.findViewById(R.id.tv_sample);
        SeekBar alpha = view.findViewById(R.id.m_seek_bar);
        // OR-ing in 0xFF000000 makes the colour opaque. A sticker at 0x80FF0000 shows as
        // 0xFFFF0000 in the sample, while its alpha 0x80 (128) goes to the seek bar.
        color = sticker.getTextColor() | 0xFF000000;
        et.setText(sticker.getText());
        sample.setText(sticker.getText());
        sample.setTextColor(color);
        // The progress is treated as alpha on the 0–255 scale that getTextAlpha returns and the
        // preview divides by.
        alpha.setProgress(sticker.getTextAlpha());
        sample.setAlpha(sticker.getTextAlpha() / 255f);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview follows every edit; the sticker itself changes only on Done.
                sample.setText(s);
            }
        });
        alpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sample.setAlpha(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        for (int id : SWATCHES) {
            View swatch = view.findViewById(id);
            swatch.setOnClickListener(v -> {
                if (v.getBackground() instanceof ColorDrawable) {
                    color = ((ColorDrawable) v.getBackground()).getColor();
                    sample.setTextColor(color);
                }
            });
        }
        // Clearing the text and pressing Done removes the sticker, since apply drops it on empty
        // text.
        view.findViewById(R.id.iv_clear).setOnClickListener(v -> et.setText(""));
        view.findViewById(R.id.tv_done).setOnClickListener(v -> {
            // A colour of 0 can only come from a swatch background and falls back to red. Blank
            // text, once trimmed, makes apply remove the sticker.
            sticker.apply(et.getText().toString().trim(), color == 0 ? Color.RED : color, alpha.getProgress());
            dismissAllowingStateLoss();
        });
    }
}
