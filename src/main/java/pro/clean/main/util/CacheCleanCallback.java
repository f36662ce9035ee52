package pro.clean.main.util;

import android.a.a.b;

import com.lb.library.LogUtil;

/**
 * Completion callback for clearAllCaches. It only logs the result.
 */
final class CacheCleanCallback extends b {
   @Override
   public final void a(String result) {
      LogUtil.log("alex-cleanAppCache", "清理缓存完成" + result);
   }
}
