/*
 * Model contract fetching the meal combo list for a given code string.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.MealComboListResult;

import io.reactivex.Observable;

public interface MealComboModel extends IModel {
    Observable<MealComboListResult> getData(String code);
}
