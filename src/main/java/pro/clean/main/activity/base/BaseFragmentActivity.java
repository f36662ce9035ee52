/*
 * FragmentActivity base that registers itself in the application's activity list for its lifetime,
 * keeps a FileListManager reference, and maps two request codes to overridable result hooks. Its
 * listener methods are empty defaults, and onPageScrollStateChanged is final.
 */
package pro.clean.main.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.lb.library.LogUtil;

import pro.clean.main.mode.file.FileListManager;

public class BaseFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
    View.OnClickListener, AdapterView.OnItemClickListener {
  protected MyApplication app;
  /**
   * Set in onCreate; null before that.
   */
  public FileListManager fileListManager;

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public final void onPageScrollStateChanged(int state) {

  }

  /** 子类重写 */
  protected void onCleanResult() {

  }

  protected void onSettingResult() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    LogUtil.i("jdoe-BaseFragmentActivity", "resultCode：" + resultCode + " requestCode："
        + requestCode);
    // The hooks run for these codes whatever the resultCode is, so a cancelled result also
    // triggers them: 36 goes to onCleanResult and 189 to onSettingResult.
    if (requestCode == 36) {
      onCleanResult();
    } else if (requestCode == 189) {
      onSettingResult();
    }
    // Still called after the hooks so FragmentActivity can pass results on to any fragment that
    // started the request.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onClick(View view) {

  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    app = (MyApplication) getApplication();
    // Registering lets MyApplication.finishAllActivities close this activity too.
    app.activities.add(this);
    fileListManager = FileListManager.getInstance();
  }

  protected void onDestroy() {
    app.activities.remove(this);
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  protected void onStart() {
    LogUtil.d(getClass().getSimpleName(), "onStart");
    super.onStart();
  }

  protected void onStop() {
    LogUtil.d(getClass().getSimpleName(), "onStop");
    super.onStop();
  }

  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

}
