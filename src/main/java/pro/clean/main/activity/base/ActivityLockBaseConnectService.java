/*
 * Binds LockService for the activity's lifetime, from onCreate to onDestroy, and forwards unlock
 * requests to it once it is connected.
 */
package pro.clean.main.activity.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import pro.clean.main.service.LockService;

/** 锁基类，和服务建立连接 */
public class ActivityLockBaseConnectService extends BaseActivity {
  /**
   * Set and cleared by LockServiceConnection; null until the asynchronous bind completes.
   */
  LockService lockService;
  /** 服务连接 */
  private ServiceConnection serviceConnection = new LockServiceConnection(this);

  protected final void setUnlockedPackage(String packageName) {
    // Calls made before the service connects are dropped.
    if (lockService != null) {
      lockService.setUnlockedPackage(packageName);
    }
  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    bindService(new Intent(this, LockService.class), serviceConnection, BIND_AUTO_CREATE);
  }

  @Override
  protected void onDestroy() {
    unbindService(serviceConnection);
    super.onDestroy();
  }

}
