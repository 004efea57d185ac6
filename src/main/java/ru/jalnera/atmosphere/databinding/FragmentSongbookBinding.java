/*
 * Gives typed access to the songbook screen's views: a button, the loading panel, its progress bar
 * and the songbook list. mViewModel holds the SongBookViewModel that FragmentSongbookBindingImpl
 * reads to show load status and to handle the button click. Instances come from the static inflate
 * or bind factories, which pass the fragment_songbook layout to ViewDataBinding; the view model is
 * set afterwards through setViewModel.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel;

public abstract class FragmentSongbookBinding extends ViewDataBinding {
  /**
   * Clickable button; the subclass routes its clicks to the view model's
   * navigateToSongBookManager.
   */
  @NonNull
  public final ImageButton imageView3;

  /**
   * The subclass passes the view model's status value to this panel through the bindStatus
   * adapter.
   */
  @NonNull
  public final LinearLayout loadingPanel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView sonbookRecylerview;

  /**
   * Current view model, set through the subclass's setViewModel; it may be null, in which case
   * bound values fall back to null or false.
   */
  @Bindable
  protected SongBookViewModel mViewModel;

  /**
   * The view arguments must arrive in this order; _localFieldCount gives the number of observable
   * slots the base class tracks.
   */
  protected FragmentSongbookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton imageView3, LinearLayout loadingPanel, ProgressBar progress,
      RecyclerView sonbookRecylerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.loadingPanel = loadingPanel;
    this.progress = progress;
    this.sonbookRecylerview = sonbookRecylerview;
  }

  public abstract void setViewModel(@Nullable SongBookViewModel viewModel);

  @Nullable
  public SongBookViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component form; root and attachToRoot follow LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentSongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongbookBinding>inflateInternal(inflater, R.layout.fragment_songbook, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongbookBinding>inflateInternal(inflater, R.layout.fragment_songbook, null, false, component);
  }

  /**
   * Wraps an existing view; the cast in the two-argument form holds only for a view inflated from
   * fragment_songbook.
   */
  public static FragmentSongbookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSongbookBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSongbookBinding)bind(component, view, R.layout.fragment_songbook);
  }
}
