package pro.clean.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.am;

import java.util.List;

/**
 * Pager adapter that serves a fixed fragment list. The page count is the list size, so indexes
 * must stay within it.
 */
final class FilePagerAdapter extends am {

    final FileActivity activity;

    private List fragments;

    public FilePagerAdapter(FileActivity fileactivity, ac fragmentManager, List list) {
        super(fragmentManager);
        activity = fileactivity;
        fragments = list;
    }

    @Override
    public final Fragment a(int i) {
        return (Fragment)fragments.get(i);
    }

    @Override
    public final int b() {
        return fragments.size();
    }
}
