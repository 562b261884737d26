/*
 * Centered dialog that spans the screen width minus side padding from getSidePadding, 50 dp unless
 * overridden, and ignores outside touches.
 */
package app.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lantavo.arms.utils.DensityUtils;

public abstract class PaddedDialog extends BaseDialog2 {

    public PaddedDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    protected int getSidePadding() {
        return DensityUtils.dp2px(context, 50.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the base class has set the content view and called initView.
        super.onCreate(savedInstanceState);

        int padding = getSidePadding();
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Padding on the decor view narrows the visible dialog inside the full-width window.
        window.getDecorView().setPadding(padding, 0, padding, 0);
        window.setGravity(Gravity.CENTER);
    }


}
