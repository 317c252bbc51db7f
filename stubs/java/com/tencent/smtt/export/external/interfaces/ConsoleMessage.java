// Stand-in for X5 (Tencent TBS) ConsoleMessage: one line the page wrote to its JavaScript console.
package com.tencent.smtt.export.external.interfaces;

public class ConsoleMessage {
    private final String message;

    public ConsoleMessage(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
