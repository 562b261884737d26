/*
 * Model contract declaring no methods of its own beyond IModel.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

public interface ServiceModel2 extends IModel {
}
