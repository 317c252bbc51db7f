/*
 * Holds one int constant naming a style entry, value 0x7f1100fa.
 */
package com.talrera.chandaobug;

public final class R$style {
  public static final int DialogNoTitle = 0x7f1100fa;

  private R$style() {}
}
