/*
 * Works as an in-memory event bus on a PublishSubject. post and publish both push an event to
 * current subscribers. ofType gives a stream that keeps only events of the given class and casts
 * them to it. A PublishSubject does not replay, so events posted before a subscription are not
 * delivered to it.
 */
package com.dravetec.core.utils.rx.bus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * Event bus that delivers posted events to subscribers of a given event type.
 */
public class RxBus {

    public final io.reactivex.rxjava3.subjects.PublishSubject<BusEvent> subject;

    public RxBus() {
        subject = io.reactivex.rxjava3.subjects.PublishSubject.create();
    }

    /**
     * isInstance also matches subclasses and implementations of eventClass. The cast in map can't
     * fail, because the filter lets through only instances of eventClass.
     */
    public <T> Observable<T> ofType(final Class<T> eventClass) {
        return subject.filter(new Predicate<Object>() {
            @Override
            public boolean test(Object o) throws Exception {
                return eventClass.isInstance(o);
            }
        }).map(new Function<Object, T>() {
            @Override
            public T apply(Object o) {
                return (T) o;
            }
        });
    }

    public void post(BusEvent event) {
        subject.onNext(event);
    }

    /**
     * Does the same as post.
     */
    public void publish(BusEvent event) {
        post(event);
    }
}
