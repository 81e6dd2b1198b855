/*
 * Lists Permission objects as numbered cards, each marked with an orange triangle and a "New"
 * status, and opens PermissionDetailActivity when a card is tapped. RecyclerView's create and bind
 * callbacks delegate to inflateViewHolder and bindViewHolder. The tap handler hands the tapped
 * Permission to the hosting BaseActivity, so the context must be a BaseActivity.
 */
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

public class PermissionListRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Context of the hosting activity
     */
    private final Context context;
    /**
     * List of Permission objects to show on the screen
     */
    private ArrayList<Permission> permissions;
    /**
     * View instances
     */
    private RecyclerView recyclerView;

    public PermissionListRecyclerViewAdapter(Context context, ArrayList<Permission> permissionList, RecyclerView recyclerView) {
        this.context = context;
        this.permissions = permissionList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PermissionViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_permission_list_item, parent, false);
        return new PermissionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PermissionViewHolder instances.
        bindViewHolder((PermissionViewHolder) holder, position);
    }

    public void bindViewHolder(final PermissionViewHolder holder, int position) {

        // Final so the click listener can capture it. Rebinding a recycled card replaces the
        // listener, so a tap opens the permission now shown there.
        final Permission permission = permissions.get(position);

        // Serial numbers start at one, so position 0 shows 1.
        holder.serialNum.setText(String.valueOf(position + 1));
        holder.permissionName.setText(permission.getPermissionName());
        holder.date.setText(permission.getDateTime());

        // Every row gets the same orange marker and "New" label, so a recycled card never keeps a
        // different state.
        holder.triangle.setBackground(context.getResources().getDrawable(R.drawable.orange));

        holder.status.setText("New");

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // PermissionDetailActivity receives the whole Permission object under the key
                // "detail". Using putSerializable means Permission must be Serializable.
                bundle.putSerializable("detail", permission);
                ((BaseActivity) context).openActivity(PermissionDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Views are looked up once per inflated card. triangle is the coloured marker and card takes
     * the tap.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {

        TextView permissionName;
        TextView date;
        TextView status;
        TextView serialNum;

        CardView card;
        RelativeLayout triangle;

        public PermissionViewHolder(View itemView) {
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
