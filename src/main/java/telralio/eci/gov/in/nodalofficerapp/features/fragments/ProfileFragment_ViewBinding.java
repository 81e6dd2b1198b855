/*
 * Looks up the six profile TextViews by id in a root view and assigns them to ProfileFragment's
 * fields. Each lookup fails if its id is absent from the layout or the view is not a TextView.
 * unbind sets all six fields back to null.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.tvUserDepartment = Utils.findRequiredViewAsType(source, R.id.user_department, "field 'tvUserDepartment'", TextView.class);
    target.tvUserDesignation = Utils.findRequiredViewAsType(source, R.id.user_designation, "field 'tvUserDesignation'", TextView.class);
    target.tvUserState = Utils.findRequiredViewAsType(source, R.id.user_state, "field 'tvUserState'", TextView.class);
    target.tvUserDistrict = Utils.findRequiredViewAsType(source, R.id.user_district, "field 'tvUserDistrict'", TextView.class);
    target.tvUserAC = Utils.findRequiredViewAsType(source, R.id.user_ac, "field 'tvUserAC'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind may run only once. The target reference is cleared first, so a second call throws
    // IllegalStateException instead of touching the fragment again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping the old view hierarchy after the view is
    // destroyed.
    target.tvUserName = null;
    target.tvUserDepartment = null;
    target.tvUserDesignation = null;
    target.tvUserState = null;
    target.tvUserDistrict = null;
    target.tvUserAC = null;
  }
}
