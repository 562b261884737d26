/*
 * Runs a product search for a view typed as LoungeView. searchProducts passes the airport code,
 * keyword and type to the ProductSearchModel built by createModel. It binds the stream to the
 * view's lifecycle and subscribes with a ProgressSubscriber that gets the view's activity, its
 * progress dialog and a true flag.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ProductSearchModel;
import com.lantavo.mvp.model.result.ProductSearchResult;

import app.contract.LoungeView;
import app.contract.ProductSearchModel2;

import java.util.ArrayList;

public class ProductSearchPresenter extends BasePresenter<ProductSearchModel2, LoungeView> {

    public ProductSearchPresenter(LoungeView rootView) {
        super(rootView);
        new ArrayList<>();
    }

    @Override
    public ProductSearchModel2 createModel() {
        return new ProductSearchModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void searchProducts(String airportCode, String keyword, String type) {

        mModel.getData(airportCode, keyword, type).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<ProductSearchResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {

            @Override
            public void onError(ApiException e) {
                // Errors get only the superclass handling; the view receives no callback of its
                // own.
                super.onError(e);
            }

            @Override
            public void onNext(ProductSearchResult productSearchResult) {
                super.onNext(productSearchResult);
                // Only the list inside the result reaches the view, through showLounges.
                mRootView.showLounges(productSearchResult.getList());
            }
        });
    }
}
