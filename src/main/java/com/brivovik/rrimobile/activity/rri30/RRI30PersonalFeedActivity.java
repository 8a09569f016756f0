/*
 * Lists the signed-in user's own submitted news with paging and pull-to-refresh, and offers a
 * bottom sheet for adding an image, video or audio submission. The feed data lives in
 * mainApplication.initPrivateNewsFeed, which InitCategoryAndNewsRRI30.fetchPersonalInitialNews
 * fills. The first page builds the adapter over that list, and later pages only notify it. pageNow
 * and isLoadingData are shared between the scroll listener and the fetch callbacks: the listener
 * sets the flag and advances the page, and the callbacks clear the flag and roll the page back on
 * failure. Tapping an item replaces content_frame with a detail pager fragment.
 */
package com.brivovik.rrimobile.activity.rri30;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.StartUpActivity;
import com.brivovik.rrimobile.adapter.rri30.MainLatestPublicFeedAdapter;
import com.brivovik.rrimobile.adapter.rri30.MainPublicCategoryAdapter;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rri30.RRI30NewsDetailPagerFragment;
import com.brivovik.rrimobile.helper.MarshMallowPermission;
import com.brivovik.rrimobile.helper.Utils;
import com.brivovik.rrimobile.helper.rri30.InitCategoryAndNewsRRI30;
import com.brivovik.rrimobile.model.NewsModel;

public class RRI30PersonalFeedActivity extends AppCompatActivity {

    public MainApplication mainApplication;

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private Toolbar toolbar;

    private View sheetList;
    private BottomSheetDialog bottomSheetDialog;
    private MarshMallowPermission permission;
    private BottomNavigationView bottomNavigationView;
    private RecyclerView newsRecyclerView;
    private LinearLayout progress;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView catRecyclerView;

    private TextView userName, viewAllCategoryTextView, viewAllRecentNewsTextView, editorPickedViewAllTextView;

    private FrameLayout frameLayout;

    private MainPublicCategoryAdapter publicCategoryAdapter;
    private MainLatestPublicFeedAdapter latestPublicFeedAdapter;

    /**
     * With one column the GridLayoutManager lays items out as a single list. GridLayoutManager
     * extends LinearLayoutManager, which the cast in onScrolled depends on.
     */
    int noOfColumn = 1;

    /**
     * One-based page number of the last page requested.
     */
    int pageNow = 1;
    /**
     * Set while a next-page request is pending, so scrolling cannot start a second one.
     */
    Boolean isLoadingData = false;

    Integer selectedIdCat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rri30_activity_personal_feed_activity);

        mainApplication = ((MainApplication) getApplicationContext());

        // Same recreation rule as the other screens: the finishing instance sets up nothing more.
        if (savedInstanceState != null) {
            if (!Utils.isOnClearServiceRunning(this)) {
                Intent startUpIntent = new Intent(this, StartUpActivity.class);
                startUpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startUpIntent);
                finish();
                return;
            }
        }

        permission = new MarshMallowPermission(RRI30PersonalFeedActivity.this);
        initToolbar();

        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // Inflated without a parent because it becomes the content of the bottom sheet dialog, not
        // part of this layout.
        sheetList = getLayoutInflater().inflate(R.layout.rri30_sheet_list_feed, null);

        initBottomSheet();
        // initBottomSheet already calls sheetDialogAction. setOnClickListener replaces the earlier
        // listener, so each row still ends up with exactly one.
        sheetDialogAction();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1 and takes the initial path, which rebuilds the
                // adapter.
                pageNow = 1;
                initNewsList(true, pageNow);
            }
        });

        initLatestNewsList();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Kiriman Berita Anda");

        // Each toolbar step has its own try block, so a failure in one does not skip the others.
        try {
            toolbar.setTitleTextColor(getResources().getColor(R.color.white_1000));
        } catch (Exception e) {

        }

        try {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RRI30PersonalFeedActivity.this.finish();
                }
            });
        } catch (Exception e) {

        }

        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {

        }
    }

    private void initBottomSheet() {
        View bottomSheet = findViewById(R.id.bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // The inline sheet is collapsed if it starts expanded; the options themselves are shown in
        // the separate dialog.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // create dialog sheet
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(sheetList);

        // give transparent statusbar for android lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The dialog's window gets a translucent status bar on API 21 and above.
            bottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        sheetDialogAction();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void sheetDialogAction() {
        sheetList.findViewById(R.id.get_image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each option checks its own permission: image needs read storage, video the
                // camera, audio recording. If the permission is missing, it is only requested, and
                // the user must tap again after granting it.
                if (!permission.checkPermissionForReadExternalStorage()) {
                    permission.requestPermissionForReadExternalStorage();
                } else {
                    bottomSheetDialog.hide();
                    Intent intent = new Intent(RRI30PersonalFeedActivity.this, RRI30AddFeedActivity.class);

                    Bundle bundle = new Bundle();
                    // The "attachment" extra tells RRI30AddFeedActivity which media type to
                    // collect.
                    bundle.putString("attachment", "image");
                    intent.putExtras(bundle);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        sheetList.findViewById(R.id.get_video_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!permission.checkPermissionForCamera()) {
                    permission.requestPermissionForCamera();
                } else {
                    bottomSheetDialog.hide();
                    Intent intent = new Intent(RRI30PersonalFeedActivity.this, RRI30AddFeedActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("attachment", "video");
                    intent.putExtras(bundle);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        sheetList.findViewById(R.id.get_audio_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!permission.checkPermissionForRecord()) {
                    permission.requestPermissionForRecord();
                } else {
                    bottomSheetDialog.hide();
                    Intent intent = new Intent(RRI30PersonalFeedActivity.this, RRI30AddFeedActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("attachment", "audio");
                    intent.putExtras(bundle);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The public signature taking a View matches what a layout's android:onClick attribute needs.
     */
    public void showFeedModalOptions(View view) {
        bottomSheetDialog.show();
    }

    private void initLatestNewsList() {
        newsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(this, noOfColumn);
        newsRecyclerView.setLayoutManager(manager);
        newsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        newsRecyclerView.setNestedScrollingEnabled(false);

        initNewsList(true, pageNow);

        // load the next page once the last item becomes visible
        newsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findLastVisibleItemPosition is used to detect when the bottom of the list is
                // reached.
                int itemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // latestPublicFeedAdapter is assigned only by the first page's success callback.
                // For example, with 10 items, position 9 becoming visible while idle sets the flag
                // and requests page 2.
                if (!isLoadingData && itemPosition == latestPublicFeedAdapter.getItemCount() - 1) {
                    isLoadingData = true;
                    pageNow = pageNow + 1;
                    initNewsList(false, pageNow);
                }
            }
        });
    }

    /**
     * The pageNow parameter shadows the field, so the failure callback names the field explicitly
     * to change it.
     */
    private void initNewsList(Boolean isInitial, Integer pageNow) {
        InitCategoryAndNewsRRI30 initCategoryAndNewsRRI30 = new InitCategoryAndNewsRRI30(mainApplication, this, null, null, new InitCategoryAndNewsRRI30.InitNewsSuccess() {
            @Override
            public void onInitNewsSuccess() {
                if (isInitial) {
                    // The adapter is built over the shared list in mainApplication, not over a
                    // copy owned by this screen.
                    latestPublicFeedAdapter = new MainLatestPublicFeedAdapter(mainApplication.initPrivateNewsFeed, RRI30PersonalFeedActivity.this);
                    newsRecyclerView.setAdapter(latestPublicFeedAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                    newsRecyclerView.scrollToPosition(0);

                    latestPublicFeedAdapter.setOnItemClickListener(new MainLatestPublicFeedAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, NewsModel newsModel, int position) {
                            // The tapped position is passed with "private", so the pager opens on
                            // the same item of the private feed.
                            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, RRI30NewsDetailPagerFragment.newInstance("private", position)).addToBackStack(null).commit();
                        }
                    });
                } else {
                    isLoadingData = false;
                    // Later pages reuse the adapter already bound to initPrivateNewsFeed and only
                    // notify it.
                    latestPublicFeedAdapter.notifyDataSetChanged();
                }
            }
        }, new InitCategoryAndNewsRRI30.InitNewsFailed() {
            @Override
            public void onInitNewsFailed(String message) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a later page rolls back. For example, if page 3 fails, pageNow returns to
                // 2, so the next scroll to the end asks for 3 again. A failed first page keeps its
                // number.
                if (!isInitial) {
                    isLoadingData = false;
                    RRI30PersonalFeedActivity.this.pageNow--;
                }
            }
        });

        // "public_user_id" is cast to int, so it must hold an Integer; a missing value throws on
        // unboxing.
        initCategoryAndNewsRRI30.fetchPersonalInitialNews(isInitial, (int) mainApplication.globalVariable.get("public_user_id"), pageNow, null);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("put_background", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    public void showAppHome() {
    }

    public void showAppInfo() {
    }

}
