/*
 * View callback receiving popular share beans unwrapped from SharePopularListResult.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.result.SharePopularListResult;

import java.util.List;

public interface SharePopularView extends IView {
    void showPopular(List<SharePopularListResult.ListBean> data);
}
