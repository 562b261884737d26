/*
 * attach builds a helper and sets its listener. The constructor hooks a global layout listener
 * onto the activity's decor view, and each layout pass compares the visible frame height with the
 * last recorded height. A shrink goes to onKeyboardShow and a growth goes to onKeyboardHide, each
 * with the size of the change.
 */
package app.ui.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹起/隐藏：可见区域高度变化超过200即认为软键盘状态改变
 * 用法：KeyboardVisibilityHelper.attach(activity, listener);
 */

public class KeyboardVisibilityHelper {

    /**
     * Last recorded visible height. A value of 0 means there is no baseline yet, so the first pass
     * only records one. A change of 200 or less is ignored and does not move the baseline.
     */
    int lastHeight;
    private View decorView;
    private KeyboardListener listener;

    public KeyboardVisibilityHelper(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取可见区域高度
                int height = rect.height();
                System.out.println(height + "");
                if (lastHeight == 0) {
                    lastHeight = height;
                } else if (lastHeight == height) {

                } else if (lastHeight - height > 200) {//软件盘弹起
                    // Example: with a baseline of 1800 and a new height of 1000 the drop is 800,
                    // so onKeyboardShow(800) runs and 1000 becomes the baseline.
                    if (listener != null) {
                        listener.onKeyboardShow(lastHeight - height);
                    }
                    lastHeight = height;
                } else if (height - lastHeight > 200) {//软件盘隐藏
                    if (listener != null) {
                        listener.onKeyboardHide(height - lastHeight);
                    }
                    lastHeight = height;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {

        void onKeyboardHide(int height);

        void onKeyboardShow(int height);
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardVisibilityHelper(activity).setListener(listener);
    }
}
