/*
 * Single callback that pushes one boolean state to the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;

public interface BooleanView extends BaseView {
    void setState(boolean bool);
}
