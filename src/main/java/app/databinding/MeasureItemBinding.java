/*
 * Base type for one measure list row: it holds the row's views as public final fields and three
 * bindable values, an action listener, a measure and a title, which a subclass fills and renders.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.measure.ui.MeasureActions;
import pl.com.valtator.foresttoolapp.db.Measure;

public abstract class MeasureItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView rowNumberTv;

  @NonNull
  public final ImageView mapIv;

  @NonNull
  public final TextView speciesTv;

  @Bindable
  protected MeasureActions listener;

  @Bindable
  protected Measure measure;

  @Bindable
  protected String title;

  /**
   * distanceLay and heightLay are passed in but not stored, so only the six views below can be
   * reached from this type.
   */
  protected MeasureItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTv, ImageView deleteIv, LinearLayout distanceLay, ImageView editIv,
      LinearLayout heightLay, ImageView mapIv, TextView rowNumberTv, TextView speciesTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTv = dateTv;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.rowNumberTv = rowNumberTv;
    this.mapIv = mapIv;
    this.speciesTv = speciesTv;
  }
}
