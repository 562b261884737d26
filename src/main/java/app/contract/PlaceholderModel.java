package app.contract;

import com.lantavo.arms.mvp.BaseModel;

/**
 * Model with no methods.
 */
public interface PlaceholderModel extends BaseModel {
}
