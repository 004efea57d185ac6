/*
 * Builds the navigation directions that leave the song book screen: one argument-free action to
 * the manager screen and one action to the song list that carries the chosen SongBook. The
 * song-list action keeps its argument in a map, turns it into a Bundle only when getArguments is
 * called, and bases equality on the argument plus the action id, so two requests for the same book
 * compare equal.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongBook;

public class SongBookFragmentDirections {
  private SongBookFragmentDirections() {
  }

  /**
   * Entry point for the song-list action; the null check lives in the constructor, so a null book
   * fails here with IllegalArgumentException.
   */
  public static ActionSongBookFragmentToSongListFragment actionSongBookFragmentToSongListFragment(
      @NonNull SongBook songBook) {
    return new ActionSongBookFragmentToSongListFragment(songBook);
  }

  public static NavDirections actionSongBookFragmentToSongBookManagerFragment() {
    return new ActionOnlyNavDirections(R.id.action_songBookFragment_to_songBookManagerFragment);
  }

  public static class ActionSongBookFragmentToSongListFragment implements NavDirections {
    /**
     * Holds the single "songBook" entry under the same name used in the Bundle; the constructor
     * puts it and setSongBook only replaces it, so the key is always present.
     */
    private final HashMap arguments = new HashMap();

    private ActionSongBookFragmentToSongListFragment(@NonNull SongBook songBook) {
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songBook", songBook);
    }

    /**
     * Replaces the book and returns this so calls can be chained before navigating.
     */
    public ActionSongBookFragmentToSongListFragment setSongBook(@NonNull SongBook songBook) {
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songBook", songBook);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("songBook")) {
        SongBook songBook = (SongBook) arguments.get("songBook");
        // Parcelable is preferred when SongBook implements it, else Serializable is used, else the
        // call throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(SongBook.class) || songBook == null) {
          __result.putParcelable("songBook", Parcelable.class.cast(songBook));
        } else if (Serializable.class.isAssignableFrom(SongBook.class)) {
          __result.putSerializable("songBook", Serializable.class.cast(songBook));
        } else {
          throw new UnsupportedOperationException(SongBook.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public SongBook getSongBook() {
      return (SongBook) arguments.get("songBook");
    }

    @Override
    public int getActionId() {
      return R.id.action_songBookFragment_to_songListFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSongBookFragmentToSongListFragment that = (ActionSongBookFragmentToSongListFragment) object;
      if (arguments.containsKey("songBook") != that.arguments.containsKey("songBook")) {
        return false;
      }
      if (getSongBook() != null ? !getSongBook().equals(that.getSongBook()) : that.getSongBook() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Mixes the book hash and the action id, the same fields equals compares; for a book hash of
      // 2 and action id 5: 31*1+2 = 33, then 33*31+5 = 1028.
      result = 31 * result + (getSongBook() != null ? getSongBook().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSongBookFragmentToSongListFragment(actionId=" + getActionId() + "){"
          + "songBook=" + getSongBook()
          + "}";
    }
  }
}
