/*
 * Drives the app manager screen end to end. Each test sets Start.input, and the custom application
 * runs it inside onCreate before the app's own start-up, so apps, package sizes and APK files
 * exist when the lists load. LazyApplication defers creating the application until the test first
 * touches it, through home() in open. open taps the home tile and builds the started screen,
 * keeping its controller so close can destroy it after each test. Checks read texts in screen
 * order with texts, reach per-row widgets with row, and verify install, delete and details actions
 * as the intents the screen started.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pro.clean.main.AppTestSupport;
import pro.clean.main.ProviderFixture;
import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.ApkManager;
import pro.clean.main.mode.AppSortManager;
import pro.clean.main.model.AppInfo;
import pro.clean.main.util.SystemInfoUtil;
import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * The app manager's first three tabs, opened from the home tile, on apps and APK files made before
 * the app starts (the lists load at start).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = AppManagerTest.Start.class, qualifiers = "h900dp")
public class AppManagerTest {

    /**
     * Set in Start.onCreate, so app may only be called from inside input or after open.
     */
    private static ShadowPackageManager packages;

    /** The app, started when the test opens the home screen, once the test's input is made. */
    public static final class Start extends MyApplication {
        /**
         * Each test sets this before open, and onCreate runs it without a null check.
         */
        static Runnable input;

        @Override
        public void onCreate() {
            // The shadow is taken before input runs so that app can add packages, and both happen
            // before super.onCreate starts the app's loads.
            packages = shadowOf(getPackageManager());
            input.run();
            super.onCreate();
        }
    }

    /** Installs an app labelled with its package name. */
    private static void app(String pkg, long size, long installed, int flags) {
        // The label is the package name, which is the text rows are found by. FLAG_INSTALLED is
        // always added on top of the given flags.
        PackageInfo info = AppTestSupport.app(pkg, pkg, flags | ApplicationInfo.FLAG_INSTALLED);
        info.firstInstallTime = installed;
        PackageStats stats = new PackageStats(pkg);
        stats.codeSize = size;
        // The size goes in codeSize. In the sort test, big at 3 GiB, old at 2 MiB and new at 1 MiB
        // give the size order.
        packages.addPackage(info, stats);
    }

    private ActivityController<SaftwareActivity> opened;

    private SaftwareActivity open() {
        ActivityMain main = AppTestSupport.home();
        // nextController fails unless this tile starts SaftwareActivity.
        main.findViewById(R.id.main_item_04).performClick();
        opened = AppTestSupport.nextController(main, SaftwareActivity.class);
        return opened.get();
    }

    /** Closes the screen, so that its pages leave the app list that the next tests share. */
    @After
    public void close() {
        // Runs pause, stop and destroy in life cycle order. Every test calls open, so opened is
        // set by the time this runs.
        opened.pause().stop().destroy();
    }

    /** Texts of the views with the given ids, in screen order. */
    private static List<String> texts(View view, int... ids) {
        // Collects depth-first: a view's own match comes first, then its children's in child
        // order, which follows the row order on screen.
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            if (view.getId() == id) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), ids));
        }
        return texts;
    }

    /** The view with the given id in the row that shows the given name. */
    private static View row(View view, String name, int id) {
        // Takes the first TextView, depth-first, whose text equals the name, then climbs parents
        // until one contains the id. It returns null only when no view shows the name.
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            while (view.findViewById(id) == null) {
                view = (View) view.getParent();
            }
            return view.findViewById(id);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), name, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Chooses a sort order (0 size, 1 install time) in the uninstall tab's popup. */
    private static void sortBy(SaftwareActivity screen, int order) {
        // The popup item at the order's position is clicked, with the position also passed as its
        // id. The idle lets the re-sort and redraw run.
        screen.findViewById(R.id.uninstall_sort).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_listView)).performItemClick(null, order, order);
        AppTestSupport.idleFor(100);
    }

    @Test
    public void uninstallTabSortsAndUninstallsTheCheckedApps() {
        // Four apps, one of them a system app; the expected "3 apps" shows it is left out. Install
        // times 1000, 3000 and 2000 set up the time order.
        Start.input = () -> {
            app("big", 3L << 30, 1000, 0);
            app("new", 1 << 20, 3000, 0);
            app("old", 2 << 20, 2000, 0);
            app("system", 1, 4000, ApplicationInfo.FLAG_SYSTEM);
        };
        SaftwareActivity screen = open();
        // Polls the loading flag while running the main looper, so the loads finish before the
        // tabs are used.
        AppTestSupport.waitFor(() -> !AppSortManager.loading);
        // Visiting the next tab builds the move page, which also follows the app list.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.saftware_viewPager);
        screen.findViewById(R.id.saftware_tab2).performClick();
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.saftware_tab1).performClick();
        assertEquals(0, pager.getCurrentItem());
        sortBy(screen, 0);
        // Size order is largest first: 3 GiB, 2 MiB, then 1 MiB.
        assertEquals(Arrays.asList("3 apps", screen.getString(R.string.uninstall_sort_0), "big", "old", "new"),
                texts(pager, R.id.uninstall_number, R.id.uninstall_sort_text, R.id.uninstall_item_name));
        sortBy(screen, 1);
        // Time order is newest first: 3000, 2000, then 1000.
        assertEquals(Arrays.asList(screen.getString(R.string.uninstall_sort_1), "new", "old", "big"),
                texts(pager, R.id.uninstall_sort_text, R.id.uninstall_item_name));

        // With nothing checked, the button only shows a toast and starts no intent.
        screen.findViewById(R.id.uninstall_button).performClick();
        assertEquals(screen.getString(R.string.uninstall_selected), ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) screen.findViewById(R.id.uninstall_listView);
        row(list, "new", R.id.uninstall_item_check).performClick();
        row(list, "big", R.id.uninstall_item_check).performClick();
        screen.findViewById(R.id.uninstall_button).performClick();
        // Each checked app gets its own ACTION_DELETE intent with a package: URI; this loop reads
        // them as big, then new.
        for (String pkg : new String[] {"big", "new"}) {
            Intent delete = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            assertEquals("package:" + pkg, delete.getDataString());
        }
        // The package leaves the shadow before the broadcast, so the reload the broadcast triggers
        // no longer finds it.
        packages.deletePackage("big");
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:big")));
        AppTestSupport.idleFor(100);
        // The two left stay in the time order chosen earlier.
        assertEquals(Arrays.asList("2 apps", "new", "old"), texts(pager, R.id.uninstall_number, R.id.uninstall_item_name));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Leaving the screen is expected to clear isHasData on the first row's AppInfo.
        assertFalse(((AppInfo) list.getItemAtPosition(0)).isHasData());
    }

    @Test
    public void moveTabOpensAppDetailsAndReloadsOnReturn() {
        // card is already on external storage, so the move tab lists only the other three.
        Start.input = () -> {
            app("inside", 3 << 20, 3000, 0);
            app("a", 2 << 20, 1000, 0);
            app("b", 1 << 20, 2000, 0);
            app("card", 1 << 20, 1000, ApplicationInfo.FLAG_EXTERNAL_STORAGE);
        };
        SaftwareActivity screen = open();
        AppTestSupport.waitFor(() -> !AppSortManager.loading);
        sortBy(screen, 1);
        screen.findViewById(R.id.saftware_tab3).performClick();
        AppTestSupport.idleFor(100);
        View list = screen.findViewById(R.id.moving_listView);
        List<String> shown = texts(list, R.id.moving_item_name);
        assertEquals(3, shown.size());
        assertFalse(shown.contains("card"));

        // The row's menu opens the system details page for inside, for a result.
        row(list, "inside", R.id.moving_item_menu).performClick();
        ShadowActivity.IntentForResult details = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:inside", details.intent.getDataString());
        // The user moves the app to the card and comes back; the list reloads in the chosen order.
        app("inside", 3 << 20, 3000, ApplicationInfo.FLAG_EXTERNAL_STORAGE);
        // By the time the result arrives, inside is re-added with FLAG_EXTERNAL_STORAGE. The
        // reload therefore drops it and shows b (2000) before a (1000).
        shadowOf(screen).receiveResult(details.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> !AppSortManager.loading);
        AppTestSupport.idleFor(100);
        assertEquals(Arrays.asList("b", "a"), texts(list, R.id.moving_item_name));
    }

    @Test
    public void uninstallingTheLastAppEmptiesTheUninstallAndMoveTabs() {
        // A single app, so removing it empties both lists.
        Start.input = () -> app("only", 1, 1000, 0);
        SaftwareActivity screen = open();
        AppTestSupport.waitFor(() -> !AppSortManager.loading);
        screen.findViewById(R.id.saftware_tab3).performClick();
        AppTestSupport.idleFor(100);
        assertEquals(Arrays.asList("only"), texts(screen.findViewById(R.id.moving_listView), R.id.moving_item_name));
        screen.findViewById(R.id.saftware_tab1).performClick();
        AppTestSupport.idleFor(100);
        row(screen.findViewById(R.id.uninstall_listView), "only", R.id.uninstall_item_check).performClick();
        screen.findViewById(R.id.uninstall_button).performClick();
        packages.deletePackage("only");
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:only")));
        AppTestSupport.idleFor(100);
        // Once the only app is removed, each tab shows its empty view in place of the list.
        assertTrue(screen.findViewById(R.id.uninstall_empty).isShown());
        screen.findViewById(R.id.saftware_tab3).performClick();
        AppTestSupport.idleFor(100);
        assertTrue(screen.findViewById(R.id.moving_empty).isShown());
    }

    @Test
    public void packagesTabGroupsInstallsAndDeletesTheCheckedFiles() {
        // The root is mounted with 1024 MiB total and 512 MiB free before any file is written
        // below it.
        AppTestSupport.storage(1024, 512);
        File[] files = new File[4];
        CountDownLatch scan = new CountDownLatch(1);
        Start.input = () -> {
            app("kept", 1, 1000, 0);
            // The index holds the APK scan until the test lets it go on.
            ProviderFixture media = ProviderFixture.register("media");
            // While the gate is held, the provider's queries block for up to 20 s, so the install
            // tab is seen empty during the scan.
            media.gate = scan;
            String[] pkgs = {"kept", "b", "c", "d"};
            for (int i = 0; i < files.length; i++) {
                // This writes a.apk to d.apk at 100, 200, 300 and 400 bytes. Only a's archive
                // names kept, the one installed package.
                files[i] = media.add("abcd".charAt(i) + ".apk", 100 * (i + 1), 0);
                PackageInfo info = new PackageInfo();
                info.packageName = pkgs[i];
                packages.setPackageArchiveInfo(files[i].getPath(), info);
            }
        };
        SaftwareActivity screen = open();
        screen.findViewById(R.id.saftware_tab2).performClick();
        assertTrue(screen.findViewById(R.id.install_empty).isShown());

        scan.countDown();
        // Counting down the latch lets the scan go on; the wait ends when it has produced groups.
        AppTestSupport.waitFor(() -> !ApkManager.getInstance().getGroups().isEmpty());
        AppTestSupport.idleFor(100);
        View grid = screen.findViewById(R.id.install_gridView);
        // kept is installed, so a.apk alone forms the installed group of 100 bytes. b, c and d add
        // up to 200 + 300 + 400 = 900.
        assertEquals(Arrays.asList(screen.getString(R.string.install_yes, SystemInfoUtil.formatSize(100)), "a.apk",
                screen.getString(R.string.install_no, SystemInfoUtil.formatSize(900)), "b.apk", "c.apk", "d.apk"),
                texts(grid, R.id.applock_list_group_name, R.id.uninstall_item_name));

        row(grid, "b.apk", R.id.uninstall_item_check).performClick();
        row(grid, "c.apk", R.id.uninstall_item_check).performClick();
        screen.findViewById(R.id.install_button1).performClick();
        // One ACTION_VIEW is started per checked file, and the test reads c's intent before b's.
        assertInstall(screen, files[2]);
        assertInstall(screen, files[1]);
        // c's package is installed: its file goes, b's stays.
        screen.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:c")));
        AppTestSupport.idleFor(100);
        // Only the file whose package is named in the broadcast is deleted.
        assertFalse(files[2].exists());
        assertTrue(files[1].exists());

        row(grid, "a.apk", R.id.uninstall_item_check).performClick();
        screen.findViewById(R.id.install_button2).performClick();
        // b is still checked from the install step, so confirming deletes a and b. With c already
        // gone, only d's 400 bytes are left.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_confirm).performClick();
        AppTestSupport.idleFor(100);
        assertEquals(Arrays.asList(false, false, false, true),
                Arrays.asList(files[0].exists(), files[1].exists(), files[2].exists(), files[3].exists()));
        assertEquals(Arrays.asList(screen.getString(R.string.install_no, SystemInfoUtil.formatSize(400)), "d.apk"),
                texts(grid, R.id.applock_list_group_name, R.id.uninstall_item_name));

        // With the installed group gone, the not-installed one is the only group.
        row(grid, "d.apk", R.id.uninstall_item_check).performClick();
        screen.findViewById(R.id.install_button1).performClick();
        // d alone is checked, and one install intent for its file is expected.
        assertInstall(screen, files[3]);
    }

    /**
     * Each call takes the next started intent off the shadow's list, so it consumes exactly one
     * intent. It expects ACTION_VIEW on the file URI with the APK MIME type.
     */
    private static void assertInstall(Activity screen, File apk) {
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
