/*
 * Declares the injection method for MainActivity, which ActivityC implements.
 */
package ru.jalnera.atmosphere;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
