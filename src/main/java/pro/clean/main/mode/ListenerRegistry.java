/*
 * Keeps a list of ChangeListeners and calls each of them, in registration order, whenever a
 * notification is added or notifyListeners is called.
 */
package pro.clean.main.mode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.NotificationEntity;

public final class ListenerRegistry
{
    private static ListenerRegistry instance;
    /**
     * Duplicates are allowed: a listener added twice is called twice per notify, and each
     * removeListener call drops one occurrence.
     */
    private final List listeners = new ArrayList();

    public static ListenerRegistry getInstance()
    {
        if(instance == null)
        {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Stores the entity in the database, then notifies every listener.
     */
    public final void addNotification(NotificationEntity notificationentity)
    {
        // The entity is stored before notifying, so listeners that read the database see it.
        AppDatabaseManager.getInstance().insertNotification(notificationentity);
        notifyListeners();
    }

    public final void addListener(ChangeListener changelistener)
    {
        listeners.add(changelistener);
    }

    /**
     * onChanged runs while the live list is being iterated, so a listener must not add or remove
     * listeners from inside it.
     */
    public final void notifyListeners()
    {
        ChangeListener changelistener;
        for(Iterator iterator = listeners.iterator(); iterator.hasNext(); changelistener.onChanged())
        {
            changelistener = (ChangeListener)iterator.next();
        }

    }

    public final void removeListener(ChangeListener changelistener)
    {
        listeners.remove(changelistener);
    }
}
