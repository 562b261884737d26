/*
 * View callbacks showing category list beans, or an empty state instead.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.CategoryResult;

import java.util.List;

public interface CategoryView extends IView {
    void showCategories(List<CategoryResult.ListBean> data);

    void showEmpty();
}
