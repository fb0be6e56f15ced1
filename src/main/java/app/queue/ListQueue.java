package app.queue;

/**
 * Declares no members; it only joins BoundedQueue and d6.c_2 under one type.
 */
public interface ListQueue<T> extends BoundedQueue<T>, d6.c_2
{

}
