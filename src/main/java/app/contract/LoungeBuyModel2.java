package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LoungeBuyResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LoungeBuyModel2 extends IModel {
    Observable<Object> getverificationCode(String phone, String type);

    /**
     * Takes the same phone and type as getverificationCode, plus the code.
     */
    Observable<Object> checkVerification(String phone, String code, String type);

    /**
     * The map holds only strings, so every value must be passed as text.
     */
    Observable<Object> saveOrder(Map<String, String> params);

    Observable<LoungeBuyResult> getDetail(String id);
}
