/*
 * Declares the hook a component implements to inject fields into an existing AudioPlayerService
 * instance.
 */
package ru.jalnera.atmosphere.service;

public interface AudioPlayerService_GeneratedInjector {
  void injectAudioPlayerService(AudioPlayerService audioPlayerService);
}
