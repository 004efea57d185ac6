package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for databinding-adapters' TextViewBindingAdapter (not served here): the one adapter the
 * generated bindings call.
 */
public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a rebind with the same text keeps the selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Spans are ignored here, while the library compares them.
        if (text == oldText || (text != null && text.toString().equals(String.valueOf(oldText)))) {
            return;
        }
        view.setText(text);
    }
}
