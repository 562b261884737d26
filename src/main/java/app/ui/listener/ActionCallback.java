/*
 * Base class whose five selection, confirm and cancel hooks do nothing, so a subclass overrides
 * only the hooks it needs.
 */
package app.ui.listener;

public abstract class ActionCallback {
    public void onSelectText(String item) {
    }

    public void onSelectPair(String key, String value) {
    }

    public void onSelectTriple(String key, String value, String data) {
    }

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
