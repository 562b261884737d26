/*
 * Screen callbacks for search: product results, hot and history tag strings, SearchBean history
 * entries, and clearing the history.
 */
package app.contract;

import com.lantavo.arms.mvp.IView;
import com.lantavo.mvp.model.bean.SearchBean;
import com.lantavo.mvp.model.result.SearchResult;

import java.util.List;

public interface SearchView extends IView {
    void showProducts(List<SearchResult.ProductsListBean> mList);

    void showHotTags(List<String> mList);

    void showHistoryTags(List<String> mList);

    void showHistory(List<SearchBean> mList);

    void clearHistory();
}
