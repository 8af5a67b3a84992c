package com.dramevik.xiaoshuang.gexingqiannming.tool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background thread for network work. Tasks run one at a time in the order given, so
 * fetches that write the same fields finish in the order they were asked for.
 */
public class ThreadPool {

    private static final ExecutorService pool = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
