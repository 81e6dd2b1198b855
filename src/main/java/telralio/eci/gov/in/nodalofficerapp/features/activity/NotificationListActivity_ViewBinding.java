/*
 * Finds the activity's RecyclerView and empty-state TextView by ID in the root view and assigns
 * them to its fields; unbind sets them back to null.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
    private NotificationListActivity target;

    /**
     * Required lookups throw if a view is missing from the layout or has the wrong type; the
     * quoted string names the field in that error.
     */
    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataTV = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'noDataTV'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationListActivity target = this.target;
        // A second unbind does nothing, because target is cleared on the first.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
        target.noDataTV = null;
    }
}
