/*
 * Turns a View click into a call to ItemClickCallback.onItemClick, passing the position fixed at
 * construction and the clicked view, so a given listener always reports the same position.
 */
package app.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener
{
    final ItemClickCallback callback;
    final int               position;

    public ItemClickListener(final ItemClickCallback callback, final int position)
    {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(final View view)
    {
        this.callback.onItemClick(this.position, view);
    }

    public interface ItemClickCallback
    {
        void onItemClick(int position, View view);
    }
}
