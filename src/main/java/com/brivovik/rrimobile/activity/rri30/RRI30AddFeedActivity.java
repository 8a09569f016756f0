package com.brivovik.rrimobile.activity.rri30;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.helper.UrlBuilderHelper;
import com.brivovik.rrimobile.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's report: title, text and a category, sent with the attachment kind of the "attachment"
 * extra (image, video or audio) as the signed-in member. The report then appears in the member's
 * own feed.
 */
public class RRI30AddFeedActivity extends AppCompatActivity {

    protected MainApplication mainApplication;
    private Spinner categorySpinner;
    private EditText titleInput, textInput;
    private TextView messageText;
    private List<CategoryModel> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_add_feed);
        mainApplication = (MainApplication) getApplicationContext();

        ((TextView) findViewById(R.id.add_heading)).setText("Kirim " + kind());
        categorySpinner = (Spinner) findViewById(R.id.add_category);
        titleInput = (EditText) findViewById(R.id.add_title);
        textInput = (EditText) findViewById(R.id.add_text);
        messageText = (TextView) findViewById(R.id.add_message);

        // Key 0 of the public map, "Terbaru", is no category to file under.
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, CategoryModel> entry : categoryMap().entrySet()) {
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
        AndroidNetworking.post(urlBuilderHelper.UrlFormat())
                .addBodyParameter("id_user", String.valueOf(mainApplication.sharedPreferences.getInt(userType() + "_user_id", 0)))
                .addBodyParameter("user_type", userType())
                .addBodyParameter("id_kategori", position < 0 ? "0" : String.valueOf(categories.get(position).getIdKategori()))
                .addBodyParameter("judul_berita", titleInput.getText().toString())
                .addBodyParameter("isi_berita", textInput.getText().toString())
                .addBodyParameter("type", kind())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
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
