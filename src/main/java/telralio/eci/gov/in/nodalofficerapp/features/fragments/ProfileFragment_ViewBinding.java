package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Ids differ from field names: user_name fills tvUserName, user_ac fills tvUserAC, and so on. Each
 * id must exist in the profile layout.
 */
public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.tvUserName = b_2.a(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDepartment = b_2.a(source, R.id.user_department, "field 'tvUserDepartment'", TextView.class);
    target.tvUserDesignation = b_2.a(source, R.id.user_designation, "field 'tvUserDesignation'", TextView.class);
    target.tvUserState = b_2.a(source, R.id.user_state, "field 'tvUserState'", TextView.class);
    target.tvUserDistrict = b_2.a(source, R.id.user_district, "field 'tvUserDistrict'", TextView.class);
    target.tvUserAC = b_2.a(source, R.id.user_ac, "field 'tvUserAC'", TextView.class);
  }
}
