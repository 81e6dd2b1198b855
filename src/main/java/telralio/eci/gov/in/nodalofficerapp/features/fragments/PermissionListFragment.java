/*
 * Lists the permission requests that a nodal officer still has to act on. On view creation it
 * picks a base URL from the "is_pc" preference, builds the RecyclerView, and requests permissions
 * through Retrofit using the stored token and nodal_id. The response is filtered into three lists:
 * all open items, items up to 24 hours old, and overdue items. Count labels and the visibility of
 * the list or empty view follow from these lists. Pull-to-refresh re-runs the request, and tapping
 * the open, overdue or total counters refills displayedList from the matching list.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import telralio.eci.gov.in.nodalofficerapp.adapter.PermissionListRecyclerViewAdapter;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.api.model.PermissionResponse;
import telralio.eci.gov.in.nodalofficerapp.app.AppController;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class PermissionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private int columnCount = 1;
    private PermissionListRecyclerViewAdapter adapter;
    /**
     * displayedList is handed to the adapter and is only ever changed in place with clear and
     * addAll, never reassigned after setup. totalList holds every item that passes the filter.
     * newList and overdueList split that same set by age, so their sizes always add up to
     * totalList.size().
     */
    private ArrayList<Permission> displayedList;
    private ArrayList<Permission> totalList;
    private ArrayList<Permission> newList;
    private ArrayList<Permission> overdueList;
    @BindView(R.id.recyclerView_permission_list)
    RecyclerView rvPermissionList;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.empty_view)
    TextView tvEmptyView;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_overdue)
    TextView tvOverdue;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.pullToRefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set in onCreateView before any request is made. fetchPermissions reads it each time it
     * builds a client.
     */
    String baseUrl;
    public PermissionListFragment() {
    }

    /**
     * Fetches only when CommonUtils reports a network; otherwise it shows the network error dialog
     * and sends no request.
     */
    private void checkNetworkAndLoad(){
        if (CommonUtils.isNetworkAvailable(getContext())) {
            fetchPermissions();
        } else {
            CommonUtils.showNetworkErrorDialog(getContext());
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses rvPermissionList. All four lists start
     * empty, so the addAll of totalList adds nothing, and the adapter begins with an empty list.
     */
    private void setupRecyclerView(){
        displayedList = new ArrayList<>();
        totalList = new ArrayList<>();
        newList = new ArrayList<>();
        overdueList = new ArrayList<>();
        displayedList.addAll(totalList);
        adapter = new PermissionListRecyclerViewAdapter(getContext(),displayedList,rvPermissionList);
        rvPermissionList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPermissionList.setAdapter(adapter);
    }

    /**
     * Builds the service from baseUrl on every call and sends the saved "token" and "nodal_id"
     * preference values. enqueue runs the request asynchronously, and Retrofit on Android delivers
     * onResponse or onFailure on the main thread, where the views are updated.
     */
    private void fetchPermissions(){
        ApiService RestService=
                ApiClient.getClient(baseUrl).create(ApiService.class);

        String token = SharedPrefs.getString(getActivity(), "token");
        String nodal_id = SharedPrefs.getString(getActivity(), "nodal_id");
        Call<PermissionResponse> findCall= RestService.getPermissions(token,nodal_id);
        findCall.enqueue(new Callback<PermissionResponse>() {
            @Override
            public void onResponse(Call<PermissionResponse> call, Response<PermissionResponse> response) {

                try {
                    hideProgress();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Clearing only when totalList is non-empty is enough here. Items enter
                    // newList and overdueList only alongside totalList, so an empty totalList
                    // means those lists are empty too. This stops a refresh from doubling the
                    // entries.
                    if(totalList.size()>0){
                        displayedList.clear();
                        totalList.clear();
                        newList.clear();
                        overdueList.clear();
                    }
                    // A null body, or a body whose isSuccess is false, falls to the else branches
                    // below. Those set all three counters and the title to 0 and show the empty
                    // view.
                    if (response.body() != null) {
                            if (response.body().isSuccess()) {

                                // Checks the raw response size; if every entry is filtered out,
                                // the counts read 0 and the empty view is shown below.
                                if (response.body().getData().size() > 0) {
                                    for (int i=0;i<response.body().getData().size();i++){
                                        int pfc_status = response.body().getData().get(i).getCancelStatus();
                                        // An item is kept only if getCancelStatus is 0, getStatus
                                        // is 0 and getActionStatus is 0 or 1. For example, an item
                                        // with cancel 0, status 0 and action 2 is dropped.
                                        if(pfc_status == 0) {

                                            int status_flag = response.body().getData().get(i).getStatus();
                                            int app_flag = response.body().getData().get(i).getActionStatus();
                                            if(status_flag == 0 && (app_flag == 0 || app_flag ==1)){
                                                totalList.add(response.body().getData().get(i));

                                                String date_time = response.body().getData().get(i).getDateTime();
                                                // hours elapsed between the permission's time and now
                                                long hoursDiff = CommonUtils.getHoursDifference(CommonUtils.parseDateTime(date_time), CommonUtils.getCurrentDateTime());
                                                // The test is strictly greater than 24. A difference
                                                // of 25 puts the item in overdueList, while exactly
                                                // 24 keeps it in newList.
                                                if(hoursDiff > 24){
                                                    //add to overdue list
                                                    overdueList.add(response.body().getData().get(i));
                                                } else{
                                                    //add to new list
                                                    newList.add(response.body().getData().get(i));
                                                }
                                            }
                                        }
                                    }

                                    // These three sizes fill the total, open and overdue counters.
                                    // After the split, openCount plus overdueCount equals
                                    // totalCount; for example, 5 kept items with 2 older than 24
                                    // hours give 5, 3 and 2.
                                    int totalCount = totalList.size();
                                    int openCount = newList.size();
                                    int overdueCount = overdueList.size();

                                    tvTotal.setText(String.valueOf(totalCount));
                                    tvOpen.setText(String.valueOf(openCount));
                                    tvOverdue.setText(String.valueOf(overdueCount));

                                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" "+String.valueOf(totalCount));
                                    // After a fetch the list always shows the total view again,
                                    // whatever counter was tapped before the refresh.
                                    displayedList.addAll(totalList);
                                    adapter.notifyDataSetChanged();
                                    // If every entry was filtered out, totalCount is 0, so the
                                    // empty view is shown and the list is hidden.
                                    tvEmptyView.setVisibility(totalCount > 0 ? View.GONE : View.VISIBLE);
                                    rvPermissionList.setVisibility(totalCount > 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    tvTotal.setText("0");
                                    tvOpen.setText("0");
                                    tvOverdue.setText("0");
                                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
                                    tvEmptyView.setVisibility(View.VISIBLE);
                                    rvPermissionList.setVisibility(View.GONE);
                                }
                            } else {

                                tvTotal.setText("0");
                                tvOpen.setText("0");
                                tvOverdue.setText("0");
                                tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
                                tvEmptyView.setVisibility(View.VISIBLE);
                                rvPermissionList.setVisibility(View.GONE);
                        }
                    } else {
                        tvTotal.setText("0");
                        tvOpen.setText("0");
                        tvOverdue.setText("0");
                        tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
                        tvEmptyView.setVisibility(View.VISIBLE);
                        rvPermissionList.setVisibility(View.GONE);
                    }
                }catch(Exception ex){
                    tvTotal.setText("0");
                    tvOpen.setText("0");
                    tvOverdue.setText("0");
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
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
                tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
                showMessage(tvCount,AppController.getContext().getResources().getString(R.string.error));
            }
        });
    }
    /**
     * Puts columnCount into the arguments; onCreate copies it back into the field.
     */
    public static PermissionListFragment newInstance(int columnCount) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_permission_list, container, false);
        ButterKnife.bind(this, view);
        // The "is_pc" preference chooses which of the two base URLs the requests use. It is read
        // once per view creation.
        boolean is_pc = SharedPrefs.getBoolean(getActivity(),"is_pc");
        if(is_pc){
            baseUrl = "https://portal.example";
        }else{
            baseUrl = "https://portal.example/ac/public";
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPurple);
        setupRecyclerView();
        // checkNetworkAndLoad may start a fetch right away, and the posted runnable below starts
        // another. That second call runs later from the view's message queue, once this method has
        // returned the view. It turns on the refresh spinner first and does not check the network.
        checkNetworkAndLoad();
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                fetchPermissions();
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

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * A pull-to-refresh gesture simply re-runs fetchPermissions. The callbacks then call
     * setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        fetchPermissions();
    }

    /**
     * Each counter tap replaces displayedList with newList, overdueList or totalList and updates
     * the title with the matching label and size. When the chosen list is empty, the title reads
     * 0, the empty view is shown and the RecyclerView is hidden.
     */
    @OnClick({R.id.tv_open, R.id.tv_overdue, R.id.tv_total})
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_open:
                displayedList.clear();
                if(newList.size()>0){
                    displayedList.addAll(newList);
                    adapter.notifyDataSetChanged();
                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.new_permission)+" "+displayedList.size());
                }else{
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.new_permission)+" 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_overdue:
                displayedList.clear();
                if(overdueList.size()>0){
                    displayedList.addAll(overdueList);
                    adapter.notifyDataSetChanged();
                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);
                    tvCount.setText(getActivity().getResources().getString(R.string.overdue_permission)+" "+displayedList.size());
                }else{
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.overdue_permission)+" 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_total:
                displayedList.clear();
                if(totalList.size()>0){
                    displayedList.addAll(totalList);
                    adapter.notifyDataSetChanged();
                    tvEmptyView.setVisibility(View.GONE);
                    rvPermissionList.setVisibility(View.VISIBLE);
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" "+displayedList.size());
                }else{
                    tvCount.setText(AppController.getContext().getResources().getString(R.string.total_permission)+" 0");
                    tvEmptyView.setVisibility(View.VISIBLE);
                    rvPermissionList.setVisibility(View.GONE);
                }
                break;

        }
    }
}
