package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

import io.reactivex.Observable;

public interface LoungeDetailModel2 extends IModel {
    Observable<LoungeDetailResult> getDetail(String lounId);

    Observable<Object> addFavour(String loungeId);

    Observable<Object> getFavour(String loungeId);

    /**
     * Takes the favour id, unlike addFavour and getFavour, which take the lounge id.
     */
    Observable<Object> cancelFavour(String favourId);

    Observable<LoungeDetailButtonResult> getButton(String id);

    Observable<ShareCountResult> getShareNum(String type,String id);

    /**
     * Page and page size go as strings, like getShareNum's type and id.
     */
    Observable<ShareListResult> getShare(String id,String page,String pageSize);
}
