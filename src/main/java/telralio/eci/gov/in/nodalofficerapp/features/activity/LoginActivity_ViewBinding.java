/*
 * Fills LoginActivity's three view fields from the inflated layout and routes login-button clicks
 * to its onClick. unbind nulls the fields, detaches the one listener and throws if it is called
 * twice.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Only the login button gets a listener, so it is the only view held here for unbind to detach.
   */
  private View tvLoginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The input layout and the edit text get no listener. findRequiredViewAsType looks up and
    // casts in one step, failing when the id is missing or the view is of another type.
    target.textInputLoginMobile = Utils.findRequiredViewAsType(source, R.id.text_input_login_mobile, "field 'textInputLoginMobile'", TextInputLayout.class);
    target.etLoginMobile = Utils.findRequiredViewAsType(source, R.id.et_login_mobile, "field 'etLoginMobile'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textInputLoginMobile = null;
    target.etLoginMobile = null;
    target.tvLogin = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
