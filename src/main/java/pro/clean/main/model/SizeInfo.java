/*
 * A number and its unit label, as filled by SystemInfoUtil.toSizeInfo.
 */
package pro.clean.main.model;

public final class SizeInfo {
    public String unit;
    public float size;

}
