/*
 * Orders AppGroups so that groups whose system flag is true come before groups whose flag is
 * false.
 */
package pro.clean.main.mode;

import java.util.Comparator;

import pro.clean.main.model.AppGroup;

final class GroupComparator
    implements Comparator
{
    final ApkLoadTask task;

    GroupComparator(ApkLoadTask apkloadtask)
    {
        task = apkloadtask;
    }

    @Override
    public final int compare(Object obj, Object obj1)
    {
        AppGroup appgroup = (AppGroup)obj;
        AppGroup appgroup1 = (AppGroup)obj1;
        // Equal flags compare as 0, so the stable Collections.sort keeps such groups in scan
        // order.
        if(appgroup1.system == appgroup.system)
        {
            return 0;
        }
        return !appgroup1.system && appgroup.system ? -1 : 1;
    }
}
