package com.brivovik.rrimobile.activity.editorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.rrionline.MainHeadlineNewsAdapter;
import com.brivovik.rrimobile.adapter.rrionline.MainLatestNewsAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.editorial.EditorialActivityFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.model.CategoryModel;
import com.mikepenz.materialdrawer.Drawer;

/**
 * Hosts EditorialActivityFragment in main_frame. When recreated from saved state while the clear
 * service is not running, it hands off to StartUpActivity instead.
 */
public class EditorialHomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public MainApplication mainApplication;

    private SwipeRefreshLayout swipeRefreshLayout;
    private Drawer drawer;
    private AppCompatImageButton navbarInfo;
    private AppCompatImageButton navbarHome;
    private FrameLayout mainFrame;
    private FrameLayout contentFrame;
    private TextView userName;
    public Toolbar toolbar;
    private LinearLayout progress;
    private CommonFunction commonFunction;
    private MarshMallowPermission permission;
    private LinearLayout headlineDots;

    /** MAIN HEADLINE NEWS SLIDE **/
    private ViewPager headlineViewPager;
    private MainHeadlineNewsAdapter headlineNewsAdapter;
    private RecyclerView newsListRecyclerView;
    private MainLatestNewsAdapter latestNewsAdapter;
    private TextView editorPickedViewAllTextView;
    private TextView viewAllCategoryTextView;
    private TextView viewAllRecentNewsTextView;

    Boolean doubleBackToExitPressedOnce = false;
    private CategoryModel category;

    int noOfColumn = 1;
    int pageNow = 1;
    Boolean isLoadingData = false;
    Integer selectedIdCat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editorial_activity_home);

        mainApplication = (MainApplication) getApplicationContext();

        // Checking for stored data
        if (savedInstanceState != null) {
            // A non-null bundle means the activity is being recreated. Only then is the service
            // checked, so a fresh launch never redirects.
            Boolean isRunning = Utils.isOnClearServiceRunning(this);
            if (!isRunning) {
                Intent intent = new Intent(this, StartUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This finishing instance sets up nothing more.
                finish();
                return;
            }
        }

        permission = new MarshMallowPermission(this);

        /** INIT TOOLBAR **/
        initToolbar();

        /** INIT FRAME FOR MAIN CONTENT **/
        mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        /** INIT FRAME FOR FULL CONTENT **/
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        // Only a fresh start puts the list into main_frame: when the activity is recreated, the
        // framework has restored the list there with its state. The state-loss variant lets the
        // commit go through even after state was saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_frame, EditorialActivityFragment.newInstance())
                    .commitAllowingStateLoss();
        }

    }

    /**
     * The null check makes repeated calls do nothing. Each step's exceptions are swallowed, so a
     * styling or action bar failure never stops onCreate.
     */
    private void initToolbar() {
        if (toolbar == null) {
            // Attaching the layout to the toolbar object
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("Editorial");
            try {
                toolbar.setTitleTextColor(this.getResources().getColor(R.color.white_1000));
            } catch (Exception e) { }

            // Setting toolbar as the ActionBar with setSupportActionBar() call
            try {
                setSupportActionBar(toolbar);
            } catch (Exception e) { }
        }
    }

    /**
     * onCreate branches on whether the bundle is present, not on the value of this flag.
     */
    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedState.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the tapped item unmarked as selected.
        return false;
    }
}
