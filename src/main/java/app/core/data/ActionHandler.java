/*
 * Runs the app's network jobs and stores what they return: the start-up image action, the user
 * profile, the unread message count, the card list, the airport lists and the screenshot counts.
 * Each job builds a request, runs it on the io scheduler and mostly handles the reply on the main
 * thread. Callers follow progress through a LifecycleCallback's onStart and onStop. Card requests
 * share the static refresh flag and cardCallbacks queue, so overlapping calls collapse into one
 * request whose outcome reaches every waiting caller; init resets that state. Results go to shared
 * preferences, UserManager, AirportCache, CardCache, files under FileStorage.cacheDir and the
 * local airport database.
 */
package app.core.data;

import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.rxbus.RxBus;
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
import com.lantavo.mvp.model.bean.DragonCardBean;
import com.lantavo.mvp.model.bean.UserInfo;
import org.json.JSONArray;
import java.util.ArrayList;
import java.util.List;
import app.database.AirportDb;
import app.database.DatabaseManager;
import app.util.CardCache;
import app.util.CardDisplayChecker;
import app.util.FileReader;
import app.util.JsonParser;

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
        // The application context is used rather than a screen's, because the reply can arrive
        // after any screen that asked has gone.
        final Context context = ActivityStack.getInstance().getApplication();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen size is sent as "width*height", for example "1080*1920", so the reply can
        // match this screen.
        new LoadingModel().getBootImage(metrics.widthPixels + "*" + metrics.heightPixels)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        try {
                            // A reply without an "action" object stores an empty string, which
                            // replaces any action kept from an earlier start.
                            JSONObject action = new JSONObject(result.toString()).optJSONObject("action");
                            context.getSharedPreferences("splash", Context.MODE_PRIVATE).edit()
                                    .putString("action", action != null ? action.toString() : "").apply();
                        } catch (JSONException e) {
                            // A reply that is not JSON leaves the previously stored action
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reloads the logged-in user from the server and keeps it, after a change to the account (phone,
     * password). The callback hears onStart before the request and onStop once it has ended. The
     * reply is kept only while the session it was asked for is still the current one, so a reply
     * that arrives after a log out (or another login) does not bring that user back.
     *
     * @param showProgress whether the context's progress dialog shows while the request runs
     */
    public static void handle(Context context, boolean showProgress, final LifecycleCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // A dialog is only taken from a context that is an IView; any other context, or the null
        // passed by bindAccount, gives null and the request runs without a dialog.
        ProgressView progress = showProgress && context instanceof IView ? ((IView) context).getProgressDialog() : null;
        // The user at request time is captured so that onNext can compare it with the user current
        // when the reply comes back.
        final UserInfo asker = UserManager.getUserInfo();
        new UserInfoModel().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(context, progress) {
                    @Override
                    public void onNext(String info) {
                        UserInfo user = UserManager.getUserInfo();
                        // For example, if user A logs out and user B logs in before the reply, the
                        // two session ids differ and A's profile is dropped; a logout alone leaves
                        // user null and also drops it.
                        if (asker == null || user == null || !asker.getSessionId().equals(user.getSessionId())) {
                            return;
                        }
                        try {
                            UserManager.saveUserInfo(new JSONObject(info));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        // The base handling runs first, then the caller hears onStop. A stream
                        // ends with either onError or onComplete, so onStop is heard exactly once.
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
        // No context is given, so no progress dialog can show.
        handle(null, false, callback);
    }

    /**
     * Asks the server for the user's number of unread messages and keeps it in
     * AirportCache.unreadMessageCount (0 when logged out), then tells the bus ("com.lantavo.msgnum")
     * that it changed. onStart runs before the request and onStop once the count is known; after a
     * failed request the count stays as it was.
     */
    public static void requestMessageCount(final LifecycleCallback callback) {
        // Unlike handle, this method needs a non-null callback, because onStart and onStop are
        // called on it directly.
        callback.onStart();
        if (!UserManager.isLogin()) {
            // When logged out, the count is cleared and posted as "0" at once, with no request
            // made.
            AirportCache.unreadMessageCount = 0;
            RxBus.getDefault().post("0", "com.lantavo.msgnum");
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
                            // optInt gives 0 when the reply has no "unReadNum" field.
                            AirportCache.unreadMessageCount = new JSONObject(result.toString()).optInt("unReadNum");
                            // The count is posted as a string, the same form as the "0" posted
                            // when logged out.
                            RxBus.getDefault().post(String.valueOf(AirportCache.unreadMessageCount), "com.lantavo.msgnum");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // onStop follows even when parsing failed; in that case nothing is posted
                        // and the count keeps its earlier value.
                        callback.onStop();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Nothing is posted on failure, so listeners keep showing the count they
                        // had.
                        callback.onStop();
                    }
                });
    }

    /**
     * True while a card list request is running.
     */
    private static boolean refresh;
    /**
     * Callbacks waiting for the running card request; cardsDone answers them all and empties the
     * list.
     */
    private static final List<LifecycleCallback> cardCallbacks = new ArrayList<>();

    /**
     * A card screen starts afresh: no request counts as running and nobody waits for one.
     */
    public static void init() {
        refresh = false;
        cardCallbacks.clear();
    }

    /**
     * With false, the next requestCards starts a new request even while one is running.
     */
    public static void setRefresh(boolean running) {
        refresh = running;
    }

    /**
     * Fetches the logged-in user's cards and keeps them in CardCache. The callback hears onStart
     * when the list differs from the cached one (the cache now holds the new list), onStop when it
     * is the same or the request failed. While a request runs, later callers wait for its answer.
     */
    public static void requestCards(LifecycleCallback callback) {
        // Logged-out callers hear onStop at once and are never queued.
        if (!UserManager.isLogin()) {
            if (callback != null) {
                callback.onStop();
            }
            return;
        }
        if (callback != null) {
            // The caller is queued before the running check, so a call that arrives mid-request
            // still hears that request's outcome.
            cardCallbacks.add(callback);
        }
        // A request is already running, so this caller only waits. For example, two calls in a row
        // make one request, and both callbacks get the same onStart or onStop.
        if (refresh) {
            return;
        }
        // The flag is set before subscribing, so any call made while the request runs joins the
        // queue instead of starting a second request.
        refresh = true;
        ApiRequestFactory.create(Api.DRAGONCARD_LIST).execute(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        boolean changed = false;
                        try {
                            List<DragonCardBean> cards = CardCache.parseCards(new JSONObject(result).optJSONArray("list"));
                            // The old list is loaded before saveCards overwrites it. The lists are
                            // compared by their JSON text: the same cards in the same order count
                            // as unchanged, while any field or order difference counts as changed.
                            changed = !JsonParser.toJson(cards).equals(JsonParser.toJson(CardCache.loadCards()));
                            CardCache.saveCards(cards);
                        } catch (JSONException e) {
                            // On bad JSON, changed stays false and saveCards is skipped, so the
                            // cache keeps the old list and the waiting callers hear onStop.
                            e.printStackTrace();
                        }
                        cardsDone(changed);
                    }

                    @Override
                    public void onError(ApiException ex) {
                        cardsDone(false);
                    }
                });
    }

    private static void cardsDone(boolean changed) {
        // The flag is cleared before the callbacks run, so a callback that calls requestCards
        // starts a fresh request.
        refresh = false;
        // The queue is copied and cleared first. A callback that queues itself again therefore
        // waits for the next request and does not change the list being iterated.
        List<LifecycleCallback> callbacks = new ArrayList<>(cardCallbacks);
        cardCallbacks.clear();
        for (LifecycleCallback callback : callbacks) {
            if (changed) {
                callback.onStart();
            } else {
                callback.onStop();
            }
        }
    }

    /**
     * Fills the local airport table (and the day's airport file) from the server's list, and
     * keeps the hot list of the located city. The callback hears onStart when the request starts
     * and onStop once airports are stored; a failed or empty answer stores nothing and is not
     * reported.
     */
    public static void post(final LifecycleCallback callback) {
        // The callback must not be null, because onStart is called on it directly.
        callback.onStart();
        // getLocationAirport must return an airport here; its city id names both the request
        // parameter and the hot-list file.
        final String cityId = AirportCache.getLocationAirport().getCityId();
        ApiRequestFactory.create(Api.URL_HOTAIRPORT).addParam("cityId", cityId).execute(String.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        FileReader.writeFile(FileStorage.getFilePath(FileStorage.cacheDir, "hotairport_" + cityId + ".tmp"), result);
                    }
                });
        ApiRequestFactory.create(Api.AIRPORT_LIST).execute(String.class)
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    JSONArray list = new JSONObject(result).getJSONArray("list");
                    // An empty list leaves both the airport file and the table as they were, and
                    // the count of 0 keeps onStop from being called.
                    if (list.length() > 0) {
                        // The file name carries AirportCache.getCacheKey(), and the rows are saved
                        // under the current language.
                        FileReader.writeFile(FileStorage.getFilePath(FileStorage.cacheDir, "airport_" + AirportCache.getCacheKey() + ".tmp"), result);
                        AirportDb.saveAirports(DatabaseManager.getInstance().getDatabase(), list, AirportCache.getLanguage());
                    }
                    return list.length();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer count) {
                        if (count > 0) {
                            callback.onStop();
                        }
                    }
                });
    }

    /**
     * Sends the screenshots recorded on this device to the server and keeps its answer
     * ({"lock", "num"}: the user's screenshot count) for CardDisplayChecker.isUnlocked; the sent
     * records are then dropped, as the server counts them.
     */
    public static void onScreenShotSaved() {
        if (!UserManager.isLogin()) {
            return;
        }
        // The upload carries only this user's local records, selected by user id.
        ApiRequestFactory.create(Api.SYNSCREENSHOT)
                .addParam("data", CardDisplayChecker.getUserData(UserManager.getUserInfo().getUserId()))
                .execute(String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // The answer is stored before the local records are cleared. Because
                        // onNext runs only on success, a failed upload keeps the records so they
                        // are sent again next time.
                        CardDisplayChecker.saveServerData(result);
                        CardDisplayChecker.clearLocalData();
                    }
                });
    }
}
