/*
 * Builds the navigation action from the song list to the song page, carrying the chosen
 * SongWithVerses. The action object keeps its argument in a map under the "songWithVerses" key,
 * rejects null both at creation and in setSongWithVerses, and converts it to a Bundle only when
 * getArguments is called. Equality and hashing combine the argument with the action id.
 */
package ru.jalnera.atmosphere.ui.fragments.songlist;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.data.model.SongWithVerses;

public class SongListFragmentDirections {
  private SongListFragmentDirections() {
  }

  /**
   * Static factory; because the constructor checks for null, a null song throws
   * IllegalArgumentException here.
   */
  @NonNull
  public static ActionSongListFragmentToSongPageFragment actionSongListFragmentToSongPageFragment(
      @NonNull SongWithVerses songWithVerses) {
    return new ActionSongListFragmentToSongPageFragment(songWithVerses);
  }

  public static class ActionSongListFragmentToSongPageFragment implements NavDirections {
    /**
     * Holds the "songWithVerses" key from construction on, since entries are only ever put and
     * never removed.
     */
    private final HashMap arguments = new HashMap();

    private ActionSongListFragmentToSongPageFragment(@NonNull SongWithVerses songWithVerses) {
      if (songWithVerses == null) {
        throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songWithVerses", songWithVerses);
    }

    /**
     * Replaces the song under the same non-null rule and returns this for chaining.
     */
    @NonNull
    public ActionSongListFragmentToSongPageFragment setSongWithVerses(
        @NonNull SongWithVerses songWithVerses) {
      if (songWithVerses == null) {
        throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songWithVerses", songWithVerses);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("songWithVerses")) {
        SongWithVerses songWithVerses = (SongWithVerses) arguments.get("songWithVerses");
        // Chooses putParcelable if SongWithVerses implements Parcelable, else putSerializable if
        // it implements Serializable, else throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(SongWithVerses.class) || songWithVerses == null) {
          __result.putParcelable("songWithVerses", Parcelable.class.cast(songWithVerses));
        } else if (Serializable.class.isAssignableFrom(SongWithVerses.class)) {
          __result.putSerializable("songWithVerses", Serializable.class.cast(songWithVerses));
        } else {
          throw new UnsupportedOperationException(SongWithVerses.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @NonNull
    public SongWithVerses getSongWithVerses() {
      return (SongWithVerses) arguments.get("songWithVerses");
    }

    @Override
    public int getActionId() {
      return R.id.action_songListFragment_to_songPageFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSongListFragmentToSongPageFragment that = (ActionSongListFragmentToSongPageFragment) object;
      // Actions differ when only one holds the key; otherwise the songs are compared with equals,
      // with null on both sides counting as equal, and last the action ids.
      if (arguments.containsKey("songWithVerses") != that.arguments.containsKey("songWithVerses")) {
        return false;
      }
      if (getSongWithVerses() != null ? !getSongWithVerses().equals(that.getSongWithVerses()) : that.getSongWithVerses() != null) {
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
      // For a song hash h and action id a this yields 31*(31+h)+a; with h = 10 and a = 3, 31*41+3
      // = 1274.
      result = 31 * result + (getSongWithVerses() != null ? getSongWithVerses().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The argument part relies on SongWithVerses.toString.
      return "ActionSongListFragmentToSongPageFragment(actionId=" + getActionId() + "){"
          + "songWithVerses=" + getSongWithVerses()
          + "}";
    }
  }
}
