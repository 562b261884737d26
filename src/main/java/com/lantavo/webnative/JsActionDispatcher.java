/*
 * Turns action messages sent from H5 pages into native behaviour, and keeps a per-page cache of
 * request parameters. dispatchAction gets a Context from a Context or a Dialog and parses the
 * message as JSON with a "type" and a "param" object. It routes the action to one private handler,
 * then may finish the calling Activity or dismiss the calling Dialog. cacheParams stores URL-keyed
 * parameters under a page name in pageParamMaps, and getParams and getCurrentParams read them back
 * by URL suffix through ReqParamMap.
 */
package com.lantavo.webnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.mvp.model.bean.OnekeyShareInfo;
import com.lantavo.mvp.view.activity.LoadingActivity;
import com.lantavo.mvp.view.activity.MainActivity;
import com.lantavo.mvp.view.activity.WebActivity;

import app.dialog.ShareDialog;
import app.dialog.WebDialog;
import app.util.StringUtils;
import app.util.JsonParser;
import app.util.UserManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与H5交互时 原生做出的响应
 */
public class JsActionDispatcher {
    /**
     * Keyed by page name, which getCurrentParams takes to be the top activity's simple class name;
     * a value is null when cacheParams got null parameters.
     */
    public static HashMap<String, ReqParamMap> pageParamMaps = new HashMap<>();

    /**
     * Ignores a null message and any context that is neither a Context nor a Dialog. A non-String
     * message is serialized with JsonParser first. Every exception is caught and logged, so a bad
     * message does nothing; this includes a missing "type" or "param", for which getString and
     * getJSONObject throw.
     */
    public static void dispatchAction(Object context, Object message, Object requestCode) {
        Context mContext = null;
        if (context == null || message == null) return;
        if (context instanceof Context) {
            mContext = (Context) context;
        } else if (context instanceof Dialog) {
            mContext = ((Dialog) context).getContext();
            // Strips one ContextWrapper layer from the dialog's context, so handlers that cast to
            // Activity work on that wrapper's base context.
            if (mContext instanceof ContextWrapper) {
                mContext = ((ContextWrapper) mContext).getBaseContext();
            }
        } else {
            return;
        }
        try {
            String msgStr;
            if (message instanceof String) {
                msgStr = (String) message;
            } else {
                msgStr = JsonParser.toJson(message);
            }

            JSONObject actionMsg = new JSONObject(msgStr);
            Log.i("action", actionMsg.toString());
            String type = actionMsg.getString("type");
            JSONObject actionParam = actionMsg.getJSONObject("param");

            // Defaults to "1"; only the exact string "0" closes the caller once the action has
            // run, even when the type matched no handler.
            String returnHTML = "1";
            if (actionParam.has("returnHTML")) {
                returnHTML = actionParam.getString("returnHTML");
            }

            switch (type) {
                case "view":
                    openActivity(mContext, actionParam, requestCode);
                    break;
                case "h5":
                    openWebPage(mContext, actionParam);
                    break;
                case "party":
                    showPartyDialog(mContext, actionParam);
                    break;
                case "logout":
                    logout();
                    break;
                case "toIndex":
                    goToIndex();
                    break;
                case "share":
                    showShareDialog(mContext, actionParam);
                    break;
            }

            // Uses the original context argument rather than mContext, so a Dialog caller is
            // dismissed and a plain non-Activity Context is left alone.
            if (returnHTML.equals("0")) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                } else if (context instanceof Dialog) {
                    Dialog dialog = (Dialog) context;
                    dialog.dismiss();
                }
            }

        } catch (Exception e) {
            Log.v("tag", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds one OnekeyShareInfo per entry of shareMap, keyed by the entry name parsed as an
     * integer, e.g. "2" becomes 2. A non-numeric key makes Integer.valueOf throw, and the catch
     * then abandons the whole dialog. Empty entries are skipped, and missing fields become ""
     * except path, which stays null.
     */
    private static void showShareDialog(final Context context, JSONObject actionParam) {
        try {
            HashMap<Integer, OnekeyShareInfo> shareMap = new HashMap<>();
            JSONObject shareInfoObject = actionParam.getJSONObject("shareMap");
            Iterator<String> keyIterator = shareInfoObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                JSONObject infoObj = shareInfoObject.getJSONObject(key);
                OnekeyShareInfo shareInfo = new OnekeyShareInfo();
                if (infoObj == null || infoObj.length() <= 0) continue;
                shareInfo.setTitle(infoObj.has("title") ? infoObj.getString("title") : "");
                shareInfo.setContent(infoObj.has("content") ? infoObj.getString("content") : "");
                shareInfo.setImgUrl(infoObj.has("imageUrl") ? infoObj.getString("imageUrl") : "");
                shareInfo.setUrl(infoObj.has("shareUrl") ? infoObj.getString("shareUrl") : "");
                shareInfo.setCallBackParam(infoObj.has("callBackParam") ? infoObj.getString("callBackParam") : "");
                shareInfo.setPath(infoObj.has("path") ? infoObj.getString("path") : null);
                shareMap.put(Integer.valueOf(key), shareInfo);
            }

            // Only constructs the dialog; nothing here calls show(). The cast needs an Activity,
            // and a failing cast is caught below.
            new ShareDialog((Activity) context, shareMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开一个webview页面
     */
    private static void openWebPage(Context context, JSONObject actionParam) throws JSONException {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", actionParam.optString("url"));
        intent.putExtra("showNativeTitle", actionParam.optString("showNativeTitle"));
        intent.putExtra("close", actionParam.optBoolean("close", true));
        intent.putExtra("shareUrl", actionParam.optString("shareUrl"));
        context.startActivity(intent);
    }

    /**
     * 返回首页
     */
    private static void goToIndex() {
        // Everything above MainActivity is finished first, so the top activity checked next is
        // expected to be MainActivity, which is then switched to its first tab.
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
        Activity mCurrentActivity = ActivityStack.getInstance().getTopActivity();
        if (mCurrentActivity != null && mCurrentActivity instanceof MainActivity) {
            ((MainActivity) mCurrentActivity).selectTab(0);
        }
        Log.w("dddddd", ActivityStack.getInstance().getActivities().size() + "_");
    }

    private static void logout() {
        UserManager.logout();
    }

    /**
     * 弹窗显示partyUrl页面
     */
    private static void showPartyDialog(Context context, JSONObject actionParam) throws JSONException {
        // A missing partyUrl or a null context does nothing; otherwise context must be an Activity
        // that is not already finishing.
        if (!actionParam.has("partyUrl") || context == null) {
            return;
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            new WebDialog(activity, actionParam.getString("partyUrl")).show();
        }
    }

    /**
     * 打开activity
     */
    private static void openActivity(Context context, JSONObject actionParam, Object requestCode) throws JSONException {
        // A missing reqParam or androidNativeParam becomes an empty object, so the later length
        // checks and putJsonExtras see no data rather than null.
        JSONObject reqParam = null;
        if (actionParam.has("reqParam")) {
            reqParam = actionParam.getJSONObject("reqParam");
        } else {
            reqParam = new JSONObject();
        }

        JSONObject nativeParam = null;
        if (actionParam.has("androidNativeParam")) {
            nativeParam = actionParam.getJSONObject("androidNativeParam");
        } else {
            nativeParam = new JSONObject();
        }

        String className = "";
        if (actionParam.has("androidClassName")) {
            className = actionParam.getString("androidClassName");
        }

        if (!StringUtils.isEmpty(className)) {
            Class<?> tClass = null;
            try {
                // The name is resolved only inside com.lantavo.mvp.view.activity, e.g. "X" becomes
                // com.lantavo.mvp.view.activity.X. An unknown name is logged and nothing is
                // started; an empty name starts nothing either.
                tClass = Class.forName("com.lantavo.mvp.view.activity." + className);
            } catch (ClassNotFoundException e) {
                Log.e("erro", e.toString());
                e.printStackTrace();
                return;
            }

            Intent intent = new Intent(context, tClass);
            if (reqParam != null && reqParam.length() > 0) {
                intent.putExtra("reqData", reqParam.toString());
            }

            putJsonExtras(intent, nativeParam);

            // The string "loginHandler" maps to request code 1, and an Integer is used as is. Null
            // or any other value maps to 999. Every path calls startActivityForResult, so context
            // must be an Activity.
            if (requestCode != null) {
                if (requestCode instanceof String && ((String) requestCode).equals("loginHandler")) {
                    ((Activity) context).startActivityForResult(intent, 1);
                } else if (requestCode instanceof Integer) {
                    ((Activity) context).startActivityForResult(intent, (Integer) requestCode);
                } else {
                    ((Activity) context).startActivityForResult(intent, 999);
                }
            } else {
                ((Activity) context).startActivityForResult(intent, 999);
            }
        }
    }

    /**
     * 获取当前页面某个url的请求参数集合
     *
     * @param curPageName 当前页面名称
     * @param url         请求的url
     */
    public static HttpParams getParams(String curPageName, String url) {
        // Returns null for a null page name or a page with no cached map; otherwise ReqParamMap
        // picks the entry whose key ends the URL.
        if (curPageName != null && pageParamMaps != null && pageParamMaps.get(curPageName) != null) {
            ReqParamMap params = pageParamMaps.get(curPageName);
            return params.findParams(url);
        }
        return null;
    }

    /**
     * 获取当前显示的页面某个url的请求参数集合
     */
    public static HttpParams getCurrentParams(String url) {
        // Finds only parameters cached under the top activity's simple class name; with no top
        // activity the name is null and the result is null.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        return getParams(activity != null ? activity.getClass().getSimpleName() : null, url);
    }

    /**
     * 缓存一个页面发起的所有url请求的参数集合
     * 可通过getParams()再取出参数
     *
     * @param curPageName 当前页面名称
     * @param reqParams   各请求的参数
     */
    public static ReqParamMap cacheParams(String curPageName, JSONObject reqParams) {
        // Expects input like {"/api/list": [{"key": "page", "value": "1"}]}, which stores page=1
        // under "/api/list"; a missing key or value becomes "". A URL whose value is not an array
        // is skipped, and the other URLs are still cached.
        ReqParamMap paramMap = null;
        if (reqParams != null) {
            Iterator<String> iterator = reqParams.keys();
            paramMap = new ReqParamMap();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                try {
                    JSONArray paramList = reqParams.getJSONArray(key);
                    HttpParams params = new HttpParams();
                    for (int i = 0; i < paramList.length(); i++) {
                        params.put(paramList.getJSONObject(i).optString("key"), paramList.getJSONObject(i).optString("value"));
                    }
                    paramMap.put(key, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Always replaces the page's earlier entry, with null when reqParams is null; the returned
        // map is the same instance that is stored.
        pageParamMaps.put(curPageName, paramMap);
        return paramMap;
    }

    public static void removeParams(Class<?> curPageClass) {
        String curPageName = curPageClass.getSimpleName();
        if (curPageName == null) {
            pageParamMaps.clear();
        } else {
            pageParamMaps.remove(curPageName);
        }
    }


    /**
     * Booleans, ints and strings are copied as typed extras, and nested objects as their JSON
     * text. Longs, arrays and JSON null are not copied.
     */
    private static void putJsonExtras(Intent intent, JSONObject params) {
        if (params != null && params.length() > 0) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    Object obj = params.get(key);
                    if (obj instanceof Boolean) {
                        intent.putExtra(key, ((Boolean) obj).booleanValue());
                    } else if (obj instanceof Integer) {
                        intent.putExtra(key, ((Integer) obj).intValue());
                    } else if (obj instanceof Double) {
                        // Whole doubles become int extras, e.g. 3.0 is put as 3 while 2.5 stays a
                        // double. A value past int range, such as 3e10, casts to 2147483647, fails
                        // the comparison and stays a double.
                        int obj_int = (int) ((Double) obj).doubleValue();
                        if (obj_int == (Double) obj) {
                            intent.putExtra(key, obj_int);
                        } else {
                            intent.putExtra(key, ((Double) obj).doubleValue());
                        }
                    } else if (obj instanceof String) {
                        intent.putExtra(key, (String) obj);
                    } else if (obj instanceof JSONObject) {
                        intent.putExtra(key, obj.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean handleDeepLink(Context context, String deepLink) {
        if (deepLink.startsWith("lantavo://")) {
            Intent intent = new Intent(context, LoadingActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deepLink));
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
