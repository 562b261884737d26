package app.core.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.lantavo.arms.base.progress.ProgressView;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.IView;
import com.lantavo.arms.rx.subscriber.SimpleSubscriber;
import com.lantavo.mvp.model.LoadingModel;
import com.lantavo.mvp.model.UserInfoModel;
import com.lantavo.mvp.model.api.Api;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.listener.LifecycleCallback;
import app.util.AirportCache;
import app.util.AppDataRefresher;
import app.util.UserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work the app does in the background on behalf of its screens.
 */
public class ActionHandler {

    /**
     * Drops the day's temporary airport file so the list is fetched again.
     */
    public static void prepareCache() {
        AppDataRefresher.deleteTempFile();
    }

    /**
     * Settings are read where they are used; there is nothing to load ahead.
     */
    public static void prepareConfig() {
    }

    /**
     * Fetches the start-up image's action for this screen size and keeps it (prefs "splash",
     * key "action") for a tap on the start-up screen.
     */
    public static void prepareActions() {
        final Context context = ActivityStack.getInstance().getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        new LoadingModel().getBootImage(metrics.widthPixels + "*" + metrics.heightPixels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        try {
                            JSONObject action = new JSONObject(result.toString()).optJSONObject("action");
                            context.getSharedPreferences("splash", Context.MODE_PRIVATE).edit()
                                    .putString("action", action != null ? action.toString() : "").apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reloads the logged-in user from the server and keeps it, after a change to the account (phone,
     * password). The callback hears onStart before the request and onStop once it has ended.
     *
     * @param showProgress whether the context's progress dialog shows while the request runs
     */
    public static void handle(Context context, boolean showProgress, final LifecycleCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        ProgressView progress = showProgress && context instanceof IView ? ((IView) context).getProgressDialog() : null;
        new UserInfoModel().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(context, progress) {
                    @Override
                    public void onNext(String info) {
                        try {
                            UserManager.saveUserInfo(new JSONObject(info));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        if (callback != null) {
                            callback.onStop();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (callback != null) {
                            callback.onStop();
                        }
                    }
                });
    }

    /**
     * After a login: brings the kept user up to date with the account on the server.
     */
    public static void bindAccount(LifecycleCallback callback) {
        handle(null, false, callback);
    }

    /**
     * Asks the server for the user's number of unread messages and keeps it in
     * AirportCache.unreadMessageCount (0 when logged out). onStart runs before the request and
     * onStop once the count is known; after a failed request the count stays as it was.
     */
    public static void requestMessageCount(final LifecycleCallback callback) {
        callback.onStart();
        if (!UserManager.isLogin()) {
            AirportCache.unreadMessageCount = 0;
            callback.onStop();
            return;
        }
        ApiRequestFactory.create(Api.USERMSG_GETTOTALUNREADNUM).execute(Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        try {
                            AirportCache.unreadMessageCount = new JSONObject(result.toString()).optInt("unReadNum");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onStop();
                    }

                    @Override
                    public void onError(ApiException e) {
                        callback.onStop();
                    }
                });
    }
}
