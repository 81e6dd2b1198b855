/*
 * Connects PermissionListFragment's annotated fields to views found in a root view. It also routes
 * clicks on the open, overdue and total counters to the fragment's onClick. The three clickable
 * views are kept in their own fields so that unbind can remove their listeners. unbind clears
 * every field and listener, and it may run only once.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class PermissionListFragment_ViewBinding implements Unbinder {
  private PermissionListFragment target;

  private View openView;

  private View overdueView;

  private View totalView;

  public PermissionListFragment_ViewBinding(final PermissionListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. castView then checks that the
    // view is a TextView before it is stored in tvOpen.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    openView = view;
    // The listener passes the clicked view itself to onClick, which tells the three counters apart
    // by their view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_overdue, "field 'tvOverdue' and method 'onClick'");
    target.tvOverdue = Utils.castView(view, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    overdueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onClick'");
    target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views have no click handling, so each is looked up and cast in one step.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvPermissionList = Utils.findRequiredViewAsType(source, R.id.recyclerView_permission_list, "field 'rvPermissionList'", RecyclerView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PermissionListFragment target = this.target;
    // Calling unbind twice finds target already null and throws rather than clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpen = null;
    target.tvOverdue = null;
    target.tvTotal = null;
    target.tvCount = null;
    target.rvPermissionList = null;
    target.tvEmptyView = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners drops the anonymous callbacks, which hold the fragment as target.
    openView.setOnClickListener(null);
    openView = null;
    overdueView.setOnClickListener(null);
    overdueView = null;
    totalView.setOnClickListener(null);
    totalView = null;
  }
}
