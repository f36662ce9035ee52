/*
 * Two static helpers for one installed package: one asks the ActivityManager to kill that
 * package's background processes, and the other loads its icon through the PackageManager.
 */
package pro.clean.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public final class AppIconUtil {
   public static void killBackgroundProcess(Context context, String packageName) {
      ((ActivityManager)context.getSystemService("activity")).killBackgroundProcesses(packageName);
   }

   public static Drawable getAppIcon(Context context, String packageName) {
      Drawable icon = null;

      try {
         PackageManager packageManager = context.getPackageManager();
         // An unknown package throws NameNotFoundException, and the catch turns that into a null
         // return.
         ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
         if (applicationInfo != null) {
            icon = applicationInfo.loadIcon(packageManager);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return icon;
   }
}
