/*
 * Carries the SongBook argument that the song list screen needs, converting it to and from a
 * Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle are the read paths, and both
 * insist the "songBook" key is present and non-null, so an instance they return always holds a
 * book; toBundle and toSavedStateHandle write it back under the same key. The nested Builder
 * starts from a book or an existing instance, lets the caller change it, and produces a new
 * instance.
 */
package ru.jalnera.atmosphere.ui.fragments.songlist;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jalnera.atmosphere.data.model.SongBook;

public class SongListFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; this class has no setters, so the map is fixed once a factory or build
   * fills it.
   */
  private final HashMap arguments = new HashMap();

  private SongListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SongListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SongListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SongListFragmentArgs __result = new SongListFragmentArgs();
    // Sets the class loader so the Bundle can rebuild the app's SongBook class when it unpacks the
    // stored value.
    bundle.setClassLoader(SongListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("songBook")) {
      SongBook songBook;
      // The read is allowed only when SongBook is Parcelable or Serializable; a present key whose
      // value is null still fails just below.
      if (Parcelable.class.isAssignableFrom(SongBook.class) || Serializable.class.isAssignableFrom(SongBook.class)) {
        songBook = (SongBook) bundle.get("songBook");
      } else {
        throw new UnsupportedOperationException(SongBook.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("songBook", songBook);
    } else {
      // A missing key is an error because the argument has no default value.
      throw new IllegalArgumentException("Required argument \"songBook\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SongListFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SongListFragmentArgs __result = new SongListFragmentArgs();
    if (savedStateHandle.contains("songBook")) {
        SongBook songBook;
        // Unlike fromBundle, no type check is made here; the stored value is cast directly.
        songBook = (SongBook) savedStateHandle.get("songBook");
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("songBook", songBook);
    } else {
      throw new IllegalArgumentException("Required argument \"songBook\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public SongBook getSongBook() {
    return (SongBook) arguments.get("songBook");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("songBook")) {
      SongBook songBook = (SongBook) arguments.get("songBook");
      // Writes the book with the Parcelable or Serializable putter matching what SongBook
      // implements, mirroring the read in fromBundle.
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

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Fills a fresh handle under the same key that fromSavedStateHandle reads.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("songBook")) {
      SongBook songBook = (SongBook) arguments.get("songBook");
      if (Parcelable.class.isAssignableFrom(SongBook.class) || songBook == null) {
        __result.set("songBook", Parcelable.class.cast(songBook));
      } else if (Serializable.class.isAssignableFrom(SongBook.class)) {
        __result.set("songBook", Serializable.class.cast(songBook));
      } else {
        throw new UnsupportedOperationException(SongBook.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SongListFragmentArgs that = (SongListFragmentArgs) object;
    // Compares key presence and then the book; no action id is involved, since this class holds
    // arguments rather than directions.
    if (arguments.containsKey("songBook") != that.arguments.containsKey("songBook")) {
      return false;
    }
    if (getSongBook() != null ? !getSongBook().equals(that.getSongBook()) : that.getSongBook() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the book counts: a book hash of 7 gives 31*1+7 = 38.
    result = 31 * result + (getSongBook() != null ? getSongBook().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SongListFragmentArgs{"
        + "songBook=" + getSongBook()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SongListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SongBook songBook) {
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songBook", songBook);
    }

    @NonNull
    public SongListFragmentArgs build() {
      SongListFragmentArgs result = new SongListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSongBook(@NonNull SongBook songBook) {
      if (songBook == null) {
        throw new IllegalArgumentException("Argument \"songBook\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("songBook", songBook);
      return this;
    }

    @NonNull
    public SongBook getSongBook() {
      return (SongBook) arguments.get("songBook");
    }
  }
}
