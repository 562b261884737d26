/*
 * Receives the CommonLinkResult that CommonLinkModel2 produces.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.result.CommonLinkResult;

public interface CommonLinkView extends BaseView {
    void showCommonLink(CommonLinkResult result);
}
