/*
 * Static helper that hands a nullable String to TextView.setText unchanged; the private
 * constructor keeps it uninstantiable.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Text setter the binding classes call for String expressions.
 */
public final class TextViewBindings {

    private TextViewBindings() {
    }

    public static void setText(TextView view, @Nullable String text) {
        view.setText(text);
    }
}
