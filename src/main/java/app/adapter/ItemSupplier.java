package app.adapter;

import kotlin.Unit;

public final class ItemSupplier implements kotlin.jvm.functions.Function0<Unit>
{
    final ItemFactory factory;
    final int         position;

    public ItemSupplier(final ItemFactory factory, final int position)
    {
        this.factory = factory;
        this.position = position;
    }

    /**
     * Nothing is cached: each call asks the factory again with the position fixed at construction.
     */
    @Override
    public Unit invoke()
    {
        return this.factory.create(this.position);
    }

    public interface ItemFactory
    {
        Unit create(int position);
    }
}
