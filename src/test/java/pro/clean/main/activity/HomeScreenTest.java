/*
 * Robolectric tests of the home screen, ActivityMain. The first checks that each of the five tiles
 * shows its title and starts its own screen. The second checks that the menu button opens a
 * drawer, that back closes it before finishing, and that the drawer's last row closes it and
 * starts settings. drawFrames lets the drawer animations finish before its state is checked.
 */
package pro.clean.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.clean.main.AppTestSupport;
import pro.clean.onenumber.cleanerr.ramcpu.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void tilesOpenTheirScreens() {
        ActivityMain main = AppTestSupport.home();
        int[] tiles = {R.id.main_item_01, R.id.main_item_02, R.id.main_item_03, R.id.main_item_04, R.id.main_item_05};
        int[] titles = {R.string.home_accelerator, R.string.home_cleaning, R.string.home_cooling,
                R.string.home_appmanager, R.string.home_powersaving};
        Class<?>[] screens = {SpeedActivity.class, RubbishActivity.class, CoolingActivity.class,
                SaftwareActivity.class, PowerActivity.class};
        // tiles, titles and screens are parallel arrays read at the same index.
        for (int i = 0; i < tiles.length; i++) {
            View tile = main.findViewById(tiles[i]);
            assertEquals(main.getString(titles[i]), AppTestSupport.text(tile.findViewById(R.id.content_item_text)));
            tile.performClick();
            // getNextStartedActivity consumes each intent, so each pass checks only the screen its
            // own tile started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuButtonOpensTheDrawerWithItsScreens() {
        ActivityMain main = AppTestSupport.home();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerlayout);
        LinearLayout menu = (LinearLayout) main.findViewById(R.id.menu_layout);
        main.findViewById(R.id.main_menu).performClick();
        AppTestSupport.drawFrames(main, 1000);
        assertTrue(drawer.isDrawerOpen(menu));
        // With the drawer open, back only closes it and the home screen stays.
        main.onBackPressed();
        AppTestSupport.drawFrames(main, 1000);
        assertFalse(drawer.isDrawerOpen(menu));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.main_menu).performClick();
        AppTestSupport.drawFrames(main, 1000);
        LinearLayout rows = (LinearLayout) menu.findViewById(R.id.menu_items);
        // The last row in menu_items leads to settings and also closes the drawer.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        AppTestSupport.drawFrames(main, 1000);
        assertFalse(drawer.isDrawerOpen(menu));
        AppTestSupport.next(main, SettingsActivity.class);

        // With the drawer closed, back finishes the home screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
