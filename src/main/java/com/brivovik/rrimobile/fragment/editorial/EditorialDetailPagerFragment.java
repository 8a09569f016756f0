/*
 * Builds a ViewPager whose page count follows the size of the application-wide editorial list, and
 * each page is created from its position alone. The start index arrives in the arguments bundle,
 * is read in onCreate, and is applied only after the adapter is set. Two listeners hold no state
 * of their own. The page-change listener walks the child fragment manager to release media
 * players. The share button reads whichever page is current at click time, so both keep up with
 * swiping.
 */
package com.brivovik.rrimobile.fragment.editorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.model.rrionline.EditorialModel;

/**
 * Swipeable pages of mainApplication.initEditorialList, one EditorialDetailFragment each, opening
 * on listIndex. The pages share this fragment's fab (share) and hand editorialDetailPager to their
 * scroll views.
 */
public class EditorialDetailPagerFragment extends Fragment {

    /**
     * Bundle key that both newInstance and onCreate use, so the start index survives when the
     * system recreates the fragment.
     */
    private static final String ARG_PARAM = "listIndex";

    /**
     * Public so the page fragments can reach these views; both are null until onCreateView has
     * run.
     */
    public FloatingActionButton fab;
    public ViewPager editorialDetailPager;

    private MainApplication mainApplication;
    /**
     * Stays 0 when no arguments were set, so the pager then opens on the first editorial.
     */
    private int listIndex;

    public static EditorialDetailPagerFragment newInstance(int listIndex) {
        EditorialDetailPagerFragment fragment = new EditorialDetailPagerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, listIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listIndex = getArguments().getInt(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editorial_fragment_detail_pager, container, false);
        mainApplication = (MainApplication) getActivity().getApplicationContext();

        // The pages look the fab up in their onCreateView, so it is set before the adapter.
        fab = (FloatingActionButton) view.findViewById(R.id.editorial_share);
        editorialDetailPager = (ViewPager) view.findViewById(R.id.editorial_detail_pager);
        // Pages that leave the window are destroyed and their state is saved. Because a page gets
        // only its position, it must look its editorial up in the same list by that index.
        editorialDetailPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return EditorialDetailFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // Read on every adapter query, so the page count follows the list's current size
                // rather than its size when the pager was built.
                return mainApplication.initEditorialList.size();
            }
        });
        // Set after setAdapter so the index is checked against the page count. ViewPager clamps
        // it, so listIndex 5 with 3 editorials opens page 2.
        editorialDetailPager.setCurrentItem(listIndex);

        editorialDetailPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages next to the selected one stay resumed, so audio playing on a page that was
                // left is stopped here (the selected page has none playing); one still preparing
                // can't be stopped, only released.
                for (Fragment page : getChildFragmentManager().getFragments()) {
                    // Every child fragment is cast, so the child fragment manager must hold only
                    // EditorialDetailFragment pages.
                    EditorialDetailFragment left = (EditorialDetailFragment) page;
                    if (left.player != null) {
                        if (left.state != EditorialDetailFragment.STATE.MEDIA_LOADING) left.player.stop();
                        left.player.release();
                        left.player = null;
                        // Puts the page's button back to the play icon, matching the player that
                        // was just released and cleared.
                        left.playerButton.setImageResource(R.drawable.ic_play);
                    }
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getCurrentItem at click time, so the share always refers to the page on
                // screen, with its title as subject and its URI as text.
                EditorialModel editorial = mainApplication.initEditorialList.get(editorialDetailPager.getCurrentItem());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, editorial.getJudulEditorial());
                shareIntent.putExtra(Intent.EXTRA_TEXT, editorial.getUriEditorial());
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        return view;
    }
}
