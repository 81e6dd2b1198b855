/*
 * Connects OtpActivity to its layout: finds the OTP field and the two text buttons by ID, stores
 * them in the activity's fields, and sends clicks on both buttons to the activity's onClick. The
 * button views are also kept here, so unbind can remove their listeners as well as clear the
 * fields.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class OtpActivity_ViewBinding implements Unbinder {
    private OtpActivity target;

    /**
     * Kept so unbind can detach this button's click listener.
     */
    private View resendView;

    private View verifyView;

    public OtpActivity_ViewBinding(OtpActivity target, View source) {
        this.target = target;

        target.etLoginOtp = Utils.findRequiredViewAsType(source, R.id.et_login_otp, "field 'etLoginOtp'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_resend_otp, "field 'tvResendOtp' and method 'onClick'");
        target.tvResendOtp = Utils.castView(view, R.id.tv_resend_otp, "field 'tvResendOtp'", TextView.class);
        resendView = view;
        // DebouncingOnClickListener drops further taps until a posted reset runs after the current
        // click, so a rapid double tap does not send two resend or verify requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_otp, "field 'tvVerifyOtp' and method 'onClick'");
        target.tvVerifyOtp = Utils.castView(view, R.id.tv_verify_otp, "field 'tvVerifyOtp'", TextView.class);
        verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Returns early after the first call; otherwise it clears the fields and removes both
        // listeners, so the views no longer point back to the activity.
        OtpActivity target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.etLoginOtp = null;
        target.tvResendOtp = null;
        target.tvVerifyOtp = null;
        resendView.setOnClickListener(null);
        resendView = null;
        verifyView.setOnClickListener(null);
        verifyView = null;
    }
}
