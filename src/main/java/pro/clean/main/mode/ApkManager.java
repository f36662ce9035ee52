/*
 * Holds the grouped apk scan results shared with ApkLoadTask and acts on the user's selection,
 * which is the hasData flag of each AppInfo. startLoading stores the context and runs the scan,
 * whose result lands in groups before the callback fires. The selection queries and the install
 * and delete methods then walk those groups. installSelected records the apks it launched, so
 * findInstalledPackage and deleteInstalledApk can later match an installed package back to its apk
 * file. getInstance creates the shared instance on first call.
 */
package pro.clean.main.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import pro.clean.main.model.AppGroup;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.ToastUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class ApkManager
{
    /**
     * Groups in sorted order; filled by ApkLoadTask.onPostExecute and pruned by the delete
     * methods.
     */
    final List groups = new ArrayList();
    private static ApkManager instance;
    private Context context;
    /**
     * Apks handed to the installer by the latest installSelected call.
     */
    private final List selectedApks = new ArrayList();
    UpdateCallback callback;

    public static ApkManager getInstance()
    {
        if(instance == null)
        {
            instance = new ApkManager();
        }
        return instance;
    }

    /**
     * Compares s with "package:" followed by each launched apk's package name, e.g. "package:a.b"
     * finds the apk whose package name is a.b; returns null for a null s or when nothing matches.
     */
    public final AppInfo findInstalledPackage(String s)
    {
        if(s != null)
        {
            for(Iterator iterator = selectedApks.iterator(); iterator.hasNext();)
            {
                AppInfo appinfo = (AppInfo)iterator.next();
                if(s.equals((new StringBuilder("package:")).append(appinfo.getPackName()).toString()))
                {
                    return appinfo;
                }
            }

        }
        return null;
    }

    /**
     * The context is kept for the install and delete methods, so this must be called before them;
     * the scan itself reads through FileScanner's own context.
     */
    public final void startLoading(Context context, Executor executor)
    {
        this.context = context;
        (new ApkLoadTask(this)).executeOnExecutor(executor, new String[0]);
    }

    public final List getGroups()
    {
        return groups;
    }

    /**
     * Told when a scan has refilled the groups.
     */
    public final void setCallback(UpdateCallback updateCallback)
    {
        callback = updateCallback;
    }

    /**
     * The group of apks whose package is not installed, or null when there is none.
     */
    private AppGroup notInstalledGroup()
    {
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            AppGroup appgroup = (AppGroup)iterator.next();
            if(!appgroup.system)
            {
                return appgroup;
            }
        }
        return null;
    }

    /**
     * Stops at the first selected record found in any group; returns false when groups is empty.
     */
    public final boolean hasSelection()
    {
        boolean flag = false;
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            AppGroup appgroup = (AppGroup)iterator.next();
            if(flag)
            {
                break;
            }
            for(Iterator iterator1 = appgroup.apps.iterator(); iterator1.hasNext();)
            {
                AppInfo appinfo = (AppInfo)iterator1.next();
                if(appinfo.isHasData())
                {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    // 0: only system-flagged items selected, 1: only other items, 2: both, 3: nothing selected
    public final int getSelectionState()
    {
        // Both counts stop growing once each is above 0, since only presence matters, e.g. one
        // selected system record plus one selected other record already gives 2.
        int otherCount = 0;
        int systemCount = 0;
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            AppGroup appgroup = (AppGroup)iterator.next();
            if(systemCount > 0 && otherCount > 0)
            {
                break;
            }
            for(Iterator iterator1 = appgroup.apps.iterator(); iterator1.hasNext();)
            {
                AppInfo appinfo = (AppInfo)iterator1.next();
                if(systemCount > 0 && otherCount > 0)
                {
                    break;
                }
                if(appinfo.isHasData())
                {
                    if(appinfo.isSystem())
                    {
                        systemCount++;
                        continue;
                    }
                    otherCount++;
                }
            }
        }
        if(systemCount > 0 && otherCount == 0)
        {
            return 0;
        }
        if(otherCount > 0 && systemCount == 0)
        {
            return 1;
        }
        if(systemCount > 0 && otherCount > 0)
        {
            return 2;
        }
        return 3;
    }

    /**
     * Starts one install screen per selected apk of the not-installed group and keeps them in
     * selectedApks for findInstalledPackage.
     */
    public final void installSelected()
    {
        // Cleared first so that only this batch can be matched later.
        selectedApks.clear();
        AppGroup group = notInstalledGroup();
        if(group != null)
        {
            Iterator iterator = group.apps.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                AppInfo appinfo = (AppInfo)iterator.next();
                if(appinfo.isHasData())
                {
                    // The apk is recorded before the launch, so it stays recorded even if starting
                    // the activity fails; each failure is caught, so the remaining apks still
                    // launch.
                    selectedApks.add(appinfo);
                    try
                    {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // A new task is needed when the context is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The apk path becomes a file URI typed as an Android package archive, so
                        // the view intent goes to the system package installer.
                        intent.setDataAndType(Uri.fromFile(new File(appinfo.getPath())), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            } while(true);
        }
    }

    /**
     * Deletes the apk of a just installed package if it is still selected in the not-installed
     * group.
     */
    public final void deleteInstalledApk(AppInfo installed)
    {
        AppGroup group = notInstalledGroup();
        if(group != null)
        {
            Iterator iterator = group.apps.iterator();
            AppInfo appinfo;
            do
            {
                if(!iterator.hasNext())
                {
                    return;
                }
                appinfo = (AppInfo)iterator.next();
            } while(appinfo != installed || !appinfo.isHasData());
            // If the delete fails, the record stays in the group.
            if(FileUtils.deleteFileAndNotify(context, appinfo.getPath()))
            {
                group.apps.remove(appinfo);
                if(group.apps.size() == 0)
                {
                    // An emptied group is dropped so that no empty section is left behind.
                    groups.remove(group);
                    return;
                }
            }
        }
    }

    /**
     * Deletes every selected apk and drops emptied groups; e.g. 3 selected with 1 failure shows
     * the count message, and all failing shows delete_error.
     */
    public final void deleteSelected()
    {
        ArrayList emptyGroups = new ArrayList();
        int selected = 0;
        int deleted = 0;
        int failed = 0;
        // Emptied groups are collected and removed after the loop, so groups is not changed while
        // it is being iterated.
        for(Iterator iterator = groups.iterator(); iterator.hasNext();)
        {
            AppGroup appgroup = (AppGroup)iterator.next();
            ArrayList deletedApks = new ArrayList();
            Iterator iterator1 = appgroup.apps.iterator();
            while(iterator1.hasNext())
            {
                AppInfo appinfo = (AppInfo)iterator1.next();
                if(appinfo.isHasData())
                {
                    selected++;
                    if(FileUtils.deleteFileAndNotify(context, appinfo.getPath()))
                    {
                        deletedApks.add(appinfo);
                        deleted++;
                    } else
                    {
                        failed++;
                    }
                }
            }
            // Only records whose file was really deleted leave the group; failed ones stay listed
            // and selected.
            appgroup.apps.removeAll(deletedApks);
            if(appgroup.apps.size() == 0)
            {
                emptyGroups.add(appgroup);
            }
        }

        groups.removeAll(emptyGroups);
        // With more than one selected, nothing is shown when all succeed; with one or none
        // selected, only a failure shows a toast, e.g. one selected apk that fails to delete gives
        // delete_error.
        if(selected > 1)
        {
            if(deleted > 0)
            {
                if(failed > 0)
                {
                    ToastUtil.showToast(context, context.getString(R.string.install_error, new Object[] {
                        Integer.valueOf(failed)
                    }));
                }
            } else
            {
                ToastUtil.showToast(context, R.string.delete_error);
            }
        } else
        if(failed > 0)
        {
            ToastUtil.showToast(context, R.string.delete_error);
            return;
        }
    }
}
