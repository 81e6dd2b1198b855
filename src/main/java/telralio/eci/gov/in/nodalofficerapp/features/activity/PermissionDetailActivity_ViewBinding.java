/*
 * Connects the activity's view fields to the inflated layout and routes clicks to its single
 * onClick. The constructor looks up each id in source, requiring the view to exist and to have the
 * stated type, and stores it on the target. For the five clickable views it also keeps a reference
 * and installs a debouncing listener that forwards to target.onClick. unbind reverses this: it
 * nulls the target's fields, removes the listeners and drops the kept views, and it may run only
 * once.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private PermissionDetailActivity target;

  /**
   * Only views with a click listener are kept, so unbind can detach those listeners later; the
   * other views are stored on the target alone.
   */
  private View viewRoStatus;

  private View viewRlAdd;

  private View viewFileName;

  private View viewNoObjection;

  private View viewObjection;

  /**
   * Each required lookup throws when the id is absent or the view has the wrong type, and its
   * description string names the field, plus the method for clickable views, in that error.
   */
  public PermissionDetailActivity_ViewBinding(final PermissionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.permission_status = Utils.findRequiredViewAsType(source, R.id.permission_status, "field 'permission_status'", TextView.class);
    target.permission_id = Utils.findRequiredViewAsType(source, R.id.permission_id, "field 'permission_id'", TextView.class);
    target.permission_name = Utils.findRequiredViewAsType(source, R.id.permission_name, "field 'permission_name'", TextView.class);
    target.permission_location = Utils.findRequiredViewAsType(source, R.id.permission_location, "field 'permission_location'", TextView.class);
    // Clickable views are found as a plain View first and then cast, because the uncast view is
    // also needed to keep and to attach the listener.
    view = Utils.findRequiredView(source, R.id.ro_status, "field 'ro_status' and method 'onClick'");
    target.ro_status = Utils.castView(view, R.id.ro_status, "field 'ro_status'", TextView.class);
    viewRoStatus = view;
    // The debouncing listener filters rapid repeat clicks, so that one tap does not run onClick
    // twice, then passes the view itself so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.permission_from = Utils.findRequiredViewAsType(source, R.id.permission_from, "field 'permission_from'", TextView.class);
    target.permission_to = Utils.findRequiredViewAsType(source, R.id.permission_to, "field 'permission_to'", TextView.class);
    target.candidate_role = Utils.findRequiredViewAsType(source, R.id.candidate_role, "field 'candidate_role'", TextView.class);
    target.candidate_name = Utils.findRequiredViewAsType(source, R.id.candidate_name, "field 'candidate_name'", TextView.class);
    target.candidate_address = Utils.findRequiredViewAsType(source, R.id.candidate_address, "field 'candidate_address'", TextView.class);
    target.candidate_state = Utils.findRequiredViewAsType(source, R.id.candidate_state, "field 'candidate_state'", TextView.class);
    target.candidate_district = Utils.findRequiredViewAsType(source, R.id.candidate_district, "field 'candidate_district'", TextView.class);
    target.candidate_ac = Utils.findRequiredViewAsType(source, R.id.candidate_ac, "field 'candidate_ac'", TextView.class);
    target.recyclerView_doc_list = Utils.findRequiredViewAsType(source, R.id.recyclerView_doc_list, "field 'recyclerView_doc_list'", RecyclerView.class);
    target.tv_docs = Utils.findRequiredViewAsType(source, R.id.tv_docs, "field 'tv_docs'", TextView.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.attachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'attachment'", TextView.class);
    // rl_add is the clickable row that holds ivAdd; the image view itself is bound further down
    // without a listener.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
    target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    viewRlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.file_name, "field 'attachmentName' and method 'onClick'");
    target.attachmentName = Utils.castView(view, R.id.file_name, "field 'attachmentName'", TextView.class);
    viewFileName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_objection, "field 'tv_no_objection' and method 'onClick'");
    target.tv_no_objection = Utils.castView(view, R.id.tv_no_objection, "field 'tv_no_objection'", TextView.class);
    viewNoObjection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_objection, "field 'tv_objection' and method 'onClick'");
    target.tv_objection = Utils.castView(view, R.id.tv_objection, "field 'tv_objection'", TextView.class);
    viewObjection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind call finds
    // null and throws IllegalStateException.
    PermissionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity with no references to the released views.
    target.permission_status = null;
    target.permission_id = null;
    target.permission_name = null;
    target.permission_location = null;
    target.ro_status = null;
    target.permission_from = null;
    target.permission_to = null;
    target.candidate_role = null;
    target.candidate_name = null;
    target.candidate_address = null;
    target.candidate_state = null;
    target.candidate_district = null;
    target.candidate_ac = null;
    target.recyclerView_doc_list = null;
    target.tv_docs = null;
    target.etComments = null;
    target.tvComments = null;
    target.attachment = null;
    target.rlAdd = null;
    target.ivAdd = null;
    target.attachmentName = null;
    target.layout_bottom = null;
    target.tv_no_objection = null;
    target.tv_objection = null;

    // Listeners are detached before each kept view reference is dropped, so the views no longer
    // call back into the activity.
    viewRoStatus.setOnClickListener(null);
    viewRoStatus = null;
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewFileName.setOnClickListener(null);
    viewFileName = null;
    viewNoObjection.setOnClickListener(null);
    viewNoObjection = null;
    viewObjection.setOnClickListener(null);
    viewObjection = null;
  }
}
