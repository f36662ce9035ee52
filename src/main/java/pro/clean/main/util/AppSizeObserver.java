/*
 * Stores one package's cache, code and data sizes, summed, into the item and releases the loader's
 * waiting latch.
 */
package pro.clean.main.util;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

import pro.clean.main.model.AppInfo;

final class AppSizeObserver extends IPackageStatsObserver.Stub {
   final AppInfo appItem;
   final CountDownLatch latch;

   AppSizeObserver(AppInfo appItem, CountDownLatch latch) {
      this.appItem = appItem;
      this.latch = latch;
   }

   @Override
   public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
      // The success flag is not read. For example, 1 MB cache, 20 MB code and 5 MB data store 26
      // MB.
      this.appItem.setCacheSize(stats.cacheSize + stats.codeSize + stats.dataSize);
      this.latch.countDown();
   }
}
