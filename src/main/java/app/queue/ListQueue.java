package app.queue;

/**
 * Declares no members; it only joins BoundedQueue and Subscription under one type.
 */
public interface ListQueue<T> extends BoundedQueue<T>, org.reactivestreams.Subscription
{

}
