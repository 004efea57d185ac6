/*
 * Holds the one required SongWithVerses argument for the song page and moves it between a Bundle
 * or SavedStateHandle and typed access. The value lives in a raw HashMap under the key
 * "songWithVerses". fromBundle and fromSavedStateHandle read and check it, and toBundle and
 * toSavedStateHandle write it back out. The nested Builder creates new instances or copies
 * existing ones. Both readers and the Builder reject a missing or null song, so instances made
 * through them hold a non-null value.
 */
package ru.jalnera.atmosphere.ui.fragments.songpage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.jalnera.atmosphere.data.model.SongWithVerses;

public class SongPageFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value, with the same shape as the Builder's map so the
     * Builder's entries can be copied across with putAll.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private SongPageFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    private SongPageFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so later Builder changes do not reach
        // an instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SongPageFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SongPageFragmentArgs __result = new SongPageFragmentArgs();
        // Lets unparceling find the app's SongWithVerses class; the default loader may fail to
        // resolve it.
        bundle.setClassLoader(SongPageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("songWithVerses")) {
            // Tests the declared class, not the stored value, so the result is the same for every
            // bundle; a class with neither interface throws here even when the key is present.
            if (Parcelable.class.isAssignableFrom(SongWithVerses.class) || Serializable.class.isAssignableFrom(SongWithVerses.class)) {
                // Bundle.get returns whatever was stored, so a value of another type fails this
                // cast with ClassCastException.
                SongWithVerses songWithVerses = (SongWithVerses) bundle.get("songWithVerses");
                if (songWithVerses == null) {
                    throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("songWithVerses", songWithVerses);
            } else {
                throw new UnsupportedOperationException(SongWithVerses.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no fallback value, so an absent key always fails rather than yielding null.
            throw new IllegalArgumentException("Required argument \"songWithVerses\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static SongPageFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SongPageFragmentArgs __result = new SongPageFragmentArgs();
        // Unlike fromBundle, this path needs no class loader and has no interface check; it takes
        // the stored object as it is.
        if (savedStateHandle.contains("songWithVerses")) {
            // The generic get is unchecked, so a value of the wrong type only fails when it is
            // assigned.
            SongWithVerses songWithVerses = savedStateHandle.get("songWithVerses");
            if (songWithVerses == null) {
                throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("songWithVerses", songWithVerses);
        } else {
            throw new IllegalArgumentException("Required argument \"songWithVerses\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SongWithVerses getSongWithVerses() {
        return (SongWithVerses) arguments.get("songWithVerses");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // If the key is absent, the result is an empty Bundle.
        if (arguments.containsKey("songWithVerses")) {
            SongWithVerses songWithVerses = (SongWithVerses) arguments.get("songWithVerses");
            // A null value also takes this branch, because casting null to Parcelable always
            // succeeds.
            if (Parcelable.class.isAssignableFrom(SongWithVerses.class) || songWithVerses == null) {
                __result.putParcelable("songWithVerses", Parcelable.class.cast(songWithVerses));
            } else if (Serializable.class.isAssignableFrom(SongWithVerses.class)) {
                // Reached only when SongWithVerses is Serializable but not Parcelable, so
                // Parcelable wins when the class implements both.
                __result.putSerializable("songWithVerses", Serializable.class.cast(songWithVerses));
            } else {
                throw new UnsupportedOperationException(SongWithVerses.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("songWithVerses")) {
            SongWithVerses songWithVerses = (SongWithVerses) arguments.get("songWithVerses");
            // Uses the same branch order as toBundle, so both outputs store the value under the
            // same interface.
            if (Parcelable.class.isAssignableFrom(SongWithVerses.class) || songWithVerses == null) {
                __result.set("songWithVerses", Parcelable.class.cast(songWithVerses));
            } else if (Serializable.class.isAssignableFrom(SongWithVerses.class)) {
                __result.set("songWithVerses", Serializable.class.cast(songWithVerses));
            } else {
                throw new UnsupportedOperationException(SongWithVerses.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SongPageFragmentArgs that = (SongPageFragmentArgs) object;
        // Key presence is compared first, so an absent key never equals a key mapped to null.
        if (arguments.containsKey("songWithVerses") != that.arguments.containsKey("songWithVerses")) {
            return false;
        }
        // Null-safe comparison: two null values count as equal.
        return getSongWithVerses() != null ? getSongWithVerses().equals(that.getSongWithVerses()) : that.getSongWithVerses() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, so for example a value whose hash is 5 gives 31 * 1 + 5 = 36, and a null
        // value gives 31.
        result = 31 * result + (getSongWithVerses() != null ? getSongWithVerses().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
        return "SongPageFragmentArgs{"
                + "songWithVerses=" + getSongWithVerses()
                + "}";
    }

    public static final class Builder {
        /**
         * Filled by either constructor before build, so it holds the required argument from the
         * start.
         */
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SongWithVerses songWithVerses) {
            if (songWithVerses == null) {
                throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("songWithVerses", songWithVerses);
        }

        public Builder(@NonNull SongPageFragmentArgs original) {
            // Copies the original's entries, so a later setSongWithVerses call leaves the original
            // instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SongPageFragmentArgs build() {
            // Each build copies the map, so one Builder can produce several independent instances.
            SongPageFragmentArgs result = new SongPageFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setSongWithVerses(@NonNull SongWithVerses songWithVerses) {
            // Keeps the non-null rule that the readers and the first constructor also enforce.
            if (songWithVerses == null) {
                throw new IllegalArgumentException("Argument \"songWithVerses\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("songWithVerses", songWithVerses);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SongWithVerses getSongWithVerses() {
            return (SongWithVerses) arguments.get("songWithVerses");
        }
    }
}
