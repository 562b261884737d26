package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CancelAccountInfoResult;

import io.reactivex.Observable;

public interface CancelAccountModel2 extends IModel {
    Observable<CancelAccountInfoResult> getInfo();
    /**
     * Takes a password string and returns an untyped reply for callers to read.
     */
    Observable<Object> writeOff(String password);

}
