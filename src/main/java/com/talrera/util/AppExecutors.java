package com.talrera.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executors; diskIO runs disk work one task at a time off the main thread. */
public class AppExecutors {

    private static final Executor DISK_IO = Executors.newSingleThreadExecutor();

    public static Executor diskIO() {
        return DISK_IO;
    }
}
