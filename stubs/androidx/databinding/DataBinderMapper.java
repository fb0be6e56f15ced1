// Stand-in for the data binding runtime's DataBinderMapper (androidx.databinding:databinding-runtime),
// which no registry here serves. Only the members the app's mappers implement.
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract String convertBrIdToString(int id);

    /**
     * Abstract in this stub, so every mapper must implement it. The library gives a default that
     * returns an empty list.
     */
    public abstract List<DataBinderMapper> collectDependencies();
}
