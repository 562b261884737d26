package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.ShareAddBean;

import io.reactivex.Observable;

public interface ShareAddModel2 extends IModel {
    /**
     * Checks by code, and the caller must read the untyped reply.
     */
    Observable<Object> hasAllow(String code);

    Observable<Object> addShare(ShareAddBean bean);
}
