/*
 * Int constants for the left button (0) and the right button (1).
 */
package com.talrera.module.common;

public class DialogUtils {
    public static final int LEFT_BTN = 0;
    public static final int RIGHT_BTN = 1;
}
