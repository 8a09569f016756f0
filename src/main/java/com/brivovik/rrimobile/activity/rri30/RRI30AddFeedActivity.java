/*
 * Builds the report form, can launch the system capture app for the attachment kind, copies the
 * result into the app cache and sends everything as one multipart upload. kind(), userType() and
 * categoryMap() are the hooks the reporter forms override. kind picks the heading, whether a
 * capture starts and the "type" field; userType picks the preferences key for the account id and
 * the "user_type" field; categoryMap supplies the spinner choices. Only a successful capture
 * result sets the attachment, so a form sent without one has no file part.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.androidnetworking.ANRequest;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.model.CategoryModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's report: title, text and a category, sent as the signed-in member with the photo, video
 * or recording that the "attachment" extra (image, video or audio) names, taken by the system's
 * camera or sound recorder. The report then appears in the member's own feed.
 */
public class RRI30AddFeedActivity extends AppCompatActivity {

    protected MainApplication mainApplication;
    private Spinner categorySpinner;
    private EditText titleInput, textInput;
    private TextView messageText;
    /**
     * Kept parallel to the spinner's names, so the selected spinner position indexes straight into
     * this list when sending.
     */
    private List<CategoryModel> categories = new ArrayList<>();
    /**
     * Null until a capture result arrives, and set back to null when copying a video or recording
     * fails.
     */
    private File attachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_add_feed);
        mainApplication = (MainApplication) getApplicationContext();

        // The member's kinds in the attachment sheet's own words; a reporter's kind stays as it is.
        int attachmentKind = Arrays.asList("image", "video", "audio").indexOf(kind());
        ((TextView) findViewById(R.id.add_heading)).setText("Kirim " + (attachmentKind < 0 ? kind() : new String[]{"Foto", "Video", "Audio"}[attachmentKind]));
        categorySpinner = (Spinner) findViewById(R.id.add_category);
        titleInput = (EditText) findViewById(R.id.add_title);
        textInput = (EditText) findViewById(R.id.add_text);
        messageText = (TextView) findViewById(R.id.add_message);

        // Key 0 of the public map, "Terbaru", is no category to file under.
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, CategoryModel> entry : categoryMap().entrySet()) {
            // The test is on the category id, not the map key. Every other entry goes into both
            // lists together, which keeps their indexes aligned.
            if (entry.getValue().getIdKategori() != 0) {
                categories.add(entry.getValue());
                names.add(entry.getValue().getNamaKategori());
            }
        }
        categorySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));

        findViewById(R.id.add_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // attachmentKind is 0, 1 or 2 for image, video or audio and doubles as the request code,
        // so onActivityResult can tell a photo from the others. Any other kind, such as the
        // reporters' "news", gives -1 and no capture is started.
        if (attachmentKind >= 0) {
            Intent capture = new Intent(new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE,
                    MediaStore.Audio.Media.RECORD_SOUND_ACTION}[attachmentKind]);
            if (attachmentKind == 0) {
                // Told no file to write, the camera answers with a thumbnail only.
                capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".files", new File(getCacheDir(), kind())));
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(capture, attachmentKind);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves attachment as it was, so the report can still be
        // sent without a file.
        if (resultCode != RESULT_OK) {
            return;
        }
        attachment = new File(getCacheDir(), kind());
        // The photo is in that file already; a video or a recording is where the system put it.
        if (requestCode > 0) {
            // Video (request 1) and audio (request 2) come back as a content URI in data. Its
            // bytes are copied in 8 KB chunks into cache/video or cache/audio, overwriting any
            // earlier file of that name.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(attachment)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Dropping the reference keeps a partly written file out of the upload.
                attachment = null;
                messageText.setText("Gagal membaca lampiran");
            }
        }
    }

    protected String kind() {
        return getIntent().getStringExtra("attachment");
    }

    protected String userType() {
        return "public";
    }

    protected Map<Integer, CategoryModel> categoryMap() {
        return mainApplication.initCategoryPublic;
    }

    private void send() {
        int position = categorySpinner.getSelectedItemPosition();
        UrlBuilderHelper urlBuilderHelper = new UrlBuilderHelper("https", "rri.co.id");
        urlBuilderHelper.setController1("apiv3");
        urlBuilderHelper.setController2("rri30_feed");
        urlBuilderHelper.setController3("add");
        ANRequest.MultiPartBuilder upload = AndroidNetworking.upload(urlBuilderHelper.UrlFormat());
        if (attachment != null) {
            upload.addMultipartFile("attachment", attachment);
        }
        // The account id is read from "public_user_id" or "private_user_id" according to userType,
        // with 0 when nobody of that type is stored. For example, the reporter news form sends
        // user_type "private" with the id stored under private_user_id. An empty spinner gives
        // position -1, which is sent as category "0".
        upload.addMultipartParameter("id_user", String.valueOf(mainApplication.sharedPreferences.getInt(userType() + "_user_id", 0)))
                .addMultipartParameter("user_type", userType())
                .addMultipartParameter("id_kategori", position < 0 ? "0" : String.valueOf(categories.get(position).getIdKategori()))
                .addMultipartParameter("judul_berita", titleInput.getText().toString())
                .addMultipartParameter("isi_berita", textInput.getText().toString())
                .addMultipartParameter("type", kind())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Only a "success" status closes the form. Any other status shows the
                            // server's message, and a reply missing status or message lands in the
                            // catch.
                            if (response.getString("status").equalsIgnoreCase("success")) {
                                Toast.makeText(RRI30AddFeedActivity.this, "Terkirim", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                messageText.setText(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            messageText.setText("Gagal mengirim, coba beberapa saat lagi");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        messageText.setText("Gagal mengirim, cek koneksi anda");
                    }
                });
    }
}
