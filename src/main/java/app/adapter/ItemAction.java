/*
 * Adapts a position-taking callback into a Kotlin no-argument function. The position is bound at
 * construction and passed to the callback each time the function is invoked, and the callback's
 * Unit is returned.
 */
package app.adapter;

import kotlin.Unit;

public final class ItemAction implements kotlin.jvm.functions.Function0<Unit>
{
    final ItemActionCallback callback;
    final int         position;

    public ItemAction(final ItemActionCallback callback, final int position)
    {
        this.callback = callback;
        this.position = position;
    }

    /**
     * Nothing is cached: each call asks the callback again with the position fixed at construction.
     */
    @Override
    public Unit invoke()
    {
        return this.callback.onItemAction(this.position);
    }

    public interface ItemActionCallback
    {
        Unit onItemAction(int position);
    }
}
