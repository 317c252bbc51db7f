package com.talrera.net;

import java.net.URLDecoder;

/**
 * Decodes the percent-encoded query of an app:// link so its parameters can be read.
 */
public class SBEncode {
    public static String decodeCode(String url) {
        if (url == null) return null;
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
