/*
 * Tracks login state through the user table. Saving stores a reply's JSON text, logging out stores
 * an empty text, and every read parses the stored text again with Gson. A user counts as logged in
 * only when that text parses and has a non-empty session id. needLogin and toLogin open the login
 * screen by class name.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.mvp.model.bean.UserInfo;

import org.json.JSONObject;

import app.database.UserDao;

/**
 * The logged-in user: kept as the login reply's JSON in the user table, read back as UserInfo.
 */
public class UserManager {

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public static UserInfo getUserInfo() {
        // Without an application in ActivityStack the table is not read and null is returned.
        if (ActivityStack.getInstance().getApplication() == null) {
            return null;
        }
        String data = UserDao.getAllData();
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        UserInfo user = new Gson().fromJson(data, UserInfo.class);
        // A stored reply without a session id still reads as logged out.
        return user != null && !TextUtils.isEmpty(user.getSessionId()) ? user : null;
    }

    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    /**
     * Keeps the user data of a login or profile reply.
     */
    public static void saveUserInfo(JSONObject data) {
        UserDao.saveUserData(data.toString());
    }

    public static void logout() {
        // The empty text makes getUserInfo's isEmpty check return null.
        UserDao.saveUserData("");
    }

    /**
     * Opens the login screen when nobody is logged in.
     *
     * @return true when the caller must stop because the user has to log in first
     */
    public static boolean needLogin(Context context) {
        if (isLogin()) {
            return false;
        }
        openLogin(context);
        return true;
    }

    /**
     * Opens the login screen from the activity on top.
     */
    public static void toLogin() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        openLogin(top != null ? top : ActivityStack.getInstance().getApplication());
    }

    private static void openLogin(Context context) {
        Intent intent = new Intent().setClassName(context, "com.lantavo.mvp.view.activity.LoginActivity");
        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
