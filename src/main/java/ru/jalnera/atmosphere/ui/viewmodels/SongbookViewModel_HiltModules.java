/*
 * Registers SongbookViewModel with Hilt's view-model map. BindsModule maps the lazy class key to
 * the view model typed as ViewModel, and KeyModule adds the same key to the key set.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SongbookViewModel_HiltModules {
  private SongbookViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SongbookViewModel.class)
    public abstract ViewModel binds(SongbookViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SongbookViewModel.class)
    public static boolean provide() {
      // A fixed marker: the key set needs only the key to be present.
      return true;
    }
  }
}
