/*
 * Builds the navigation drawer for one activity and its toolbar: a compact account header, an
 * expandable news group with one sub-item per entry of the application's category map, a divider
 * and a photo-gallery entry. Picking a category stores its map key under "current_cat_index" in
 * the application's globalVariable map. On the home activity the fragment in main_frame is then
 * told to reload; from any other activity the home activity is launched after a short delay. The
 * click listeners reach the drawer through the drawer field, which generateDrawer assigns only
 * after build(), so the drawer must be built before any item is tapped.
 */
package com.brivovik.rrimobile.helper.rrionline;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineGalleryFotoActivity;
import com.brivovik.rrimobile.activity.rrionline.RRIOnlineHomeActivity;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.fragment.rrionline.RRIOnlineHomeActivityFragment;
import com.brivovik.rrimobile.helper.CommonFunction;
import com.brivovik.rrimobile.model.CategoryModel;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.Map;

public class DrawerBuilderHelper {
    Toolbar toolbar;
    Activity activity;

    /**
     * Null until generateDrawer returns; every click listener below calls closeDrawer through this
     * field.
     */
    Drawer drawer;
    MainApplication mainApplication;

    public DrawerBuilderHelper(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        // The application object must be a MainApplication, or this cast throws
        // ClassCastException; its initCategoryList and globalVariable are the shared state the
        // drawer reads and writes.
        mainApplication = (MainApplication) this.activity.getApplicationContext();
    }

    public Drawer generateDrawer() {
        // The builder is configured step by step below and turned into a Drawer only at the end,
        // once all items are added.
        DrawerBuilder drawerBuilder = new DrawerBuilder();

        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder().withActivity(activity).withCompactStyle(true)
                .withHeaderBackground(R.drawable.drawable_header_background).build();
        // Init DrawerBuilder
        drawerBuilder.withActivity(activity)
                .withToolbar(toolbar)
                .withAccountHeader(headerResult) //set the AccountHeader we created earlier for the header
                .withHasStableIds(true)
                .withItemAnimator(new AlphaCrossFadeAnimator());


        // Make new Expandable Drawer
        ExpandableDrawerItem item = new ExpandableDrawerItem();
        // The group itself carries identifier -1, while each sub-item takes its category map key
        // as identifier, which the click handler later reads back as the category index.
        item.withName("BERITA")
                .withIdentifier(-1L)
                .withIcon(FontAwesome.Icon.faw_newspaper)
                .withIsExpanded(false);

        // Initialize the Expandable (Sub) Drawer from the CategoryItem
        for (Map.Entry<Integer, CategoryModel> entry : mainApplication.initCategoryList.entrySet()) {
            int mIdKategori = entry.getKey();
            CategoryModel mCategoryModel = entry.getValue();

            // Category names pass through ucwords before display, and selectable is false so
            // tapping a category does not keep the row highlighted.
            item.withSubItems(new SecondaryDrawerItem().
                    withName(new CommonFunction(activity).ucwords(mCategoryModel.getNamaKategori()))
                    .withIdentifier(mIdKategori)
                    .withLevel(2)
                    .withSelectable(false)
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                @Override
                public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                    // Already on the home activity: only refresh the category
                    if(activity.getClass().getSimpleName().equalsIgnoreCase(RRIOnlineHomeActivity.class.getSimpleName()))
                    {
                        drawer.closeDrawer();
                        // The stored value is unboxed to int, so "current_cat_index" must already
                        // hold an Integer before a category is tapped on the home activity.
                        int currentCategoryIndex = (int) mainApplication.globalVariable.get("current_cat_index");
                        // The long identifier is narrowed back to int; it was set from an int key,
                        // so for example key 3 becomes 3L and returns as 3.
                        int newestCategoryIndex = (int) drawerItem.getIdentifier();
                        // Tapping the category already shown only closes the drawer and reloads
                        // nothing.
                        if(currentCategoryIndex != newestCategoryIndex)
                        {
                            // Set value
                            mainApplication.globalVariable.put("current_cat_index", newestCategoryIndex);
                            // Refresh Adapter
                            RRIOnlineHomeActivity mRRIOnlineHomeActivity = (RRIOnlineHomeActivity) activity;
                            FragmentManager mFragmentManager = mRRIOnlineHomeActivity.getSupportFragmentManager();
                            // The fragment in main_frame is cast to RRIOnlineHomeActivityFragment,
                            // so the home activity must host that fragment there.
                            RRIOnlineHomeActivityFragment mRrionlineHomeActivityFragment = (RRIOnlineHomeActivityFragment) mFragmentManager.findFragmentById(R.id.main_frame);
                            mRrionlineHomeActivityFragment.triggerRefreshAdapter(newestCategoryIndex);
                        }
                    } else {
                        drawer.closeDrawer();
                        // Set value
                        int newIdentifierCategory = (int) drawerItem.getIdentifier();
                        // The new index is stored before the launch is scheduled, so it is already
                        // set when the home activity starts.
                        mainApplication.globalVariable.put("current_cat_index", newIdentifierCategory);
                        // New Runnable
                        int millisecond = 500;
                        // The no-argument Handler uses the looper of the calling thread, here the
                        // UI thread handling the click, so the runnable runs on that thread 500 ms
                        // later.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Open the home activity
                                Intent intent = new Intent(activity, RRIOnlineHomeActivity.class);
                                // With CLEAR_TOP, if a home activity is already in the task, the
                                // activities above it are removed instead of a second copy being
                                // stacked on top; the current activity then finishes.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        };
                        handler.postDelayed(runnable, millisecond);
                    }
                    // Both branches report the click as handled.
                    return true;
                }
            }));
        }

        // Add Drawer
        drawerBuilder.addDrawerItems(item);
        drawerBuilder.addDrawerItems(new DividerDrawerItem());

        drawerBuilder.addDrawerItems(new SecondaryDrawerItem().withName("BERITA FOTO")
                .withIcon(FontAwesome.Icon.faw_image)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Activities are compared by simple class name, ignoring case; on the gallery
                // itself the drawer is neither closed nor a new gallery started.
                if(!activity.getClass().getSimpleName().equalsIgnoreCase(RRIOnlineGalleryFotoActivity.class.getSimpleName())){
                    drawer.closeDrawer();
                    Intent intent = new Intent(activity, RRIOnlineGalleryFotoActivity.class);
                    // The current activity is not finished here, so Back returns to it from the
                    // gallery.
                    activity.startActivity(intent);
                    return true;
                }
                // False leaves the tap to the drawer's default handling.
                return false;
            }
        }));

        // Build
        drawer = drawerBuilder.build();
        return drawer;
    }
}
