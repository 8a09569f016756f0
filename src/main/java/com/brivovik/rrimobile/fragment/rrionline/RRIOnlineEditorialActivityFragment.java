package com.brivovik.rrimobile.fragment.rrionline;

import android.content.Intent;

import com.brivovik.rrimobile.activity.editorial.EditorialHomeActivity;
import com.brivovik.rrimobile.fragment.editorial.EditorialActivityFragment;

/**
 * The editorial list of RRIOnlineEditorialActivity: the Editorial screen's list. The editorial
 * pages live under EditorialHomeActivity (they cast their host to it), so a tap opens it on the
 * same list.
 */
public class RRIOnlineEditorialActivityFragment extends EditorialActivityFragment {

    public static RRIOnlineEditorialActivityFragment newInstance() {
        return new RRIOnlineEditorialActivityFragment();
    }

    @Override
    protected void openEditorial(int position) {
        startActivity(new Intent(getActivity(), EditorialHomeActivity.class));
    }
}
