/*
 * Nine int constants for mipmap entries whose values run consecutively from 0x7f0d0000 to
 * 0x7f0d0008 in name order, so each value is the previous one plus one.
 */
package com.talrera.chandaobug;

public final class R$mipmap {
  public static final int ic_controller_easy_photos = 0x7f0d0000;

  public static final int ic_delete_easy_photos = 0x7f0d0001;

  public static final int ic_editor_easy_photos = 0x7f0d0002;

  public static final int ic_hot1 = 0x7f0d0003;

  public static final int ic_hot2 = 0x7f0d0004;

  public static final int ic_hot3 = 0x7f0d0005;

  public static final int ic_hot4 = 0x7f0d0006;

  public static final int ic_mirror_easy_photos = 0x7f0d0007;

  public static final int ic_rotate_easy_photos = 0x7f0d0008;

  private R$mipmap() {}
}
