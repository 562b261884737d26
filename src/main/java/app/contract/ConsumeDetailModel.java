/*
 * Model contract fetching a consume-record detail, by orderCode for a res detail or by transsequNo
 * for a lounge detail, both as ConsumeRecordDetailResult.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.ConsumeRecordDetailResult;

import io.reactivex.Observable;

public interface ConsumeDetailModel extends IModel {
    Observable<ConsumeRecordDetailResult> getResDetail(String orderCode);

    Observable<ConsumeRecordDetailResult> getLoungeDetail(String transsequNo);
}
