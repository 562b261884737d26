package com.lantavo.arms.rx.subscriber;

import com.lantavo.arms.base.subscriber.ProgressSubscriber;

/**
 * Observer of a request that runs without a screen: no progress dialog and no message.
 */
public class SimpleSubscriber<T> extends ProgressSubscriber<T> {

    public SimpleSubscriber() {
        super(null);
    }
}
