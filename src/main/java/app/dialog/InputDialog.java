/*
 * Dialog whose OK button hands the entered text to a listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

/**
 * EditorDialog whose OK button can hand the entered text to a listener.
 */
public class InputDialog extends EditorDialog {

    public interface InputListener {
        void onInput(String text);
    }

    public InputDialog(Context context) {
        super(context);
    }

    /**
     * OK closes the dialog and passes the trimmed input on.
     */
    public void setInputListener(final InputListener listener) {
        // Setting the listener replaces any click listener the OK button had before.
        getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The text is read after dismiss, and trimmed, so "  ab " arrives as "ab".
                listener.onInput(getInputText().getText().toString().trim());
            }
        });
    }
}
