/*
 * Displays a list of LoungeBean items on the screen.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.bean.LoungeBean;

import java.util.List;

public interface LoungeView extends BaseView {
    void showLounges(List<LoungeBean> lounges);
}
