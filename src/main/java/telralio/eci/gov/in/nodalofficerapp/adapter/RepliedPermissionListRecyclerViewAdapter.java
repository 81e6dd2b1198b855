package telralio.eci.gov.in.nodalofficerapp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.features.activity.PermissionDetailActivity;

/**
 * Lists permissions that have a reply. The status label and triangle colour come from the cancel,
 * nodal officer's and RO's statuses, checked in that order.
 */
public class RepliedPermissionListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Context of the hosting activity
     */
    private final Context context;
    /**
     * List of Permission objects to show on the screen
     */
    private ArrayList<Permission> permissions;

    public RepliedPermissionListRecyclerViewAdapter(Context context, ArrayList<Permission> permissionList) {
        this.context = context;
        this.permissions = permissionList;
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RepliedPermissionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_replied_permission_list_item, parent, false);
        return new RepliedPermissionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RepliedPermissionViewHolder) holder, position);
    }

    public void bindViewHolder(final RepliedPermissionViewHolder holder, int position) {

        final Permission permission = permissions.get(position);

        holder.serialNum.setText(String.valueOf(position + 1));
        holder.permissionName.setText(permission.getPermissionName());
        holder.date.setText(permission.getDateTime());


        // String.valueOf lets the switches compare text whatever type the getters return. A null
        // value becomes "null" and matches no case.
        String nodalStatus = String.valueOf(permission.getStatus());
        String roAction = String.valueOf(permission.getActionStatus());
        String statusLabel = "";
        // A recycled row drops the marker of the permission it showed before.
        holder.triangle.setBackground(null);
        // Cancellation takes precedence: cancel status 1 shows grey "Cancelled" whatever the other
        // two statuses are.
        if (permission.getCancelStatus() == 1) {
            statusLabel = "Cancelled";
            holder.triangle.setBackground(context.getResources().getDrawable(R.drawable.gray));
        } else if (nodalStatus.equals("0")) {
            switch (roAction) {
                case "2":
                case "3":
                    // status is bypassed
                    statusLabel = "ByPassed";
                    holder.triangle.setBackground(context.getResources().getDrawable(R.drawable.orange));
                    break;
            }
        } else {
            // Nodal status "1" gives green "No Objection" and "2" gives red "Objection". Any other
            // value leaves the label empty.
            switch (nodalStatus) {
                case "1":
                    // status is noobjection
                    statusLabel = "No Objection";
                    holder.triangle.setBackground(context.getResources().getDrawable(R.drawable.green));
                    break;
                case "2":
                    // status is objection
                    statusLabel = "Objection";
                    holder.triangle.setBackground(context.getResources().getDrawable(R.drawable.red));
                    break;
            }
        }

        // When no case matched this is an empty string, which clears any label left on a recycled
        // row, as the marker was cleared above.
        holder.status.setText(statusLabel);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The key must stay "detail" to match PermissionListRecyclerViewAdapter, which
                // opens the same detail screen.
                bundle.putSerializable("detail", permission);
                ((BaseActivity) context).openActivity(PermissionDetailActivity.class, bundle);
            }
        });

    }

    public class RepliedPermissionViewHolder extends RecyclerView.ViewHolder {

        TextView permissionName;
        TextView date;
        TextView status;
        TextView serialNum;

        CardView card;
        RelativeLayout triangle;

        public RepliedPermissionViewHolder(View itemView) {
            super(itemView);

            serialNum = itemView.findViewById(R.id.tv_serial_num);
            permissionName = itemView.findViewById(R.id.tv_permissionName);
            date = itemView.findViewById(R.id.tv_date);
            status = itemView.findViewById(R.id.tvStatus);

            card = itemView.findViewById(R.id.cv_list);
            triangle = itemView.findViewById(R.id.rl_triangle);
        }
    }
}
