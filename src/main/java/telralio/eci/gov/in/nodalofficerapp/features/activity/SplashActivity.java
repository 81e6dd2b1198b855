package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.os.Bundle;
import android.os.Handler;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Shows the app's name for a moment, then moves on to the election type screen.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_TIME_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                replaceScreen(ElectionTypeSelectionActivity.class, null);
            }
        }, SPLASH_TIME_MS);
    }
}
