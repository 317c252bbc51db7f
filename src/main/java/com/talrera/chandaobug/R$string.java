/*
 * Int constants for string entries, sharing the high half 0x7f10 and rising in name order, with
 * wide gaps between neighbours such as 0x7f1000b2 to 0x7f10020f.
 */
package com.talrera.chandaobug;

public final class R$string {
  public static final int bug_des = 0x7f100085;

  public static final int cancel_easy_photos = 0x7f100089;

  public static final int done_easy_photos = 0x7f1000b2;

  public static final int template_easy_photos = 0x7f10020f;

  public static final int text_sticker_date_easy_photos = 0x7f100212;

  public static final int text_sticker_easy_photos = 0x7f100213;

  public static final int text_sticker_hint_easy_photos = 0x7f100214;

  public static final int text_sticker_hint_name_easy_photos = 0x7f100215;

  private R$string() {}
}
