/*
 * Holds one process-wide countdown. createTimer builds a fresh 30-second timer bound to this
 * controller, and start and stop run or cancel it; both do nothing before createTimer. The timer
 * reads the listener at each tick, so the listener can be swapped while it runs. isRunning follows
 * only start and stop, not the timer finishing by itself.
 */
package pro.clean.main.util;

public final class CountdownController {
    private static CountdownController instance;
    CountdownListener listener;
    private boolean running = false;
    private CountdownTimerTask timerTask;

    public static CountdownController getInstance() {
        if (instance == null) {
            instance = new CountdownController();
        }
        return instance;
    }

    public final void setListener(CountdownListener listener) {
        this.listener = listener;
    }
    public final void createTimer() {
        timerTask = new CountdownTimerTask(this);
    }

    public final boolean isRunning() {
        return running;
    }

    public final void start() {
        if (timerTask != null) {
            running = true;
            timerTask.start();
        }
    }

    public final void stop() {
        if (timerTask != null) {
            running = false;
            timerTask.cancel();
        }
    }
}
