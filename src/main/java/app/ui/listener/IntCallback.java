/*
 * Abstract callback that delivers one int value.
 */
package app.ui.listener;

public abstract class IntCallback {
    public abstract void onValue(int value);
}
