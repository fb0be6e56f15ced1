package app.adapter;

import f5.q_2;

public final class ItemSupplier implements p5.a_2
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
    public q_2 a()
    {
        return this.factory.create(this.position);
    }

    public interface ItemFactory
    {
        q_2 create(int position);
    }
}
