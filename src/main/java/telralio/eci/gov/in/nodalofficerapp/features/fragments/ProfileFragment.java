/*
 * Shows the signed-in nodal officer's details. onCreateView binds six TextViews and then copies
 * name, department, designation, state, district and ac from getNodalOfficer into them.
 * newInstance and onCreate only carry a "column-count" argument into columnCount.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import telralio.eci.gov.in.nodalofficerapp.BaseFragment;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.model.NodalOfficer;

public class ProfileFragment extends BaseFragment {
    private int columnCount = 1;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.user_department)
    TextView tvUserDepartment;
    @BindView(R.id.user_designation)
    TextView tvUserDesignation;
    @BindView(R.id.user_state)
    TextView tvUserState;
    @BindView(R.id.user_district)
    TextView tvUserDistrict;
    @BindView(R.id.user_ac)
    TextView tvUserAC;
    public ProfileFragment() {
    }

    /**
     * Must run after ButterKnife.bind, because the TextView fields are null before binding. If
     * getNodalOfficer returns null, nothing is set and the views keep their layout text. Each
     * getter's value goes straight to setText, with no formatting.
     */
    private void populateProfile() {
        NodalOfficer user = getNodalOfficer();
        if (user != null) {
            tvUserName.setText(user.getName());
            tvUserDepartment.setText(user.getDepartment());
            tvUserDesignation.setText(user.getDesignation());
            tvUserState.setText(user.getState());
            tvUserDistrict.setText(user.getDistrict());
            tvUserAC.setText(user.getAc());
        }
    }

    /**
     * Stores columnCount under "column-count"; onCreate reads it back when arguments exist.
     */
    public static ProfileFragment newInstance(int columnCount) {

        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this,view);
        // Binding comes first, so the views exist when the profile is copied in.
        populateProfile();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
