package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Binds the fragment's views from the inflated layout. Field names differ from ids, e.g.
 * mSwipeRefreshLayout comes from pullToRefresh and tvEmptyView from empty_view.
 */
public class PermissionListFragment_ViewBinding implements Unbinder {
  private PermissionListFragment target;

  private View openView;

  private View overdueView;

  private View totalView;

  public PermissionListFragment_ViewBinding(final PermissionListFragment target, View source) {
    this.target = target;

    View view;
    // Each of the three tiles is both stored as a field and given a click listener that forwards
    // to onClick, which switches on these same ids.
    view = b_2.a(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = b_2.b(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    // The tile views are also kept in their own fields here.
    openView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.tv_overdue, "field 'tvOverdue' and method 'onClick'");
    target.tvOverdue = b_2.b(view, R.id.tv_overdue, "field 'tvOverdue'", TextView.class);
    overdueView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b_2.a(source, R.id.tv_total, "field 'tvTotal' and method 'onClick'");
    target.tvTotal = b_2.b(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
    totalView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.tvCount = b_2.a(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.rvPermissionList = b_2.a(source, R.id.recyclerView_permission_list, "field 'rvPermissionList'", RecyclerView.class);
    target.tvEmptyView = b_2.a(source, R.id.empty_view, "field 'tvEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = b_2.a(source, R.id.pullToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
