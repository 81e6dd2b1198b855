/*
 * Tests the permission detail screen. It is opened either from a pending row on the main screen or
 * with a permission fetched straight from the portal and passed in a bundle. The tests cover each
 * state's texts and visible controls, viewing and downloading a document, answering with an
 * optional picked file, and the portal's refusals. Picker serves files from a temp folder under
 * the picker authority, so pick can hand the activity a content uri as a chooser would. Answers go
 * through a confirmation dialog and are then read back from the portal with permission.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class PermissionDetailActivityTest extends PortalTestCase {

    /** A picker's provider: the picks folder's files by name, typed by extension. */
    public static class Picker extends ContentProvider {
        /**
         * Set in setUp after the provider is registered, and both query and pick resolve names
         * against it. A new folder is created for each test.
         */
        static File dir;
        @Override public boolean onCreate() { return true; }
        /**
         * Only names ending in .png are typed as images; every other name, such as remarks.txt, is
         * served as text/plain, which is how the refusal test gets a non-image type.
         */
        @Override public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            return name.endsWith(".png") ? "image/png" : "text/plain";
        }
        /**
         * Returns one row whose _data column holds the file's path inside dir, ignoring the
         * projection, selection and order. The file_name check later shows the activity displays
         * that path.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{new File(dir, uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        signIn();
        // Registers Picker for the picker authority that pick's content uris use.
        Robolectric.setupContentProvider(Picker.class, "picker");
        Picker.dir = Files.createTempDirectory("picks").toFile();
        // Adds png and txt to Robolectric's MimeTypeMap so that extension lookups give the same
        // types Picker reports.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
    }

    @Test
    public void aPendingRowOpensTheNewRequestReadyForAnAnswer() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_permission_list);
        // Pending rows load asynchronously, so the first child exists only after the list has
        // arrived.
        await(() -> list.getChildCount() > 0);
        click(list.getChildAt(0).findViewById(R.id.cv_list));
        // Builds the detail screen from the intent the row click started, so the adapter's own
        // bundle is what gets tested.
        PermissionDetailActivity detail = Robolectric.buildActivity(PermissionDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("Nodal Officer Action - New", text(detail, R.id.permission_status));
        assertEquals("Shivaji Maidan, Paud Road, Kothrud", text(detail, R.id.permission_location));
        assertEquals("Not Yet", text(detail, R.id.ro_status));
        assertEquals("2027-01-08 21:00", text(detail, R.id.permission_to));
        assertEquals("Anil Vasant Kulkarni", text(detail, R.id.candidate_name));
        // Permission 1001 has two documents, so tv_docs, the note shown when there are none, stays
        // hidden. The comment box and answer bar show because the request is new.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView_doc_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(detail, R.id.tv_docs));
        assertEquals(View.VISIBLE, visibility(detail, R.id.et_comments));
        assertEquals(View.VISIBLE, visibility(detail, R.id.layout_bottom));
    }

    @Test
    public void eachOtherStateShowsItsTextAndOnlyNewOnesCanBeAnswered() throws Exception {
        // Each row holds a permission id, its expected permission_status text and its expected
        // ro_status text. No objection and objection append the action time in brackets.
        String[][] states = {
            {"1005", "Nodal Officer Action - No Objection\n[2026-12-13 11:20:00]", "Accept"},
            {"1006", "Nodal Officer Action - Objection\n[2026-12-12 16:45:00]", "Reject"},
            {"1004", "ByPassed", "Accept"},
            {"1007", "Cancelled", "Cancelled"}};
        // None of these states is new, so each must hide both the answer bar and the comment box.
        for (String[] state : states) {
            PermissionDetailActivity detail = open(Integer.parseInt(state[0]));
            assertEquals(state[1], text(detail, R.id.permission_status));
            assertEquals(state[2], text(detail, R.id.ro_status));
            assertEquals(View.GONE, visibility(detail, R.id.layout_bottom));
            assertEquals(View.GONE, visibility(detail, R.id.et_comments));
        }
        // 1006's objection comment is shown in tv_comments, and 1008's long location must appear
        // whole.
        assertTrue(text(open(1006), R.id.tv_comments).startsWith("Objection. Flyover repair"));
        assertEquals("Open plot behind the Warje Gram Panchayat office, near the water tank",
                text(open(1008), R.id.permission_location));
        // 1002 is new but has no documents: the document list is hidden and tv_docs shows instead.
        PermissionDetailActivity newWithoutDocuments = open(1002);
        assertEquals("Not Yet", text(newWithoutDocuments, R.id.ro_status));
        assertEquals(View.VISIBLE, visibility(newWithoutDocuments, R.id.layout_bottom));
        assertEquals(View.VISIBLE, visibility(newWithoutDocuments, R.id.tv_docs));
        assertEquals(View.GONE, visibility(newWithoutDocuments, R.id.recyclerView_doc_list));
    }

    @Test
    public void aDocumentIsViewedAndDownloaded() throws Exception {
        PermissionDetailActivity detail = open(1001);
        View row = ((RecyclerView) detail.findViewById(R.id.recyclerView_doc_list)).getChildAt(0);
        click(row.findViewById(R.id.iv_view));
        // The view icon opens the document's portal URL in WebViewActivity.
        assertEquals(portal.url() + "/files/application.pdf", webViewUrl(detail));

        click(row.findViewById(R.id.iv_download));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        // Downloads land in candidatedocs under external storage, with a prefix before
        // _application.pdf. The saved path is cut from the toast starting where that folder's path
        // begins.
        String dir = Environment.getExternalStorageDirectory() + "/candidatedocs/";
        assertTrue(toast, toast.startsWith("Downloaded at: ") && toast.endsWith("_application.pdf"));
        File saved = new File(toast.substring(toast.indexOf(dir)));
        assertEquals(dir, saved.getParent() + "/");
        // The saved bytes must match stubs/files/application.pdf byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/files/application.pdf").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anObjectionIsSentAndTheMainScreenOpens() throws Exception {
        PermissionDetailActivity detail = open(1001);
        // The comment has spaces around it, so the stored value shows that the activity trims it
        // before sending.
        answer(detail, R.id.tv_objection, "  Road closed for repairs ");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your response has been submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Read back from the portal: an objection stores status 2, and with no file picked the
        // attachment is an empty string.
        Permission stored = permission(1001);
        assertEquals(2, stored.getStatus());
        assertEquals("Road closed for repairs", stored.getComments());
        assertTrue(!stored.getActionDate().isEmpty());
        assertEquals("", stored.getNodalAttachment());
    }

    @Test
    public void aPickedImageIsPreviewedAndSentWithTheAnswer() throws Exception {
        // Arbitrary bytes, including 0 and 0xff, so the upload has to carry binary data unchanged.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        PermissionDetailActivity detail = open(1001);
        File file = pick(detail, "site photo.png", image);
        // The activity shows the picked file's full path, which it gets from Picker's _data
        // column.
        assertEquals(file.getPath(), text(detail, R.id.file_name));
        click(detail.findViewById(R.id.file_name));
        assertEquals("file://" + file.getAbsolutePath(), webViewUrl(detail));

        answer(detail, R.id.tv_no_objection, "No works planned");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        Permission stored = permission(1001);
        // A no-objection answer stores status 1, and the attachment URL must serve back exactly
        // the picked bytes.
        assertEquals(1, stored.getStatus());
        try (InputStream in = new URL(stored.getNodalAttachment()).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void aRemovedFileIsNotSent() throws Exception {
        PermissionDetailActivity detail = open(1001);
        pick(detail, "plan.png", new byte[]{1, 2, 3});
        // Once a file is picked, tapping rl_add again removes it instead of opening the chooser,
        // and file_name is hidden.
        click(detail.findViewById(R.id.rl_add));
        assertEquals(View.GONE, visibility(detail, R.id.file_name));
        answer(detail, R.id.tv_no_objection, "Fine");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // With the file removed, the stored attachment stays an empty string.
        assertEquals("", permission(1001).getNodalAttachment());
    }

    @Test
    public void storedAttachmentsOpenInTheWebViewOrSayThereIsNone() throws Exception {
        PermissionDetailActivity answered = open(1005);
        // On an answered request rl_add opens the officer's stored attachment. ro_status opens the
        // RO's attachment, or shows a snackbar when there is none, as for 1005.
        click(answered.findViewById(R.id.rl_add));
        assertEquals(portal.url() + "/files/remarks.txt", webViewUrl(answered));
        click(answered.findViewById(R.id.ro_status));
        assertEquals("No attachment available", snackbar(answered));

        PermissionDetailActivity rejected = open(1006);
        click(rejected.findViewById(R.id.ro_status));
        assertEquals(portal.url() + "/files/application.pdf", webViewUrl(rejected));
    }

    @Test
    public void aMissingCommentBlocksTheAnswer() throws Exception {
        PermissionDetailActivity detail = open(1001);
        ((TextView) detail.findViewById(R.id.et_comments)).setText("   ");
        click(detail.findViewById(R.id.tv_no_objection));
        // A comment of only spaces counts as missing: the field error is set and no confirmation
        // dialog appears.
        assertEquals("Please enter your comments", ((TextView) detail.findViewById(R.id.et_comments)).getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void filesOtherThanImagesAndPdfsAreRefused() throws Exception {
        PermissionDetailActivity detail = open(1001);
        // A .txt file is served as text/plain, which the activity refuses with a snackbar, leaving
        // no file selected.
        pick(detail, "remarks.txt", new byte[]{1});
        assertEquals("Please select image or pdf", snackbar(detail));
        assertEquals(View.GONE, visibility(detail, R.id.file_name));
    }

    @Test
    public void refusedAnswersShowThePortalsError() throws Exception {
        // One fetched permission, still marked new, is opened three times, so the second and third
        // answers reach the portal with stale data.
        Permission stale = permission(1001);
        PermissionDetailActivity first = open(stale);
        answer(first, R.id.tv_no_objection, "First answer");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Started intents are queued for the whole application, so this drains the first answer's
        // intent; otherwise the assertNull on the second screen would find it.
        shadowOf(first).getNextStartedActivity();
        PermissionDetailActivity again = open(stale);
        answer(again, R.id.tv_objection, "Second answer");
        await(() -> snackbar(again) != null);
        assertEquals("This request has already been answered or closed", snackbar(again));
        assertNull(shadowOf(again).getNextStartedActivity());

        // Overwriting the stored token makes the portal reject the session with its
        // expired-session message.
        SharedPrefs.putString(context, "token", "expired");
        PermissionDetailActivity expired = open(stale);
        answer(expired, R.id.tv_objection, "Third answer");
        await(() -> snackbar(expired) != null);
        assertEquals("Session expired, please sign in again", snackbar(expired));
    }

    /**
     * Scans the officer's permissions, fetched with the stored token and nodal id 101, and returns
     * the one with this id, or null when none matches.
     */
    private Permission permission(int id) throws Exception {
        for (Permission p : api()
                .getPermissions(SharedPrefs.getString(context, "token"), "101").execute().body().getData()) {
            if (p.getPermissionId() == id) {
                return p;
            }
        }
        return null;
    }

    /** Opens the detail screen as the list adapters do: the permission under "detail" in the bundle. */
    private PermissionDetailActivity open(Permission permission) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", permission);
        // The bundle travels inside the intent under Intent.EXTRA_INTENT, not as plain extras.
        Intent intent = new Intent(context, PermissionDetailActivity.class).putExtra(Intent.EXTRA_INTENT, bundle);
        return Robolectric.buildActivity(PermissionDetailActivity.class, intent).setup().get();
    }

    private PermissionDetailActivity open(int id) throws Exception {
        return open(permission(id));
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Types the comment, taps the button and confirms. The dialog text must contain reject for
     * tv_objection and accept otherwise, which checks that each button asks the right question.
     */
    private static void answer(PermissionDetailActivity detail, int button, String comment) {
        ((TextView) detail.findViewById(R.id.et_comments)).setText(comment);
        click(detail.findViewById(button));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString()
                .contains(button == R.id.tv_objection ? " reject " : " accept "));
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Picks through rl_add a file of that name, handed over as a content uri. */
    private static File pick(PermissionDetailActivity detail, String name, byte[] data) throws Exception {
        // The file is written into Picker's folder first, so the content uri resolves to real
        // bytes.
        File file = new File(Picker.dir, name);
        Files.write(file.toPath(), data);
        click(detail.findViewById(R.id.rl_add));
        // The activity starts a chooser for a result, and the intent it wraps must be
        // ACTION_GET_CONTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result carries a picker content uri with the name encoded, so the space in site
        // photo.png survives. Idling the main looper then runs the activity's result handling.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picker/" + Uri.encode(name))));
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    /** Starts the web view screen the activity opened; returns the URL it loaded. */
    private static String webViewUrl(Activity from) {
        // Consumes the next started intent, which must target WebViewActivity, then builds that
        // activity to read the URL its WebView loaded.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
