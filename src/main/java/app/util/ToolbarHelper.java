/*
 * Switches a toolbar between a transparent style at the top of the page and an opaque white style
 * once the scroll view has scrolled past 15dp. It applies the style for the current position at
 * once, then installs a scroll listener that makes the same choice on every scroll change. The
 * toolbar's context must be an Activity, and its layout must contain R.id.iv_back and
 * R.id.toolbar_title.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.widget.MyScrollView;

public class ToolbarHelper {
    //根据滚动位置切换标题栏样式
    public static void applyScrollStyle(final Toolbar toolbar, MyScrollView scrollView, final String title) {
        final Activity activity = ((Activity) toolbar.getContext());
        // 15dp converted to pixels, for example 45px at 3x density, so the switch point is the
        // same physical distance on every screen.
        final int threshold = DensityUtils.dp2px(toolbar.getContext(), 15.0F);

        final ImageView backImageView = toolbar.findViewById(R.id.iv_back);
        final TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        backImageView.setBackgroundColor(Color.TRANSPARENT);
        // Past the threshold: a white bar and status bar, the dark back icon and the title.
        // Otherwise: a transparent bar, the white back icon and no title.
        if (scrollView.getScrollY() > threshold) {
            toolbar.setBackgroundColor(Color.WHITE);
            backImageView.setImageResource(R.drawable.ico_back);
            toolbarTitle.setText(title);
            StatusBarUtils.setColor(activity, Color.WHITE, 0);
            StatusBarUtils.setLightMode(activity);
        } else {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            backImageView.setImageResource(R.drawable.ico_back_white);
            toolbarTitle.setText("");
            StatusBarUtils.setTransparent(activity, toolbar);
            StatusBarUtils.setDarkMode(activity);
        }

        // A listener is installed only when none is set. Calling this again for the same scroll
        // view keeps the first listener, together with the toolbar and title it captured.
        if (scrollView.getScrollViewListener() == null) {
            scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                    // The comparison is strict, so exactly 15dp still counts as the top style.
                    if (y > threshold) {
                        toolbar.setBackgroundColor(Color.WHITE);
                        backImageView.setImageResource(R.drawable.ico_back);
                        toolbarTitle.setText(title);
                        StatusBarUtils.setColor(activity, Color.WHITE, 0);
                        StatusBarUtils.setLightMode(activity);
                    } else {
                        toolbar.setBackgroundColor(Color.TRANSPARENT);
                        backImageView.setImageResource(R.drawable.ico_back_white);
                        toolbarTitle.setText("");
                        StatusBarUtils.setTransparent(activity, toolbar);
                        StatusBarUtils.setDarkMode(activity);
                    }
                }
            });
        }
    }
}
