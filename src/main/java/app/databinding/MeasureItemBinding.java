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

/**
 * Base binding for one measure row, with listener, measure and title variables.
 */
public abstract class MeasureItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final TextView heightTv;

  @NonNull
  public final ImageView mapIv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected MeasureActions listener;

  @Bindable
  protected Measure measure;

  @Bindable
  protected String title;

  /**
   * The positional views map as follows: imageView to mapIv, imageView2 to deleteIv, imageView3 to
   * editIv, textView to heightTv and textView2 to titleTv.
   */
  protected MeasureItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTv, ImageView imageView, LinearLayout linearLayout, ImageView imageView2,
      LinearLayout linearLayout2, ImageView imageView3, TextView textView, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTv = dateTv;
    this.deleteIv = imageView2;
    this.editIv = imageView3;
    this.heightTv = textView;
    this.mapIv = imageView;
    this.titleTv = textView2;
  }
}
