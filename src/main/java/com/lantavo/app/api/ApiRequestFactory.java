/*
 * Every server call starts here. create resolves the url, then stamps device, language and, from
 * UserManager, the session onto an RxRequest that the caller extends and executes.
 */
package com.lantavo.app.api;

import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.mvp.model.api.Api;
import com.lantavo.mvp.model.bean.UserInfo;

import java.util.Locale;

import app.util.UserManager;

/**
 * Builds the app's server requests: the base address plus the path, with the parameters every
 * request carries (device, language and, when logged in, the user and session).
 */
public class ApiRequestFactory {

    /**
     * The server's address: the system property api.base when set, else the app's domain.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base", Api.APP_DOMAIN);
    }

    public static RxRequest create(String path) {
        // Paths starting with http are used as full urls for other hosts. Any other path, such as
        // /a, becomes the base address followed by /a.
        RxRequest request = new RxRequest(path.startsWith("http") ? path : getBaseUrl() + path);
        request.addParam("device", "android");
        // The tag is read on each call, so a locale change applies to later requests.
        request.addParam("lang", Locale.getDefault().toLanguageTag());
        UserInfo user = UserManager.getUserInfo();
        if (user != null) {
            request.addParam("userId", user.getUserId());
            request.addParam("sessionId", user.getSessionId());
        }
        return request;
    }
}
