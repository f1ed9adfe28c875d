package com.dravetec.core.utils.rx.bus;

import io.reactivex.rxjava3.core.r;
import io.reactivex.rxjava3.functions.o;
import io.reactivex.rxjava3.functions.q;

/**
 * Event bus that delivers posted events to subscribers of a given event type.
 */
public class RxBus {

    /**
     * All subscribers share this one subject; ofType only narrows what each one sees.
     */
    public final io.reactivex.rxjava3.subjects.b<BusEvent> subject;

    public RxBus() {
        subject = io.reactivex.rxjava3.subjects.b.d();
    }

    public <T> r<T> ofType(final Class<T> eventClass) {
        // isInstance also admits subclasses of eventClass. The cast in map cannot fail, because
        // only such instances pass the filter.
        return subject.filter(new q<Object>() {
            @Override
            public boolean a(Object o) throws Exception {
                return eventClass.isInstance(o);
            }
        }).map(new o<Object, T>() {
            @Override
            public T apply(Object o) {
                return (T) o;
            }
        });
    }

    public void post(BusEvent event) {
        subject.onNext(event);
    }
}
