/*
 * Gives typed access to the song list screen's views: a loading panel with its progress bar, and
 * the song list. mViewModel holds the SongListViewModel that a concrete subclass binds into these
 * views. The static inflate and bind factories pass the fragment_songlist layout to
 * ViewDataBinding, and setViewModel, left abstract here, attaches the model.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel;

public abstract class FragmentSonglistBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout loadingPanel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerviewSongList;

  /**
   * Current view model, returned by getViewModel; null until a subclass's setViewModel stores one.
   */
  @Bindable
  protected SongListViewModel mViewModel;

  /**
   * Views must be passed in the declared order; _localFieldCount sets how many observable slots
   * the base class tracks.
   */
  protected FragmentSonglistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loadingPanel, ProgressBar progress, RecyclerView recyclerviewSongList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPanel = loadingPanel;
    this.progress = progress;
    this.recyclerviewSongList = recyclerviewSongList;
  }

  /**
   * Left to the concrete subclass, which stores the model and triggers the rebind.
   */
  public abstract void setViewModel(@Nullable SongListViewModel viewModel);

  @Nullable
  public SongListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Default-component form; root and attachToRoot follow LayoutInflater.inflate, so with
   * attachToRoot false the parent only supplies layout parameters.
   */
  @NonNull
  public static FragmentSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSonglistBinding>inflateInternal(inflater, R.layout.fragment_songlist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSonglistBinding>inflateInternal(inflater, R.layout.fragment_songlist, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static FragmentSonglistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSonglistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_songlist.
    return (FragmentSonglistBinding)bind(component, view, R.layout.fragment_songlist);
  }
}
