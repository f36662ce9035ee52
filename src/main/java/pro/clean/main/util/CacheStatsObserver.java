/*
 * Handles one package's size statistics during a cache scan. Only a successful result with a
 * positive cache size becomes a filled item, which is appended to the scanner's list and sent to
 * the handler. Every call ends by counting down the latch the scanner waits on.
 */
package pro.clean.main.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import pro.clean.main.model.AppInfo;

final class CacheStatsObserver extends IPackageStatsObserver.Stub {
   final PackageManager packageManager;
   final AppInfo appItem;
   final List resultList;
   final Handler handler;
   final CountDownLatch latch;

   CacheStatsObserver(PackageManager packageManager, AppInfo appItem, List resultList, Handler handler, CountDownLatch latch) {
      this.packageManager = packageManager;
      this.appItem = appItem;
      this.resultList = resultList;
      this.handler = handler;
      this.latch = latch;
   }

   @Override
   public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
      if (succeeded && stats.cacheSize > 0L) {
         try {
            PackageInfo packageInfo = this.packageManager.getPackageInfo(stats.packageName, 0);
            if (packageInfo != null) {
               ApplicationInfo applicationInfo = packageInfo.applicationInfo;
               if (applicationInfo != null) {
                  this.appItem.setName(applicationInfo.loadLabel(this.packageManager).toString());
                  this.appItem.setIcon(applicationInfo.loadIcon(this.packageManager));
                  this.appItem.setPackName(stats.packageName);
                  this.appItem.setCacheSize(stats.cacheSize);
                  this.appItem.setHasData(true);
                  this.resultList.add(this.appItem);
                  // Posts message code 4 with arg1 0 and the item as obj. A null handler throws
                  // here, the catch absorbs it, and the item stays in the list.
                  this.handler.obtainMessage(4, 0, 0, this.appItem).sendToTarget();
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // This sits outside the try so the scanner's await returns even when the lookup or the
      // posting fails.
      this.latch.countDown();
   }
}
