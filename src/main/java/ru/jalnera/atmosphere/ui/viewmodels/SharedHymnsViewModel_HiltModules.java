/*
 * Registers SharedHymnsViewModel with Hilt's view-model map. BindsModule maps the lazy class key
 * to the view model typed as ViewModel, and KeyModule adds the same key to the key set.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SharedHymnsViewModel_HiltModules {
  private SharedHymnsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SharedHymnsViewModel.class)
    public abstract ViewModel binds(SharedHymnsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SharedHymnsViewModel.class)
    public static boolean provide() {
      // A fixed marker: only the key's presence in the set matters.
      return true;
    }
  }
}
