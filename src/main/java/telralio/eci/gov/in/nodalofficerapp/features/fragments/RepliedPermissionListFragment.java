/*
 * Fetches permissions for the stored nodal id, sorts them into cancelled, bypassed and replied
 * lists plus a combined total list, and shows one of these lists at a time in a RecyclerView.
 * onCreateView binds the views, picks the base URL, builds the empty lists and the adapter in
 * setupRecyclerView, and then starts the request. The Retrofit callback refills every list in
 * place and writes the four counters. onClick later copies one category into displayedPermissions,
 * which is the list the adapter was built with. setupRecyclerView must run before any fetch or
 * click, because both use the lists and the adapter without null checks.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import telralio.eci.gov.in.nodalofficerapp.BaseFragment;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.api.model.PermissionResponse;
import telralio.eci.gov.in.nodalofficerapp.adapter.RepliedPermissionListRecyclerViewAdapter;
import telralio.eci.gov.in.nodalofficerapp.app.AppController;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class RepliedPermissionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set from the "column-count" argument in onCreate, and stays 1 when the fragment has no
     * arguments.
     */
    private int columnCount = 1;

    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.tv_replied)
    TextView tvReplied;
    @BindView(R.id.tv_bypass)
    TextView tvBypass;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.recyclerView_permission_list)
    RecyclerView rvPermissionList;

    @BindView(R.id.empty_view)
    TextView tvEmptyView;

    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Assigned in onCreateView, before the first fetch, so every request goes to the host chosen
     * there.
     */
    String baseUrl;

    /**
     * Built over displayedPermissions, so the code refills that list in place and calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    private RepliedPermissionListRecyclerViewAdapter adapter;

    /**
     * Category lists are filled only by fetchRepliedPermissions; allPermissions holds every item
     * that landed in one of the other three, so its size is their sum.
     */
    private ArrayList<Permission> repliedPermissions;
    private ArrayList<Permission> bypassedPermissions;
    private ArrayList<Permission> allPermissions;
    /**
     * The list the adapter draws; onClick swaps its contents to one category, and each fetch
     * resets it to allPermissions.
     */
    private ArrayList<Permission> displayedPermissions;
    private ArrayList<Permission> cancelledPermissions;

    @SuppressWarnings("unused")
    public static RepliedPermissionListFragment newInstance(int columnCount) {
        RepliedPermissionListFragment fragment = new RepliedPermissionListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_replied_permission_list, container, false);
        // Fills the @BindView fields, which every later step in this method touches.
        ButterKnife.bind(this, view);

        // The boolean "is_pc" preference selects which of the two server roots the API client is
        // built on.
        baseUrl = SharedPrefs.getBoolean(getActivity(), "is_pc")
                ? "https://telralio.eci.gov.in"
                : "https://telralio.eci.gov.in/suvidhaac/public";

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple);


        setupRecyclerView();
        // Fetches only when a network is available, and otherwise shows the network error dialog.
        loadWhenOnline();

        Log.e("Splash_FCM_ID", SharedPrefs.getRememberString(getContext(), "fcm_token_id"));

        // Posting defers the work until the layout is attached, so setRefreshing(true) shows the
        // spinner; this fetch runs whether or not the network check above passed.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);

                fetchRepliedPermissions();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each case clears displayedPermissions, copies in the chosen category, and sets tvCount to
     * the label plus the size; for example, three bypassed items give the bypassed label followed
     * by " 3". An empty category shows the empty view and hides the RecyclerView without notifying
     * the adapter, so the cleared rows are never drawn.
     */
    @OnClick({R.id.tv_replied, R.id.tv_bypass, R.id.tv_total, R.id.tv_cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_replied:
                displayedPermissions.clear();

                if (repliedPermissions.size() > 0) {
                    displayedPermissions.addAll(repliedPermissions);
                    adapter.notifyDataSetChanged();

                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);

                    tvCount.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " " + displayedPermissions.size());
                } else {
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.duesoon_permission) + " 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_bypass:
                displayedPermissions.clear();

                if (bypassedPermissions.size() > 0) {
                    displayedPermissions.addAll(bypassedPermissions);
                    adapter.notifyDataSetChanged();

                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);

                    tvCount.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " " + displayedPermissions.size());
                } else {
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.bypassed_permission) + " 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }

                break;

            case R.id.tv_cancel:
                displayedPermissions.clear();

                if (cancelledPermissions.size() > 0) {
                    displayedPermissions.addAll(cancelledPermissions);
                    adapter.notifyDataSetChanged();

                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);

                    tvCount.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " " + displayedPermissions.size());
                } else {
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.cancelled_permission) + " 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }

                break;

            case R.id.tv_total:
                displayedPermissions.clear();

                if (allPermissions.size() > 0) {
                    displayedPermissions.addAll(allPermissions);
                    adapter.notifyDataSetChanged();

                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);

                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " " + displayedPermissions.size());
                } else {
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadWhenOnline() {
        // Network state is checked once here, and nothing retries if it is offline.
        boolean isOnline = CommonUtils.isNetworkAvailable(getContext());

        if (isOnline) {
            fetchRepliedPermissions();
        } else {
            CommonUtils.showNetworkErrorDialog(getContext());
        }

    }

    private void setupRecyclerView() {
        // Fresh, empty lists on each view creation, so nothing from an earlier view survives.
        displayedPermissions = new ArrayList<>();
        allPermissions = new ArrayList<>();
        bypassedPermissions = new ArrayList<>();
        repliedPermissions = new ArrayList<>();
        cancelledPermissions = new ArrayList<>();

        displayedPermissions.addAll(allPermissions);

        // The adapter gets the same list object that onClick and the callback later mutate.
        adapter = new RepliedPermissionListRecyclerViewAdapter(getContext(), displayedPermissions);

        rvPermissionList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPermissionList.setAdapter(adapter);
    }

    /**
     * Sends the stored "token" and "nodal_id" preferences to getPermissions. Retrofit runs the
     * callback on the Android main thread, so it may touch the views directly.
     */
    private void fetchRepliedPermissions() {
        String authorization = SharedPrefs.getString(getActivity(), "token");
        String nodalId = SharedPrefs.getString(getActivity(), "nodal_id");

        ApiClient.getClient(baseUrl)
                .create(ApiService.class).getPermissions(authorization, nodalId)
                .enqueue(new Callback<PermissionResponse>() {
                    @Override
                    public void onResponse(Call<PermissionResponse> call, Response<PermissionResponse> response) {
                        try {
                            // Stops both progress indicators before any parsing, so the try path
                            // clears the spinner even when it ends early.
                            hideProgress();
                            mSwipeRefreshLayout.setRefreshing(false);

                            // Every list is emptied before refilling, so repeated refreshes do not
                            // pile up duplicate items.
                            displayedPermissions.clear();
                            allPermissions.clear();
                            bypassedPermissions.clear();
                            repliedPermissions.clear();
                            cancelledPermissions.clear();

                            if (response.body() != null) {
                                // The list is filled only when the response reports success and
                                // carries at least one item; any other body resets the counters to
                                // 0.
                                if (response.body().isSuccess() && response.body().getData().size() > 0) {
                                    // Cancelled, bypassed and replied permissions each go to their own list and to the total list
                                    for (int i = 0; i < response.body().getData().size(); i++) {
                                        // cancelStatus 1 takes priority over the other fields.
                                        // Otherwise, status 0 with actionStatus 2 or 3 means
                                        // bypassed, and status 1 or 2 means replied. An item with
                                        // cancelStatus 0, status 0 and actionStatus 1 matches none
                                        // of these and appears in no list and no count.
                                        if (response.body().getData().get(i).getCancelStatus() == 1) {
                                            cancelledPermissions.add(response.body().getData().get(i));
                                            allPermissions.add(response.body().getData().get(i));
                                        } else {
                                            int reply = response.body().getData().get(i).getStatus();
                                            int status = response.body().getData().get(i).getActionStatus();

                                            if (reply == 0 && (status == 2 || status == 3)) {
                                                bypassedPermissions.add(response.body().getData().get(i));
                                                allPermissions.add(response.body().getData().get(i));
                                            } else {
                                                if (reply == 1 || reply == 2) {
                                                    repliedPermissions.add(response.body().getData().get(i));
                                                    allPermissions.add(response.body().getData().get(i));
                                                }
                                            }
                                        }
                                    }

                                    // Each kept item was added to exactly one category and to
                                    // allPermissions, so totalCount equals bypassed plus cancelled
                                    // plus replied.
                                    int totalCount = allPermissions.size();
                                    int bypassedCount = bypassedPermissions.size();
                                    int cancelledCount = cancelledPermissions.size();
                                    int repliedCount = repliedPermissions.size();

                                    tvTotal.setText(String.valueOf(totalCount));
                                    tvBypass.setText(String.valueOf(bypassedCount));
                                    tvCancel.setText(String.valueOf(cancelledCount));
                                    tvReplied.setText(String.valueOf(repliedCount));

                                    // After every successful fetch the total list is shown,
                                    // whichever tab was selected before.
                                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " " + String.valueOf(totalCount));

                                    displayedPermissions.addAll(allPermissions);
                                    adapter.notifyDataSetChanged();

                                    // totalCount can be 0 even when the server returned items, if
                                    // none of them matched a category; the empty view covers that
                                    // case.
                                    tvEmptyView.setVisibility(totalCount > 0 ? View.GONE : View.VISIBLE);
                                    rvPermissionList.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    tvTotal.setText("0");
                                    tvBypass.setText("0");
                                    tvCancel.setText("0");
                                    tvReplied.setText("0");

                                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " 0");
                                    tvEmptyView.setVisibility(View.VISIBLE);
                                    rvPermissionList.setVisibility(View.GONE);
                                }
                            } else {
                                tvTotal.setText("0");
                                tvBypass.setText("0");
                                tvCancel.setText("0");
                                tvReplied.setText("0");

                                tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " 0");
                                tvEmptyView.setVisibility(View.VISIBLE);
                                rvPermissionList.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            tvTotal.setText("0");
                            tvBypass.setText("0");
                            tvCancel.setText("0");
                            tvReplied.setText("0");

                            tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " 0");

                            hideProgress();

                            mSwipeRefreshLayout.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<PermissionResponse> call, Throwable t) {
                        hideProgress();
                        mSwipeRefreshLayout.setRefreshing(false);

                        tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission) + " 0");

                        showMessage(tvCount, AppController.getContext().getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    public void onRefresh() {
        fetchRepliedPermissions();
    }
}
