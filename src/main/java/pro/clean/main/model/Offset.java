/*
 * Mutable pair of x and y offsets, both zero by default.
 */
package pro.clean.main.model;

public final class Offset {
    public int offsetX, offsetY;
}
