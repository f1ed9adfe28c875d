/*
 * Immutable value that pairs a beacon URI with an offset in milliseconds and the raw tracking
 * object it came from, compared by all three fields.
 */
package com.brightcove.ssai.tracking;

import java.util.Objects;

import java.net.URI;

public class TrackingEvent<T> {

    public final URI mUri;
    public final long mOffset;
    public final T mRawTracking;

    public static <T> TrackingEvent create(URI uri, long offset, final T rawTracking) {
        return new TrackingEvent<T>(uri, offset, rawTracking);
    }

    public static <T> TrackingEvent createWithoutOffset(URI uri, final T rawTracking) {
        // Long.MIN_VALUE marks an event that carries no offset of its own.
        return new TrackingEvent<T>(uri, Long.MIN_VALUE, rawTracking);
    }

    public TrackingEvent(URI uri, long offset, T rawTracking) {
        this.mUri = uri;
        this.mOffset = offset;
        this.mRawTracking = rawTracking;
    }

    public long getOffset() {
        return mOffset;
    }

    public T getRawTracking() {
        return mRawTracking;
    }

    public URI getUri() {
        return mUri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a subclass instance never equals a plain TrackingEvent.
        if (o == null || getClass() != o.getClass()) return false;

        TrackingEvent<?> that = (TrackingEvent<?>) o;

        if (mOffset != that.mOffset) return false;
        if (!Objects.equals(mUri, that.mUri)) return false;
        return Objects.equals(mRawTracking, that.mRawTracking);

    }

    @Override
    public int hashCode() {
        int result = mUri != null ? mUri.hashCode() : 0;
        // Folds the 64-bit offset into an int by XORing its high and low halves, and covers the
        // same three fields that equals compares.
        result = 31 * result + (int) (mOffset ^ (mOffset >>> 32));
        result = 31 * result + (mRawTracking != null ? mRawTracking.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackingEvent{" +
                "mUri=" + mUri +
                ", mOffset=" + mOffset +
                ", mRawTracking=" + mRawTracking +
                '}';
    }
}
