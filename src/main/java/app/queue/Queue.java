package app.queue;

public interface Queue<T>
{
    /**
     * take declares a checked Exception, so every caller must handle or rethrow it.
     */
    T take() throws Exception;
    boolean offer(T element);
    boolean isEmpty();

    void clear();
}
