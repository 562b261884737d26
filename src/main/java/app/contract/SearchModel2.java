package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.SearchHistoryResult;
import com.lantavo.mvp.model.result.SearchHotResult;
import com.lantavo.mvp.model.result.SearchResult;

import io.reactivex.Observable;

public interface SearchModel2 extends IModel {
    /**
     * keywords and type both go as strings.
     */
    Observable<SearchResult> getData(String keywords,String type);

    Observable<SearchHotResult> getHotTags(String type);

    Observable<SearchHistoryResult> getHistoryTags(String type);

    /**
     * Takes no type, unlike the tag calls, and the reply is an untyped Object.
     */
    Observable<Object> deleteHistory();
}
