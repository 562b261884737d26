package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.SearchHistoryResult;
import com.lantavo.mvp.model.result.SearchHotResult;
import com.lantavo.mvp.model.result.SearchResult;

import io.reactivex.Observable;

public interface SearchModel2 extends IModel {
    /**
     * airportCode and keyword both go as strings.
     */
    Observable<SearchResult> getData(String airportCode,String keyword);

    Observable<SearchHotResult> getHotTags(String airportCode);

    Observable<SearchHistoryResult> getHistoryTags(String airportCode);

    /**
     * Takes no airport code, unlike the tag calls, and the reply is an untyped Object.
     */
    Observable<Object> deleteHistory();
}
