/*
 * Supplies int constants that code passes wherever a view entry is looked up by number. All of
 * them share the high half 0x7f09 and rise with the character order of their names. Each is a
 * static final int with a constant initializer, so Java copies the literal into every class that
 * uses it. Changing one here takes effect only after those classes are recompiled.
 */
package com.talrera.chandaobug;

public final class R$id {
  public static final int chandao_lgoin = 0x7f09008e;

  public static final int cons_login = 0x7f0900b3;

  public static final int cons_root = 0x7f0900b6;

  public static final int edit_bug_des = 0x7f090100;

  public static final int edit_bug_title = 0x7f090101;

  public static final int edit_pwd = 0x7f090102;

  public static final int edit_user = 0x7f090104;

  /**
   * This two-letter name sorts between edit_user and guideline2, and its value 0x7f090111 likewise
   * lies between theirs.
   */
  public static final int et = 0x7f090111;

  public static final int guideline2 = 0x7f090141;

  public static final int guideline3 = 0x7f090142;

  public static final int image = 0x7f09015b;

  public static final int iv_black = 0x7f090172;

  public static final int iv_blue = 0x7f090173;

  public static final int iv_clear = 0x7f09017c;

  public static final int iv_cyan = 0x7f09017e;

  public static final int iv_gray = 0x7f090185;

  public static final int iv_green = 0x7f090186;

  public static final int iv_orange = 0x7f090192;

  public static final int iv_purple = 0x7f090194;

  public static final int iv_red = 0x7f090195;

  public static final int iv_white = 0x7f0901a7;

  public static final int iv_yellow = 0x7f0901ab;

  /**
   * lLRoot sorts ahead of every ll_ name because uppercase L has a lower character code than
   * lowercase l. Accordingly, its value 0x7f0901b6 is the smallest of that group.
   */
  public static final int lLRoot = 0x7f0901b6;

  public static final int ll_bug_des = 0x7f0901ca;

  public static final int ll_bug_name = 0x7f0901cb;

  public static final int ll_bug_type = 0x7f0901cc;

  public static final int ll_color = 0x7f0901ce;

  public static final int ll_left = 0x7f0901db;

  public static final int ll_openedBuild = 0x7f0901e2;

  public static final int ll_pri = 0x7f0901e6;

  public static final int ll_right = 0x7f0901ea;

  public static final int ll_severity = 0x7f0901eb;

  public static final int ll_to_name = 0x7f0901f0;

  public static final int login_status = 0x7f0901fe;

  public static final int m_seek_bar = 0x7f090201;

  public static final int progress = 0x7f090275;

  public static final int rlRoot = 0x7f0902a1;

  public static final int spinner = 0x7f0902fb;

  public static final int spinner_bug_type = 0x7f0902fc;

  public static final int spinner_openedBuild = 0x7f0902fd;

  public static final int spinner_pri = 0x7f0902fe;

  public static final int spinner_severity = 0x7f0902ff;

  public static final int tv_1 = 0x7f090363;

  public static final int tv_cancel = 0x7f090379;

  public static final int tv_done = 0x7f09039b;

  public static final int tv_reply = 0x7f0903e6;

  public static final int tv_sample = 0x7f0903f0;

  public static final int tv_text = 0x7f090405;

  private R$id() {}
}
