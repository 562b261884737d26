/*
 * Supplies airport lists to an AirportView. For list type 3 only, loadAirports first reads and
 * parses a JSON cache file under FileStorage.cacheDir whose name includes
 * AirportCache.getCacheKey(); if that yields nothing usable, it asks the ChooseAirportModel built
 * in createModel. loadHotAirports always asks the model. Network results reach the view through
 * showAirports or showHotAirports from ProgressSubscriber subclasses, and each request is composed
 * with RxUtils.bindToLifecycle(mRootView).
 */
package com.lantavo.mvp.presenter;

import android.text.TextUtils;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.ChooseAirportModel;
import com.lantavo.mvp.model.result.ChooseAirportResult;

import app.contract.AirportModel;
import app.contract.AirportView;
import app.util.AirportCache;
import app.util.FileReader;
import app.util.JsonParser;
import app.core.data.FileStorage;

public class ChooseAirportPresenter extends BasePresenter<AirportModel, AirportView> {
    public ChooseAirportPresenter(AirportView airportView) {
        super(airportView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public AirportModel createModel() {
        return new ChooseAirportModel();
    }

    /**
     * Loads the airport list for the given type and dragonCode; only type 3 may be answered from a local
     * cache file, every other type always goes to the model.
     */
    public void loadAirports(int type, String dragonCode) {
        if (type == 3) {
            // this list type is served from the local cache file when one exists
            String read = FileReader.readFile(FileStorage.getFilePath(FileStorage.cacheDir, "airport_" + AirportCache.getCacheKey() + ".tmp"));
            // TextUtils.isEmpty is true for both null and "", so a missing or blank file falls
            // through to the network request. A usable cache hit returns before any request is
            // made.
            if (!TextUtils.isEmpty(read)) {
                ChooseAirportResult result = JsonParser.fromJson(read, ChooseAirportResult.class);
                // Text that does not parse into a result also falls through to the model, so the
                // view is not left empty.
                if (result != null) {
                    mRootView.showAirports(result);
                    return;
                }
            }
        }
        // Type 3 reaches this point only on a cache miss or a parse failure. The fetched result is
        // shown but is not written back to the cache file in this method.
        mModel.getAirportList(type, dragonCode)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ChooseAirportResult>(mRootView.getActivity(), mRootView.getProgressDialog(), true) {
                    @Override
                    public void onNext(ChooseAirportResult chooseAirportResult) {
                        super.onNext(chooseAirportResult);
                        mRootView.showAirports(chooseAirportResult);
                    }
                });
    }


    public void loadHotAirports(int type) {
        mModel.getHotAirportList(type)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribe(new ProgressSubscriber<ChooseAirportResult>(mRootView.getActivity(), null) {
                    @Override
                    public void onNext(ChooseAirportResult chooseAirportResult) {
                        super.onNext(chooseAirportResult);
                        mRootView.showHotAirports(chooseAirportResult);
                    }
                });
    }


}
