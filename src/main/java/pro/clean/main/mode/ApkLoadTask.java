/*
 * Scans the device for apk files off the main thread and hands the result to an ApkManager.
 * doInBackground takes FileScanner's records, clears each one's hasData flag, groups them by their
 * system flag and sorts the groups. onPostExecute then refills the manager's group list in place
 * and calls its callback. FileScanner needs its context set before this task runs.
 */
package pro.clean.main.mode;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;

final class ApkLoadTask extends AsyncTask
{
    final ApkManager owner;

    ApkLoadTask(ApkManager apkmanager)
    {
        owner = apkmanager;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        List list = FileScanner.getInstance().loadApks(null, null);
        ArrayList remaining = new ArrayList(list);
        ArrayList groups = new ArrayList();
        do
        {
            if(remaining.isEmpty())
            {
                break;
            }
            AppInfo appinfo = (AppInfo)remaining.remove(0);
            // hasData is the selection flag in ApkManager, so clearing it here starts every
            // scanned apk unselected, overriding the true value set by loadApks.
            appinfo.setHasData(false);
            AppGroup appgroup = new AppGroup(appinfo);
            Iterator iterator = remaining.iterator();
            while(iterator.hasNext())
            {
                AppInfo other = (AppInfo)iterator.next();
                other.setHasData(false);
                // A later record joins the group when its system flag equals the group's;
                // removeAll below then drops the joined records from the leftovers.
                if(appgroup.system == other.isSystem())
                {
                    appgroup.apps.add(other);
                }
            }
            remaining.removeAll(appgroup.apps);
            groups.add(appgroup);
        } while(true);
        // Sort puts the installed group first.
        Collections.sort(groups, new GroupComparator(this));
        return groups;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        // The list is refilled rather than replaced, so a list already returned by getGroups sees
        // the new contents.
        owner.groups.clear();
        owner.groups.addAll(list);
        if(owner.callback != null)
        {
            owner.callback.onChanged();
        }
    }
}
