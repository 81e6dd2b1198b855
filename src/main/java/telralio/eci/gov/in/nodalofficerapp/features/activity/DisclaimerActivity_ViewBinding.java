/*
 * Connects DisclaimerActivity's two text views to its inflated layout and sends their clicks to
 * its onClick. unbind reverses each step by clearing the fields and listeners, and it may be
 * called only once.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class DisclaimerActivity_ViewBinding implements Unbinder {
  private DisclaimerActivity target;

  /**
   * Kept here so that unbind can still detach the listener after the activity's own field has been
   * nulled.
   */
  private View tvNoView;

  private View tvYesView;

  public DisclaimerActivity_ViewBinding(final DisclaimerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not in the layout, so a layout
    // without tv_no stops binding instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tv_no' and method 'onClick'");
    target.tv_no = Utils.castView(view, R.id.tv_no, "field 'tv_no'", TextView.class);
    tvNoView = view;
    // The debouncing listener ignores repeat taps in quick succession, so a double tap on no calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tv_yes' and method 'onClick'");
    target.tv_yes = Utils.castView(view, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    DisclaimerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no = null;
    target.tv_yes = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
  }
}
