package pro.clean.main.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import pro.clean.onenumber.cleanerr.ramcpu.R;

/**
 * Rows of the home screen's side drawer, one per screen that nothing else on the home screen
 * opens. A tap closes the drawer and opens the row's screen.
 */
final class SideMenu implements View.OnClickListener {

    /**
     * itemTitles, itemIcons and itemScreens are read by the same index.
     */
    private final int[] itemTitles = new int[]{R.string.menu_file_manager, R.string.menu_notification_cleaner, R.string.menu_device_info, R.string.menu_bookmark_clean, R.string.menu_settings};
    private final int[] itemIcons = new int[]{R.drawable.menu_file_manager, R.drawable.menu_notification_cleaner, R.drawable.menu_device_info, R.drawable.menu_bookmark_clean, R.drawable.menu_settings};
    /**
     * A new row needs one entry in each of the three arrays, at the same position.
     */
    private final Class[] itemScreens = new Class[]{FileActivity.class, NotificationActivity.class, EquipmentActivity.class, BrowserActivity.class, SettingsActivity.class};

    private final ActivityMain activity;
    private final DrawerLayout drawerLayout;
    private LinearLayout menuLayout;

    SideMenu(ActivityMain activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
    }

    /**
     * Builds the rows anew in the drawer's item list.
     */
    void attach(LinearLayout layout) {
        menuLayout = layout;
        LinearLayout items = (LinearLayout) layout.findViewById(R.id.menu_items);
        // Cleared first, so attaching again does not double the rows.
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < itemTitles.length; i++) {
            View item = inflater.inflate(R.layout.menu_item, items, false);
            ((ImageView) item.findViewById(R.id.menu_item_image)).setImageResource(itemIcons[i]);
            ((TextView) item.findViewById(R.id.menu_item_text)).setText(itemTitles[i]);
            // The tag carries the row index, which onClick maps back to itemScreens.
            item.setTag(i);
            item.setOnClickListener(this);
            items.addView(item);
        }
    }

    /**
     * Drops the rows and the drawer it was attached to.
     */
    void detach() {
        if (menuLayout != null) {
            ((LinearLayout) menuLayout.findViewById(R.id.menu_items)).removeAllViews();
            // Nulled, so a second detach does nothing.
            menuLayout = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Rows exist only between attach and detach, so menuLayout is set whenever a click
        // arrives.
        drawerLayout.closeDrawer(menuLayout);
        // The Integer cast matches the int tag set in attach.
        activity.startActivity(new Intent(activity, itemScreens[(Integer) view.getTag()]));
    }
}
