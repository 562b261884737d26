/*
 * Turns the product sections offered for a flight and airport into one flat list of rows for the
 * view. Each section yields a title row followed by one row per entry, and the section's type
 * chooses the row kind. The finished list goes to showProducts in a single call.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.FlightProductModel;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.bean.FlightProductBean;
import com.lantavo.mvp.model.result.FlightProductResult;

import app.contract.FlightProductModel2;
import app.contract.FlightProductView;

import java.util.ArrayList;
import java.util.List;

public class FlightProductPresenter extends BasePresenter<FlightProductModel2, FlightProductView> {

    public FlightProductPresenter(FlightProductView rootView) {
        super(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FlightProductModel2 createModel() {
        return new FlightProductModel();
    }

    public void loadFlightProducts(FlightBean flightBean, String airportCode) {
        mModel.getProduct(flightBean, airportCode).compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<FlightProductResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(FlightProductResult result) {
                        super.onNext(result);
                        // Rows are tagged by itemType: 1 for a section title, 2 for entries of a
                        // "traffic" section, and 3 for every other entry. Example: a traffic
                        // section with 2 entries plus another section with 3 gives 1+2+1+3 = 7
                        // rows.
                        List<FlightProductBean> list = new ArrayList<>();

                        try {
                            for (FlightProductResult.SortListBean sortListBean : result.getSortList()) {
                                FlightProductResult.SortListBean.TitleBean titleBean = sortListBean.getTitle();
                                FlightProductBean titleContent = new FlightProductBean();
                                titleContent.setItemType(1);
                                titleContent.setTitle(titleBean.getName());
                                titleContent.setAction(titleBean.getAction());
                                list.add(titleContent);

                                for (FlightProductResult.SortListBean.ListBean listBean : sortListBean.getList()) {
                                    FlightProductBean bean = new FlightProductBean();

                                    // The check reads the section's type, not the entry's, so
                                    // every entry in one section gets the same row kind. Traffic
                                    // entries take their title and text from the entry's nested
                                    // title. Other entries use name, location and score.
                                    if ("traffic".equals(sortListBean.getType())) {
                                        bean.setTitle(listBean.getTitle().getName());
                                        bean.setDes(listBean.getTitle().getText());
                                        bean.setItemType(2);
                                    } else {
                                        bean.setTitle(listBean.getName());
                                        bean.setDes(listBean.getLocation());
                                        bean.setItemType(3);
                                        bean.setScore(listBean.getScore());
                                    }

                                    // Image URL and action are copied for both row kinds.
                                    bean.setImgUrl(listBean.getImgUrl());
                                    bean.setAction(listBean.getAction());

                                    list.add(bean);
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception while converting stops the loops, but the rows built
                            // so far are still shown below. For example, a null section list gives
                            // an empty list, and a bad entry cuts the list off at that point.
                            ex.printStackTrace();
                        }
                        mRootView.showProducts(list);
                    }
                });
    }
}
