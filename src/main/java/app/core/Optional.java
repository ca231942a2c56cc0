/*
 * Wraps a value that may be null in a public, changeable field. EMPTY is one shared instance
 * holding null.
 */
package app.core;

/**
 * A value that may be missing: value is null when nothing was found.
 */
public class Optional<T> {

    public static final Optional<?> EMPTY = new Optional<>(null);

    public T value;

    public Optional(T value) {
        this.value = value;
    }
}
