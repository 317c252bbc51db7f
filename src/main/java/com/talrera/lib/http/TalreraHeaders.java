package com.talrera.lib.http;

/**
 * Response headers of a download, as its listener's onStart receives them; no listener reads them.
 */
public class TalreraHeaders {
}
