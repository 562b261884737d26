/*
 * View callback receiving a MealComboListResult to display meal combos.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.MealComboListResult;

public interface MealComboView extends IView {
    void showMealCombos(MealComboListResult data);
}
