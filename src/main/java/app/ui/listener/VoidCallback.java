/*
 * Abstract callback with a single parameterless run method.
 */
package app.ui.listener;

public abstract class VoidCallback {
    public abstract void run();
}
