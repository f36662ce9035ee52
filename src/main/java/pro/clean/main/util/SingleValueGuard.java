/*
 * Rejects every value while enabled is false. Otherwise it stores the first value offered and then
 * accepts only equal ones, so a, a, b gives true, true, false.
 */
package pro.clean.main.util;

public final class SingleValueGuard {
    private boolean enabled = false;
    private String value;

    public final boolean matchOrSetValue(String value) {
        if (!this.enabled) {
            return false;
        }
        if (this.value == null) {
            this.value = value;
            return true;
        } else if (this.value.equals(value)) {
            return true;
        } else {
            return false;
        }
    }
}
