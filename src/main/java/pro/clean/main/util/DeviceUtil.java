/*
 * Static device checks: API level, screen size class, whether an intent action resolves to an
 * activity, whether an AppInfo list holds a package, and whether this app has usage-stats or
 * notification-listener access.
 */
package pro.clean.main.util;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import pro.clean.main.model.AppInfo;

public final class DeviceUtil {
   public static boolean isLollipopOrLater() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
   }

   /**
    * True when the size class taken from screenLayout is large or bigger.
    */
   public static boolean isLargeScreen(Context context) {
      return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
   }

   public static boolean hasActivityForAction(Context context, String action) {
      List<ResolveInfo> activities;
      try {
         // MATCH_DEFAULT_ONLY counts only activities that accept the default category. A query
         // failure is printed and counted as not found.
         activities = context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY);
      } catch (Exception e) {
         e.printStackTrace();
         activities = null;
      }

      boolean found = false;
      if (activities != null) {
         if (activities.size() > 0) {
            found = true;
         }
      }

      return found;
   }

   /**
    * Linear scan that compares package names with equals. A null list gives false, and every
    * element must be an AppInfo with a non-null package name. For example, items for a, b and c
    * searched for b return true after two steps.
    */
   public static boolean containsPackage(List apps, String packageName) {
      if (apps != null) {
         Iterator iterator = apps.iterator();

         do {
            if (!iterator.hasNext()) {
               return false;
            }
         } while (!((AppInfo)iterator.next()).getPackName().equals(packageName));

         return true;
      } else {
         return false;
      }
   }

   @SuppressLint({"NewApi"})
   public static boolean hasUsageStatsAccess(Context context) {
      long now = System.currentTimeMillis();
      // Queries all stats from time 0 to now and takes a non-empty list as access granted. The
      // API-level lint check is suppressed, so callers must only call this where UsageStatsManager
      // exists.
      List<UsageStats> stats = ((UsageStatsManager)context.getSystemService("usagestats")).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0L, now);
      return stats != null && !stats.isEmpty();
   }

   public static boolean isNotificationAccessGranted(Context context) {
      String packageName = context.getPackageName();
      String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
      boolean granted = false;
      if (!TextUtils.isEmpty(listeners)) {
         // The setting holds flattened component names joined by colons. For example,
         // "p1/.A:p2/.B" grants access when this app's package is p2. Entries that fail to
         // unflatten are skipped.
         String[] names = listeners.split(":");

         for(int index = 0; index < names.length; ++index) {
            ComponentName componentName = ComponentName.unflattenFromString(names[index]);
            if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
               granted = true;
               break;
            }
         }

         return granted;
      } else {
         return false;
      }
   }
}
