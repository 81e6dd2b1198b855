/*
 * Handles the OTP step of login. The field must hold non-blank text, and verify (by button or
 * Enter key) sends the stored mobile and nodal_id, the typed code and the remembered FCM token. On
 * success it stores the login flag, access token and NodalDetails JSON and opens MainActivity.
 * Resend asks the server for a new OTP with the current date-time. Both requests use a base URL
 * picked in onCreate from the is_pc flag, and both report server messages through showMessage
 * against the OTP field.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class OtpActivity extends BaseActivity {

    @BindView(R.id.et_login_otp)
    EditText etLoginOtp;

    @BindView(R.id.tv_resend_otp)
    TextView tvResendOtp;

    @BindView(R.id.tv_verify_otp)
    TextView tvVerifyOtp;

    /**
     * Set in onCreate; both requests build their client from it, so neither can run before
     * onCreate.
     */
    String baseUrl;


    /**
     * Enter runs the same validate, connectivity check and submit as the verify button. It acts
     * only on ACTION_DOWN, so one press submits once and the matching key-up is ignored.
     */
    private void setupEnterKeyListener() {
        etLoginOtp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (validateOtp()) {
                        if (CommonUtils.isNetworkAvailable(getContext())) {
                            submitOtp();
                        } else {
                            CommonUtils.showNetworkErrorDialog(getContext());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only blankness is checked after trimming: "   " fails, shows the error and returns focus to
     * the field, while any non-blank text of any length passes. A missing error-string resource is
     * logged and the input is treated as valid.
     */
    private boolean validateOtp() {
        try {
            String otp = etLoginOtp.getText().toString().trim();
            if (TextUtils.isEmpty(otp)) {
                etLoginOtp.setError(getResources().getString(R.string.error_otp));
                etLoginOtp.requestFocus();
                return false;
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
        return true;
    }

    /**
     * The OTP is read from the field and trimmed here again, so the value sent matches what
     * validateOtp checked.
     */
    private void submitOtp() {
        showProgress();
        String mobile = SharedPrefs.getString(OtpActivity.this, "mobile");
        String nodalId = SharedPrefs.getString(OtpActivity.this, "nodal_id");
        String fcmToken = SharedPrefs.getRememberString(OtpActivity.this, "fcm_token_id");
        ApiService service = ApiClient.getClient(baseUrl).create(ApiService.class);
        service.verifyOtp(mobile, etLoginOtp.getText().toString().trim(), nodalId, fcmToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            hideProgress();
                            // A 2xx body carries a success flag; a non-success reply gives its
                            // reason under message.
                            if (response.body() != null) {
                                JSONObject json = new JSONObject(response.body().string());
                                if (json.getBoolean("success")) {
                                    // Login flag, token and user_info are all stored before
                                    // MainActivity is opened.
                                    SharedPrefs.putBoolean(getContext(), "is_login", true);
                                    SharedPrefs.putString(OtpActivity.this, "token", json.getString("accessToken"));
                                    // getJSONObject throws JSONException if NodalDetails is
                                    // absent, and that leads to the generic error message in the
                                    // catch below.
                                    JSONObject userObj = json.getJSONObject("NodalDetails");
                                    SharedPrefs.putString(getContext(), "user_info", userObj.toString());
                                    openActivity(MainActivity.class, null);
                                } else {
                                    String message = json.optString("message");
                                    showMessage(etLoginOtp, "" + message);
                                }
                                return;
                            }
                            // With no body, the error body is parsed for errorMessage instead; an
                            // error body that is not JSON ends in the generic error message.
                            JSONObject json = new JSONObject(response.errorBody().string());
                            String message = json.optString("errorMessage");
                            showMessage(etLoginOtp, "" + message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(etLoginOtp, getResources().getString(R.string.error));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        showToast("Something went wrong!");
                    }
                });
    }

    /**
     * Requests a fresh OTP for the stored mobile, sending the current date-time from CommonUtils
     * and the FCM token; unlike verify, it sends no nodal_id and skips validation.
     */
    private void resendOtp() {
        showProgress();
        String mobile = SharedPrefs.getString(OtpActivity.this, "mobile");
        String fcmToken = SharedPrefs.getRememberString(OtpActivity.this, "fcm_token_id");
        ApiService service = ApiClient.getClient(baseUrl).create(ApiService.class);
        service.requestOtp(mobile, CommonUtils.getCurrentDateTime(OtpActivity.this), fcmToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            hideProgress();
                            if (response.body() != null) {
                                JSONObject json = new JSONObject(response.body().string());
                                if (json.getBoolean("success")) {
                                    // The new OTP goes to the mobile by SMS; only the portal's message is shown
                                    String message = json.optString("message");
                                    showMessage(etLoginOtp, "" + message);
                                } else {
                                    // A refused resend gives its reason under error, not under
                                    // message as the verify path reads it.
                                    String message = json.optString("error");
                                    showMessage(etLoginOtp, "" + message);
                                }
                                return;
                            }
                            JSONObject json = new JSONObject(response.errorBody().string());
                            String message = json.optString("errorMessage");
                            showMessage(etLoginOtp, "" + message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(etLoginOtp, getResources().getString(R.string.error));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgress();
                        showMessage(etLoginOtp, getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);

        // Same is_pc switch as the notification screen, so both screens talk to the same base URL.
        baseUrl = SharedPrefs.getBoolean(this,"is_pc") ? "https://portal.example" :  "https://portal.example/ac/public";

        setupEnterKeyListener();
    }

    /**
     * One handler for both text buttons, chosen by view ID; verify validates first, resend does
     * not.
     */
    @OnClick({R.id.tv_resend_otp, R.id.tv_verify_otp})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify_otp:
                if (!validateOtp()) return;
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    submitOtp();
                } else {
                    CommonUtils.showNetworkErrorDialog(getContext());
                }
                break;
            case R.id.tv_resend_otp:
                if (CommonUtils.isNetworkAvailable(getContext())) {
                    resendOtp();
                } else {
                    CommonUtils.showNetworkErrorDialog(getContext());
                }
                break;
            default:
                break;
        }
    }
}
