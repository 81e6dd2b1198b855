/*
 * Lets the user pick one of two election kinds and stores the choice as the "is_pc" flag before
 * opening LoginActivity. LoginActivity and MainActivity later read that flag to choose which
 * server base URL to call.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class ElectionTypeSelectionActivity extends BaseActivity {
    @BindView(R.id.ll_election_ac)
    LinearLayout ll_election_ac;
    @BindView(R.id.ll_election_pc)
    LinearLayout ll_election_pc;

    @OnClick({R.id.ll_election_ac, R.id.ll_election_pc})
    @Override
    public void onClick(View view) {
        // The default branch returns early, so a click from any other view stores nothing and
        // opens nothing. Only the two bound layouts reach the put and the navigation below.
        boolean isPc = false;

        switch (view.getId()) {
            case R.id.ll_election_ac:
                isPc = false;
                break;
            case R.id.ll_election_pc:
                isPc = true;
                break;
            default:
                return;
        }
        SharedPrefs.putBoolean(this, "is_pc", isPc);
        this.openActivity(LoginActivity.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_election_selection);
        ButterKnife.bind(this);
    }
}
