package com.lantavo.arms.utils;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lantavo.arms.mvp.IView;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for the presenters.
 */
public class RxUtils {

    /**
     * Runs the request off the main thread, delivers on the main thread and stops delivering once
     * the view's screen is destroyed.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(final IView view) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LifecycleOwner owner = lifecycleOwner(view);
            return owner == null ? observable : observable.takeUntil(destroyed(owner));
        };
    }

    private static LifecycleOwner lifecycleOwner(IView view) {
        if (view instanceof LifecycleOwner) {
            return (LifecycleOwner) view;
        }
        Activity activity = view != null ? view.getActivity() : null;
        return activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null;
    }

    private static Observable<Object> destroyed(final LifecycleOwner owner) {
        return Observable.create(emitter -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(owner);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(owner);
                }
            };
            owner.getLifecycle().addObserver(observer);
            emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(
                    () -> owner.getLifecycle().removeObserver(observer)));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
