/*
 * Declares an empty final class with no fields or methods.
 */
package pro.clean.main;

public final class MainPlaceholder {
}
