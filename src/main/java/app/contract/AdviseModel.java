/*
 * Model contract that loads categories and submits advice with a type code, text and a list of
 * image files.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.result.CategoryResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface AdviseModel extends IModel {
    Observable<CategoryResult> getCategory();

    Observable<Object> addAdvise(String typeCode, String content, List<File> images);
}
