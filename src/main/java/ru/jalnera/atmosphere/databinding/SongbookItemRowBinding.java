/*
 * Exposes the language and song book name views of one row plus two bindable values: the
 * SongBookWithLanguage to show and the SongBookAdapter.SongbookListener that receives its clicks.
 * Subclasses implement both setters, which are where any rebind is scheduled; the getters only
 * return the stored fields. inflate returns whatever binding the default data binding component
 * creates for this layout.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongBookWithLanguage;
import ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter;

/**
 * Binding for R.layout.songbook_item_row: a downloaded song book with its language, and the
 * listener its row reports clicks to.
 */
public abstract class SongbookItemRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView languageName;

  @NonNull
  public final TextView songbookName;

  /**
   * Set through the subclass's setSongBookWithLanguage; writing the field directly would leave the
   * two TextViews unchanged.
   */
  @Bindable
  protected SongBookWithLanguage mSongBookWithLanguage;

  /**
   * May be null; the row then has no listener to report to.
   */
  @Bindable
  protected SongBookAdapter.SongbookListener mClickListener;

  protected SongbookItemRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView languageName, TextView songbookName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageName = languageName;
    this.songbookName = songbookName;
  }

  public abstract void setSongBookWithLanguage(@Nullable SongBookWithLanguage songBookWithLanguage);

  @Nullable
  public SongBookWithLanguage getSongBookWithLanguage() {
    return mSongBookWithLanguage;
  }

  public abstract void setClickListener(@Nullable SongBookAdapter.SongbookListener clickListener);

  @Nullable
  public SongBookAdapter.SongbookListener getClickListener() {
    return mClickListener;
  }

  /**
   * root lends its layout params, and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static SongbookItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SongbookItemRowBinding>inflateInternal(inflater, R.layout.songbook_item_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
