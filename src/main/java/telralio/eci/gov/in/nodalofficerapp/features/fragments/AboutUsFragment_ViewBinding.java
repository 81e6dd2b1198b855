package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import telralio.eci.gov.in.nodalofficerapp.R;

/**
 * Fills tv_about from the view with id tv_about; the quoted string names the field being filled.
 */
public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.tv_about = b_2.a(source, R.id.tv_about, "field 'tv_about'", TextView.class);
  }
}
