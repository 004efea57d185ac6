/*
 * Inflates the language manager row and finds its arrow, song book list, expandable container,
 * title and language container by id. It keeps each view as a field for the code that fills the
 * row. Views are resolved only in bind; inflate adds just the optional attach step.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.jalnera.atmosphere.R;

/**
 * View binding for R.layout.language_manager_item: a language header and its song book list.
 */
public final class LanguageManagerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImg;

  @NonNull
  public final RecyclerView bookRv;

  @NonNull
  public final RelativeLayout expandableLayoutRl;

  @NonNull
  public final TextView itemTv;

  @NonNull
  public final LinearLayout languageContainerLl;

  private LanguageManagerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImg,
      @NonNull RecyclerView bookRv, @NonNull RelativeLayout expandableLayoutRl,
      @NonNull TextView itemTv, @NonNull LinearLayout languageContainerLl) {
    this.rootView = rootView;
    this.arrowImg = arrowImg;
    this.bookRv = bookRv;
    this.expandableLayoutRl = expandableLayoutRl;
    this.itemTv = itemTv;
    this.languageContainerLl = languageContainerLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout params come from parent while the attach is
    // done explicitly below.
    View root = inflater.inflate(R.layout.language_manager_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageManagerItemBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so the layout's root must be one; each child is looked up
    // by its id under that root.
    return new LanguageManagerItemBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.arrowImg),
        ViewBindings.findChildViewById(rootView, R.id.bookRv),
        ViewBindings.findChildViewById(rootView, R.id.expandableLayoutRl),
        ViewBindings.findChildViewById(rootView, R.id.itemTv),
        ViewBindings.findChildViewById(rootView, R.id.languageContainerLl));
  }
}
