/*
 * Holds the two views of one song book row in the manager list and the SongBook bound to it.
 * inflate builds the concrete binding through the data binding library's default component. The
 * subclass's setSongbook stores the value in mSongbook and schedules the text update; getSongbook
 * only reads the field back.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongBook;

/**
 * Binding for R.layout.songbook_item_manager: one song book of a language in the manager.
 */
public abstract class SongbookItemManagerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout songBookContainerCl;

  @NonNull
  public final TextView songbookName;

  /**
   * Written only by the subclass's setSongbook, so assigning it directly would skip the rebind
   * that refreshes the name.
   */
  @Bindable
  protected SongBook mSongbook;

  protected SongbookItemManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout songBookContainerCl, TextView songbookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.songBookContainerCl = songBookContainerCl;
    this.songbookName = songbookName;
  }

  public abstract void setSongbook(@Nullable SongBook songbook);

  @Nullable
  public SongBook getSongbook() {
    return mSongbook;
  }

  /**
   * root lends its layout params to the inflated row, and becomes its parent only when
   * attachToRoot is true.
   */
  @NonNull
  public static SongbookItemManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SongbookItemManagerBinding>inflateInternal(inflater, R.layout.songbook_item_manager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
