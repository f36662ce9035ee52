/*
 * Hosts the app-lock flow in one child frame that swaps between a pattern lock page, a secrecy
 * page and the locked-app list. On creation it maps the parent activity's current tab to a page.
 * The child pages move on through its open methods, most of which also set the activity's tab. The
 * static lockPage and lockStep are written before a page is shown so the new page can read its
 * mode; LockFragment reads lockPage when it builds its view. A popup of options reports changes
 * through onOptionChanged.
 */
package pro.clean.main.activity.applock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pro.clean.main.activity.SaftwareActivity;
import pro.clean.main.activity.base.BaseFragment2;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.activity.dialog.AppLockPopup;
import pro.clean.main.activity.dialog.OnLockOptionListener;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class AppLockHostFragment extends BaseFragment2 implements OnLockOptionListener{

	/**
	 * Child manager set in onCreateView; showPage needs it, so pages can only be switched once the
	 * view exists.
	 */
	private FragmentManager fragmentManager;
	
	private AppLockPopup optionsPopup;
	
	private AppLockListFragment appListFragment;
	private SecrecyFragment questionFragment;
	private LockFragment lockFragment;
	
	/**
	 * 0 opens the lock page in its normal mode, 1 goes straight to drawing a new pattern;
	 * LockFragment.onCreateView reads it.
	 */
	public static int lockPage;
	/**
	 * Written before page 1 is shown: 0 goes with tab 3 and 1 with tab 4.
	 */
	public static int lockStep;
	
	public static void prepare() {
	}
	
	/**
	 * Each call builds a new instance, so a page never keeps state from an earlier visit.
	 * Positions other than 0 to 2 begin a transaction that is never committed.
	 */
	private void showPage(int position) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Page swaps stay off the back stack, so Back does not walk through earlier pages.
		ft.disallowAddToBackStack();
		
		switch (position) {
		case 0:
			lockFragment = new LockFragment();
			ft.replace(R.id.lock_frameLayout, lockFragment, "FragmentLock").commit();
			break;
		case 1:
			questionFragment = new SecrecyFragment();
			ft.replace(R.id.lock_frameLayout, questionFragment, "FragmentQuestion").commit();
			break;
		case 2:
			appListFragment = new AppLockListFragment();
			ft.replace(R.id.lock_frameLayout, appListFragment, "FragmentAppList").commit();
			break;
		}
	}
	
	/**
	 * Shows the options popup; does nothing before onCreateView has created it.
	 */
	public final void refresh() {
		if (optionsPopup != null) {
			optionsPopup.show();
		}
	}
	
	/**
	 * Option 0 re-enters the pattern and option 1 opens the secrecy page at step 0. Option 2
	 * stores the setting and broadcasts the change. Option 3 stores the gesture setting.
	 */
	@Override
	public void onOptionChanged(int index, boolean value) {
		switch (index) {
		case 0:
			lockPage = 1;
			showPage(0);
			break;
		case 1:
			((SaftwareActivity) activity).updateTab(3);
			lockStep = 0;
			showPage(1);
			break;
		case 2:
			MyApplication.appConfig.setAppLockTimely(value);
			
			final Intent intent = new Intent("action_check_state");
			intent.setPackage(activity.getPackageName());
			activity.sendBroadcast(intent);
			break;
		case 3:
			// Through the lock page when showPage(0) made one, else stored directly: the lock page
			// reads it when it is shown next.
			if (lockFragment != null) {
				lockFragment.setLockEnabled(value);
			} else {
				MyApplication.appConfig.setAppLockGesture(value);
			}
			break;
		}
	}
	
	/**
	 * Tab 4 with lockStep 1 matches the onCreateView branch for tab 4, so a recreated fragment
	 * lands on the same page.
	 */
	public void openPatternSetup() {
		((SaftwareActivity) activity).updateTab(4);
		lockStep = 1;
		showPage(1);
	}
	
	public void openPatternVerify() {
		((SaftwareActivity) activity).updateTab(3);
		lockStep = 0;
		showPage(1);
	}
	
	/**
	 * LockFragment calls this after a pattern is verified or set; tab 5 falls into onCreateView's
	 * default branch, which also shows the list.
	 */
	public void openAppList() {
		((SaftwareActivity) activity).updateTab(5);
		showPage(2);
	}
	
	/**
	 * Leaves the activity tab alone; LockFragment sets tab 1 itself when it sees lockPage 1.
	 */
	public void openLockScreen() {
		lockPage = 1;
		showPage(0);
	}
	
	public void reopenAppList() {
		((SaftwareActivity) activity).updateTab(5);
		showPage(2);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_applock, container, false);
		
		fragmentManager = getChildFragmentManager();

		// The popup reports each option change back to onOptionChanged.
		optionsPopup = new AppLockPopup(activity);
		optionsPopup.setListener(this);
		
		// Example: tab 1 gives lockPage 1 and the lock page, tab 4 gives lockStep 1 and the
		// secrecy page, and tab 5 or any other value gives the app list.
		final int index = ((SaftwareActivity) activity).getCurrentTab();
		if (index == 0) {
			lockPage = 0;
			showPage(0);
		} else if (index == 1) {
			lockPage = 1;
			showPage(0);
		} else if (index == 2) {
			lockPage = 0;
			showPage(0);
		} else if (index == 3) {
			lockStep = 0;
			showPage(1);
		} else if (index == 4) {
			lockStep = 1;
			showPage(1);
		} else {
			showPage(2);
		}
		
		return rootView;
	}
}
