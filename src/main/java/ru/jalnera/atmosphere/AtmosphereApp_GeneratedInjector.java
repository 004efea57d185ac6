/*
 * Declares the one injection method for AtmosphereApp, which SingletonC implements.
 */
package ru.jalnera.atmosphere;

public interface AtmosphereApp_GeneratedInjector {
  void injectAtmosphereApp(AtmosphereApp atmosphereApp);
}
