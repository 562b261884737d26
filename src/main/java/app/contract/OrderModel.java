/*
 * Order requests, one per service, each taking its own params object and returning an untyped
 * RxJava Observable. Two are lookups: car info takes CarParkOrderParams and membership price takes
 * MembershipOrderParams. These share their params types with saveParkingOrder and
 * saveMembershipOrder, so the object filled for a lookup is of the type the matching save takes.
 * The remaining saves cover point recharge, CIP, vipcar, vvip and donate orders.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.params.CIPOrderParams;
import com.lantavo.mvp.model.params.CarParkOrderParams;
import com.lantavo.mvp.model.params.DonateOrderParams;
import com.lantavo.mvp.model.params.MembershipOrderParams;
import com.lantavo.mvp.model.params.PointRechargeOrderParams;
import com.lantavo.mvp.model.params.VipcarOrderParams;
import com.lantavo.mvp.model.params.VvipOrderParams;

import io.reactivex.Observable;

public interface OrderModel extends IModel {
    Observable<Object> getGetCarInfo(CarParkOrderParams params);

    Observable<Object> getMembershipPrice(MembershipOrderParams params);

    Observable<Object> savePointRechargeOrder(PointRechargeOrderParams params);

    Observable<Object> saveParkingOrder(CarParkOrderParams params);

    Observable<Object> saveCIPOrder(CIPOrderParams params);

    Observable<Object> saveVipcarOrder(VipcarOrderParams params);

    Observable<Object> saveVvipOrder(VvipOrderParams params);

    Observable<Object> saveMembershipOrder(MembershipOrderParams params);

    Observable<Object> saveDonateOrder(DonateOrderParams params);
}
