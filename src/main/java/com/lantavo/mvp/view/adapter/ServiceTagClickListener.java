/*
 * Handles a tap on an airport's service tag. A service with an action opens that action through
 * the search adapter; one without falls back to selecting the airport of the row the tag belongs
 * to.
 */
package com.lantavo.mvp.view.adapter;

import android.view.View;

import com.lantavo.mvp.model.bean.SearchServiceBean;

/**
 * Tag Click listner
 * <p>
 */

class ServiceTagClickListener implements View.OnClickListener {
    final ServiceTagAdapter serviceTagAdapter;
    final SearchServiceBean serviceBean;

    ServiceTagClickListener(ServiceTagAdapter serviceTagAdapter, SearchServiceBean serviceBean) {
        this.serviceTagAdapter = serviceTagAdapter;
        this.serviceBean = serviceBean;
    }

    @Override
    public void onClick(View v) {
        if (serviceBean.getAction() != null) {
            serviceTagAdapter.searchAdapter.openAction(serviceBean.getAction());
        } else {
            serviceTagAdapter.searchAdapter.selectAirport(serviceTagAdapter.searchBean);
        }
    }
}
