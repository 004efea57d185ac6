/*
 * Injects DownloadService's repositories from the service's Hilt component before Service.onCreate
 * runs. Because Android calls onStartCommand only after onCreate, both lateinit repositories are
 * set before any download starts. The component manager is created once, on first use, behind
 * double-checked locking.
 */
package ru.jalnera.atmosphere.service;

import androidx.annotation.CallSuper;
import android.app.Service;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of DownloadService: injects its fields before its own onCreate runs.
 */
public abstract class Hilt_DownloadService extends Service implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the unlocked null check in componentManager see a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The lock is taken only while the manager is null, and the check repeats inside it so only
    // one manager is ever made.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    // Guarded by injected, so injection runs at most once per instance.
    if (!injected) {
      injected = true;
      ((DownloadService_GeneratedInjector) this.generatedComponent()).injectDownloadService(UnsafeCasts.<DownloadService>unsafeCast(this));
    }
  }
}
