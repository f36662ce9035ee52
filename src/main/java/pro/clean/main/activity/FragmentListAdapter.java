package pro.clean.main.activity;

import android.support.v4.app.Fragment;

import java.util.List;

/**
 * Serves fragments from the given list; a returns the fragment at a position and b returns the
 * list size.
 */
final class FragmentListAdapter extends android.support.v4.app.am
{
    final SaftwareActivity activity;
    private List<Fragment> fragments;

    public FragmentListAdapter(SaftwareActivity saftwareActivity, android.support.v4.app.ac fragmentManager, List<Fragment> fragments)
    {
        super(fragmentManager);
        this.activity = saftwareActivity;
        this.fragments = fragments;
    }

    @Override
    public final Fragment a(int position) { return(Fragment)this.fragments.get(position); }

    @Override
    public final int b() { return this.fragments.size(); }
}
