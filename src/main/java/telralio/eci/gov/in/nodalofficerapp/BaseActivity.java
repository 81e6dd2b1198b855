package telralio.eci.gov.in.nodalofficerapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import telralio.eci.gov.in.nodalofficerapp.api.model.NodalOfficer;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

/**
 * Base of every screen: opening other screens, messages, the progress dialog, the toolbar and the
 * signed-in officer.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog progressDialog;

    public Context getContext() {
        return this;
    }

    /**
     * Opens a screen; the bundle, when given, travels under Intent.EXTRA_INTENT.
     */
    public void openActivity(Class<?> screen, Bundle bundle) {
        Intent intent = new Intent(this, screen);
        if (bundle != null) {
            intent.putExtra(Intent.EXTRA_INTENT, bundle);
        }
        startActivity(intent);
    }

    /**
     * Opens a screen in place of this one.
     */
    public void replaceScreen(Class<?> screen, Bundle bundle) {
        openActivity(screen, bundle);
        finish();
    }

    public void replaceFragment(int containerId, boolean addToBackStack, BaseFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setupToolbar(String title, boolean showBack) {
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The officer stored at sign-in, or null when nobody is signed in.
     */
    public NodalOfficer getNodalOfficer() {
        return new Gson().fromJson(SharedPrefs.getString(this, "user_info"), NodalOfficer.class);
    }

    /**
     * Screens with clickable views of their own override this; the others take no clicks here.
     */
    @Override
    public void onClick(View view) {
    }
}
