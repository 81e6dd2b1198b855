/*
 * Attaches ElectionTypeSelectionActivity's two layout fields to the inflated view tree and
 * forwards their clicks to its onClick, which tells the two apart by view id. unbind clears both
 * fields, detaches both listeners and throws if it runs a second time.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class ElectionTypeSelectionActivity_ViewBinding implements Unbinder {
  private ElectionTypeSelectionActivity target;

  /**
   * Held apart from the activity's field so that unbind can still remove this view's listener
   * after that field is nulled.
   */
  private View llElectionPcView;

  private View llElectionAcView;

  public ElectionTypeSelectionActivity_ViewBinding(final ElectionTypeSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_election_pc, "field 'll_election_pc' and method 'onClick'");
    target.ll_election_pc = Utils.castView(view, R.id.ll_election_pc, "field 'll_election_pc'", LinearLayout.class);
    llElectionPcView = view;
    // Both listeners call the same onClick with the clicked view. The activity's switch on that
    // view's id then decides whether "is_pc" is stored as true or false, with the pc layout giving
    // true and the ac layout giving false.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_election_ac, "field 'll_election_ac' and method 'onClick'");
    target.ll_election_ac = Utils.castView(view, R.id.ll_election_ac, "field 'll_election_ac'", LinearLayout.class);
    llElectionAcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ElectionTypeSelectionActivity target = this.target;
    // target is nulled right after this check, so any later call fails here instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_election_pc = null;
    target.ll_election_ac = null;

    llElectionPcView.setOnClickListener(null);
    llElectionPcView = null;
    llElectionAcView.setOnClickListener(null);
    llElectionAcView = null;
  }
}
