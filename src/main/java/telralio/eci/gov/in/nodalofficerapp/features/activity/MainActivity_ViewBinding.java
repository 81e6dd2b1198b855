/*
 * Looks up MainActivity's navigationView field by R.id.navigation_view and casts it, failing if
 * that view is missing. unbind nulls the field and throws if it has already been called. No click
 * listeners are attached here.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.support.design.widget.NavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

  }
}
