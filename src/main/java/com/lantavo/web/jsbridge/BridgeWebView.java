/*
 * A WebView that exchanges JSON messages with its page through an injected script and a single
 * JavaScript interface. Page requests arrive on a background thread in postMessage, move to the
 * main thread and go to handleMessage. handleMessage routes replies to stored native callbacks and
 * everything else to the default handler. Native calls and replies travel the other way through
 * dispatch, which evaluates the script's _handleMessageFromNative. Ids match each reply to its
 * call, js_cb_ for the page's callbacks and java_cb_ for native ones, and each id is dropped once
 * answered.
 */
package com.lantavo.web.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。
 * 网页经 window.WebViewJavascriptBridge 的 send(data, cb) / callHandler(name, data, cb) 发消息，
 * 消息是 JSON：{handlerName, data, callbackId}，经 JS 接口 AppBridge.postMessage 交给 handleMessage，
 * 由默认处理器处理，应答 {responseId, responseData} 回到网页的 cb；
 * 原生经 callHandler(name, data, callback) 调网页用 registerHandler 注册的方法，网页的应答交给 callback。
 */
public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE = "AppBridge";

    /**
     * The early return makes injecting again on every page load harmless. The script ends by
     * firing WebViewJavascriptBridgeReady, so the page knows it can register handlers and send.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function post(m){" + JS_INTERFACE + ".postMessage(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='js_cb_'+(++uid);callbacks[m.callbackId]=cb;}post(m);},"
            + "send:function(data,cb){this.callHandler(null,data,cb);},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var cb=callbacks[m.responseId];"
            + "delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var fn=handlers[m.handlerName];if(fn)fn(m.data,function(d){"
            + "if(m.callbackId)post({responseId:m.callbackId,responseData:d});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(e);})();";

    /**
     * Pending native callbacks keyed by callbackId; each is removed when its reply arrives, so a
     * reply is delivered at most once.
     */
    private final Map<String, BridgeMessage> callbacks = new HashMap<>();
    private BridgeDefaultHandler defaultHandler;
    /**
     * Counter for callback ids, unique within this view.
     */
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The client injects the bridge script whenever a page finishes loading.
        setWebViewClient(new BridgeWebViewClient(this));
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(final String json) {
                // JS 接口在后台线程被调用，转到主线程处理
                new Handler(Looper.getMainLooper()).post(() -> handleMessage(json));
            }
        }, JS_INTERFACE);
    }

    public void setDefaultHandler(BridgeDefaultHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * 调用网页注册的方法
     */
    public void callHandler(String handlerName, String data, BridgeMessage callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            // Without a callback no id is sent, so the page posts no reply.
            if (callback != null) {
                // For example, the third call that has a callback gets the id java_cb_3.
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatch(message);
    }

    /**
     * 处理网页发来的一条消息（JSON）：对原生调用的应答交给对应回调，其它交给默认处理器
     */
    public void handleMessage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                // An unknown or already used responseId is ignored.
                BridgeMessage callback = callbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.onCallBack(message.optString("responseData"));
                }
                return;
            }
            // The null fallback yields null when the page sent no callbackId, and the reply is
            // then dropped.
            final String callbackId = message.optString("callbackId", null);
            // Without a default handler, page requests get no reply.
            if (defaultHandler != null) {
                // Only the data field reaches the handler; the page's handlerName is not read
                // here.
                defaultHandler.handle(message.optString("data"), data -> {
                    if (callbackId != null) {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dispatch(response);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注入桥接脚本（页面加载完成时）
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(JSONObject message) {
        // The message's JSON text is inserted as a JavaScript object literal, and the leading
        // check turns the call into a no-op until the script is injected.
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                + message + ");", null);
    }
}
