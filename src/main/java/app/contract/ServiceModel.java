/*
 * Model interface that declares nothing beyond IModel.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;

public interface ServiceModel extends IModel {
}
