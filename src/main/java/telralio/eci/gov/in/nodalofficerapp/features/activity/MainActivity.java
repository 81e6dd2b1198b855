/*
 * Hosts the signed-in home screen. It has a navigation drawer that swaps fragments into
 * frame_layout, a header with the officer's name and designation, the app version, and a
 * notification icon with a badge. Drawer items map to fragment types 1 to 5 through showFragment,
 * and the logout item opens a confirmation dialog. On confirmation the server is called, and on
 * success all stored preferences are cleared and the app returns to ElectionTypeSelectionActivity.
 * A broadcast receiver keeps the badge in step with the "is_notifications_read" flag. It is
 * registered once the menu exists and on resume, and unregistered on pause.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.BaseFragment;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.model.NodalOfficer;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;
import telralio.eci.gov.in.nodalofficerapp.features.fragments.AboutUsFragment;
import telralio.eci.gov.in.nodalofficerapp.features.fragments.PermissionListFragment;
import telralio.eci.gov.in.nodalofficerapp.features.fragments.ProfileFragment;
import telralio.eci.gov.in.nodalofficerapp.features.fragments.RepliedPermissionListFragment;
import telralio.eci.gov.in.nodalofficerapp.features.fragments.ReportFragment;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Chosen once in onCreate from "is_pc", and logout builds its client from it.
     */
    String apiBaseUrl;
    /**
     * Null until onCreateOptionsMenu runs. onResume checks for that, so it does not register the
     * receiver or touch the badge before the menu exists.
     */
    TextView badgeView;

    /**
     * onCreate later assigns this field from R.id.nav_view. That drawer view is the anchor for
     * every message logout shows.
     */
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    /**
     * Each matching broadcast makes the receiver re-read "is_notifications_read" instead of any
     * intent extras. Senders therefore only need to update the preference and fire the action.
     */
    private BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getContext() != null) {
                if ("telralio.eci.gov.in.nodalofficerapp.NOTIFICATION_BADGE_UPDATE_FILTER".equals(intent.getAction())) {
                    // The badge is visible when the stored flag is true and GONE otherwise, so it
                    // takes no space when hidden.
                    badgeView.setVisibility(SharedPrefs.getBoolean(getContext(), "is_notifications_read") ? View.VISIBLE : View.GONE);
                }

            }
        }
    };

    /*
    * This method is used to navigate Fragment to view the view as per given type.
    * @param {type}
    */
    private void showFragment(int type, Object object) {
        // Types 1 to 5 each pick one fragment, created with the argument 1 and tagged with its
        // class's simple name. For example, type 3 gives ReportFragment tagged "ReportFragment".
        // Any other type leaves fragment null, so the container is left unchanged.
        BaseFragment fragment = null;
        String tag = "";
        switch (type) {
            case 1:
                fragment = PermissionListFragment.newInstance(1);
                tag = PermissionListFragment.class.getSimpleName();
                break;
            case 2:
                fragment = RepliedPermissionListFragment.newInstance(1);
                tag = RepliedPermissionListFragment.class.getSimpleName();
                break;
            case 3:
                fragment = ReportFragment.newInstance(1);
                tag = ReportFragment.class.getSimpleName();
                break;
            case 4:
                fragment = ProfileFragment.newInstance(1);
                tag = ProfileFragment.class.getSimpleName();
                break;
            case 5:
                fragment = AboutUsFragment.newInstance(1);
                tag = AboutUsFragment.class.getSimpleName();
                break;

        }
        if (fragment != null) {
            replaceFragment(R.id.frame_layout, false, fragment, tag);
        }
    }
    /*
   * Shows a confirmation dialog before logging out.
   */

    private void showLogoutDialog(Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
        // set message and title
        alertDialogBuilder.setMessage(R.string.logout_message).setTitle(R.string.logout_header)

                .setCancelable(true)
                .setPositiveButton(R.string.btn_logout,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Logout starts only from the positive button. Cancel merely
                                // dismisses the dialog and nothing is sent to the server.
                                MainActivity.this.logout();

                            }
                        })
                .setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
        // getButton returns the dialog's buttons only after show() has built it, so these colour
        // calls must stay after the show call.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPurple));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPurple));
    }

    /*
       * Logs the nodal officer out on the server and clears the stored session.
       * @Param {mobile, nodal_id}
       */
    private void logout() {

        // Both values were stored by LoginActivity when the OTP request succeeded. They are sent
        // so the server can end that officer's session.
        String mobile = SharedPrefs.getString(this, "mobile");
        String nodal_id = SharedPrefs.getString(this, "nodal_id");

        ApiService apiService =
                ApiClient.getClient(apiBaseUrl).create(ApiService.class);

        Call<ResponseBody> call = apiService.logout(mobile,nodal_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    hideProgress();

                    if (response.body() != null) {

                        JSONObject jsonObject = new JSONObject(response.body().string());

                        if (jsonObject.getBoolean("success")) {

                            // getString throws when "message" is absent. That sends control to the
                            // JSONException branch, so the stored session is not cleared.
                            String message = jsonObject.getString("message");

                            showMessage(navigationView, "" + message);

                            // Preferences and the shared ApiClient.retrofit field are both reset
                            // before the election type is chosen again on the next screen.
                            SharedPrefs.clearAll(MainActivity.this);
                            ApiClient.retrofit = null;

                            ((BaseActivity) getContext()).replaceScreen(ElectionTypeSelectionActivity.class, null);
                        } else {
                            // A refused logout reports its text under "error", not "message". A
                            // missing "error" key also ends in the generic error text.
                            String error = jsonObject.getString("error");
                            showMessage(navigationView, "" + error);
                        }
                    } else {

                        // As in LoginActivity, a null body means a non-2xx status, and its text is
                        // read from "errorMessage".
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.optString("errorMessage");
                        showMessage(navigationView, "" + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(navigationView, getResources().getString(R.string.error));
                } catch (IOException e) {
                    // An unreadable body is only logged, with no message shown to the user.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgress();
                showMessage(navigationView, getResources().getString(R.string.error));
            }
        });

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch maps a menu id to the fragment type that showFragment expects. The logout
        // item opens the dialog instead of a fragment.
        if (id == R.id.nav_list) {
            showFragment(1, null);
        } else if (id == R.id.nav_repliedlist) {
            showFragment(2, null);
        } else if (id == R.id.nav_report) {
            showFragment(3, null);
        } else if (id == R.id.nav_profile) {
            showFragment(4, null);
        } else if (id == R.id.nav_aboutus) {
            showFragment(5, null);
        } else if (id == R.id.nav_logout) {
            showLogoutDialog(getContext());
        }

        // Every item, logout included, closes the drawer. Returning true marks the tapped item as
        // selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A back press while the drawer is open only closes it, so the user stays on this screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        apiBaseUrl = SharedPrefs.getBoolean(this, "is_pc") ? "https://portal.example" :
                "https://portal.example/ac/public";


        // The returned officer is dereferenced below for the name and designation, so it must be
        // non-null by the time this screen opens.
        NodalOfficer nodalOfficer = getNodalOfficer();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);

        TextView tV_name = headerView.findViewById(R.id.tv_nodalName);
        // With a name "A" and designation "B", the header reads "Welcome A !" and "( Nodal Officer
        // - B )".
        tV_name.setText("Welcome " + nodalOfficer.getName() + " !");

        TextView tV_designation = headerView.findViewById(R.id.tv_nodaldetail);
        tV_designation.setText("( Nodal Officer - " + nodalOfficer.getDesignation()  + " )");

        // This local hides the field and is looked up by R.id.navigation_view. Only the version
        // text is read from it.
        NavigationView navigationView = findViewById(R.id.navigation_view);
        TextView txt_version = navigationView.findViewById(R.id.tv_version);
        PackageInfo packageInfo = null;
        try {
            // If the package lookup fails, the version view keeps whatever text the layout gave
            // it.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            txt_version.setText(getResources().getString(R.string.version) + " " + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Type 1 is shown on every creation, recreation included, so the drawer's first list is
        // the start page.
        showFragment(1, null);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The frame and the badge both sit inside the notification item's custom action view. Taps
        // on that frame are handled by its own listener below, because a custom action view does
        // not pass clicks to onOptionsItemSelected.
        FrameLayout frameLayout = menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.frame_notification);
        badgeView = menu.findItem(R.id.action_notification).getActionView().findViewById(R.id.badge);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("telralio.eci.gov.in.nodalofficerapp.NOTIFICATION_BADGE_UPDATE_FILTER");
        // This is the first registration, because onResume skips registering while badgeView is
        // still null.
        getContext().registerReceiver(badgeReceiver, intentFilter);

        // The badge is set from the stored flag straight away, so it is correct before any
        // broadcast arrives.
        badgeView.setVisibility(SharedPrefs.getBoolean(getContext(), "is_notifications_read") ? View.VISIBLE : View.GONE);

        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NotificationListActivity.class, null);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_notification) {
            openActivity(NotificationListActivity.class, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // onPause can run before the menu was built, when nothing is registered yet. Only that
            // specific error is logged and ignored.
            unregisterReceiver(badgeReceiver);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().contains("Receiver not registered")) {
                // Ignore this exception. This is exactly what is desired
                Log.i("TAG", "Tried to unregister the reciver when it's not registered");
            } else {
                // unexpected, re-throw
                throw e;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver again after onPause removed it, then re-reads the flag, because
        // any broadcast sent while paused was missed.
        if (badgeView != null) {
            registerReceiver(badgeReceiver, new IntentFilter("telralio.eci.gov.in.nodalofficerapp.NOTIFICATION_BADGE_UPDATE_FILTER"));
            badgeView.setVisibility(SharedPrefs.getBoolean(getContext(), "is_notifications_read") ? View.VISIBLE : View.GONE);
        }
    }
}
