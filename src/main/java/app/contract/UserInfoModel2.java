/*
 * Model contract for the user profile: user info comes back as a raw String, updates take a
 * UserInfo bean, update items have their own result type, and the user name check, rename and head
 * image upload are separate calls.
 */
package app.contract;

import com.lantavo.arms.mvp.IModel;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.mvp.model.result.UpdateItemResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public interface UserInfoModel2 extends IModel {
    Observable<String> getUserInfo();

    Observable<Object> updateUserInfo(UserInfo userInfoBean);

    Observable<UpdateItemResult> getUpdateItem();

    Observable<Object> updateUserName(String username);

    Observable<Object> checkUpdateUserName();

    Observable<Object> saveHeadImg(List<File> files);
}
