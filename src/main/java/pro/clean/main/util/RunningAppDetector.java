/*
 * Reports the package of the top activity in the most recent running task, using the
 * ActivityManager resolved once at construction.
 */
package pro.clean.main.util;

import android.app.ActivityManager;
import android.content.Context;

final class RunningAppDetector extends AppDetector {
   private ActivityManager activityManager;

   public RunningAppDetector(Context context) {
      this.activityManager = (ActivityManager)context.getSystemService("activity");
   }

   @Override
   public final String getForegroundPackage() {
      String packageName = null;

      try {
         // An empty task list or any other failure is printed and yields null.
         packageName = this.activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return packageName;
   }
}
