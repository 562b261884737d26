/*
 * Holds the context for subclasses and overrides no callback, so every WebChromeClient default
 * stays in effect.
 */
package app.web;

import android.content.Context;
import android.webkit.WebChromeClient;

/**
 * 网页的 WebChromeClient；页面标题、进度、定位和选文件由使用者覆写处理
 */
public class TitleWebChromeClient extends WebChromeClient {

    protected Context context;

    public TitleWebChromeClient(Context context) {
        this.context = context;
    }
}
