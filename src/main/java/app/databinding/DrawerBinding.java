/*
 * Abstract base for activity_main bindings. The generated subclass supplies the drawer, navigation
 * view, container and toolbar binding through the constructor and implements setDrawerModel. The
 * static inflate methods build one from activity_main through ViewDataBinding.inflateInternal with
 * no parent view and without attaching it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.measure.MeasureModel;
import pl.com.valtator.foresttoolapp.R;

/**
 * Base binding for activity_main: the drawer, its navigation view, the fragment container and the
 * included toolbar, with the MeasureModel variable named drawerModel.
 */
public abstract class DrawerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Written by the subclass's setDrawerModel; getDrawerModel returns it, and it stays null until a
   * model is set.
   */
  @Bindable
  protected MeasureModel drawerModel;

  protected DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, DrawerLayout drawerLayout, NavigationView navView,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  public abstract void setDrawerModel(@Nullable MeasureModel drawerModel);

  @Nullable
  public MeasureModel getDrawerModel() {
    return drawerModel;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil holds at call time.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The cast relies on activity_main's generated binding being a DrawerBinding subclass.
    return (DrawerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }
}
