/*
 * Base for dialogs shown as a sheet pinned to the bottom of the screen, as wide as the screen and
 * as tall as its content.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sheet at the bottom of the screen across its full width. Subclasses give the layout in
 * getLayoutId and bind their views in initView.
 */
public abstract class BaseDialog extends BaseDialog2 {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Full width makes the sheet reach both screen edges, while WRAP_CONTENT lets its height
        // follow the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Bottom gravity pins the window to the lower screen edge instead of the centre.
        window.setGravity(Gravity.BOTTOM);
    }
}
