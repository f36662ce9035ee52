/*
 * Value-style record of a notification by package name, path and date; equals and hashCode use the
 * same three fields, so equal instances hash alike.
 */
package pro.clean.main.model;

/**
 * 通知实体
 *
 */
public final class NotificationEntity {
    /**
     * Fields are public and mutable; changing one after the instance sits in a hash set changes
     * its hash.
     */
    public String packageName, path;
    public long date;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NotificationEntity other = (NotificationEntity) obj;
        if (date != other.date)
            return false;
        if (packageName == null) {
            if (other.packageName != null)
                return false;
        } else if (!packageName.equals(other.packageName))
            return false;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit date to an int by XORing its halves, e.g. 0x100000002 gives 1 ^ 2 = 3,
        // then mixes in each string with factor 31, null counting as 0.
        int result = (int) (date ^ (date >>> 32));
        result = 31 * result + (packageName == null ? 0 : packageName.hashCode());
        return 31 * result + (path == null ? 0 : path.hashCode());
    }

    @Override
    public final String toString() {
        return "NotificationEntity [packageName=" + packageName + ", path=" + path + ", date=" + date + "]";
    }

}
