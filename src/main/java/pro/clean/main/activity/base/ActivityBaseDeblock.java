/*
 * Base for the unlock screens: it reads the launch extras, resolves the app being unlocked through
 * LockModeManager, and ends the flow once a result is set. A result comes either from a subclass
 * calling setResultState or from request 1 returning RESULT_OK, and both paths go through
 * onResultState. finishWithResult then either returns RESULT_OK to the caller or marks the package
 * unlocked in the bound lock service and closes every tracked activity. The static isForeground
 * flag follows the start and stop lifecycle of the visible subclass.
 */
package pro.clean.main.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pro.clean.main.model.AppInfo;
import pro.clean.main.mode.LockModeManager;
import pro.clean.main.util.CountdownController;

/** activity解锁基类 */
public abstract class ActivityBaseDeblock extends ActivityLockBaseConnectService implements
		android.view.View.OnClickListener
{
	// 是否处于前台
	public static boolean isForeground = false;
	// 结束结果
	private int resultState;
	// 开始的应用列表项
	private AppInfo startItem;
	// 是否清除缓存
	public boolean clearCache = false;
	// 正在结束标志
	protected boolean finishing = false;
	// 操作类型
	protected int operationType;
	// 来自类型
	protected int fromType;
	/**
	 * Reads the package name from the launching intent, or returns null.
	 */
	private String getStartPackageName()
	{
		Intent intent = getIntent();
		return intent != null ? intent.getStringExtra("key_start_packagename") : null;
	}
	
	/** 获取结果 */
	public int getResultState()
	{
		return resultState;
	}
	/** 返回初始ai */
	protected final AppInfo getStartItem()
	{

		// Looks the item up once and caches it; a null lookup is not cached, so later calls try
		// again.
		if (startItem != null)
		{
			return startItem;
		} else
		{
			String packageName = getStartPackageName();
			if (packageName != null)
			{
				startItem = LockModeManager.getInstance().findItem(packageName);
				return startItem;
			}
			return null;
		}
	}
	/** 结果状态 */
	protected abstract void onResultState(int state);
	/** 用户上一次操作的结果的界面 */
	protected final void finishWithResult()
	{
		// Returns RESULT_OK and finishes only this activity when fromType is nonzero or the target
		// is the placeholder name or this app's own package; otherwise the package is marked
		// unlocked in the lock service and all tracked activities close.
		if (fromType != 0
				|| ("none_package_name".equals(getStartPackageName()) || getPackageName().equals(getStartPackageName())))
		{
			setResult(RESULT_OK);
			finish();
		} else
		{
			setUnlockedPackage(getStartPackageName());
			app.finishAllActivities();
		}

		// Runs after either branch: it clears the target app's cache flag and last-used time
		// before passing it to unlockApp, and does nothing if the package is not found.
		if (clearCache)
		{
			AppInfo appInfo = LockModeManager.getInstance().findItem(getStartPackageName());
			if (appInfo != null)
			{
				appInfo.setHasCache(false);
				appInfo.setLastUsed(0);
				LockModeManager.getInstance().unlockApp(appInfo);
			}
		}
	}
	@Override
	public void setContentView(int layoutResID)
	{
		// Inflates with a null parent and passes the View on, so layout-id calls go through the
		// View overload.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}
	/** 设置结果状态 */
	protected final void setResultState(int state)
	{
		// The state is stored before notifying, so onResultState can read it back through
		// getResultState.
		resultState = state;
		onResultState(state);
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request 1 returning RESULT_OK stops the shared countdown and reports state 1; other
		// results are ignored.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			CountdownController controller = CountdownController.getInstance();
			controller.stop();
			setResultState(1);
		}
	}

	public void onBackPressed()
	{
		try
		{
			// Sends the user to the home screen instead of the previous activity; a failure to
			// start it is only logged, and the activities are still finished.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		app.finishAllActivities();
	}

	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		Intent intent = getIntent();
		if (intent != null)
		{
			// Missing extras default to 0; a fromType of 0 sends finishWithResult down the unlock
			// path unless the package name check matches.
			operationType = intent.getIntExtra("key_operation_type", 0);
			fromType = intent.getIntExtra("key_fromhere_type", 0);
		}

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		isForeground = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		isForeground = false;
	}

}
