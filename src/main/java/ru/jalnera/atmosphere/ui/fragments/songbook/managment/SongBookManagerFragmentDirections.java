/*
 * Builds the single navigation action from the song book manager screen to the song list, carrying
 * the SongBook to open. The action object stores the book in a map, checks it is non-null on
 * construction and in setSongBook, and converts it to a Bundle under the "songBook" key only when
 * getArguments is called. Equality and hashing cover the book and the action id, which differs
 * from the song book screen's action to the same destination.
 */
package ru.jalnera.atmosphere.ui.fragments.songbook.managment;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongBook;

public class SongBookManagerFragmentDirections {
  private SongBookManagerFragmentDirections() {
  }

  /**
   * Creates the action; a null book throws IllegalArgumentException from the constructor.
   */
  public static ActionSongBookManagerFragmentToSongListFragment actionSongBookManagerFragmentToSongListFragment(
      @NonNull SongBook songBook) {
    return new ActionSongBookManagerFragmentToSongListFragment(songBook);
  }

  public static class ActionSongBookManagerFragmentToSongListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionSongBookManagerFragmentToSongListFragment(@NonNull SongBook songBook) {
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songBook", songBook);
    }

    /**
     * Swaps the book after creation under the same non-null rule; returns this for chaining.
     */
    public ActionSongBookManagerFragmentToSongListFragment setSongBook(@NonNull SongBook songBook) {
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
        // SongBook goes in with putParcelable when it implements Parcelable, otherwise with
        // putSerializable when it implements Serializable; a class with neither makes this throw
        // UnsupportedOperationException.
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
      return R.id.action_songBookManagerFragment_to_songListFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSongBookManagerFragmentToSongListFragment that = (ActionSongBookManagerFragmentToSongListFragment) object;
      // Two actions differ if only one holds the key; otherwise the books are compared with equals
      // and then the action ids.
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
      // Same 31-based mix over the fields equals checks: book hash h and action id a give 961 +
      // 31*h + a.
      result = 31 * result + (getSongBook() != null ? getSongBook().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSongBookManagerFragmentToSongListFragment(actionId=" + getActionId() + "){"
          + "songBook=" + getSongBook()
          + "}";
    }
  }
}
