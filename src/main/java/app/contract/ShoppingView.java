/*
 * View callbacks showing shopping beans and the FilterResult used for the filter.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.ShoppingBean;
import com.lantavo.mvp.model.result.FilterResult;

import java.util.List;

public interface ShoppingView extends IView {
    void showShoppingList(List<ShoppingBean> data);

    void showFilter(FilterResult data);
}
