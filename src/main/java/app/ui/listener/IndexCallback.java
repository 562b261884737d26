/*
 * Abstract callback that delivers one int index.
 */
package app.ui.listener;

public abstract class IndexCallback {
    public abstract void onIndex(int i);
}
