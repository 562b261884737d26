/*
 * Model contract fetching the discovery list with no arguments, unlike DiscoveryShareModel's
 * isMore variant.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.DiscoveryListResult;

import io.reactivex.Observable;

public interface DiscoveryModel2 extends IModel {
    Observable<DiscoveryListResult> getDiscoveryList();
}
