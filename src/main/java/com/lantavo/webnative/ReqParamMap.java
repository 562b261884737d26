/*
 * Maps URL suffixes to their cached HttpParams; findParams returns the params of a key that ends
 * the given URL, or null for an empty URL or no match.
 */
package com.lantavo.webnative;

import com.lantavo.arms.http.model.HttpParams;

import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ReqParamMap extends HashMap<String, HttpParams> {

    /**
     * 搜索url是否在请求参数列表也存在
     * 且返回该参数集合
     */
    public HttpParams findParams(String url) {
        if (!StringUtils.isEmpty(url)) {
            // HashMap order is unspecified, so when several keys end the URL, which one wins is
            // not fixed.
            for (Map.Entry<String, HttpParams> entry : entrySet()) {
                Object key = entry.getKey();
                if (url.endsWith(key.toString())) {
                    return super.get(key);
                }
            }
        }
        return null;
    }
}
