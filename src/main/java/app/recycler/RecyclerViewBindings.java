/*
 * Keeps one ItemsAdapter per RecyclerView and gives it the list and the ItemBinding on each call.
 * For each row the adapter uses the ItemBinding twice. In getItemViewType it lets the callback
 * pick the layout and returns that layout id as the view type, which onCreateViewHolder then
 * inflates. In onBindViewHolder it runs the callback again and binds the item and the extras. When
 * the list is an ObservableList, a registered callback refreshes everything on any change.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Puts the items of a list on a RecyclerView, each row a binding inflated from the item binding's
 * layout.
 */
public final class RecyclerViewBindings {

    private RecyclerViewBindings() {
    }

    /**
     * The last four arguments stand for a given adapter, item ids, a view holder factory and a diff
     * config; the binding classes pass null for each, so they are not read.
     */
    public static <T> void setItems(RecyclerView recyclerView, ItemBinding<T> itemBinding, @Nullable List<T> items,
            @Nullable Object adapter, @Nullable Object itemIds, @Nullable Object viewHolderFactory,
            @Nullable Object diffConfig) {
        RecyclerView.Adapter<?> current = recyclerView.getAdapter();
        // A rebind keeps the adapter already on the list and gives it the current items.
        @SuppressWarnings("unchecked")
        ItemsAdapter<T> itemsAdapter = current instanceof ItemsAdapter ? (ItemsAdapter<T>) current : new ItemsAdapter<>();
        // Replaced on every call. If the list is the same object, setItems returns without a
        // refresh, so rows already shown keep the old choices until they are bound again.
        itemsAdapter.itemBinding = itemBinding;
        itemsAdapter.setItems(items);
        if (recyclerView.getLayoutManager() == null) {
            // Falls back to a vertical LinearLayoutManager only when none has been set.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        if (current != itemsAdapter) {
            // Skipped when the adapter was reused, so each adapter is attached only once.
            recyclerView.setAdapter(itemsAdapter);
        }
    }

    private static final class ItemsAdapter<T> extends RecyclerView.Adapter<BindingHolder> {
        private ItemBinding<T> itemBinding;
        @Nullable
        private List<T> items;
        // an ObservableList's changes redraw every row
        private final ObservableList.OnListChangedCallback<ObservableList<T>> callback =
                new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                    @Override
                    public void onChanged(ObservableList<T> sender) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeChanged(ObservableList<T> sender, int positionStart, int itemCount) {
                        // Position ranges are ignored; the full refresh also reruns
                        // getItemViewType for every row.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeInserted(ObservableList<T> sender, int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeMoved(ObservableList<T> sender, int fromPosition, int toPosition, int itemCount) {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onItemRangeRemoved(ObservableList<T> sender, int positionStart, int itemCount) {
                        notifyDataSetChanged();
                    }
                };

        void setItems(@Nullable List<T> items) {
            // Passing the same list object again, plain or observable, triggers no refresh.
            if (this.items == items) {
                return;
            }
            // Unregisters from the old list first, so a replaced list can no longer trigger
            // refreshes.
            if (this.items instanceof ObservableList) {
                ((ObservableList<T>) this.items).removeOnListChangedCallback(callback);
            }
            if (items instanceof ObservableList) {
                ((ObservableList<T>) items).addOnListChangedCallback(callback);
            }
            this.items = items;
            // A null list is allowed; getItemCount then reports 0 rows.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The callback runs here so its layout id can serve as the view type, and rows with
            // the same layout share recycled holders.
            itemBinding.onItemBind(position, items.get(position));
            return itemBinding.layoutRes();
        }

        @NonNull
        @Override
        public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutRes) {
            // The view type is the layout id from getItemViewType, so it is inflated directly.
            // attachToRoot is false because RecyclerView adds the view itself.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutRes,
                    parent, false, DataBindingUtil.getDefaultComponent());
            return new BindingHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
            T item = items.get(position);
            // Run again because the shared ItemBinding may hold another position's choices from a
            // later getItemViewType call.
            itemBinding.onItemBind(position, item);
            itemBinding.bind(holder.binding, item);
            // Applies the bindings now, so the row shows its data before it is laid out rather
            // than on a later frame.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return items == null ? 0 : items.size();
        }
    }

    private static final class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            // The row's view is the binding's root; the holder keeps the binding for later binds.
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
