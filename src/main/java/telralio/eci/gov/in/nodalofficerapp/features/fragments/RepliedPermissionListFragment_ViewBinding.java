/*
 * Finds each view the fragment needs in the inflated layout, casts it, and stores it in the
 * matching fragment field. The four counter TextViews also get click listeners that forward to the
 * fragment's onClick. unbind reverses this by nulling the fragment fields and detaching the
 * listeners from the saved views, and it can succeed only once per binding.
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

public class RepliedPermissionListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private RepliedPermissionListFragment target;

    /**
     * Kept only so unbind can detach the click listeners from these views.
     */
    private View viewCancel;
    private View viewBypass;
    private View viewReplied;
    private View viewTotal;

    /**
     * findRequiredView throws if the layout lacks an id, and its message names the field and
     * method that needed it. The four clickable counters are bound first, then the plain views.
     */
    public RepliedPermissionListFragment_ViewBinding(final RepliedPermissionListFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_bypass, "field 'tvBypass' and method 'onClick'");
        target.tvBypass = Utils.castView(view, R.id.tv_bypass, "field 'tvBypass'", TextView.class);
        viewBypass = view;
        // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which
        // hands the clicked view to the fragment so it can switch on the id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replied, "field 'tvReplied' and method 'onClick'");
        target.tvReplied = Utils.castView(view, R.id.tv_replied, "field 'tvReplied'", TextView.class);
        viewReplied = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total, "field 'tvTotal' and method 'onClick'");
        target.tvTotal = Utils.castView(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        viewTotal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These views have no click handler, so the lookup and cast happen in one call.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rvPermissionList = Utils.findRequiredViewAsType(source, R.id.recyclerView_permission_list, "field 'rvPermissionList'", RecyclerView.class);
        target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'tvEmptyView'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RepliedPermissionListFragment target = this.target;
        // Clearing target first makes any later unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBypass = null;
        target.tvCancel = null;
        target.tvReplied = null;
        target.tvTotal = null;
        target.tvCount = null;
        target.rvPermissionList = null;
        target.tvEmptyView = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listeners drops their references to the fragment along with the views.
        viewBypass.setOnClickListener(null);
        viewBypass = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewReplied.setOnClickListener(null);
        viewReplied = null;
        viewTotal.setOnClickListener(null);
        viewTotal = null;
    }
}
