/*
 * Holds per-list binding settings that the adapter in RecyclerViewBindings reads for each row. The
 * adapter first calls onItemBind so the callback can choose values through set and bindExtra. It
 * then reads layoutRes as the row's view type, and calls bind to push the item and the extras onto
 * the row.
 */
package app.recycler;

import android.util.SparseArray;

import androidx.annotation.LayoutRes;
import androidx.databinding.ViewDataBinding;

/**
 * The item binding of a list: which layout each row inflates, which variable receives the item,
 * and the extra variables every row gets. OnItemBind picks them for each position before the row
 * is bound.
 */
public final class ItemBinding<T> {

    public interface OnItemBind<T> {
        void onItemBind(ItemBinding<T> itemBinding, int position, T item);
    }

    private final OnItemBind<T> onItemBind;
    /**
     * Keyed by variable id: a second bindExtra with the same id replaces the earlier value, and
     * entries are never removed.
     */
    private final SparseArray<Object> extraBindings = new SparseArray<>();
    /**
     * This and layoutRes stay 0 until set is called, so the callback must call set before the
     * adapter reads them.
     */
    private int variableId;
    @LayoutRes
    private int layoutRes;

    private ItemBinding(OnItemBind<T> onItemBind) {
        this.onItemBind = onItemBind;
    }

    public static <T> ItemBinding<T> of(OnItemBind<T> onItemBind) {
        return new ItemBinding<>(onItemBind);
    }

    public ItemBinding<T> set(int variableId, @LayoutRes int layoutRes) {
        this.variableId = variableId;
        this.layoutRes = layoutRes;
        // Returns this, so set and bindExtra can be chained inside the callback.
        return this;
    }

    public ItemBinding<T> bindExtra(int variableId, Object value) {
        extraBindings.put(variableId, value);
        return this;
    }

    /**
     * Lets OnItemBind choose the layout, the item variable and the extras for this position.
     */
    void onItemBind(int position, T item) {
        onItemBind.onItemBind(this, position, item);
    }

    @LayoutRes
    int layoutRes() {
        return layoutRes;
    }

    /**
     * Sets the item and every extra on the row's binding.
     */
    void bind(ViewDataBinding binding, T item) {
        binding.setVariable(variableId, item);
        for (int i = 0; i < extraBindings.size(); i++) {
            // Extras are applied after the item, so an extra that uses the item's variable id
            // overrides the item.
            binding.setVariable(extraBindings.keyAt(i), extraBindings.valueAt(i));
        }
    }
}
