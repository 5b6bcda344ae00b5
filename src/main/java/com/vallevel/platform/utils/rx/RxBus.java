/*
 * One shared bus: post pushes any object into a single subject, and each subscriber picks out one
 * class with toObservable or doSubscribe. Nothing is replayed, so a listener only gets events
 * posted after it subscribed.
 */
package com.vallevel.platform.utils.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: posted events reach the subscribers of their type (on the main thread).
 */
public class RxBus {
    private static volatile RxBus sInstance;
    /**
     * toSerialized lets post be called from several threads at once without breaking the subject's
     * one-event-at-a-time delivery.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getIntanceBus() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Events of the type posted from now on. */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * ofType also passes subclasses of eventType; delivery lasts until the caller disposes the
     * returned Disposable.
     */
    public <T> Disposable doSubscribe(Class<T> eventType, Consumer<T> next, Consumer<Throwable> error) {
        return toObservable(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next, error);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
