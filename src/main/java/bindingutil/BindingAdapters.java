/*
 * Static adapters that the binding classes call to push values into views.
 */
package bindingutil;

import android.text.TextUtils;
import android.widget.TextView;

/** The binding adapters that the app's data-binding classes call. */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets the text only when it differs, so an unchanged row keeps its cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals compares characters, so equal text held in another CharSequence type
        // skips setText.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
