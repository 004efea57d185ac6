/*
 * Declares the typed view fields and the view-model slot for the song book manager layout, plus
 * static entry points that inflate or bind that layout. The constructor only stores the views it
 * is handed. setViewModel is left to a subclass, which must also request a rebind. Each inflate
 * and bind overload without a component argument passes the default DataBindingUtil component to
 * the overload that takes one, and those resolve R.layout.fragment_song_book_manager.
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
import ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel;

public abstract class FragmentSongBookManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton imageView3;

  @NonNull
  public final LinearLayout loadingPanel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView sonbookRecylerview;

  @Bindable
  protected SongBookManagerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources this layout tracks.
   */
  protected FragmentSongBookManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton imageView3, LinearLayout loadingPanel, ProgressBar progress,
      RecyclerView sonbookRecylerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView3 = imageView3;
    this.loadingPanel = loadingPanel;
    this.progress = progress;
    this.sonbookRecylerview = sonbookRecylerview;
  }

  /**
   * An implementation must store the model and schedule a rebind so that expressions read from it
   * are refreshed.
   */
  public abstract void setViewModel(@Nullable SongBookManagerViewModel viewModel);

  /**
   * Returns null until a view model has been set.
   */
  @Nullable
  public SongBookManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSongBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_song_book_manager, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSongBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSongBookManagerBinding>inflateInternal(inflater, R.layout.fragment_song_book_manager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSongBookManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_song_book_manager, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentSongBookManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view's XML layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<FragmentSongBookManagerBinding>inflateInternal(inflater, R.layout.fragment_song_book_manager, null, false, component);
  }

  public static FragmentSongBookManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentSongBookManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (FragmentSongBookManagerBinding)bind(component, view, R.layout.fragment_song_book_manager);
  }
}
