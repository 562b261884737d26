/*
 * Base for dialogs whose window fills the whole screen, in both width and height.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog that fills the whole screen like an activity page, with its own toolbar in the layout.
 * Back closes it unless a subclass overrides onBackPressed.
 */
public abstract class BaseActivityDialog extends BaseDialog2 {

    public BaseActivityDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The size is set after super.onCreate, so it overrides any size the parent gives the
        // window.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }
}
