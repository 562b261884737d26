/*
 * Wraps RxJava timers that deliver ticks to a listener on the Android main thread, and keeps one
 * shared Disposable so that dispose stops whichever run started last. startDelayed fires once
 * after a delay; startInterval fires repeatedly until disposed. Starting a new run replaces the
 * stored Disposable without disposing the old one, so call dispose before starting again.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时2
 */

public class CountDownTimer2 {

	/**
	 * Set in onSubscribe, before any tick arrives.
	 */
	private Disposable disposable;

	/**
	 * 延时触发<br/>
	 *
	 * @param delayTime 延时时长<br/>
	 * @param listener 监听
	 */
	public void startDelayed(long delayTime, final OnTickListener listener) {

		Observable.timer(delayTime, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {
						disposable = d;
					}

					@Override
					public void onNext(@NonNull Long aLong) {
						if (listener != null) {
							// Observable.timer emits the single value 0.
							listener.onTick(aLong);
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						dispose();
					}

					@Override
					public void onComplete() {
						// The one-shot run disposes itself after its single tick.
						dispose();
					}
				});
	}

	/**
	 * 延时后每隔一段时间触发一次<br/>
	 *
	 * @param initialDelay 延时时长<br/>
	 * @param period 间隔时长<br/>
	 * @param listener 监听
	 */
	public void startInterval(long initialDelay, long period, final OnTickListener listener) {

		// Ticks count up from 0, the first after initialDelay and then one every period; for
		// example, 1000 and 500 give ticks 0, 1 and 2 at 1000, 1500 and 2000 ms.
		Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onSubscribe(@NonNull Disposable d) {
						disposable = d;
					}

					@Override
					public void onNext(@NonNull Long aLong) {
						if (listener != null) {
							listener.onTick(aLong);
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
					}

					@Override
					public void onComplete() {
					}
				});
	}

	public void dispose() {
		// A call before any start, or a repeated call, does nothing.
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	public interface OnTickListener {

		void onTick(long time);
	}
}
