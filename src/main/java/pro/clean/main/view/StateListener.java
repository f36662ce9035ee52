package pro.clean.main.view;

/**
 * Told which of the three touch areas of {@link CircleProgressView} was pressed.
 */
public interface StateListener {
    /** The bottom-left circle (temperature). */
    void onStart2();

    /** The top-right circle (memory). */
    void onUpdate();

    /** The main dial (storage). */
    void onFinish();
}
