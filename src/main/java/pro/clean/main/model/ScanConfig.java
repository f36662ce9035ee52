package pro.clean.main.model;

/**
 * Plain holder whose int fields default to zero and whose token defaults to null. Timeout and
 * limit have setters but no getters, and mode, level and threshold take any int without checking.
 */
public final class ScanConfig {
    private int mode, priority, timeout, level, limit;
    private String token;
    private int retryCount, threshold;

    public final int getMode() {
        return mode;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getThreshold() {
        return threshold;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final String getToken() {
        return token;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

}
