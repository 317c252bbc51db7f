/*
 * Keeps the TextSticker views added to a root view and marks which one is current. select frames
 * only the chosen one, remove detaches a sticker and passes the current mark to the last remaining
 * one, and release removes them all. TextSticker calls select and remove from its gestures and its
 * editor.
 */
package com.talrera.chandaobug.sticker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.talrera.chandaobug.floats.ChandaoBugManager;

import java.util.ArrayList;
import java.util.List;

/** The text stickers laid over a shot; one at a time is in use (framed, editable). */
public class StickerModel {
    private final List<TextSticker> stickers = new ArrayList<>();
    private TextSticker currTextSticker;

    public void addTextSticker(Context context, FragmentManager fragmentManager, String text, ViewGroup root) {
        TextSticker sticker = new TextSticker(context, fragmentManager, text, this);
        root.addView(sticker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        stickers.add(sticker);
        select(sticker);
        // Width and height are zero until layout, so centring waits for post. Example: a 1080×1920
        // root and a 200×80 sticker give translations 440 and 920.
        sticker.post(() -> {
            sticker.setTranslationX((root.getWidth() - sticker.getWidth()) / 2f);
            sticker.setTranslationY((root.getHeight() - sticker.getHeight()) / 2f);
        });
    }

    /** The sticker in use; before any sticker is added, a detached one that nothing shows. */
    public TextSticker getCurrTextSticker() {
        if (currTextSticker == null) currTextSticker = new TextSticker(ChandaoBugManager.mApp, null, "", this);
        return currTextSticker;
    }

    void select(TextSticker sticker) {
        for (TextSticker s : stickers) {
            // Only the chosen sticker keeps its frame; invalidate redraws the others without it.
            s.setUsing(s == sticker);
            s.invalidate();
        }
        currTextSticker = sticker;
    }

    void remove(TextSticker sticker) {
        stickers.remove(sticker);
        if (sticker.getParent() instanceof ViewGroup) ((ViewGroup) sticker.getParent()).removeView(sticker);
        // If the removed sticker was current, the most recently added remaining one becomes
        // current. If none remain, the mark is null, which getCurrTextSticker then replaces with a
        // detached sticker.
        if (currTextSticker == sticker) currTextSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
    }

    public void release() {
        // This iterates over a copy because remove changes the list.
        for (TextSticker s : new ArrayList<>(stickers)) remove(s);
        currTextSticker = null;
    }
}
