/*
 * Lists running third-party app processes while reporting progress to a handler, with paced
 * pauses. Both paths, one over ActivityManager and one over AndroidProcesses, walk the list by
 * index, map each process name to an app with InstalledAppFinder, and drop this app, system apps
 * and whitelisted packages. When a handler is given, progress is sent as the message code itself:
 * 0 at start, a percent after each hit, and 100 on reaching the last index. Unlike the memory
 * scanners, no size is set on the items.
 */
package pro.clean.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.lb.library.CancelSignal;
import com.lb.library.LogUtil;

import java.util.ArrayList;
import java.util.List;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.AndroidProcesses;
import pro.clean.main.mode.db.AppDatabaseManager;
import pro.clean.main.model.AppInfo;

public final class ProcessScanner {
   public static List scanRunningApps(Context context, Handler handler, CancelSignal cancelSignal) {
      // Below API 21 the process list comes from ActivityManager. From 21 on it comes from
      // AndroidProcesses.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         return scanRunningAppsLegacy(context, handler, cancelSignal);
      } else {
         return scanAppProcessList(context, handler, cancelSignal);
      }
   }

   private static List scanRunningAppsLegacy(Context context, Handler handler, CancelSignal cancelSignal) {
      // Returns an empty list when there are no processes. Otherwise the loop returns at the end
      // of the list or breaks on cancel, and both yield the items gathered so far.
      ArrayList results = new ArrayList();
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      PackageManager packageManager = context.getPackageManager();
      InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
      List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
      if (processes != null && processes.size() != 0) {
         List whitelist = AppDatabaseManager.getInstance().getProcessWhitelist();
         int index = 0;

         while(true) {
            if (index >= processes.size()) {
               return results;
            }

            // Checked before each index, so a cancel stops the scan before the next process is
            // looked at, never in the middle of one.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
               LogUtil.log("PowerSavingUtil", "停止扫描后台进程1");
               break;
            }

            // The start message and its 300 ms pause fire once, before the first process is
            // examined.
            if (handler != null && index == 0) {
               handler.obtainMessage(0).sendToTarget();

               try {
                  Thread.sleep(300L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }

            // 100 is sent on reaching the last index, before that process is filtered, so it
            // arrives even when the last process is not a hit.
            if (handler != null && index == processes.size() - 1) {
               handler.obtainMessage(100).sendToTarget();
            }

            ActivityManager.RunningAppProcessInfo processInfo = processes.get(index);
            if (processInfo != null) {
               ApplicationInfo applicationInfo = appFinder.findAppByProcess(processInfo.processName);
               // Progress messages go out only for hits, so the percents jump over skipped
               // processes. For example, hits at index 1 and 4 of 5 send 40 and 100.
               if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !DeviceUtil.containsPackage(whitelist, applicationInfo.packageName)) {
                  AppInfo appInfo = new AppInfo();
                  appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                  appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                  appInfo.setPackName(applicationInfo.packageName);
                  appInfo.setHasData(true);
                  results.add(appInfo);
                  if (handler != null) {
                     if (index != processes.size()) {
                        // The percent counts this process as done. For example, index 3 of 8
                        // processes sends 50, the last one 100.
                        handler.obtainMessage((int)((float)(index + 1) / processes.size() * 100.0F)).sendToTarget();

                        try {
                           // Each pause blocks the calling thread. For example, five hits plus the
                           // start pause hold it for at least 6 × 300 = 1,800 ms.
                           Thread.sleep(300L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     } else {
                        handler.obtainMessage(100).sendToTarget();
                     }
                  }
               }
            }

            ++index;
         }
      }

      return results;
   }

   /**
    * Same filters, progress codes and pauses as the legacy scan, over AndroidProcesses. Its list
    * must be non-null because size() is read directly.
    */
   private static List scanAppProcessList(Context context, Handler handler, CancelSignal cancelSignal) {
      ArrayList results = new ArrayList();
      PackageManager packageManager = context.getPackageManager();
      InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
      // Unlike the legacy path, this one needs no ActivityManager because no memory is read.
      List processes = AndroidProcesses.getRunningAppProcesses();
      if (processes.size() == 0) {
         return results;
      } else {
         List whitelist = AppDatabaseManager.getInstance().getProcessWhitelist();
         int index = 0;

         while(true) {
            if (index >= processes.size()) {
               return results;
            }

            if (cancelSignal != null && cancelSignal.isCancelled()) {
               // Same cancel point as the legacy loop, logged under the same tag with its own
               // text.
               LogUtil.log("PowerSavingUtil", "停止扫描后台进程2");
               break;
            }

            if (handler != null && index == 0) {
               handler.obtainMessage(0).sendToTarget();

               try {
                  Thread.sleep(300L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }

            if (handler != null && index == processes.size() - 1) {
               // As in the legacy loop, this goes out before the last process is filtered.
               handler.obtainMessage(100).sendToTarget();
            }

            AndroidAppProcess process = (AndroidAppProcess)processes.get(index);
            if (process != null) {
               ApplicationInfo applicationInfo = appFinder.findAppByProcess(process.name);
               if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !DeviceUtil.containsPackage(whitelist, applicationInfo.packageName)) {
                  AppInfo appInfo = new AppInfo();
                  appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                  appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                  appInfo.setPackName(applicationInfo.packageName);
                  appInfo.setHasData(true);
                  results.add(appInfo);
                  if (handler != null) {
                     if (index != processes.size()) {
                        // Float division, then truncation. For example, index 0 of 3 gives 33.33
                        // and sends 33, and index 1 of 3 sends 66.
                        handler.obtainMessage((int)((float)(index + 1) / processes.size() * 100.0F)).sendToTarget();

                        try {
                           // Same 300 ms pause per hit as the legacy scan.
                           Thread.sleep(300L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     } else {
                        handler.obtainMessage(100).sendToTarget();
                     }
                  }
               }
            }

            ++index;
         }
      }

      return results;
   }
}
