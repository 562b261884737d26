/*
 * Abstract callback pair that reports an open and a close.
 */
package app.ui.listener;

public abstract class OpenCloseCallback {
    public abstract void onOpen();

    public abstract void onClose();
}
