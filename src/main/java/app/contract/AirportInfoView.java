/*
 * Screen callbacks that receive either a list of AirportInfoBean items or one raw JSONObject of
 * airport info.
 */
package app.contract;

import com.lantavo.arms.mvp.BaseView;
import com.lantavo.mvp.model.bean.AirportInfoBean;

import java.util.List;

import org.json.JSONObject;

public interface AirportInfoView extends BaseView {
    void showAirportInfos(List<AirportInfoBean> airports);

    void showAirportInfo(JSONObject infos);
}
