/*
 * Maps layouts and binding variables to the data-binding classes of this module. getDataBinder
 * turns a layout resource id into a local id through layoutIds, checks the root view's tag against
 * the expected "layout/<name>_0" string, and constructs the binding class for that case.
 * convertBrIdToString turns a variable id into its name through BindingVariables, and
 * collectDependencies returns the mappers of three libraries alongside this one. Both lookup
 * tables are filled in static initializers, so they are complete before any method reads them. An
 * unregistered layout id yields null, not an exception.
 */
package pl.com.valtator.foresttoolapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.ActivityLoginBinding;
import app.databinding.DialogSetupBindingImpl;
import app.databinding.EditMeasureBindingImpl;
import app.databinding.FragmentHeightBindingImpl;
import app.databinding.FragmentInfoBinding;
import app.databinding.MainDrawerBinding;
import app.databinding.MeasureItemBindingImpl;
import app.databinding.MeasureListBindingImpl;
import app.databinding.RegisterFragmentBindingImpl;
import app.databinding.SettingsFragmentBindingImpl;
import app.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to the local ids used in getDataBinder()
    private static final SparseIntArray layoutIds = new SparseIntArray(11);

    /**
     * convertBrIdToString() looks names up by these integer keys; a key not put here yields null from
     * SparseArray.get.
     */
    private static class BindingVariables {
        /**
         * The capacity of 6 matches the six entries put below; adding more keys only makes the
         * array grow.
         */
        static final SparseArray<String> variableNames = new SparseArray<>(6);

        static {
            variableNames.put(0, "_all");
            variableNames.put(1, "listener");
            variableNames.put(2, "measure");
            variableNames.put(3, "model");
            variableNames.put(4, "position");
            variableNames.put(5, "viewModel");
        }
    }

    static {
        // Local ids start at 1 because SparseIntArray.get returns 0 for an unknown layout, and both
        // getDataBinder methods treat 0 or less as "not registered here".
        layoutIds.put(R.layout.activity_login, 1);
        layoutIds.put(R.layout.activity_main, 2);
        layoutIds.put(R.layout.dialog_edit_measure, 3);
        layoutIds.put(R.layout.dialog_setup, 4);
        layoutIds.put(R.layout.fragment_height, 5);
        layoutIds.put(R.layout.fragment_info, 6);
        layoutIds.put(R.layout.fragment_preview, 7);
        layoutIds.put(R.layout.fragment_register, 8);
        layoutIds.put(R.layout.fragment_settings, 9);
        layoutIds.put(R.layout.item_measure, 10);
        layoutIds.put(R.layout.toolbar, 11);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the three library mappers added below; each call builds fresh mapper
        // instances.
        List<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
        result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Example: localId 2 returns "measure" and 5 returns "viewModel", while 6 or any other
        // unput key returns null.
        return BindingVariables.variableNames.get(localId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: a layout id absent from layoutIds gives 0 here, so the method returns null
        // before it reads the view at all.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // A null tag throws a RuntimeException here, while a non-null tag that does not match the
        // expected string throws an IllegalArgumentException naming the layout in the case below.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the single tag string for its layout. Several classes differ from
        // their layout names: activity_main builds MainDrawerBinding, fragment_preview builds
        // MeasureListBindingImpl and item_measure builds MeasureItemBindingImpl.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/activity_login_0".equals(tag)) {
                    return new ActivityLoginBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainDrawerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 3:
                if ("layout/dialog_edit_measure_0".equals(tag)) {
                    return new EditMeasureBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_edit_measure is invalid. Received: " + tag);
            case 4:
                if ("layout/dialog_setup_0".equals(tag)) {
                    return new DialogSetupBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_setup is invalid. Received: " + tag);
            case 5:
                if ("layout/fragment_height_0".equals(tag)) {
                    return new FragmentHeightBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_height is invalid. Received: " + tag);
            case 6:
                if ("layout/fragment_info_0".equals(tag)) {
                    return new FragmentInfoBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
            case 7:
                if ("layout/fragment_preview_0".equals(tag)) {
                    return new MeasureListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_preview is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_register_0".equals(tag)) {
                    return new RegisterFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_register is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SettingsFragmentBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 10:
                if ("layout/item_measure_0".equals(tag)) {
                    return new MeasureItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_measure is invalid. Received: " + tag);
            case 11:
                if ("layout/toolbar_0".equals(tag)) {
                    return new ToolbarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
            // Reached only if layoutIds gains a local id above 11 with no matching case.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array or an unregistered layout, which mirrors the
        // single-view method's first check.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is checked. For every registered layout the method then
        // returns null, because no layout here has a multi-root case.
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }
}
