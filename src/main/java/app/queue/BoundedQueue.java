package app.queue;

public interface BoundedQueue<T> extends Queue<T>
{
    /**
     * The one operation BoundedQueue adds to Queue; callers pass how many elements to drop.
     */
    int discardFirst(int numberToDiscard);
}
