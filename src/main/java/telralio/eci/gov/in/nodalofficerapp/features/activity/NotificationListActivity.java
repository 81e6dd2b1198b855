/*
 * Shows the officer's notifications. onCreate picks the API base URL from the stored is_pc flag,
 * builds the ApiService, attaches an adapter backed by the notifications list, and fetches once if
 * the network is up. Both server calls read the stored token and nodal_id, show progress, and on a
 * reply switch between the RecyclerView and the empty-state text. The action-bar clear-all item
 * opens a confirm dialog whose Yes button sends the clear request.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.NotificationResponse;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.adapter.NotificationListRecyclerViewAdapter;
import telralio.eci.gov.in.nodalofficerapp.app.AppController;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class NotificationListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.empty_view)
    TextView noDataTV;

    /**
     * One list, shared with the adapter: rows reach the screen by adding to it and then calling
     * notifyDataSetChanged, so it must stay the same instance after setupRecyclerView.
     */
    private ArrayList<Permission> notifications;
    private NotificationListRecyclerViewAdapter adapter;
    private ApiService apiService;
    /**
     * Holds the most recent request; loadNotifications and clearNotifications both reassign it, so
     * it only ever refers to the last one sent.
     */
    private Call<NotificationResponse> call;
    String baseUrl;

    /**
     * Guards the first fetch: without connectivity it shows the shared network error dialog and
     * sends nothing, leaving the list empty.
     */
    private void checkNetworkAndLoad() {
        if (CommonUtils.isNetworkAvailable(getContext())) {
            loadNotifications();
        } else {
            CommonUtils.showNetworkErrorDialog(getContext());
        }
    }

    /**
     * Fetches notifications asynchronously and appends them to the shared list; rows are added to
     * whatever is already there rather than replacing it.
     */
    private void loadNotifications() {
        try {
            showProgress();
            String token = SharedPrefs.getString(NotificationListActivity.this, "token");
            String nodalId = SharedPrefs.getString(NotificationListActivity.this, "nodal_id");
            call = apiService.getNotifications(token, nodalId);
            call.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    hideProgress();
                    // A null body, as on a non-2xx reply, falls through to the empty state below,
                    // just like an empty list.
                    if (response.body() != null) {
                        // Any reply with a body writes false to the stored is_notifications_read
                        // flag, whether or not it holds notifications.
                        SharedPrefs.putBoolean(AppController.getContext(),"is_notifications_read",false);
                        // Only a non-empty list shows the RecyclerView; the early return skips the
                        // switch to the empty state below.
                        if (response.body().getNotifications().size() > 0) {
                            notifications.addAll(response.body().getNotifications());
                            adapter.notifyDataSetChanged();
                            noDataTV.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    noDataTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    hideProgress();
                    // On a network or conversion failure the views stay as they were, and only the
                    // generic error string is shown.
                    showMessage(recyclerView, getResources().getString(R.string.error));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            hideProgress();
        }
    }

    /**
     * Asks the server to clear this officer's notifications; the empty state appears only when the
     * reply body reports empty, and the local list is not changed here.
     */
    private void clearNotifications() {
        try {
            showProgress();
            String token = SharedPrefs.getString(NotificationListActivity.this, "token");
            String nodalId = SharedPrefs.getString(NotificationListActivity.this, "nodal_id");
            call = apiService.clearNotifications(token, nodalId);
            call.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    hideProgress();
                    if (response.body() != null) {
                        if (response.body().isEmpty()) {
                            noDataTV.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    hideProgress();
                    showMessage(recyclerView, getResources().getString(R.string.error));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            hideProgress();
        }
    }

    private void setupRecyclerView() {
        notifications = new ArrayList<>();
        // The adapter gets the same list this activity fills later, so both must exist before
        // checkNetworkAndLoad runs.
        adapter = new NotificationListRecyclerViewAdapter(getContext(), notifications, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Confirmation before clearing; connectivity is checked when Yes is pressed, not when the
     * dialog opens.
     */
    private void showClearAllDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.notification_clear_message)
                .setTitle(R.string.logout_header)
                .setCancelable(true)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            clearNotifications();
                        } else {
                            CommonUtils.showNetworkErrorDialog(getContext());
                        }
                    }
                })
                .setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        // Dialog buttons exist only once the dialog is shown, so the purple text colour is set
        // afterwards; getButton before show() returns null.
        alert.show();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPurple));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPurple));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Binding must follow setContentView so the views can be found; recyclerView and noDataTV
        // are null until then.
        ButterKnife.bind(this);
        setupToolbar("", true);


        // The stored is_pc flag chooses which of the two base URLs every request on this screen
        // uses.
        baseUrl = SharedPrefs.getBoolean(this,"is_pc") ? "https://portal.example" :  "https://portal.example/ac/public";


        // Order matters: apiService and the adapter must exist before checkNetworkAndLoad issues
        // the request and its callback fills the list.
        apiService = ApiClient.getClient(baseUrl).create(ApiService.class);
        setupRecyclerView();
        checkNetworkAndLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification_list_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Only the clear-all item is handled here; every other item goes to the base class.
        if (id == R.id.action_clear_all) {
            showClearAllDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
