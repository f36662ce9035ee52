/*
 * Common activity base: each instance adds itself to the application's activities list on create
 * and removes itself on destroy, which lets MyApplication.finishAllActivities close them all. It
 * also supplies empty page, click and item-click handlers and logs start and stop under the
 * subclass's simple name.
 */
package pro.clean.main.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.lb.library.LogUtil;

/** 基类 */
@SuppressWarnings("unused")
public class BaseActivity extends Activity implements ViewPager.OnPageChangeListener,
    View.OnClickListener, AdapterView.OnItemClickListener {
  protected MyApplication app;

  /**
   * These empty methods only meet the OnPageChangeListener interface; subclasses may override the
   * ones that are not final.
   */
  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public final void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onClick(View view) {

  }

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The cast requires the manifest's application class to be MyApplication, or it throws
    // ClassCastException.
    app = (MyApplication) getApplication();
    app.activities.add(this);
  }

  protected void onDestroy() {
    app.activities.remove(this);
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

  /**
   * Left overridable so subclasses such as ActivityBaseDeblock can reroute layout inflation.
   */
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
  }

}
