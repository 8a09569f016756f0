/*
 * Shows the photos of one gallery, picked from the application-wide gallery list by the position
 * passed to newInstance, in a ViewPager with a "current / total" counter that follows page
 * changes. Tapping a photo shows the gallery title in a toast. While the fragment is resumed the
 * host's support action bar is hidden, and it is shown again when the fragment stops. onAttach
 * must store the host activity, which must be an RRIOnlineGalleryFotoActivity, before onCreateView
 * uses it for the application and the adapter.
 */
package com.brivovik.rrimobile.fragment.rrionline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineGalleryFotoActivity;
import com.brivovik.rrimobile.adapter.rrionline.GalleryFotoDetailAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.rrionline.GalleryContentModel;

import java.util.ArrayList;

public class RRIOnlineGalleryDetailFragment extends Fragment {
    private static final String ARG_PARAM = "listIndex";
    private ViewPager viewPager;
    private TextView imageNumber;
    /**
     * The selected gallery's photos, read once in onCreateView; both the adapter and the counter's
     * total use this list.
     */
    private ArrayList<GalleryContentModel> galleryContentList;

    /**
     * Index into mainApplication.initGalleryList, set only when the fragment was built through
     * newInstance.
     */
    private Integer listIndex;
    private MainApplication mainApplication;
    private GalleryFotoDetailAdapter galleryFotoDetailAdapter;
    private RRIOnlineGalleryFotoActivity activity;

    public static RRIOnlineGalleryDetailFragment newInstance(int position) {
        RRIOnlineGalleryDetailFragment fragment = new RRIOnlineGalleryDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, position);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.rrionline_gallery_detail_pager, container, false);
        // Needs the activity that onAttach stored, which happens before the view is created.
        mainApplication = (MainApplication) activity.getApplicationContext();
        viewPager = view.findViewById(R.id.images_view_pager);
        imageNumber = (TextView) view.findViewById(R.id.image_number);

        // listIndex must lie within the shared gallery list's range.
        galleryContentList = mainApplication.initGalleryList.get(listIndex).getContent();
        galleryFotoDetailAdapter = new GalleryFotoDetailAdapter(activity, galleryContentList);
        viewPager.setAdapter(galleryFotoDetailAdapter);

        // The pager opens on its first page, so the counter starts at 1; for an empty list it
        // reads "1 / 0".
        String currentNo = String.valueOf(1) + " / " + String.valueOf(galleryContentList.size());
        imageNumber.setText(currentNo);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position counts from zero, so the second selected page of five, position 1,
                // shows "2 / 5".
                String currentPosition = String.valueOf(position + 1) + " / " + String.valueOf(galleryContentList.size());
                imageNumber.setText(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        galleryFotoDetailAdapter.setOnItemClickListener(new GalleryFotoDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GalleryContentModel model, int position) {
                // The title is looked up again in the shared list at each tap instead of being
                // kept in a field.
                String judulGallery = mainApplication.initGalleryList.get(listIndex).getJudulGallery();
                Toast.makeText(activity.getApplicationContext(),judulGallery,Toast.LENGTH_LONG).show();
            }
        });
        Utils.sendFirebaseAnalytic(mainApplication, "rrionline_gallery", mainApplication.initGalleryList.get(listIndex).getJudulGallery(), "RRIOnline Gallery Detail Screen");
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // Any other kind of Activity makes this cast throw a ClassCastException.
            activity = (RRIOnlineGalleryFotoActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be an AppCompatActivity that has a support action bar.
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.getSupportActionBar().hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }
    /**
     * Colours only the appended text; for a view holding "ab", appending "cd" gives start 2 and
     * end 4, and the trailing newline is added after the span is set.
     */
    public static void appendColoredText(TextView tv, String text, int color) {
        int start = tv.getText().length();
        // append keeps the text before it, and its spans, and leaves an editable text to span.
        tv.append(text);
        int end = tv.getText().length();

        Spannable spannableText = (Spannable) tv.getText();
        spannableText.setSpan(new ForegroundColorSpan(color), start, end, 0);
        tv.append("\n");
    }

}
