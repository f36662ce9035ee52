/*
 * Callbacks a countdown delivers: each tick with the milliseconds left, then completion.
 */
package pro.clean.main.util;

public interface CountdownListener {
    void onFinish();

    void onTick(long millisUntilFinished);
}
