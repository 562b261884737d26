/*
 * View contract declaring no callbacks of its own beyond IView.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;

public interface PlaceholderView2 extends IView {
}
