/*
 * Declares an empty final class with no fields, methods or state.
 */
package ru.jalnera.atmosphere;

public final class AtmosphereApp_ComponentTreeDeps {
}
