/*
 * Abstract callback that delivers one text string.
 */
package app.ui.listener;

public abstract class StringCallback {
    public abstract void onText(String text);
}
