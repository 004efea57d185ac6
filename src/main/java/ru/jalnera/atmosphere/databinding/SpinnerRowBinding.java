/*
 * View binding for spinner_row, which holds a LinearLayout root with one required TextView. Both
 * inflate paths inflate the layout unattached and then wrap it with bind, which locates
 * textViewField or throws.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jalnera.atmosphere.R;

public final class SpinnerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewField;

  private SpinnerRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewField) {
    this.rootView = rootView;
    this.textViewField = textViewField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the root is added afterwards only when asked. parent must
    // therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.spinner_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to the throw below, while a found view
    // returns the binding directly.
    missingId: {
      id = R.id.textViewField;
      TextView textViewField = ViewBindings.findChildViewById(rootView, id);
      if (textViewField == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new SpinnerRowBinding((LinearLayout) rootView, textViewField);
    }
    // The exception message carries the full resource name of the missing id, which makes the
    // absent view identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
