/*
 * Fills the screen for one magazine, looked up by position in the shared list, and starts
 * downloading its file as soon as the view is created. The target name is the last path segment of
 * the file URL, placed in a folder that CommonFunction returns. A worker thread streams the bytes
 * to disk and posts a single status message back to the view. Until that message arrives, the
 * in-progress text stays on screen.
 */
package com.brivovik.rrimobile.fragment.magazine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.magazine.MagazineModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows one issue of mainApplication.initMagazineList (cover, title, date) and saves its file
 * into the RRIMagz folder of external storage (the home screen asked for the write permission
 * first), then tells where it was saved.
 */
public class MagazineDetailFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM = "position";

    private Integer position;
    private TextView statusTextView;

    public static MagazineDetailFragment newInstance(Integer position) {
        MagazineDetailFragment fragment = new MagazineDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so this fragment must be created through
        // newInstance.
        position = getArguments().getInt(ARG_PARAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magazine_fragment_detail, container, false);
        MainApplication mainApplication = (MainApplication) getActivity().getApplicationContext();
        // position must be a valid index into initMagazineList at the time the view is built.
        final MagazineModel magazine = mainApplication.initMagazineList.get(position);

        Utils.setImageToImageViewPicasso(getContext(), (ImageView) view.findViewById(R.id.magazine_detail_cover), magazine.getCover(), 350, 480);
        ((TextView) view.findViewById(R.id.magazine_detail_title)).setText(magazine.getTitle());
        ((TextView) view.findViewById(R.id.magazine_detail_date)).setText(magazine.getDate());
        statusTextView = (TextView) view.findViewById(R.id.magazine_detail_status);
        statusTextView.setText("Mengunduh majalah...");

        String url = magazine.getFileUrl();
        // The name is the text after the last slash, so "a/b/file.pdf" gives "file.pdf". A URL
        // with no slash has lastIndexOf -1, so +1 keeps the whole string.
        final File target = new File(new CommonFunction(getActivity()).getSdCardUrl("RRIMagz"), url.substring(url.lastIndexOf('/') + 1));
        // Runs each time onCreateView runs, so rebuilding the view downloads the file again and
        // writes over target.
        saveFile(url, target);
        return view;
    }

    /** Copies the file at url to target on a worker thread and reports the outcome on the screen. */
    private void saveFile(final String url, final File target) {
        // Network input and output cannot run on the main thread, so the copy runs on a plain
        // worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status;
                // Both streams are closed on success and on failure. The output is opened only
                // after the URL stream opens, so a failed connection creates no file.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop. Each n bytes read are
                    // written before the next read.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    status = "Majalah disimpan di " + target.getAbsolutePath();
                } catch (Exception e) {
                    status = "Majalah gagal diunduh, cek koneksi anda atau coba beberapa saat lagi";
                }
                // status is assigned in two branches, so it is copied to a final local that the
                // inner Runnable can capture.
                final String message = status;
                // post runs the update on the UI thread, where views may be changed.
                statusTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        statusTextView.setText(message);
                    }
                });
            }
        }).start();
    }
}
