package com.lantavo.arms.http.model;

import java.util.LinkedHashMap;

/**
 * Request parameters in the order they were put; values are sent as their text.
 */
public class HttpParams extends LinkedHashMap<String, Object> {
}
