/*
 * View interface that declares nothing beyond BaseView.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface PlaceholderView extends BaseView {
}
