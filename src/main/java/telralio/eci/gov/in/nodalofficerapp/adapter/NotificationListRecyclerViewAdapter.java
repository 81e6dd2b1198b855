/*
 * Shows Permission objects as notification rows with title, message and date-time text.
 * RecyclerView's create and bind callbacks delegate to inflateViewHolder and bindViewHolder, which
 * read the item at the given position from the list passed to the constructor.
 */
package telralio.eci.gov.in.nodalofficerapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;

public class NotificationListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Context of the hosting activity
     */
    private final Context context;
    /**
     * List of Permission objects to show on the screen
     */
    private ArrayList<Permission> notifications;
    /**
     * View instances
     */
    private RecyclerView recyclerView;

    public NotificationListRecyclerViewAdapter(Context context, ArrayList<Permission> permissionList, RecyclerView recyclerView) {
        this.context = context;
        this.notifications = permissionList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and attachToRoot is false because RecyclerView attaches
        // rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_notification_list_item, parent, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((NotificationViewHolder) holder, position);
    }

    public void bindViewHolder(final NotificationViewHolder holder, int position) {

        Permission notification = notifications.get(position);

        // Concatenating with an empty string turns any value, null included, into text, so a null
        // title shows as the word null. The message is set as it comes.
        holder.title.setText(""+notification.getTitle());
        holder.message.setText(notification.getMessage());
        holder.dateTime.setText(""+notification.getDateTime());

    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the row is inflated and reused on every rebind.
         */
        TextView message, title, dateTime;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            message = itemView.findViewById(R.id.tvMessage);
            title = itemView.findViewById(R.id.tvTitle);
            dateTime = itemView.findViewById(R.id.tvDateTime);

        }
    }

}
