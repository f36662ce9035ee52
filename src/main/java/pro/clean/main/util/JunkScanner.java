/*
 * Lists running third-party app processes with an estimated memory size for each. Below API 21 the
 * processes come from ActivityManager, and from 21 on from AndroidProcesses. Both paths map each
 * process name to an app with InstalledAppFinder, drop this app, system apps and packages in the
 * database whitelist, and post each hit to the handler as it is found. Cancellation is checked
 * before and after each process, and a cancel returns the items gathered so far.
 */
package pro.clean.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.lb.library.CancelSignal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.AndroidProcesses;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;

public final class JunkScanner {
   public static List scanProcessMemory(Context context, Handler handler, CancelSignal cancelSignal) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         return scanProcessMemoryList(context, handler, cancelSignal);
      } else {
         // Returns an empty list when ActivityManager reports no processes. The whitelist is read
         // once per scan, and only when there is something to scan.
         ArrayList results = new ArrayList();
         ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
         PackageManager packageManager = context.getPackageManager();
         InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
         List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
         if (processes != null && processes.size() != 0) {
            List whitelist = AppDatabaseManager.getInstance().getProcessWhitelist();
            // The do-while ends in three ways: the iterator runs out, a cancel is seen after
            // taking the next process, or a cancel is seen at the loop test. All three return the
            // same partial list.
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

            do {
               if (!iterator.hasNext()) {
                  return results;
               }

               ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
               if (cancelSignal != null && cancelSignal.isCancelled()) {
                  break;
               }

               if (processInfo != null) {
                  // A null lookup result skips the process.
                  ApplicationInfo applicationInfo = appFinder.findAppByProcess(processInfo.processName);
                  // FLAG_SYSTEM is a single bit, so flags & FLAG_SYSTEM is either 0 or that bit,
                  // and <= 0 keeps only non-system apps. The whitelist check is a linear search
                  // run for each candidate.
                  if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !DeviceUtil.containsPackage(whitelist, applicationInfo.packageName)) {
                     AppInfo appInfo = new AppInfo();
                     appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                     appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                     appInfo.setPackName(applicationInfo.packageName);
                     appInfo.setHasCache(false);
                     appInfo.setHasData(true);
                     // estimated memory use in bytes
                     appInfo.setCacheSize((long)(activityManager.getProcessMemoryInfo(new int[]{processInfo.pid})[0].dalvikPrivateDirty * 1024.0 * 2.0));
                     results.add(appInfo);
                     if (handler != null) {
                        // Sends message code 4 with arg1 1 and the item as obj for each hit; a
                        // null handler only skips the posting.
                        handler.obtainMessage(4, 1, 0, appInfo).sendToTarget();
                     }
                  }
               }
            } while(cancelSignal == null || !cancelSignal.isCancelled());

            return results;
         } else {
            return results;
         }
      }
   }

   /**
    * Same as the legacy branch, over AndroidProcesses. Its list must be non-null because size()
    * is read directly.
    */
   private static List scanProcessMemoryList(Context context, Handler handler, CancelSignal cancelSignal) {
      ArrayList results = new ArrayList();
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      PackageManager packageManager = context.getPackageManager();
      InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
      List processes = AndroidProcesses.getRunningAppProcesses();
      if (processes.size() == 0) {
         return results;
      } else {
         List whitelist = AppDatabaseManager.getInstance().getProcessWhitelist();
         Iterator iterator = processes.iterator();

         do {
            if (!iterator.hasNext()) {
               return results;
            }

            // Same three exits as the legacy loop; the pid and name come from the
            // AndroidAppProcess.
            AndroidAppProcess process = (AndroidAppProcess)iterator.next();
            if (cancelSignal != null && cancelSignal.isCancelled()) {
               break;
            }

            if (process != null) {
               ApplicationInfo applicationInfo = appFinder.findAppByProcess(process.name);
               // Same filters as the legacy branch: this app, system apps and whitelisted packages
               // are dropped.
               if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !DeviceUtil.containsPackage(whitelist, applicationInfo.packageName)) {
                  AppInfo appInfo = new AppInfo();
                  appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                  appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                  appInfo.setPackName(applicationInfo.packageName);
                  appInfo.setHasCache(false);
                  appInfo.setHasData(true);
                  // estimated memory use in bytes
                  appInfo.setCacheSize((long)(activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].dalvikPrivateDirty * 1024.0 * 2.0));
                  results.add(appInfo);
                  if (handler != null) {
                     handler.obtainMessage(4, 1, 0, appInfo).sendToTarget();
                  }
               }
            }
         } while(cancelSignal == null || !cancelSignal.isCancelled());

         return results;
      }
   }
}
