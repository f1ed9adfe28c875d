package com.dravetec.core.utils;

/**
 * The value is handed out once: the first consume returns it and later calls return null. A null
 * value cannot be told apart from a consumed one.
 */
public class ConsumableValue<T> {

    public final T value;
    public boolean consumed;

    public ConsumableValue(T value) {
        this.value = value;
    }

    /**
     * Returns the value if it has not been previously consumed, otherwise <tt>null</tt>.
     */
    public final T consume() {
        if (consumed) {
            return null;
        } else {
            consumed = true;
            return this.value;
        }
    }
}
