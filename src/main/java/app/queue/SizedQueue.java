package app.queue;

/**
 * Declares no members; it only joins BoundedQueue and k4.c_2 under one type.
 */
public interface SizedQueue<T> extends BoundedQueue<T>, k4.c_2
{

}
