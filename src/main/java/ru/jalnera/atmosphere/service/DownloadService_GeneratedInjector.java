/*
 * Declares the hook a component implements to inject fields into an existing DownloadService
 * instance.
 */
package ru.jalnera.atmosphere.service;

public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
