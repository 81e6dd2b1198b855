/*
 * Checks the notification list against the signed-in officer's portal data. It expects three
 * titled rows in order, then uses the toolbar's clear-all action and its confirmation dialog,
 * after which the list is hidden and the empty view shows. A second instance opened afterwards
 * shows that the clearing lasted beyond the first screen. titles forces a layout so the rows can
 * be read as views.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import telralio.eci.gov.in.nodalofficerapp.PortalTestCase;
import telralio.eci.gov.in.nodalofficerapp.R;

public class NotificationListActivityTest extends PortalTestCase {

    @Test
    public void listsTheOfficersNotificationsAndClearAllEmptiesThem() throws Exception {
        signIn();
        NotificationListActivity list = Robolectric.setupActivity(NotificationListActivity.class);
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Rows arrive from the portal asynchronously, so waiting for an adapter count of 3 avoids
        // reading an empty list.
        await(() -> recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(List.of("New permission request", "Request cancelled", "Decision by RO"), titles(recyclerView));

        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_clear_all, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.notification_clear_message),
                shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recyclerView.getVisibility());

        // A fresh activity loads the list again, so an empty result here means the clear took
        // effect beyond the first screen's adapter.
        NotificationListActivity reopened = Robolectric.setupActivity(NotificationListActivity.class);
        await(() -> reopened.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) reopened.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The row titles as the RecyclerView lays them out. */
    private static List<String> titles(RecyclerView recyclerView) {
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create child views
        // for rows that arrived after its first layout. Only rows that fit that height become
        // children and are read.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            titles.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }
}
