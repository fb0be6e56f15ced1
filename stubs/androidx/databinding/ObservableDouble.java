// Stand-in for the data binding runtime's ObservableDouble (androidx.databinding:databinding-runtime),
// which no registry here serves.
package androidx.databinding;

/**
 * Unlike the library's class, this stub is neither Parcelable nor Serializable.
 */
public class ObservableDouble extends BaseObservable {
    private double mValue;

    public ObservableDouble(double value) {
        mValue = value;
    }

    public ObservableDouble() {
    }

    public double get() {
        return mValue;
    }

    public void set(double value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
