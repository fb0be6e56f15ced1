package app.queue;

/**
 * Declares no members; it only joins BoundedQueue and Disposable under one type.
 */
public interface SizedQueue<T> extends BoundedQueue<T>, io.reactivex.disposables.Disposable
{

}
