/*
 * Int constants naming layout entries, sharing the high half 0x7f0c; each is inlined into the
 * classes that use it, so callers need recompiling after a change.
 */
package com.talrera.chandaobug;

public final class R$layout {
  public static final int act_alert = 0x7f0c0023;

  public static final int activity_edit_bitmap = 0x7f0c002e;

  public static final int chandao_layout_float_ball = 0x7f0c0046;

  public static final int fragment_text_sticker_easy_photos = 0x7f0c007d;

  public static final int item_normal = 0x7f0c008d;

  public static final int item_priority = 0x7f0c0090;

  public static final int item_severity = 0x7f0c0096;

  private R$layout() {}
}
