/*
 * Registers CollectionViewModel with Hilt's view-model map. BindsModule maps the lazy class key to
 * the view model as a ViewModel, and KeyModule puts the same key into the key set.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CollectionViewModel_HiltModules {
  private CollectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CollectionViewModel.class)
    public abstract ViewModel binds(CollectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CollectionViewModel.class)
    public static boolean provide() {
      // A fixed marker: the key set needs only the key, not a meaningful value.
      return true;
    }
  }
}
