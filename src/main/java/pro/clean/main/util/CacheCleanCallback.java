/*
 * Callback for a storage-free request that only logs the package name it receives, under a fixed
 * tag.
 */
package pro.clean.main.util;

import android.content.pm.IPackageDataObserver;

import com.lb.library.LogUtil;

final class CacheCleanCallback extends IPackageDataObserver.Stub {
   @Override
   public final void onRemoveCompleted(String packageName, boolean succeeded) {
      LogUtil.log("alex-cleanAppCache", "清理缓存完成" + packageName);
   }
}
