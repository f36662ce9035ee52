/*
 * Activity base that binds PowerSavingService from onCreate to onDestroy, tracks itself in the
 * application's activity list, and supplies empty click, item-click and battery-change handlers
 * for subclasses to override.
 */
package pro.clean.main.activity.base;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.lb.library.LogUtil;

import pro.clean.main.model.ScanConfig;
import pro.clean.main.service.BatteryListener;
import pro.clean.main.service.PowerSavingService;

public class BasePowerActivity extends FragmentActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener,
    BatteryListener {
  public MyApplication app;
  /**
   * Not assigned in this class; onDestroy removes this activity as a battery listener only when it
   * is non-null.
   */
  public PowerSavingService powerService;
  private ServiceConnection serviceConnection = new PowerServiceConnection(
      this);

  @Override
  public void onBatteryChanged(ScanConfig config) {

  }

  @Override
  public void onClick(View view) {

  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    app = (MyApplication) getApplication();
    app.activities.add(this);
    bindService(new Intent(this, PowerSavingService.class), serviceConnection,
        BIND_AUTO_CREATE);
  }

  protected void onDestroy() {
    app.activities.remove(this);
    // Listener removal happens before unbinding and before super.onDestroy, while the activity is
    // still fully alive.
    if (powerService != null)
      PowerSavingService.removeListener(this);
    unbindService(serviceConnection);
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  protected void onStart() {
    super.onStart();
    LogUtil.d(getClass().getSimpleName(), "onStart");
  }

  protected void onStop() {
    super.onStop();
    LogUtil.d(getClass().getSimpleName(), "onStop");
  }

  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

}
