package app.contract;

import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.result.CommonLinkResult;

import io.reactivex.Observable;

/**
 * Loads common links.
 */
public interface CommonLinkModel2 extends BaseModel {
    Observable<CommonLinkResult> getCommonLink();
}
