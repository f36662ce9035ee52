/*
 * Feeds a ViewPager from a list of fragments: position i returns the i-th element cast to
 * Fragment, and the page count is the list's current size.
 */
package pro.clean.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

final class FilePagerAdapter extends FragmentPagerAdapter {

    final FileActivity activity;

    /**
     * Held by reference, not copied.
     */
    private List fragments;

    public FilePagerAdapter(FileActivity fileactivity, FragmentManager fragmentManager, List list) {
        super(fragmentManager);
        activity = fileactivity;
        fragments = list;
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment)fragments.get(i);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
