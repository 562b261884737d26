/*
 * Contract for a dialog's layout resource and its view setup.
 */
package app.dialog.base;

import android.os.Bundle;

public interface DialogContent {
    void initView(Bundle savedInstanceState);

    int getLayoutId(Bundle savedInstanceState);
}
