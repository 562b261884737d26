// Stand-in for RxBus (com.blankj.rxbus): an in-memory event bus by tag and event type, delivering on the main thread.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final List<Subscription> subscriptions = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        synchronized (subscriptions) {
            subscriptions.add(new Subscription(subscriber, tag, callback));
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            subscriptions.removeIf(s -> s.subscriber == subscriber);
        }
    }

    /** Delivers to the subscribers of this tag whose callback takes the event's type. */
    public void post(Object event, String tag) {
        List<Subscription> targets = new ArrayList<>();
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.tag.equals(tag) && s.accepts(event)) {
                    targets.add(s);
                }
            }
        }
        for (Subscription s : targets) {
            main.post(() -> {
                boolean live;
                synchronized (subscriptions) {
                    live = subscriptions.contains(s);
                }
                if (live) {
                    s.deliver(event);
                }
            });
        }
    }

    private static class Subscription {
        final Object subscriber;
        final String tag;
        final Callback callback;

        Subscription(Object subscriber, String tag, Callback callback) {
            this.subscriber = subscriber;
            this.tag = tag;
            this.callback = callback;
        }

        boolean accepts(Object event) {
            Type type = callback.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                return !(arg instanceof Class) || ((Class<?>) arg).isInstance(event);
            }
            return true;
        }

        @SuppressWarnings("unchecked")
        void deliver(Object event) {
            callback.onEvent(event);
        }
    }
}
