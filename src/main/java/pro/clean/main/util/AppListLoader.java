/*
 * Builds a list of AppInfo items for installed packages, skipping this app itself and, unless
 * asked, system apps. Each item gets its label, icon, package, version, first install time and a
 * New flag taken from external-storage install. When sizes are requested, a reflected
 * getPackageSizeInfo call feeds an AppSizeObserver, and the loop waits on a one-count latch per
 * package so each item is filled before it is added. A failure to list packages yields an empty
 * list.
 */
package pro.clean.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pro.clean.main.model.AppInfo;

public final class AppListLoader {
   public static List loadInstalledApps(Context context, boolean includeSystem, boolean computeSize) {
      ArrayList results = new ArrayList();
      PackageManager packageManager = context.getPackageManager();

      List<PackageInfo> installedPackages;
      try {
         installedPackages = packageManager.getInstalledPackages(0);
      } catch (Exception e) {
         e.printStackTrace();
         installedPackages = null;
      }

      if (installedPackages != null) {
         Method sizeInfoMethod;
         if (computeSize) {
            try {
               sizeInfoMethod = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
               e.printStackTrace();
               sizeInfoMethod = null;
            }
         } else {
            sizeInfoMethod = null;
         }

         for (PackageInfo packageInfo : installedPackages) {
            if (packageInfo != null) {
               ApplicationInfo applicationInfo = packageInfo.applicationInfo;
               // A package is kept only if it has ApplicationInfo and is not this app; with
               // includeSystem false, a package whose flags carry FLAG_SYSTEM is also dropped.
               if (applicationInfo != null && !context.getPackageName().equals(applicationInfo.packageName) && (includeSystem || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                  AppInfo appInfo = new AppInfo();
                  appInfo.setName(applicationInfo.loadLabel(packageManager).toString());
                  appInfo.setIcon(applicationInfo.loadIcon(packageManager));
                  appInfo.setPackName(packageInfo.packageName);
                  appInfo.setVersion(packageInfo.versionName);
                  appInfo.setInstallTime(packageInfo.firstInstallTime);
                  appInfo.setHasData(false);
                  appInfo.setHasCache(false);
                  // New mirrors FLAG_EXTERNAL_STORAGE, so it is true only for apps installed on
                  // external storage.
                  if ((applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                     appInfo.setNew(true);
                  } else {
                     appInfo.setNew(false);
                  }

                  if (computeSize) {
                     // Each package gets a fresh one-count latch. The await blocks until
                     // AppSizeObserver counts it down, so packages are sized one after another.
                     CountDownLatch latch = new CountDownLatch(1);

                     try {
                        sizeInfoMethod.invoke(packageManager, appInfo.getPackName(), new AppSizeObserver(appInfo, latch));
                        latch.await();
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  results.add(appInfo);
               }
            }
         }
      }

      return results;
   }
}
