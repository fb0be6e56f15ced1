package app.queue;

import io.reactivex.FlowableSubscriber;

/**
 * Adds a single per-element test to FlowableSubscriber and nothing else.
 */
public interface Filter<T> extends FlowableSubscriber<T>
{
    /**
     * Called once per element; the boolean is the whole decision.
     */
    boolean accept(T t);
}
