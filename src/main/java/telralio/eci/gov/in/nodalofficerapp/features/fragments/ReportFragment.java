/*
 * Fetches the stored user's permission list from a server and shows a labelled count for each of
 * six groups: all received items, plus cancelled, new, overdue, bypassed and due soon.
 * onCreateView binds the six text views, picks the base URL from a stored flag, creates empty
 * lists and then calls refresh, which starts the request only when the network is available. The
 * asynchronous Retrofit callback sorts each item into at most one list by its cancel status,
 * status and action status, then writes the list sizes into the labels. An empty or unsuccessful
 * body, a null body, an exception while handling the result, or a failed call all set every label
 * to zero instead.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

import telralio.eci.gov.in.nodalofficerapp.BaseFragment;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.api.model.PermissionResponse;
import telralio.eci.gov.in.nodalofficerapp.app.AppController;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.tv_total_permission)
    TextView tvTotalPermission;

    @BindView(R.id.tv_new)
    TextView tvNew;

    @BindView(R.id.tv_due_soon)
    TextView tvDueSoon;

    @BindView(R.id.tv_overdue)
    TextView tvOverdue;

    @BindView(R.id.tv_bypassed)
    TextView tvBypass;

    @BindView(R.id.tv_cancelled)
    TextView tvCancelled;

    /**
     * Starts at 1; onCreate replaces it with the "column-count" argument when the fragment has
     * arguments.
     */
    private int columnCount = 1;

    /**
     * Holds every item of a successful, non-empty response; each item also lands in at most one of
     * the five lists below, so their sizes can add up to less than this total.
     */
    private ArrayList<Permission> receivedPermissions;
    private ArrayList<Permission> newPermissions;
    private ArrayList<Permission> overduePermissions;
    private ArrayList<Permission> dueSoonPermissions;
    private ArrayList<Permission> bypassedPermissions;
    private ArrayList<Permission> cancelledPermissions;

    /**
     * Set in onCreateView before refresh runs, because fetchPermissions builds its client from it.
     */
    String baseUrl;

    /**
     * Without a network only the error dialog is shown, and the labels keep whatever text the
     * layout gives them.
     */
    private void refresh() {
        if (CommonUtils.isNetworkAvailable(getActivity()))
            fetchPermissions();
        else
            CommonUtils.showNetworkErrorDialog(getActivity());
    }

    private void fetchPermissions() {
        showProgress();
        // Both values come from shared preferences under the keys "token" and "nodal_id" and are
        // passed as they are to getPermissions.
        String token = SharedPrefs.getString(getContext(), "token");
        String user_id = SharedPrefs.getString(getContext(), "nodal_id");

        final ApiService service = ApiClient.getClient(baseUrl).create(ApiService.class);
        Call<PermissionResponse> call = service.getPermissions(token, user_id);
        // enqueue returns at once, and one of the two callbacks below runs later to update the
        // labels.
        call.enqueue(new Callback<PermissionResponse>() {
            @Override
            public void onResponse(Call<PermissionResponse> call, Response<PermissionResponse> response) {
                try {
                    // The progress indicator is hidden first, so a label update that throws cannot
                    // leave it showing.
                    hideProgress();
                    int cancelledCount = 0;

                    if (response.body() != null) {
                        // A reply that is marked successful but carries an empty list takes the
                        // all-zero branch below.
                        if (response.body().isSuccess() && response.body().getData().size() > 0 ) {
                            receivedPermissions.addAll(response.body().getData());
                            for (int i = 0; i < response.body().getData().size(); i++) {

                                // cancel status 1 marks a cancelled permission
                                if (response.body().getData().get(i).getCancelStatus() == 1) {
                                    cancelledPermissions.add(response.body().getData().get(i));
                                } else {

                                    // Reached only when the cancel status is not 1, so a cancelled item is
                                    // never also counted as new, overdue, bypassed or due soon,
                                    // whatever its status.
                                    int status = response.body().getData().get(i).getStatus();
                                    int substatus = response.body().getData().get(i).getActionStatus();

                                    // For example, status 0 and action status 1 with a date-time
                                    // 30 hours before now gives a difference of 30, which is over
                                    // 24, so the item is overdue; a difference of exactly 24 still
                                    // counts as new because the test is strictly greater.
                                    if ((status == 0) && (substatus == 0 || substatus == 1)) {

                                        Date date1 = CommonUtils.parseDateTime(response.body().getData().get(i).getDateTime());
                                        Date date2 = CommonUtils.getCurrentDateTime();

                                        // Hours between the item's parsed date-time and the
                                        // current time, as computed by CommonUtils with the item's
                                        // time passed first.
                                        long difference = CommonUtils.getHoursDifference(date1, date2);

                                        // pending for more than 24 hours counts as overdue
                                        if (difference > 24L) {
                                            overduePermissions.add(response.body().getData().get(i));
                                        } else {
                                            newPermissions.add(response.body().getData().get(i));
                                        }

                                    } else if ((status == 0) && (substatus == 2 || substatus == 3)) {
                                        // Status 0 with action status 2 or 3 counts as bypassed.
                                        bypassedPermissions.add(response.body().getData().get(i));
                                    } else if ((status == 1 || status == 2)) {
                                        // Status 1 or 2 counts as due soon whatever the action
                                        // status; any other combination is counted only in the
                                        // received total.
                                        dueSoonPermissions.add(response.body().getData().get(i));
                                    }
                                }
                            }

                            // Sizes are read only after the loop, so every list is complete.
                            int receivedPermissionSize = receivedPermissions.size();
                            int newPermissionSize = newPermissions.size();
                            int overduePermissionSize = overduePermissions.size();
                            int dueSoonPermissionSize = dueSoonPermissions.size();
                            int bypassPermissionSize = bypassedPermissions.size();
                            cancelledCount = cancelledPermissions.size();

                            // Each label is a localized prefix, a space and the count, with
                            // strings taken from the application context rather than the
                            // fragment's.
                            tvTotalPermission.setText(AppController.getContext().getResources().getString(R.string.received_permission) + " " + String.valueOf(receivedPermissionSize));
                            tvNew.setText(AppController.getContext().getResources().getString(R.string.new_permission) + " " + String.valueOf(newPermissionSize));
                            tvOverdue.setText(AppController.getContext().getResources().getString(R.string.overdue_permission) + " " + String.valueOf(overduePermissionSize));
                            tvDueSoon.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " " + String.valueOf(dueSoonPermissionSize));
                            tvBypass.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " " + String.valueOf(bypassPermissionSize));
                            tvCancelled.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " " + String.valueOf(cancelledCount));
                        } else {
                            // Reached when the reply is unsuccessful or its data list is empty.
                            tvTotalPermission.setText(AppController.getContext().getResources().getString(R.string.received_permission) + " 0");
                            tvNew.setText(AppController.getContext().getResources().getString(R.string.new_permission) + " 0");
                            tvDueSoon.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " 0");
                            tvOverdue.setText(AppController.getContext().getResources().getString(R.string.overdue_permission) + " 0");
                            tvBypass.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " 0");
                            tvCancelled.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " 0");
                        }
                    } else {
                        // Retrofit gives a null body for HTTP error responses, so these also show
                        // zero everywhere.
                        tvTotalPermission.setText(AppController.getContext().getResources().getString(R.string.received_permission) + " 0");
                        tvNew.setText(AppController.getContext().getResources().getString(R.string.new_permission) + " 0");
                        tvDueSoon.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " 0");
                        tvOverdue.setText(AppController.getContext().getResources().getString(R.string.overdue_permission) + " 0");
                        tvBypass.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " 0");
                        tvCancelled.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " 0");
                    }
                } catch (Exception e) {
                    // Any exception while sorting or writing labels leaves all six counts at zero
                    // and hides the progress indicator again.
                    tvTotalPermission.setText(AppController.getContext().getResources().getString(R.string.received_permission) + " 0");
                    tvNew.setText(AppController.getContext().getResources().getString(R.string.new_permission) + " 0");
                    tvDueSoon.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " 0");
                    tvOverdue.setText(AppController.getContext().getResources().getString(R.string.overdue_permission) + " 0");
                    tvBypass.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " 0");
                    tvCancelled.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " 0");
                    hideProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<PermissionResponse> call, Throwable t) {
                // Network or conversion failure: the counts are zeroed, and an error message goes
                // through showMessage with tvNew as its view argument.
                hideProgress();
                tvTotalPermission.setText(AppController.getContext().getResources().getString(R.string.received_permission) + " 0");
                tvNew.setText(AppController.getContext().getResources().getString(R.string.new_permission) + " 0");
                tvDueSoon.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " 0");
                tvOverdue.setText(AppController.getContext().getResources().getString(R.string.overdue_permission) + " 0");
                tvBypass.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " 0");
                tvCancelled.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " 0");
                showMessage(tvNew, AppController.getContext().getResources().getString(R.string.error));
            }
        });
    }

    public ReportFragment() {
    }


    /**
     * Stores the column count under "column-count", which onCreate reads back.
     */
    @SuppressWarnings("unused")
    public static ReportFragment newInstance(int columnCount) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Must run before refresh, since the callback writes to the bound text views.
        ButterKnife.bind(this, view);

        // The stored "is_pc" flag chooses between the two base URLs.
        boolean isClientPC = SharedPrefs.getBoolean(getContext(), "is_pc");
        baseUrl = isClientPC ? "https://portal.example" : "https://portal.example/ac/public";

        // New lists are made each time the view is created, before refresh starts adding to them.
        receivedPermissions = new ArrayList<>();
        newPermissions = new ArrayList<>();
        overduePermissions = new ArrayList<>();
        dueSoonPermissions = new ArrayList<>();
        bypassedPermissions = new ArrayList<>();
        cancelledPermissions = new ArrayList<>();

        // Called last, once the views, base URL and lists are ready.
        refresh();

        return view;


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment is built with the plain constructor rather than
        // newInstance, and columnCount then stays 1.
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
