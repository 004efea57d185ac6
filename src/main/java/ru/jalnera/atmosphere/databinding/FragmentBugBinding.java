package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;

/**
 * Binding for the fragment_bug layout; it holds the three text views that carry ids and declares
 * no bindable variables.
 */
public abstract class FragmentBugBinding extends ViewDataBinding {
  @NonNull
  public final TextView appVersionCode;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView whatsappBtn;

  protected FragmentBugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appVersionCode, TextView email, TextView whatsappBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersionCode = appVersionCode;
    this.email = email;
    this.whatsappBtn = whatsappBtn;
  }

  @NonNull
  public static FragmentBugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component so the deprecated overload below stays the single inflation
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bug, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBugBinding>inflateInternal(inflater, R.layout.fragment_bug, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bug, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBugBinding>inflateInternal(inflater, R.layout.fragment_bug, null, false, component);
  }

  /**
   * The view must come from fragment_bug; binding a view from another layout makes the cast below
   * fail.
   */
  public static FragmentBugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentBugBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBugBinding)bind(component, view, R.layout.fragment_bug);
  }
}
