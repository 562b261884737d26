/*
 * View callbacks for the shop screen: share count, shop detail and share list results, plus a
 * favourId passed through showMessage.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.ShareCountResult;
import com.lantavo.mvp.model.result.ShareListResult;
import com.lantavo.mvp.model.result.ShopDetailResult;

public interface ShopView extends IView {
    void showShareCount(ShareCountResult data);

    void showShopInfo(ShopDetailResult data);

    void showMessage(String favourId);

    void showShareListResult(ShareListResult data);
}
