/*
 * Shows the products for one flight in a two-column grid. newInstance stores the flight and
 * airport code as fragment arguments, initData reads them back and asks FlightProductPresenter to
 * load, and the showProducts callback replaces the adapter data.
 */
package com.lantavo.mvp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.activity.R;
import com.lantavo.arms.mvp.ActivityInjector;
import com.lantavo.mvp.model.bean.FlightBean;
import com.lantavo.mvp.model.bean.FlightProductBean;
import com.lantavo.mvp.presenter.FlightProductPresenter;
import com.lantavo.mvp.view.adapter.FlightProductAdapter;

import app.contract.FlightProductView;

import java.util.List;

/**
 * Desc: 航班产品列表
 *
 */
public class FlightProductFragment extends BaseMvpFragment<FlightProductPresenter> implements FlightProductView {
    RecyclerView recyclerView;

    FlightProductAdapter adapter;
    FlightBean flight;
    String airportCode;

    public static FlightProductFragment newInstance(FlightBean bean, String airportCode) {
        FlightProductFragment fragment = new FlightProductFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("flight", bean);
        // The keys "flight" and "airportCode" must match the ones read back in initData.
        bundle.putString("airportCode", airportCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initRecyclerView() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Starts with no data; content arrives only through showProducts.
        adapter = new FlightProductAdapter(null);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showProducts(List<FlightProductBean> beans) {
        adapter.setNewData(beans);
    }

    @Override
    public FlightProductPresenter createPresenter() {
        return new FlightProductPresenter(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not resolved
        // against a container.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_flight_product, null);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // Without arguments, flight and airportCode stay null and are passed to the presenter as
        // null.
        if (bundle != null) {
            flight = (FlightBean) bundle.getSerializable("flight");
            airportCode = bundle.getString("airportCode");
        }
        // The adapter must exist before loading starts, because showProducts writes into it.
        initRecyclerView();
        presenter.loadFlightProducts(flight, airportCode);
    }

    @Override
    public void hideLoading() {
        ActivityInjector.hideLoading(this);
    }
}
