/*
 * Tests the magazine list screen under Robolectric against a fresh stub server for each test. The
 * cases cover paging by scroll, rolling the page back on a failed request, ending the loading
 * state after a failure, and opening an issue, which needs the storage write permission and saves
 * the issue's PDF. launch builds the screen and waits for rows, and tests read pageNow and
 * isLoadingData directly from the activity.
 */
package com.brivovik.rrimobile.activity.magazine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivovik.rrimobile.R;
import com.brivovik.rrimobile.application.MainApplication;
import com.brivovik.rrimobile.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MagazineTest {
    private StubServer server;
    private MainApplication app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = (MainApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Up to 100 rounds of a 50 ms sleep and a looper idle, about 5 s, before it asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private MagazineHomeActivity launch() throws InterruptedException {
        Intent intent = new Intent(app, MagazineHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MagazineHomeActivity activity = Robolectric.buildActivity(MagazineHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.latest_magazine_list);
        // Waits for rows laid out in the list, not just an adapter, so that getChildAt calls made
        // afterwards return a view.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return activity;
    }

    @Test
    public void listShowsFirstPageAndAppendsTheNextAtTheEnd() throws Exception {
        MagazineHomeActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.latest_magazine_list);
        // The first page holds 10 issues, newest first, with edition 13 at the top.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("RRIMagz Edisi 13", ((TextView) list.getChildAt(0).findViewById(R.id.magazine_item_title)).getText().toString());

        // Scrolling to the last row of page one fetches page 2, which adds the remaining 3 (10 + 3
        // = 13) with the oldest last, and pageNow becomes 2.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("RRIMagz Edisi 1", app.initMagazineList.get(12).getTitle());
        assertEquals(2, activity.pageNow);
    }

    @Test
    public void failedNextPageRollsPageBack() throws Exception {
        MagazineHomeActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.latest_magazine_list);
        int[] asked = {0};
        // Replaced after the first page has loaded, so only the next-page request fails.
        server.route("/apiv3/magazine", r -> { // fails from now on (404)
            asked[0]++;
            return null;
        });
        list.scrollToPosition(9);
        // Waits until the request has been made and loading has ended. pageNow back at 1 and the
        // count unchanged at 10 show the rollback.
        waitFor(() -> asked[0] > 0 && !activity.isLoadingData);
        assertEquals(1, activity.pageNow);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstPageOrRefreshEndsTheLoading() throws Exception {
        int[] asked = {0};
        server.route("/apiv3/magazine", r -> { // the server fails (404)
            asked[0]++;
            return null;
        });
        Intent intent = new Intent(app, MagazineHomeActivity.class);
        // Built without launch, because launch waits for rows that never arrive here.
        MagazineHomeActivity activity = Robolectric.buildActivity(MagazineHomeActivity.class, intent).setup().get();
        View shimmer = activity.findViewById(R.id.shimmer_latest_magazine_container);
        waitFor(() -> asked[0] == 1 && shimmer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.latest_magazine_list).getVisibility());

        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        // Mimics a pull to refresh by calling the listener read from the layout's mListener field.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitFor(() -> asked[0] == 2 && !refresh.isRefreshing());
    }

    @Test
    public void tapWithoutPermissionOnlyAsksForIt() throws Exception {
        MagazineHomeActivity activity = launch();
        ((RecyclerView) activity.findViewById(R.id.latest_magazine_list)).getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void tapWithPermissionOpensTheIssueAndSavesItsFile() throws Exception {
        // Granted before launch, so the tap goes straight to the detail.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MagazineHomeActivity activity = launch();
        ((RecyclerView) activity.findViewById(R.id.latest_magazine_list)).getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.magazine_detail_title);
        assertEquals("RRIMagz Edisi 12", title.getText().toString());
        TextView status = activity.findViewById(R.id.magazine_detail_status);
        // The status text holds the saved path after a fixed prefix. The file's name and bytes are
        // compared with the server's copy.
        waitFor(() -> status.getText().toString().startsWith("Majalah disimpan di "));
        File saved = new File(status.getText().toString().substring("Majalah disimpan di ".length()));
        assertEquals("rrimagz-12.pdf", saved.getName());
        try (InputStream sent = new URL(server.base + "/media/rrimagz-12.pdf").openStream()) {
            assertArrayEquals(sent.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
    }
}
