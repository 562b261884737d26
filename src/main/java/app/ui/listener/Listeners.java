/*
 * Static register and unregister entry points that take a LifecycleCallback.
 */
package app.ui.listener;

public final class Listeners {

    public static void register(LifecycleCallback lifecycleCallback) {

    }

    public static void unregister(LifecycleCallback lifecycleCallback) {
    }
}
