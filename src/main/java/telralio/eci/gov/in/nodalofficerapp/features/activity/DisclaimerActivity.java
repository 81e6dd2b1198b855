/*
 * Shows a yes/no disclaimer screen unless the stored "is_login" flag is set, in which case it
 * skips straight to MainActivity. Choosing no closes the screen and choosing yes opens
 * SplashActivity.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class DisclaimerActivity extends BaseActivity {
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.tv_yes)
    TextView tv_yes;

    @OnClick({R.id.tv_no, R.id.tv_yes})
    @Override
    public void onClick(View view) {
        // Only the two bound text views reach here, and a click from any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                openActivity(SplashActivity.class,null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in path inflates no layout and binds nothing, so tv_no and tv_yes stay null
        // when the disclaimer is skipped.
        if (!SharedPrefs.getBoolean(getContext(),"is_login")) {
            setContentView(R.layout.activity_disclaimer);
            ButterKnife.bind(this);
        } else {
            // Already logged in: skip the disclaimer
            this.replaceScreen(MainActivity.class, null);
        }
    }
}
