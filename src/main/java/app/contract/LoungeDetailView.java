package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.LoungeDetailButtonResult;
import com.lantavo.mvp.model.result.LoungeDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

public interface LoungeDetailView extends IView {
    void showLoungeDetail(LoungeDetailResult result);

    /**
     * Button data arrives as its own result, apart from the lounge detail.
     */
    void showDetailButton(LoungeDetailButtonResult result);

    void showShareCount(ShareCountResult result);

    void showShareList(ShareListResult result);

    /**
     * Carries the favour id, or null when the lounge is not a favourite.
     */
    void showMessage(String favourId);
}
