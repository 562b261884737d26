package app.ui.listener;

/**
 * Callback for picking text, a key/value pair or a triple, or for confirming or cancelling.
 */
public abstract class ActionCallback {
    public abstract void onSelectText(String item);

    public abstract void onSelectPair(String key, String value);

    public abstract void onSelectTriple(String key, String value, String data);

    public abstract void onConfirm();

    public abstract void onCancel();
}
