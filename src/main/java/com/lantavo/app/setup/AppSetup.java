/*
 * Installs the global RxJava error handler and must run before any request can fail.
 */
package com.lantavo.app.setup;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide setup done once at start-up.
 */
public class AppSetup {

    /**
     * A request failing after its screen was closed has nobody left to tell; RxJava would
     * otherwise treat that as a crash.
     */
    public static void init() {
        // Undeliverable errors are dropped. Any other error goes to the thread's uncaught handler,
        // as it would without this handler.
        RxJavaPlugins.setErrorHandler(e -> {
            if (!(e instanceof UndeliverableException)) {
                Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        });
    }
}
