package app.queue;

import h4.i_2;

/**
 * Adds a single per-element test to i_2 and nothing else.
 */
public interface Filter<T> extends i_2<T>
{
    /**
     * Called once per element; the boolean is the whole decision.
     */
    boolean accept(T t);
}
