/*
 * Hosts four pages in a ViewPager (uninstall, install packages, moving and app lock) under a row
 * of tab labels with a sliding cursor image. Selecting a page recolors the tabs; on the fourth
 * page it defers to updateTab, which shows the forget button or the setting layout depending on
 * currentTab. onPageScrolled moves the cursor by its left margin so it follows the swipe, and
 * onClick dispatches taps on the tabs, back, setting and forget. onCreate fixes the order of the
 * page list, and several methods reach into it by index.
 */
package pro.clean.main.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ijoysoft.ad.AdBannerManager;
import com.lb.library.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import pro.clean.main.activity.applock.AppLockHostFragment;
import pro.clean.main.activity.applock.InstallPackFragment;
import pro.clean.main.activity.applock.MovingFragment;
import pro.clean.main.activity.applock.UninstallFragment;
import pro.clean.main.activity.base.BaseFragmentActivity;
import pro.clean.main.util.DeviceUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public class SaftwareActivity extends BaseFragmentActivity
{

	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private TextView tabFour;
	private ImageView cursor;
	/**
	 * A quarter of the screen width, set in onCreate; the cursor is this wide, and its left margin
	 * moves in multiples of it.
	 */
	private int tabWidth;
	private int currentPage;
	private ViewPager viewPager;
	private List pages;
	private RelativeLayout settingLayout;
	private ImageView settingMark;
	private TextView forgetButton;
	private UninstallFragment uninstallPage;
	private InstallPackFragment installPackPage;
	private MovingFragment movingPage;
	private AppLockHostFragment appLockPage;

	/**
	 * Last value passed to updateTab; it decides which header control appears on the app lock
	 * page.
	 */
	private int currentTab;
	
	private int pendingTab;
	
	public SaftwareActivity()
	{
		// Filled in onCreate in the order uninstall, install packages, moving, app lock;
		// refreshCleanList, onCleanResult, onSettingResult and onClick rely on indices 1 to 3.
		pages = new ArrayList();
	}

	@Override
	public final void onPageSelected(int position)
	{
		currentPage = position;
		// Every tab is reset to the weak color first, so only the selected one keeps the theme
		// color.
		Resources resources = getResources();
		int normal = resources.getColor(R.color.text_weak_color);
		int light = resources.getColor(R.color.activity_theme);
		tabOne.setTextColor(normal);
		tabTwo.setTextColor(normal);
		tabThree.setTextColor(normal);
		tabFour.setTextColor(normal);
		if(position == 0)
		{
			tabOne.setTextColor(light);
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else if(position == 1)
		{
			tabTwo.setTextColor(light);
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else if(position == 2)
		{
			tabThree.setTextColor(light);
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else
		{
			tabFour.setTextColor(light);
			// Re-applies the stored tab so the forget button or setting layout can reappear on the
			// app lock page.
			updateTab(currentTab);
		}
	}

	// Moves the tab cursor along with the page scroll offset
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)cursor.getLayoutParams();
		// Swiping right from page n gives position n, and the margin grows from n times tabWidth;
		// swiping left gives n minus 1, and it shrinks toward the previous tab. With tabWidth 270,
		// currentPage 1, position 0 and offset 0.25, the margin is -(0.75 × 270) + 270 = 67.5,
		// truncated to 67. Pairs not listed keep the old margin.
		if (currentPage == 0 && position == 0){
			layoutParams.leftMargin = (int)(positionOffset * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		else if (currentPage == 1 && position == 0){
			layoutParams.leftMargin = (int)(-(1.0F - positionOffset) * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		else if (currentPage == 1 && position == 1){
			layoutParams.leftMargin = (int)(positionOffset * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		else if (currentPage == 2 && position == 1){
			layoutParams.leftMargin = (int)(-(1.0F - positionOffset) * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		else if (currentPage == 2 && position == 2){
			layoutParams.leftMargin = (int)(positionOffset * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		else if (currentPage == 3 && position == 2){
			layoutParams.leftMargin = (int)(-(1.0F - positionOffset) * (tabWidth * 1.0D) + currentPage * tabWidth);
		}
		cursor.setLayoutParams(layoutParams);
	}
	
	public final int getCurrentTab()
	{
		return currentTab;
	}

	public final void updateTab(int tab)
	{
		// The forget button shows only for tab 2 and the setting layout only for values outside 0
		// to 4, each only while the app lock page at index 3 is current.
		if (tab == 0){
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else if (tab == 1){
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else if (tab == 2){
			if(currentPage == 3){
				forgetButton.setVisibility(View.VISIBLE);
			} else {
				forgetButton.setVisibility(View.GONE);
			}
			settingLayout.setVisibility(View.GONE);
		}
		else if (tab == 3){
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else if (tab == 4){
			forgetButton.setVisibility(View.GONE);
			settingLayout.setVisibility(View.GONE);
		}
		else {
			if(currentPage == 3){
				settingLayout.setVisibility(View.VISIBLE);
			} else {
				settingLayout.setVisibility(View.GONE);
			}
			forgetButton.setVisibility(View.GONE);
		}
		currentTab = tab;
	}
	
	public final void refreshCleanList()
	{
		// Index 1 must hold an InstallPackFragment or the cast throws.
		InstallPackFragment fragment = (InstallPackFragment)pages.get(1);
		if(fragment != null)
			fragment.reloadPacks();
	}
	
	public final void setPendingTab(int pendingTab)
	{
		this.pendingTab = pendingTab;
	}

	@Override
	protected final void onCleanResult(){
		// Both result hooks test only the list entry, then call static methods on the fragment
		// classes rather than on the stored instances.
		if(pages.get(2) != null)
			MovingFragment.reloadApps();
	}

	@Override
	protected final void onSettingResult(){
		if(pages.get(3) != null)
			AppLockHostFragment.prepare();
	}

	@Override
	public void onBackPressed()
	{
		// Clears the pages' check marks before finishing instead of calling the default back handling.
		uninstallPage.uncheckAll();
		InstallPackFragment.clearSelection();
		movingPage.uncheckAll();
		finish();
	}

	@Override
	public void onClick(View view)
	{
		// Setting and forget both act on the app lock fragment at index 3; the tab labels only
		// switch pages and leave recoloring to the page change listener registered in onCreate.
		switch(view.getId()) {
			case R.id.saftware_back:
				onBackPressed();
				break;
			case R.id.saftware_setting: {
				((AppLockHostFragment)pages.get(3)).refresh();
				break;
			}
			case R.id.saftware_forget:
				((AppLockHostFragment)pages.get(3)).openPatternSetup();
				break;
			case R.id.saftware_tab1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.saftware_tab2:
				viewPager.setCurrentItem(1);
				break;
			case R.id.saftware_tab3:
				viewPager.setCurrentItem(2);
				break;
			case R.id.saftware_tab4:
				viewPager.setCurrentItem(3);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_software);
		// A 1080-pixel-wide screen gives 270-pixel tabs.
		tabWidth = ScreenUtil.getScreenWidth(this) / 4;
		findViewById(R.id.saftware_back).setOnClickListener(this);
		settingLayout = (RelativeLayout)findViewById(R.id.saftware_setting);
		settingMark = (ImageView)findViewById(R.id.saftware_setting_mark);
		forgetButton = (TextView)findViewById(R.id.saftware_forget);
		settingLayout.setOnClickListener(this);
		forgetButton.setOnClickListener(this);
		
		tabOne = (TextView)findViewById(R.id.saftware_tab1);
		tabTwo = (TextView)findViewById(R.id.saftware_tab2);
		tabThree = (TextView)findViewById(R.id.saftware_tab3);
		tabFour = (TextView)findViewById(R.id.saftware_tab4);
		cursor = (ImageView)findViewById(R.id.saftware_cursor);
		viewPager = (ViewPager)findViewById(R.id.saftware_viewPager);
		viewPager.setOnPageChangeListener(this);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);
		tabFour.setOnClickListener(this);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)cursor.getLayoutParams();
		layoutParams.width = tabWidth;
		cursor.setLayoutParams(layoutParams);
		uninstallPage = new UninstallFragment();
		installPackPage = new InstallPackFragment();
		movingPage = new MovingFragment();
		appLockPage = new AppLockHostFragment();
		
		pages.add(uninstallPage);
		pages.add(installPackPage);
		pages.add(movingPage);
		pages.add(appLockPage);
		viewPager.setAdapter(new FragmentListAdapter(this, getSupportFragmentManager(), pages));
		viewPager.setCurrentItem(0);
		AdBannerManager.getInstance().loadBanner(this, (LinearLayout)findViewById(R.id.saftware_adv_banner_layout));
	}

	@Override
	protected void onStart(){
		super.onStart();
		// The mark shows only when a notification listener settings screen exists and access is
		// not yet granted; it is checked again on every start.
		if(!DeviceUtil.hasActivityForAction(this, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)){
			settingMark.setVisibility(View.GONE);
		} else {
			if(DeviceUtil.isNotificationAccessGranted(this)){
				settingMark.setVisibility(View.GONE);
			} else {
				settingMark.setVisibility(View.VISIBLE);
			}
		}
	}
}
