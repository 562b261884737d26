package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.RestaurantDetailResult;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;

/**
 * One callback each for detail, share count and share list. showMessage carries the favour id, or null when not a favourite.
 */
public interface RestaurantDetailView extends IView {
    void showRestaurantDetail(RestaurantDetailResult result);

    void showShareCount(ShareCountResult result);

    void showShareList(ShareListResult result);

    void showMessage(String favourId);
}
