/*
 * Callback with a single notification that something changed.
 */
package pro.clean.main.mode;

public interface ChangeListener
{

    public abstract void onChanged();
}
