/*
 * Sends the request when subscribed and maps the reply to the caller's type. send builds a form or
 * multipart POST, checks the HTTP status and the reply's code, and returns the data part as JSON
 * text. execute runs send on an io thread, adds optional caching and parsing, and delivers on the
 * main thread. Every failure becomes an ApiException. Client, Gson and cache are static, so all
 * requests share them.
 */
package com.lantavo.arms.http.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lantavo.arms.http.cache.model.CacheMode;
import com.lantavo.arms.http.exception.ApiException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request sent with OkHttp and delivered as an Observable. The server answers
 * {"code":0,"msg":"...","data":...}; a code other than 0 fails with ApiException(code, msg).
 */
public class RxRequest extends BaseBodyRequest<RxRequest> {
    /**
     * Connection and read timeouts end in send as a network error.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();
    /** Last reply per cache key, for CacheMode.CACHEANDREMOTEDISTINCT. */
    private static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public RxRequest(String url) {
        super(url);
    }

    /**
     * Sends the request off the main thread when subscribed and delivers on the main thread.
     * String and Object callers get the JSON text of the data, other types the data parsed with
     * Gson.
     */
    public <T> Observable<T> execute(final Class<T> type) {
        // fromCallable defers send until subscription, and every new subscription sends again.
        Observable<String> data = Observable.fromCallable(this::send);
        if (cacheMode == CacheMode.CACHEANDREMOTEDISTINCT && cacheKey != null) {
            final String key = cacheKey;
            final String cached = CACHE.get(key);
            data = data.doOnNext(reply -> CACHE.put(key, reply));
            if (cached != null) {
                // The cached text arrives at once. The server's reply follows only if it differs,
                // so an unchanged reply gives one delivery and a changed one two. A failing
                // request still ends in onError after the cached copy.
                data = Observable.concat(Observable.just(cached), data.filter(reply -> !reply.equals(cached)));
            }
        }
        return data.map(reply -> parse(reply, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String reply, Class<T> type) throws ApiException {
        try {
            JsonElement element = new JsonParser().parse(reply);
            if (type == String.class || type == Object.class) {
                if (element.isJsonNull()) {
                    return (T) "{}";
                }
                // A text value comes back unquoted, so "abc" gives abc; objects and arrays come
                // back as their JSON.
                return (T) (element.isJsonPrimitive() ? element.getAsString() : element.toString());
            }
            // JSON null parses as an empty object, so other types get an instance with default
            // fields.
            return GSON.fromJson(element.isJsonNull() ? new JsonObject() : element, type);
        } catch (JsonParseException e) {
            // A data shape that doesn't fit the type also throws a JsonParseException subclass and
            // ends here.
            throw new ApiException(ApiException.NETWORK_ERROR, "Unreadable reply");
        }
    }

    /**
     * Posts the request and returns the JSON text of the reply's data.
     */
    private String send() throws ApiException {
        RequestBody body;
        // Files force multipart even when uploadType is BODY.
        if (uploadType == UploadType.PART || !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
            }
            for (FileParam file : files) {
                multipart.addFormDataPart(file.key, file.file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.file));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException(ApiException.NETWORK_ERROR, "Server error " + response.code());
            }
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // A reply without code fails with -1 even when it carries data.
            int code = reply.has("code") ? reply.get("code").getAsInt() : ApiException.NETWORK_ERROR;
            if (code != 0) {
                JsonElement msg = reply.get("msg");
                // A missing or null msg becomes "", which the default onError doesn't show.
                throw new ApiException(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
            }
            JsonElement data = reply.get("data");
            // Missing data returns the text null, which parse reads as JSON null.
            return data == null ? "null" : data.toString();
        } catch (IOException | RuntimeException e) {
            throw new ApiException(ApiException.NETWORK_ERROR, "Network error, please try again");
        }
    }
}
