package pro.clean.main.view;

/**
 * Told which of the three touch areas of {@link CircleProgressView} was pressed.
 */
public interface StateListener {
    /** The bottom-left circle (temperature). */
    void onTemperatureClick();

    /** The top-right circle (memory). */
    void onMemoryClick();

    /** The main dial (storage). */
    void onStorageClick();
}
