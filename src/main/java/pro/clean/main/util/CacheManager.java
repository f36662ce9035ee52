/*
 * Scans installed apps for cache size and frees cache storage, both through reflected
 * PackageManager methods. The scan calls getPackageSizeInfo once per app with a
 * CacheStatsObserver, which adds hits to the shared result list and posts them to the handler. A
 * per-app latch keeps these calls sequential. The clear request passes a CacheCleanCallback that
 * only logs.
 */
package pro.clean.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.lb.library.CancelSignal;
import com.lb.library.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pro.clean.main.model.AppInfo;

public final class CacheManager {
   public static List scanAppCaches(Context context, Handler handler, CancelSignal cancelSignal) {
      List<ApplicationInfo> installedApps = null;
      ArrayList results = new ArrayList();
      PackageManager packageManager = context.getPackageManager();
      Method sizeInfoMethod = null;

      try {
         // The app list is fetched only if the reflection lookup succeeds. A missing method leaves
         // installedApps null, and the scan returns an empty list.
         sizeInfoMethod = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
         installedApps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      }

      if (installedApps != null && installedApps.size() != 0) {
         for (ApplicationInfo info : installedApps) {
            // Cancellation is checked before each app, and the list gathered so far is returned.
            if (cancelSignal != null && cancelSignal.isCancelled()) {
               LogUtil.log("AppCacheUtil", "--->结束扫描缓存线程");
               return results;
            }

            if (info != null) {
               CountDownLatch latch = new CountDownLatch(1);
               AppInfo appInfo = new AppInfo();

               try {
                  sizeInfoMethod.invoke(packageManager, info.packageName, new CacheStatsObserver(packageManager, appInfo, results, handler, latch));
                  // wait for the observer callback before querying the next package
                  latch.await();
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }

         return results;
      }

      return results;
   }

   public static void clearAllCaches(Context context) {
      PackageManager packageManager = context.getPackageManager();

      try {
         // Asks to free Long.MAX_VALUE bytes, the largest request the parameter allows; any
         // reflection or invocation failure is only printed.
         PackageManager.class.getMethod("freeStorageAndNotify", Long.TYPE, IPackageDataObserver.class).invoke(packageManager, Long.MAX_VALUE, new CacheCleanCallback());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
