package pro.clean.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves fragments from the given list; getItem returns the fragment at a position and getCount
 * returns the list size.
 */
final class FragmentListAdapter extends FragmentPagerAdapter
{
    final SaftwareActivity activity;
    private List<Fragment> fragments;

    public FragmentListAdapter(SaftwareActivity saftwareActivity, FragmentManager fragmentManager, List<Fragment> fragments)
    {
        super(fragmentManager);
        this.activity = saftwareActivity;
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) { return this.fragments.get(position); }

    @Override
    public final int getCount() { return this.fragments.size(); }
}
