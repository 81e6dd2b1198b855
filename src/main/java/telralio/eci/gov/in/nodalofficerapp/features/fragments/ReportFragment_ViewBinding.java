/*
 * Fills the fragment's six text-view fields by looking up each id in the inflated layout, and
 * unbind sets those fields back to null. Each unbind must follow the constructor and can run only
 * once for that binding.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or is not a TextView, and
    // the quoted field name appears in that error.
    target.tvTotalPermission = Utils.findRequiredViewAsType(source, R.id.tv_total_permission, "field 'tvTotalPermission'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvDueSoon = Utils.findRequiredViewAsType(source, R.id.tv_due_soon, "field 'tvDueSoon'", TextView.class);
    target.tvOverdue = Utils.findRequiredViewAsType(source, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    target.tvBypass = Utils.findRequiredViewAsType(source, R.id.tv_bypassed, "field 'tvBypass'", TextView.class);
    target.tvCancelled = Utils.findRequiredViewAsType(source, R.id.tv_cancelled, "field 'tvCancelled'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalPermission = null;
    target.tvNew = null;
    target.tvDueSoon = null;
    target.tvOverdue = null;
    target.tvBypass = null;
    target.tvCancelled = null;
  }
}
