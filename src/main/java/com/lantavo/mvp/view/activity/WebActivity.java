/*
 * Hosts a bridged WebView page built from intent extras. initView reads the extras, appends
 * orgin=app, sid, device and login parameters to the url, and sets toolbar and button visibility.
 * initWebView then loads the page and installs the page client, download listener, chrome client
 * and bridge handler. Page messages reach the default bridge handler, which can run an API request
 * and return its reply to a named page handler, or open a native page from an encrypted action.
 * The chrome client drives the progress bar and title and opens the file chooser, whose pending
 * callback and camera path stay in fields until onActivityResult answers them for request 1000.
 */
package com.lantavo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lantavo.activity.R;
import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.exception.ApiException;
import com.lantavo.arms.http.model.HttpParams;
import com.lantavo.arms.http.request.BaseRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.manager.ActivityStack;
import com.lantavo.arms.mvp.BasePresenter;
import com.lantavo.arms.base.subscriber.ProgressSubscriber;
import com.lantavo.arms.utils.StatusBarUtils;
import com.lantavo.mvp.model.bean.OnekeyShareInfo;
import com.lantavo.mvp.model.bean.UserInfo;
import com.lantavo.web.jsbridge.BridgeDefaultHandler;
import com.lantavo.web.jsbridge.BridgeMessage;
import com.lantavo.web.jsbridge.BridgeWebView;
import com.lantavo.webnative.JsActionDispatcher;

import app.dialog.ShareDialog;
import app.util.AirportCache;
import app.util.FileProviderUtils;
import app.util.PasswordEncryptor;
import app.util.StringUtils;
import app.util.UserManager;
import com.lantavo.web.jsbridge.BridgeWebViewClient;
import app.web.TitleWebChromeClient;
import lib.app.web.WebDownloadListener;
import app.web.WebViewLoader;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 网页
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    private BridgeWebView webView;
    private LinearLayout mainLayout;
    private ProgressBar progressBar;
    Toolbar toolbar;
    private ImageView shareButton;
    /**
     * Starts empty; initView builds the full address into it before initWebView loads it.
     */
    private String url = "";
    /**
     * Reply of the page's shareActionHandler; when non-empty, the share button dispatches it
     * instead of showing the native share dialog.
     */
    private String shareAction;
    /**
     * Replaced by every page title the chrome client receives and used as the share title.
     */
    private String title = "";
    private String imageUrl = "";
    private String shareUrl = "";
    private String module;
    private String urlPostfix;
    /**
     * Both flags default to true and only a "0" extra turns one off; the toolbar shows only while
     * both stay true.
     */
    private boolean showNativeTitle = true;//是否展示原生标题
    private boolean showTitle = true;//是否展示标题

    /**
     * Raw type so it can take a Uri[] on API 21 and above or a single Uri below; onShowFileChooser
     * sets it, and it must be answered once and then nulled.
     */
    private ValueCallback filePathCallback;

    private String cameraImagePath = null;  // 相机拍摄的图片路径（以 file: 开头）

    /**
     * 是否是订单取消操作
     *
     * @param handlerName
     * @return
     */
    private boolean isOrderCancel(String handlerName) {
        // After a successful request, only the orderCancel handler marks this screen's result OK.
        return "orderCancel".equals(handlerName);
    }

    /**
     * 清空回调
     */
    private void clearFilePathCallback() {
        // Answers any pending chooser with null so the page isn't left waiting, then drops it and
        // the camera path.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }

        cameraImagePath = null;
    }

    /**
     * 退至首页
     */
    private void exitToMain() {
        // When this is the last activity, MainActivity is started first so that finishing does not
        // leave the app with no screen.
        if (ActivityStack.getInstance().getActivities().size() == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    /**
     * 创建一个图片文件
     *
     * @return
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // The timestamp only forms the prefix; createTempFile adds its own unique part, so two
        // captures in the same second still get distinct files.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "image_" + timeStamp;
        // App-specific pictures folder; if it is null, createTempFile uses the default temporary
        // directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * 调用web的分享处理方法
     */
    private void registerShareHandler() {
        // Any non-empty reply makes the share button visible, but an empty reply never hides it
        // again.
        webView.callHandler("shareActionHandler", "1", new BridgeMessage() {
            @Override
            public void onCallBack(String data) {
                shareAction = data;
                if (!StringUtils.isEmpty(shareAction)) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 调用web的刷新处理方法
     */
    private void registerRefreshHandler() {
        // Asks the page to refresh; the reply is only logged.
        webView.callHandler("refreshHandler", "1", new BridgeMessage() {
            @Override
            public void onCallBack(String data) {
                Log.w("refreshHandler", data + "");
            }
        });
    }

    /**
     * 内嵌web分享对话框
     */
    private void showShareDialog() {
        // Keys 0 to 4 pick the entries in ShareDialog; all of them carry the current title and
        // shareUrl.
        HashMap<Integer, OnekeyShareInfo> shareMap = new HashMap<>();

        OnekeyShareInfo wechatShare = new OnekeyShareInfo();
        wechatShare.setTitle(title);
        wechatShare.setUrl(shareUrl);
        wechatShare.setContent(getString(R.string.add_to_head));
        // Without an image url the entry gets a null bitmap; otherwise the image is passed by url.
        if (StringUtils.isEmpty(imageUrl)) {
            wechatShare.setBitmap(null);
        } else {
            wechatShare.setImgUrl(imageUrl);
        }
        shareMap.put(0, wechatShare);

        OnekeyShareInfo wechatMoments = new OnekeyShareInfo();
        wechatMoments.setTitle(title);
        wechatMoments.setUrl(shareUrl);
        wechatMoments.setContent(getString(R.string.add_to_head));
        if (StringUtils.isEmpty(imageUrl)) {
            wechatMoments.setBitmap(null);
        } else {
            wechatMoments.setImgUrl(imageUrl);
        }
        shareMap.put(1, wechatMoments);

        OnekeyShareInfo shortMessage = new OnekeyShareInfo();
        shortMessage.setTitle(title);
        shortMessage.setUrl(shareUrl);
        shortMessage.setContent(getString(R.string.add_to_head));
        if (StringUtils.isEmpty(imageUrl)) {
            shortMessage.setBitmap(null);
        } else {
            shortMessage.setImgUrl(imageUrl);
        }
        shareMap.put(2, shortMessage);

        OnekeyShareInfo copyUrl = new OnekeyShareInfo();
        copyUrl.setTitle(title);
        copyUrl.setUrl(shareUrl);
        // Entry 3 puts the url itself into the content text and never carries an image.
        copyUrl.setContent(getString(R.string.add_to_head) + shareUrl);
        copyUrl.setBitmap(null);
        shareMap.put(3, copyUrl);

        OnekeyShareInfo wechatFavorite = new OnekeyShareInfo();
        wechatFavorite.setTitle(title);
        wechatFavorite.setUrl(shareUrl);
        wechatFavorite.setContent(getString(R.string.add_to_head));
        if (StringUtils.isEmpty(imageUrl)) {
            wechatFavorite.setBitmap(null);
        } else {
            wechatFavorite.setImgUrl(imageUrl);
        }
        shareMap.put(4, wechatFavorite);

        // The dialog is only constructed here; no reference to it is kept.
        new ShareDialog(this, shareMap);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        try {
            // If the url cannot be encoded the screen finishes, but the clients below are still
            // installed.
            WebViewLoader.loadUrl(webView, this.url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            finish();
        }

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Runs after every finished page, so navigation inside the WebView re-asks the
                // page for its current share action.
                super.onPageFinished(webView, url);

                registerShareHandler();
            }
        });
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebChromeClient(chromeClient);

        // Installs the default bridge handler that receives every message the page sends.
        setJsBridgeHandler(this);
    }

    /**
     * web chrome client
     */
    TitleWebChromeClient chromeClient = new TitleWebChromeClient(this) {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Allow, deny or dismissing the dialog each answer the callback with retain set to
            // false, so the page asks again next time.
            new AlertDialog.Builder(WebActivity.this)
                    .setMessage(getString(R.string.location_prompt, origin))
                    .setPositiveButton(R.string.location_allow, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(R.string.location_deny, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar always hides; below 100 it shows only when showTitle is true, so
            // pages without a title never show progress.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (showTitle) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            // setTitle also writes toolbar_title through BaseActivity.
            setTitle(title);
            WebActivity.this.title = title;
        }

        @SuppressLint("NewApi")
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A new request first answers any older pending one with null.
            clearFilePathCallback();

            // When capture is asked for without camera permission, the permission is requested and
            // the chooser is not shown.
            if (!checkCameraPermission(fileChooserParams.isCaptureEnabled())) {
                return false;
            }

            WebActivity.this.filePathCallback = filePathCallback;

            String mimeType = "*/*";
            Intent takePictureIntent = null;
            String firstAcceptType;
            boolean canTakePicture;

            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0) {
                firstAcceptType = fileChooserParams.getAcceptTypes()[0];
                //只要有一种类型为空、任意类型或图片，就允许打开相机
                canTakePicture = false;
                for (String acceptType : fileChooserParams.getAcceptTypes()) {
                    // An empty or wildcard entry allows the camera; continue skips the later
                    // checks for that entry.
                    if (acceptType == null || acceptType.length() == 0 || acceptType.contains("*/*")) {
                        canTakePicture = true;
                        continue;
                    }
                    if (acceptType.contains("image")) {
                        canTakePicture = true;
                    } else if (acceptType.contains("video")) {
                        // 视频类型不改变相机标志
                    }
                }
            } else {
                firstAcceptType = null;
                canTakePicture = true;
            }

            // Only the first accept type narrows the file picker; the later ones never change
            // mimeType.
            if (firstAcceptType != null && firstAcceptType.length() != 0) {
                mimeType = firstAcceptType;
            }

            //打开相机
            if (fileChooserParams.isCaptureEnabled() && canTakePicture) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If a camera app resolves, the photo goes to a new file whose file: path is kept
                // for onActivityResult; if the file can't be made, the camera is left out.
                if (captureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        ex.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile == null) {
                        cameraImagePath = null;
                    } else {
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        Uri photoURI = FileProviderUtils.getUriForFile(getApplication(), photoFile);
                        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        takePictureIntent = captureIntent;
                    }
                } else {
                    // When no camera app resolves, the plain capture intent is still offered.
                    takePictureIntent = captureIntent;
                }
            }

            //上传文件
            Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            fileIntent.setType(mimeType);

            // 同时设置相机和文件intent
            Intent[] captureIntents = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择操作");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents);
            // Request code 1000 routes the result to the file-chooser branch of onActivityResult.
            startActivityForResult(chooserIntent, 1000);

            // true tells the WebView its callback will be answered later.
            return true;
        }
    };

    /**
     * 获取接口
     *
     * @param jsonObject
     */
    private void requestInterface(JSONObject jsonObject) {
        // Expects interface, param and handler keys; any missing one stops the request before it
        // is sent.
        try {
            String api = jsonObject.getString("interface");
            JSONObject param = jsonObject.getJSONObject("param");
            String handlerName = jsonObject.getString("handler");
            HttpParams httpParams = new HttpParams();
            // Every param value is sent as a string. Example: {"id":5} becomes id=5.
            Iterator<String> iterator = param.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                httpParams.put(key, param.getString(key));
            }
            // The factory's request is cast to RxRequest and its reply is read as raw text.
            BaseRequest baseRequest = ApiRequestFactory.create(api);
            baseRequest.params(httpParams);
            ((RxRequest) baseRequest).execute(String.class)
                    .subscribe(new ProgressSubscriber<String>(context, null) {
                        @Override
                        public void onNext(String data) {
                            super.onNext(data);

                            // The raw reply text goes to the page handler named in the message.
                            webView.callHandler(handlerName, data, new BridgeMessage() {
                                @Override
                                public void onCallBack(String data) {
                                    Log.w("Handler", data);
                                }
                            });

                            if (isOrderCancel(handlerName)) {
                                setResult(Activity.RESULT_OK);
                            }
                        }

                        @Override
                        public void onError(ApiException o) {
                            super.onError(o);

                            // Failures go to the page's fixed NetworkErrorHandler rather than to
                            // the named handler.
                            webView.callHandler("NetworkErrorHandler", "1", new BridgeMessage() {
                                @Override
                                public void onCallBack(String data) {
                                    Log.w("Handler", data);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, whatever the request code, asks the page to refresh and marks this
        // screen's own result OK for its caller.
        if (resultCode == Activity.RESULT_OK) {
            registerRefreshHandler();
            setResult(Activity.RESULT_OK);
        }

        // For request code 1 with an OK result while logged in, the page's loginHandler receives
        // userId and sessionId as a JSON object wrapped in parentheses.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && UserManager.isLogin()) {
                UserInfo userInfo = UserManager.getUserInfo();
                JSONObject loginData = new JSONObject();
                try {
                    loginData.put("userId", userInfo.getUserId());
                    loginData.put("sessionId", userInfo.getSessionId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Skips the call when the puts above failed.
                if (loginData.has("sessionId")) {
                    webView.callHandler("loginHandler", "(" + loginData.toString() + ")", new BridgeMessage() {
                        @Override
                        public void onCallBack(String data) {
                            Log.i("loginHandler", "onCallBack");
                        }
                    });
                }
            }
        } else if (requestCode == 1000) {
            // 1、如果回调为空，就算完事了
            // 2、有回调，主动调用一下
            String dataString = null;
            // Data from a picker wins; with no data the camera file path is used, and with
            // neither, or with a cancelled result, the callback is answered with null.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getDataString() != null) {
                    dataString = data.getDataString();
                } else {
                    if (cameraImagePath == null) {
                        clearFilePathCallback();
                    } else {
                        dataString = cameraImagePath;
                    }
                }
            } else {
                clearFilePathCallback();
            }

            // API 21 and above expect a Uri array, older versions a single Uri.
            if (dataString != null) {
                Uri uri = Uri.parse(dataString);
                if (Build.VERSION.SDK_INT >= 21) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                } else {
                    filePathCallback.onReceiveValue(uri);
                }
            }

            // Cleared in every case, so one callback is never answered twice.
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Walks the WebView history first and closes the screen only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToMain();
        }
    }

    @Override
    public void onClick(View v) {
        // btn_back goes through the WebView history first, while btn_close leaves at once.
        switch (v.getId()) {
            case R.id.btn_close:
                exitToMain();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                // A page-supplied share action takes precedence over the built-in dialog.
                if (!StringUtils.isEmpty(shareAction)) {
                    Log.w("shareAction", shareAction);
                    JsActionDispatcher.dispatchAction(this, shareAction, null);
                } else {
                    showShareDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its parent before it is destroyed.
        if (mainLayout != null) {
            mainLayout.removeView(webView);
        }
        if (webView != null) {
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // No title gives a transparent status bar in dark mode; a web-only title keeps it
        // transparent over mainLayout in light mode; the native toolbar gives a white bar in light
        // mode.
        if (!showTitle) {
            StatusBarUtils.setTransparent(this, null);
            StatusBarUtils.setDarkMode(this);
        } else if (!showNativeTitle) {
            StatusBarUtils.setTransparent(this, mainLayout);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtils.setColor(this, Color.WHITE, 0);
            StatusBarUtils.setLightMode(this);
        }
    }

    /**
     * 检查相机权限
     *
     * @param isCaptureEnabled
     * @return
     */
    public boolean checkCameraPermission(boolean isCaptureEnabled) {
        // Below API 23 permissions are granted at install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCaptureEnabled && androidx.core.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1: the user's choice comes back through the permission callback,
                // and the page has to ask for a file again.
                ActivityCompat.requestPermissions(
                        this, new String[]{android.Manifest.permission.CAMERA},
                        1);
                return false;
            }
        }

        return true;
    }

    /**
     * 打开原生页面
     *
     * @param action
     */
    private void openNativePage(String action, String handlerName) {
        // An empty action does nothing; the action is decrypted before dispatch, and any failure
        // is only printed.
        if (!StringUtils.isEmpty(action)) {
            try {
                String decodeAction = PasswordEncryptor.decrypt(action);
                JsActionDispatcher.dispatchAction(WebActivity.this, decodeAction, handlerName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mainLayout = findViewById(R.id.layout_main);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        ImageView buttonBack = findView(R.id.btn_back, true);
        ImageView buttonClose = findView(R.id.btn_close, true);
        shareButton = findView(R.id.btn_share, true);
        TextView textView = findViewById(R.id.toolbar_title);
        // Selected state, which a marquee-ellipsized TextView needs in order to scroll.
        textView.setSelected(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                setTitle(bundle.getString("title", ""));
                url = bundle.getString("url", "");
                shareUrl = bundle.getString("shareUrl", "");
                imageUrl = bundle.getString("imageUrl", "");
                // module rewrites the url through WebViewLoader before any postfix is added.
                if (bundle.containsKey("module")) {
                    module = bundle.getString("module");
                    url = WebViewLoader.getModuleUrl(webView, module, url);
                }
                if (bundle.containsKey("urlPostfix")) {
                    urlPostfix = bundle.getString("urlPostfix");
                    // Example: url a/b?x=1 with postfix y=2 becomes a/b?x=1&y=2, and a/b becomes
                    // a/b?y=2.
                    url = url + (url.contains("?") ? "&" : "?") + urlPostfix;
                }
                if ("0".equals(bundle.getString("showNativeTitle"))) {
                    showNativeTitle = false;
                } else {
                    showNativeTitle = true;
                }
                if ("0".equals(bundle.getString("showTitle"))) {
                    showTitle = false;
                } else {
                    showTitle = true;
                }
                if (showTitle == true && showNativeTitle == true) {
                    toolbar.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
                // Back and close hide only when the close extra is present and false; a missing
                // extra shows them.
                if (bundle.containsKey("close") && !bundle.getBoolean("close")) {
                    buttonBack.setVisibility(View.GONE);
                    buttonClose.setVisibility(View.GONE);
                } else {
                    buttonBack.setVisibility(View.VISIBLE);
                    buttonClose.setVisibility(View.VISIBLE);
                }
                if (StringUtils.isEmpty(shareUrl)) {
                    // INVISIBLE keeps the button's space in the toolbar; registerShareHandler can
                    // still show it later.
                    shareButton.setVisibility(View.INVISIBLE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                }

                // orgin=app is added with the right separator, so the sid and device parameters
                // below can always start with &.
                if (!url.contains("orgin=app")) {
                    url = url + (url.contains("?") ? "&" : "?") + "orgin=app";
                }

                if (!url.contains("sid=")) {
                    // sid is the current airport id from AirportCache.
                    url += "&sid=" + AirportCache.getCurrentAirport().getAirportId();
                }

                if (!url.contains("device=")) {
                    url += "&device=android";
                }

                // Logged-in users get userId and sessionId appended on every load.
                if (UserManager.isLogin()) {
                    UserInfo userInfo = UserManager.getUserInfo();
                    url += (url.contains("?") ? "&" : "?") + "userId=" + userInfo.getUserId() + "&sessionId=" + userInfo.getSessionId();
                }

                // 日志中隐藏 sessionId
                Timber.d("debugurl:" + url.replaceAll("sessionId=[^&]*", "sessionId=***"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs whether or not extras were present.
        initWebView();
    }

    private void setJsBridgeHandler(Activity context) {
        // Every page message is parsed as JSON; a reactJS object starts requestInterface, and an
        // action with an optional handler goes to openNativePage, so one message can do both.
        webView.setDefaultHandler(new BridgeDefaultHandler() {

            @Override
            public void handle(String message, BridgeMessage bridgeMessage) {
                Log.w("handler", message + "");
                try {
                    JSONObject messagebean = new JSONObject(message);
                    if (messagebean.has("reactJS")) {
                        requestInterface(messagebean.getJSONObject("reactJS"));
                    }
                    String native_name = "";
                    if (messagebean.has("action")) {
                        native_name = messagebean.getString("action");
                    }
                    String handler_name = null;
                    if (messagebean.has("handler")) {
                        handler_name = messagebean.getString("handler");
                    }

                    openNativePage(native_name, handler_name);
                } catch (JSONException e) {
                    // A message that isn't valid JSON is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }
}
