/*
 * Lists int constants for drawable entries, with names in sorted order and values rising with them
 * under the shared high half 0x7f08. The private constructor at the end keeps the class from being
 * instantiated, so the fields are only read statically.
 */
package com.talrera.chandaobug;

public final class R$drawable {
  public static final int bg_seek_bar_alpha_easy_photos = 0x7f08005d;

  public static final int bg_text_sticker_editor_easy_photos = 0x7f08005e;

  /**
   * The values are far from consecutive (0x7f08005e, then 0x7f0800bd), so a constant cannot be
   * reached by adding to another.
   */
  public static final int ic_black_easy_photos = 0x7f0800bd;

  public static final int ic_blue_easy_photos = 0x7f0800be;

  public static final int ic_clear_easy_photos = 0x7f0800ee;

  public static final int ic_cyan_easy_photos = 0x7f080113;

  public static final int ic_gray_easy_photos = 0x7f080130;

  public static final int ic_green_easy_photos = 0x7f080131;

  public static final int ic_orange_easy_photos = 0x7f08015f;

  public static final int ic_purple_easy_photos = 0x7f080162;

  public static final int ic_red_easy_photos = 0x7f080165;

  public static final int ic_white_easy_photos = 0x7f08017d;

  public static final int ic_yelow_easy_photos = 0x7f080181;

  public static final int shape_chandao_main_bg = 0x7f0801e9;

  public static final int shape_edttext_bg = 0x7f0801f0;

  public static final int shape_priority_1 = 0x7f080205;

  public static final int shape_priority_2 = 0x7f080206;

  public static final int shape_priority_3 = 0x7f080207;

  public static final int shape_priority_4 = 0x7f080208;

  public static final int thumb_seek_bar_alpha_easy_photos = 0x7f080266;

  public static final int zt_logo = 0x7f08029b;

  private R$drawable() {}
}
