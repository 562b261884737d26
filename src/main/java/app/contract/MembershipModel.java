/*
 * Model contract fetching membership purchase data as MembershipBuyResult, with no arguments.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.MembershipBuyResult;

import io.reactivex.Observable;

public interface MembershipModel extends IModel {
    Observable<MembershipBuyResult> getMembership();
}
