/*
 * Checks the counts, headers and lists that the main screen's fragments build from the signed-in
 * officer's permissions in stubs/portal-data.json. main can first rewrite chosen fields of the
 * first officer's permissions and restart the portal on a temp copy before signing in. settle
 * waits until all OkHttp calls have finished and the main looper has drained, so the fragments
 * have shown their answers. Tiles, drawer items and refreshes are then driven directly and read
 * back through text, assertCounts and assertList.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.features.activity.MainActivity;

public class MainFragmentsTest extends PortalTestCase {

    @Test
    public void pendingListCountsAndTilesSwitchTheList() throws Exception {
        MainActivity main = main();
        // Arguments alternate view id and expected text: with the sample data, 4 pending requests
        // split into 3 open and 1 overdue.
        assertCounts(main, R.id.tv_total, "4", R.id.tv_open, "3", R.id.tv_overdue, "1");
        assertList(main, "Total Permissions: 4", 4);
        // Tapping a tile filters the list and changes the tv_count header to match.
        click(main.findViewById(R.id.tv_overdue));
        assertList(main, "Overdue Permissions: 1", 1);
        click(main.findViewById(R.id.tv_open));
        assertList(main, "New Permissions: 3", 3);
    }

    @Test
    public void repliedListCountsAndLabels() throws Exception {
        MainActivity main = open(main(), R.id.nav_repliedlist);
        // The replied list also holds 4 requests, 2 answered, 1 bypassed and 1 cancelled, and its
        // labels are read in adapter order.
        assertCounts(main, R.id.tv_total, "4", R.id.tv_replied, "2", R.id.tv_bypass, "1", R.id.tv_cancel, "1");
        assertEquals(Arrays.asList("ByPassed", "No Objection", "Objection", "Cancelled"), labels(main));
    }

    @Test
    public void reportCounts() throws Exception {
        MainActivity main = open(main(), R.id.nav_report);
        // The report adds 4 pending and 4 replied for 8 received, and tv_due_soon carries the
        // replied count.
        assertCounts(main, R.id.tv_total_permission, "Received Permissions: 8", R.id.tv_new, "New Permissions: 3",
                R.id.tv_overdue, "Overdue Permissions: 1", R.id.tv_due_soon, "Replied Permissions: 2",
                R.id.tv_bypassed, "Bypassed Permissions: 1", R.id.tv_cancelled, "Cancelled Permissions: 1");
    }

    @Test
    public void profileShowsTheStoredOfficer() throws Exception {
        MainActivity main = open(main(), R.id.nav_profile);
        assertCounts(main, R.id.user_name, "Rajesh Vinayak Deshpande", R.id.user_designation, "Executive Engineer, PWD",
                R.id.user_ac, "210 - Kothrud");
    }

    @Test
    public void aboutTextIsRenderedFromHtml() throws Exception {
        String about = text(open(main(), R.id.nav_aboutus), R.id.tv_about);
        // The first 39 characters must match, and no angle bracket may remain, so the HTML was
        // rendered rather than shown as raw markup.
        assertEquals("Nodal Officer is the mobile application", about.substring(0, 39));
        assertFalse(about, about.contains("<"));
    }

    /** Whole hours as the fragments count them: exactly 24 is still open, 25 is overdue. */
    @Test
    public void overdueMeansMoreThan24Hours() throws Exception {
        // Makes 1001 24 hours old and 1008 25 hours old. Open goes from 3 to 2 and overdue from 1
        // to 2, so 1008 moved to overdue while 1001 stayed open.
        MainActivity main = main(1001, "hoursAgo", 24, 1008, "hoursAgo", 25);
        assertCounts(main, R.id.tv_total, "4", R.id.tv_open, "2", R.id.tv_overdue, "2");
        open(main, R.id.nav_report);
        assertCounts(main, R.id.tv_new, "New Permissions: 2", R.id.tv_overdue, "Overdue Permissions: 2");
    }

    @Test
    public void aCancelledRequestWithAnAnswerCountsAsCancelledOnly() throws Exception {
        // Gives cancelled request 1007 a status of 1 and an actionStatus of 2, as if answered.
        // Replied stays 2 and cancelled stays 1, so the request is counted only as cancelled.
        MainActivity main = open(main(1007, "status", 1, 1007, "actionStatus", 2), R.id.nav_repliedlist);
        assertCounts(main, R.id.tv_total, "4", R.id.tv_replied, "2", R.id.tv_bypass, "1", R.id.tv_cancel, "1");
        assertEquals("Cancelled", labels(main).get(3));
        open(main, R.id.nav_report);
        assertCounts(main, R.id.tv_due_soon, "Replied Permissions: 2", R.id.tv_cancelled, "Cancelled Permissions: 1");
    }

    @Test
    public void refreshingAfterAnEmptyTileDoesNotCountTwice() throws Exception {
        // Makes 1003, the one overdue request, 3 hours old, so the overdue tile yields an empty
        // list. After a refresh the counts must still add up to 4 rather than be added on top of
        // the earlier ones.
        MainActivity main = main(1003, "hoursAgo", 3);
        click(main.findViewById(R.id.tv_overdue));
        assertList(main, "Overdue Permissions: 0", 0);
        ((PermissionListFragment) main.getSupportFragmentManager()
                .findFragmentByTag(PermissionListFragment.class.getSimpleName())).onRefresh();
        // The refresh starts new portal calls, so settle waits for them before the counts are
        // read.
        settle();
        assertCounts(main, R.id.tv_total, "4", R.id.tv_open, "4", R.id.tv_overdue, "0");
        assertList(main, "Total Permissions: 4", 4);
    }

    /** A list's refresh that fails once the officer has opened another item is let go, not a crash. */
    @Test
    public void aFailedRefreshAfterTheListHasLeftIsLetGo() throws Exception {
        MainActivity main = main();
        // With the portal stopped, each refresh fails. Each list is left for another drawer item
        // before settling, and the profile text at the end shows the activity carried on.
        portal.stop();
        refreshAndLeave(main, PermissionListFragment.class, R.id.nav_repliedlist);
        refreshAndLeave(main, RepliedPermissionListFragment.class, R.id.nav_profile);
        assertEquals("Rajesh Vinayak Deshpande", text(main, R.id.user_name));
        // Brings the portal back on the sample data file.
        usePortal(new File("stubs/portal-data.json"));
    }

    /**
     * Fragments are looked up by tag, and the tag is the fragment class's simple name.
     */
    private void refreshAndLeave(MainActivity main, Class<?> list, int item) throws Exception {
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager()
                .findFragmentByTag(list.getSimpleName())).onRefresh();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    /** Signs in and opens the main screen, against the sample data changed by (permissionId, key, value) edits. */
    private MainActivity main(Object... edits) throws Exception {
        // With no edits, the portal already running on the sample data is used as it is.
        if (edits.length > 0) {
            JsonObject data;
            try (Reader in = new FileReader("stubs/portal-data.json")) {
                data = new Gson().fromJson(in, JsonObject.class);
            }
            // Only the first officer's permissions are edited. Each (id, key, value) triple adds
            // or overwrites that key on every permission whose permissionId matches, and the value
            // must be an Integer.
            for (JsonElement e : data.getAsJsonArray("officers").get(0).getAsJsonObject().getAsJsonArray("permissions")) {
                for (int i = 0; i < edits.length; i += 3) {
                    if (e.getAsJsonObject().get("permissionId").getAsInt() == (int) edits[i]) {
                        e.getAsJsonObject().addProperty((String) edits[i + 1], (Integer) edits[i + 2]);
                    }
                }
            }
            // The edited data goes to a temp file deleted when the JVM exits. The portal is
            // restarted on it before signing in, so the app sees the changes.
            File file = File.createTempFile("portal-data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            portal.stop();
            usePortal(file);
        }
        signIn();
        // setup runs create, start and resume, and settle then lets the first fetches finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    private MainActivity open(MainActivity main, int item) throws Exception {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        settle();
        return main;
    }

    /** Waits until every portal call made so far has answered (the lists fetch twice) and its answer is shown. */
    private static void settle() throws InterruptedException {
        // The first idle runs queued main-thread work that starts calls. The dispatcher wait
        // covers calls in flight, and the second idle delivers their callbacks on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads OkHttp's dispatcher from the app's Retrofit client, which works only while its
        // call factory is an OkHttpClient.
        Dispatcher calls = ((OkHttpClient) ApiClient.retrofit.callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCounts(MainActivity main, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            // Expected texts are compared with equals, so each one must be a String matching the
            // view's whole text.
            assertEquals(idsAndTexts[i + 1], text(main, (int) idsAndTexts[i]));
        }
    }

    private static void assertList(MainActivity main, String header, int rows) {
        assertEquals(header, text(main, R.id.tv_count));
        assertEquals(rows, ((RecyclerView) main.findViewById(R.id.recyclerView_permission_list)).getAdapter().getItemCount());
    }

    /** The status label of each row, bound by the list's own adapter. */
    private static List<String> labels(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView_permission_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created with view type 0 and bound without being laid out, so a label is
            // produced for every item, not only the ones on screen.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            labels.add(((TextView) row.itemView.findViewById(R.id.tvStatus)).getText().toString());
        }
        return labels;
    }
}
