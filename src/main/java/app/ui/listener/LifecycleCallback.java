/*
 * Start and stop hooks; neither method uses the type parameter T.
 */
package app.ui.listener;

public interface LifecycleCallback <T>{
    void onStart();
    void onStop();
}
