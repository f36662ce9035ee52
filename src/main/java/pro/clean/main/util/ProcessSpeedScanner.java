/*
 * Lists running third-party app processes with an estimated memory size, reporting progress to a
 * handler with 100 ms pauses. The public method dispatches by API level to a loop over
 * ActivityManager processes or over AndroidProcesses. Both loops map process names to apps with
 * InstalledAppFinder and drop this app, system apps and whitelisted packages. Every message uses
 * code 0, carries the percent in arg1 and, for hits, the item in obj. The parameter order differs
 * from the other scanners: the cancel signal comes before the handler.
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

public final class ProcessSpeedScanner {
   public static List scanProcessSpeed(Context context, CancelSignal cancelSignal, Handler handler) {
      // Below API 21 the legacy loop runs, otherwise the AndroidProcesses one; both take the same
      // arguments in the same order.
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? scanProcessSpeedLegacy(context, cancelSignal, handler) : scanProcessSpeedList(context, cancelSignal, handler);
   }

   private static List scanProcessSpeedLegacy(Context context, CancelSignal cancelSignal, Handler handler) {
      ArrayList results = new ArrayList();
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      PackageManager packageManager = context.getPackageManager();
      InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
      List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
      // No processes, or a null list, gives an empty result without reading the whitelist.
      if (processes != null && processes.size() != 0) {
         List whitelist = AppDatabaseManager.getInstance().getProcessWhitelist();
         int index = 0;

         while(true) {
            if (index >= processes.size()) {
               return results;
            }

            // Checked before each index. The break leaves the loop and returns the items found so
            // far.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
               LogUtil.log("ProcessSpeedUtil", "停止扫描应用进程1");
               break;
            }

            if (handler != null && index == 0) {
               // Start message with arg1 0 and no obj, followed once by a 100 ms pause before the
               // first process is examined.
               handler.obtainMessage(0, 0, 0, null).sendToTarget();

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }

            if (handler != null && index == processes.size() - 1) {
               // arg1 100 with no obj is sent on reaching the last index, before that process is
               // filtered, so a receiver can see 100 ahead of the last hit's own message.
               handler.obtainMessage(0, 100, 0, null).sendToTarget();
            }

            ActivityManager.RunningAppProcessInfo processInfo = processes.get(index);
            if (processInfo != null) {
               ApplicationInfo applicationInfo = appFinder.findAppByProcess(processInfo.processName);
               // flags & FLAG_SYSTEM is 0 for non-system apps, so <= 0 keeps them. A whitelisted
               // package is dropped after a linear search of the whitelist.
               if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !DeviceUtil.containsPackage(whitelist, applicationInfo.packageName)) {
                  AppInfo appInfo = new AppInfo();
                  appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                  appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                  appInfo.setPackName(applicationInfo.packageName);
                  appInfo.setHasData(true);
                  // One pid gives one memory entry. For example, a dalvikPrivateDirty of 3000
                  // stores 3000 × 1024 × 2 = 6,144,000.
                  appInfo.setCacheSize((long)(activityManager.getProcessMemoryInfo(new int[]{processInfo.pid})[0].dalvikPrivateDirty * 1024.0 * 2.0));
                  results.add(appInfo);
                  if (handler != null) {
                     if (index != processes.size()) {
                        // For example, index 3 of 8 processes sends arg1 50, the last one 100.
                        handler.obtainMessage(0, (int)((float)(index + 1) / processes.size() * 100.0F), 0, appInfo).sendToTarget();

                        try {
                           // Each hit pauses the calling thread for 100 ms. For example, 10 hits
                           // plus the start pause hold it for at least 1,100 ms.
                           Thread.sleep(100L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     } else {
                        handler.obtainMessage(0, 100, 0, null).sendToTarget();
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
    * Same filters, progress messages and pauses as the legacy scan, over AndroidProcesses. Its
    * list must be non-null because size() is read directly.
    */
   private static List scanProcessSpeedList(Context context, CancelSignal cancelSignal, Handler handler) {
      ArrayList results = new ArrayList();
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      PackageManager packageManager = context.getPackageManager();
      InstalledAppFinder appFinder = new InstalledAppFinder(packageManager);
      // Processes come from AndroidProcesses, but the ActivityManager is still needed for memory
      // info by pid.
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
               // Same cancel point as the legacy loop, with its own log text.
               LogUtil.log("ProcessSpeedUtil", "停止扫描应用进程2");
               break;
            }

            if (handler != null && index == 0) {
               handler.obtainMessage(0, 0, 0, null).sendToTarget();

               try {
                  Thread.sleep(100L);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }
            }

            if (handler != null && index == processes.size() - 1) {
               // As in the legacy loop, 100 goes out before the last process is filtered.
               handler.obtainMessage(0, 100, 0, null).sendToTarget();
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
                  // Same estimate as the legacy loop. For example, 1024 stores 1024 × 1024 × 2 =
                  // 2,097,152.
                  appInfo.setCacheSize((long)(activityManager.getProcessMemoryInfo(new int[]{process.pid})[0].dalvikPrivateDirty * 1024.0 * 2.0));
                  results.add(appInfo);
                  if (handler != null) {
                     if (index != processes.size()) {
                        // For example, index 3 of 8 processes sends arg1 50, the last one 100.
                        handler.obtainMessage(0, (int)((float)(index + 1) / processes.size() * 100.0F), 0, appInfo).sendToTarget();

                        try {
                           // Same 100 ms pause per hit as the legacy scan.
                           Thread.sleep(100L);
                        } catch (InterruptedException e) {
                           e.printStackTrace();
                        }
                     } else {
                        handler.obtainMessage(0, 100, 0, null).sendToTarget();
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
