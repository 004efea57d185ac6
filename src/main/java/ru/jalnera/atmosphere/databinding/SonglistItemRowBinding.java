/*
 * Abstract holder for the song list row layout. It exposes the music icon, song name and song
 * number views, plus the song, view model and click listener variables, while the subclass
 * supplies the setters that schedule view updates. The static inflate methods create the row from
 * songlist_item_row, and the bind methods wrap an existing view. The overloads without a component
 * use DataBindingUtil's default component.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongWithVerses;
import ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel;
import ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter;

public abstract class SonglistItemRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView musicIcon;

  @NonNull
  public final TextView songName;

  @NonNull
  public final TextView songNumber;

  /**
   * These fields are protected so the subclass setters can store into them. The getters return
   * whatever was last set, which is null until then.
   */
  @Bindable
  protected SongWithVerses mSongWithVerses;

  @Bindable
  protected SongListViewModel mViewModel;

  @Bindable
  protected SongListAdapter.SongListener mClickListener;

  /**
   * _localFieldCount is the number of observed fields the base class tracks; the song row
   * implementation passes 0.
   */
  protected SonglistItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView musicIcon, TextView songName, TextView songNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicIcon = musicIcon;
    this.songName = songName;
    this.songNumber = songNumber;
  }

  public abstract void setSongWithVerses(@Nullable SongWithVerses songWithVerses);

  @Nullable
  public SongWithVerses getSongWithVerses() {
    return mSongWithVerses;
  }

  public abstract void setViewModel(@Nullable SongListViewModel viewModel);

  @Nullable
  public SongListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable SongListAdapter.SongListener clickListener);

  @Nullable
  public SongListAdapter.SongListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static SonglistItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. The root is added to the parent only when attachToRoot
    // is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SonglistItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates songlist_item_row and builds the binding for it, attaching to root
    // according to attachToRoot.
    return ViewDataBinding.<SonglistItemRowBinding>inflateInternal(inflater, R.layout.songlist_item_row, root, attachToRoot, component);
  }

  @NonNull
  public static SonglistItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SonglistItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller must place the returned root view itself.
    return ViewDataBinding.<SonglistItemRowBinding>inflateInternal(inflater, R.layout.songlist_item_row, null, false, component);
  }

  public static SonglistItemRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SonglistItemRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind method returns a ViewDataBinding chosen by the layout id, hence the cast to
    // this row's type.
    return (SonglistItemRowBinding)bind(component, view, R.layout.songlist_item_row);
  }
}
