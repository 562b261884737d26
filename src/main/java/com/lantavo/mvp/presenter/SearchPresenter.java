/*
 * Runs an airport search and turns the reply into one flat list of typed SearchBean rows for the
 * view. searchData stores the SearchResult and calls refreshItems, which rebuilds searchBeans as
 * airport rows, a divider, a tab row and the product rows of the chosen tab, then hands the list
 * to showHistory. A later refreshItems call with a tab index rebuilds from the stored result
 * without a new request. Hot tags, history tags and history deletion are separate requests that
 * pass their outcome straight to the view.
 */
package com.lantavo.mvp.presenter;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.RxUtils;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.mvp.model.SearchModel;
import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.model.result.SearchHistoryResult;
import com.lantavo.mvp.model.result.SearchHotResult;
import com.lantavo.mvp.model.result.SearchResult;

import app.contract.SearchModel2;
import app.contract.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchModel2, SearchView> {
    /**
     * Last search reply; it stays null until searchData succeeds, and until then refreshItems adds
     * no rows.
     */
    SearchResult searchResult;
    /**
     * Replaced by a new list on every refreshItems call, so a reference taken earlier from
     * getBeans goes stale.
     */
    List<SearchBean> searchBeans = new ArrayList<>();
    public SearchPresenter(SearchView rootView) {
        super(rootView);
    }

    @Override
    public SearchModel2 createModel() {
        return new SearchModel();
    }

    /**
     * Each airport becomes a row of item type 0 carrying its title, names, code, city and service.
     */
    private List buildAirportItems(List<SearchResult.AirportListBean.ListBean> airports){
        List items = new ArrayList();
        for (int i = 0; i < airports.size(); i++) {
            SearchResult.AirportListBean.ListBean airport = airports.get(i);
            SearchBean bean = new SearchBean();
            bean.setTitle(airport.getTitle());
            bean.setAirportName(airport.getName());
            bean.setAirportCode(airport.getCode());
            bean.setAirportShortName(airport.getShortName());
            bean.setCityName(airport.getCityName());
            bean.setService(airport.getService());
            bean.setItemType(0);
            items.add(bean);
        }
        return items;
    }

    /**
     * Products become rows of the given item type; an empty input yields a single footer row of
     * type 4 instead, so the result is never empty.
     */
    private List buildLoungeItems(List<LoungeBean> loungeBeans,int itemType){
        List items = new ArrayList();
        for (int i = 0; i < loungeBeans.size(); i++) {
            LoungeBean loungebean = loungeBeans.get(i);
            SearchBean bean = new SearchBean();
            bean.setTitle(loungebean.getName());
            bean.setLocation(loungebean.getLocation());
            bean.setImgUrl(loungebean.getImgUrl());
            bean.setTags(loungebean.getBusinessList());
            bean.setAction(loungebean.getAction());
            bean.setScore(loungebean.getScore());
            bean.setProductLocation(loungebean.getProductLocation());
            bean.setItemType(itemType);
            items.add(bean);
        }
        if(items.size() == 0){
            SearchBean footer = new SearchBean();
            footer.setItemType(4);
            items.add(footer);
        }
        return items;
    }

    /**
     * Collapses all product tabs into a single row of type 3 that holds every tab label in order
     * plus the selected index; for example, three products give one row with a three-element tabs
     * array.
     */
    private List buildTabs(List<SearchResult.ProductsListBean> products,int defaultTab){
        List items = new ArrayList();
        String[] tabs = new String[products.size()];
        for (int i = 0; i < products.size(); i++) {
            tabs[i] = products.get(i).getTab();
        }
        SearchBean tabBean = new SearchBean();
        tabBean.setDefaultType(defaultTab);
        tabBean.setTabs(tabs);
        tabBean.setItemType(3);
        items.add(tabBean);
        return items;
    }

    public List<SearchBean> getBeans(){
        return searchBeans;
    }

    public void refreshItems(int defaultTab){
        searchBeans = new ArrayList<>();
        // Airport rows and a type 5 divider are added only when the reply has at least one
        // airport.
        if(searchResult != null && searchResult.getAirportList() != null && searchResult.getAirportList().getList().size() > 0){
            List airportItems = buildAirportItems(searchResult.getAirportList().getList());
            searchBeans.addAll(airportItems);
            SearchBean line = new SearchBean();
            line.setItemType(5);
            searchBeans.add(line);
        }
        if(searchResult != null && searchResult.getProductsList() != null && searchResult.getProductsList().size() > 0){
            List<LoungeBean> beans;
            int tab;
            // A defaultTab of zero or more selects that tab and must be a valid index into the
            // products list; a negative value, as searchData passes, uses the reply's own default
            // tab.
            if(defaultTab >= 0){
                beans = searchResult.getProductsList().get(defaultTab).getList();
                tab = defaultTab;
            } else {
                tab = searchResult.getDefaultTab();
                beans = searchResult.getProductsList().get(tab).getList();
            }
            // Writing the chosen tab back means the tab row built next marks it as selected.
            searchResult.setDefaultTab(tab);

            List productItems = buildTabs(searchResult.getProductsList(),searchResult.getDefaultTab());
            searchBeans.addAll(productItems);
            // The row type for the products comes from the tab's type string, through
            // mapTypeToCode.
            List loungeItems = buildLoungeItems(beans,mapTypeToCode(searchResult.getProductsList().get(tab).getType()));
            searchBeans.addAll(loungeItems);
        }
        // The view is called even when both sections are empty, in which case it receives an empty
        // list.
        mRootView.showHistory(searchBeans);
    }

    public void searchData(String airportCode,String keyword){

        mModel.getData(airportCode,keyword).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<SearchResult>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(SearchResult searchResult) {
                super.onNext(searchResult);
                // The reply is stored before refreshItems runs, because refreshItems reads the
                // field rather than this argument.
                SearchPresenter.this.searchResult = searchResult;
                mRootView.showProducts(searchResult.getProductsList());
                refreshItems(-1);
                // The history tags are reloaded for the same airportCode.
                loadHistoryTags(airportCode);
            }
        });
    }

    public void clearHistory(){
        mModel.deleteHistory().compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<Object>(mRootView.getActivity(),mRootView.getProgressDialog(),true) {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                mRootView.clearHistory();
            }
        });
    }

    /**
     * Maps a product type to a row item type. "restaurant" gives 2 and "shop" gives 3, and both
     * return 2; "lounge" (0), "combosetLounge" (1) and any other type (-1) all return 1.
     */
    private int mapTypeToCode(String type){
        int code;
        switch (type){
            case "lounge":
                code = 0;
                break;
            case "combosetLounge":
                code = 1;
                break;
            case "restaurant":
                code = 2;
                break;
            case "shop":
                code = 3;
                break;
            default:code = -1;
        }

        return (code == 2 || code == 3)  ? 2 : 1;
    }

    public void loadHotTags(String airportCode){
        // Hot and history tags load with null as the dialog; on error only the superclass handling
        // runs.
        mModel.getHotTags(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<SearchHotResult>(mRootView.getActivity(),null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(SearchHotResult mSearchHotResult) {
                super.onNext(mSearchHotResult);
                // Only each hot item's key is kept; for example, two hot items give a list of
                // their two keys in the same order.
                List<SearchHotResult.HotItemBean> hots = mSearchHotResult.getHotItem();
                List<String> keys = new ArrayList<>();
                for (int i = 0; i < hots.size(); i++) {
                    keys.add(hots.get(i).getKey());
                }
                mRootView.showHotTags(keys);
            }
        });
    }

    public void loadHistoryTags(String airportCode){
        mModel.getHistoryTags(airportCode).compose(RxUtils.bindToLifecycle(mRootView)).subscribe(new ProgressSubscriber<SearchHistoryResult>(mRootView.getActivity(),null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onNext(SearchHistoryResult historyResult) {
                super.onNext(historyResult);
                // The latest-items list is passed to the view as it is.
                List<String> keys = historyResult.getLatestItem();
                mRootView.showHistoryTags(keys);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
