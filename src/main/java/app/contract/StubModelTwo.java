package app.contract;

import com.lantavo.arms.mvp.IModel;

/**
 * Declares no methods and adds nothing beyond IModel.
 */
public interface StubModelTwo extends IModel {
}
