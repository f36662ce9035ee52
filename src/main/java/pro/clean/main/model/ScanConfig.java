package pro.clean.main.model;

/**
 * Plain holder of the battery state whose int fields default to zero and whose technology
 * defaults to null. Plugged and scale have setters but no getters, and percent, status and
 * temperature take any int without checking.
 */
public final class ScanConfig {
    private int percent, health, plugged, status, scale;
    private String technology;
    private int voltage, temperature;

    public final int getPercent() {
        return percent;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }

    public final void setTechnology(String technology) {
        this.technology = technology;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getTemperature() {
        return temperature;
    }

    public final void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public final int getVoltage() {
        return voltage;
    }

    public final void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public final int getHealth() {
        return health;
    }

    public final void setPlugged(int plugged) {
        this.plugged = plugged;
    }

    public final String getTechnology() {
        return technology;
    }

    public final void setScale(int scale) {
        this.scale = scale;
    }

    public final void setHealth(int health) {
        this.health = health;
    }

}
