/*
 * Gives typed access to the views of the song page layout, so a fragment can reach the play and
 * pause buttons, seek bar, chord image, texts and player panel without looking them up. mViewModel
 * holds the SongPageViewModel whose data the subclass FragmentSongPageBindingImpl writes into
 * these views. Callers obtain an instance through the static inflate or bind factories, which hand
 * the layout resource to ViewDataBinding. Once a view model is set, the base class schedules the
 * views to refresh.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.ui.fragments.songpage.SongPageViewModel;

public abstract class FragmentSongPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnPlay;

  /**
   * PhotoView that receives the chord image; the subclass loads it from the view model's image
   * URL.
   */
  @NonNull
  public final PhotoView chord;

  /**
   * Panel holding the playback controls; the subclass shows it only when the song has audio.
   */
  @NonNull
  public final LinearLayout player;

  @NonNull
  public final ProgressBar progressBarPlayer;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView songpageText;

  @NonNull
  public final ConstraintLayout textBlock;

  /**
   * Receives the song title, formatted by the subclass as number, a dot and the name.
   */
  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView txtCurrentDuration;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final View viewStub;

  /**
   * Current view model, written by the subclass's setViewModel and returned by getViewModel; it
   * may be null before one is set or after it is cleared.
   */
  @Bindable
  protected SongPageViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for this layout. Each
   * view argument is stored unchanged, so the subclass must pass them in exactly this order.
   */
  protected FragmentSongPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnPause, ImageButton btnPlay, PhotoView chord, LinearLayout player,
      ProgressBar progressBarPlayer, ConstraintLayout relativeLayout, ScrollView scrollView,
      SeekBar seekBar, TextView songpageText, ConstraintLayout textBlock, TextView textView2,
      TextView txtCurrentDuration, TextView txtDuration, View viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.chord = chord;
    this.player = player;
    this.progressBarPlayer = progressBarPlayer;
    this.relativeLayout = relativeLayout;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.songpageText = songpageText;
    this.textBlock = textBlock;
    this.textView2 = textView2;
    this.txtCurrentDuration = txtCurrentDuration;
    this.txtDuration = txtDuration;
    this.viewStub = viewStub;
  }

  /**
   * Implementations store the model, mark the bindings dirty and request a rebind, so the views
   * update on the next pass rather than immediately.
   */
  public abstract void setViewModel(@Nullable SongPageViewModel viewModel);

  @Nullable
  public SongPageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root and attachToRoot behave as in LayoutInflater.inflate,
   * so with attachToRoot false the parent only supplies layout parameters.
   */
  @NonNull
  public static FragmentSongPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form, but with an explicit binding component instead of the default
   * one.
   */
  @NonNull
  @Deprecated
  public static FragmentSongPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSongPageBinding>inflateInternal(inflater, R.layout.fragment_song_page, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static FragmentSongPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSongPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSongPageBinding>inflateInternal(inflater, R.layout.fragment_song_page, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static FragmentSongPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSongPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_song_page.
    return (FragmentSongPageBinding)bind(component, view, R.layout.fragment_song_page);
  }
}
