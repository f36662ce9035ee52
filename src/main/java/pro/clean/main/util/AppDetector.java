/*
 * Chooses a foreground-package detector by API level: RunningAppDetector below 21,
 * ForegroundAppDetector at exactly 21, and ForegroundAppUsageDetector above 21.
 */
package pro.clean.main.util;

import android.content.Context;
import android.os.Build;

public abstract class AppDetector {
   public static final AppDetector create(Context context) {
      return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? new RunningAppDetector(context) : (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? new ForegroundAppUsageDetector(context) : new ForegroundAppDetector(context));
   }

   public abstract String getForegroundPackage();
}
