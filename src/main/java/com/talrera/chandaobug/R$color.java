/*
 * Holds int constants that name color entries by number. Each field is a static final int with a
 * literal initializer, so Java copies the literal into every class that reads it, and those
 * classes must be rebuilt before a changed value here takes effect. All values share the high half
 * 0x7f06 and rise in the same order as the sorted names.
 */
package com.talrera.chandaobug;

public final class R$color {
  public static final int easy_photos_bar_primary = 0x7f060125;

  public static final int easy_photos_bar_primary_dark = 0x7f060126;

  public static final int easy_photos_bar_primary_translation = 0x7f060127;

  public static final int easy_photos_fg_accent = 0x7f060128;

  public static final int easy_photos_fg_primary = 0x7f060129;

  public static final int easy_photos_fg_primary_dark = 0x7f06012a;

  /**
   * The values jump here from 0x7f06012a to 0x7f0601bf, so adding to a neighbouring field's value
   * does not yield another valid constant.
   */
  public static final int text_sticker_black_easy_photos = 0x7f0601bf;

  public static final int text_sticker_blue_easy_photos = 0x7f0601c0;

  public static final int text_sticker_cyan_easy_photos = 0x7f0601c1;

  public static final int text_sticker_editor_fragment_bar_easy_photos = 0x7f0601c2;

  public static final int text_sticker_editor_fragment_bg_easy_photos = 0x7f0601c3;

  public static final int text_sticker_gray_easy_photos = 0x7f0601c4;

  public static final int text_sticker_green_easy_photos = 0x7f0601c5;

  public static final int text_sticker_orange_easy_photos = 0x7f0601c6;

  public static final int text_sticker_purple_easy_photos = 0x7f0601c7;

  public static final int text_sticker_red_easy_photos = 0x7f0601c8;

  public static final int text_sticker_white_easy_photos = 0x7f0601c9;

  public static final int text_sticker_yellow_easy_photos = 0x7f0601ca;

  private R$color() {}
}
