/*
 * Abstract binding for the home fragment layout. It holds each view in a final field plus the
 * HomeViewModel variable, which a concrete subclass sets through setViewModel. inflate and bind
 * both go through the default DataBindingComponent, so either path yields the same binding type.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.ui.fragments.home.HomeViewModel;

/**
 * Binding for R.layout.fragment_home, exposing its four views and a bindable HomeViewModel.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final Button songbookBtn;

  @NonNull
  public final CardView textView;

  @Bindable
  protected HomeViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, ImageView imageView2, Button songbookBtn, CardView textView) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView2 = imageView2;
    this.songbookBtn = songbookBtn;
    this.textView = textView;
  }

  /**
   * The concrete subclass stores the model and schedules whatever rebind its expressions need.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  @Nullable
  public HomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout and returns the binding class mapped to it, which is a
    // concrete subclass of this one.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds an already inflated view with the same default component that inflate uses.
    return (FragmentHomeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
  }
}
