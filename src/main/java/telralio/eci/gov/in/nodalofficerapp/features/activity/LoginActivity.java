/*
 * Collects a mobile number and checks that it is not blank and that the network is up, then asks
 * the server to send an OTP. On success the trimmed number and the returned "Id" are saved, and
 * the screen is replaced by OtpActivity. Otherwise the server's message is shown against the input
 * field. The login button and the keyboard Enter key share the same validate-then-request path.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_login_mobile)
    TextInputEditText etLoginMobile;
    @BindView(R.id.text_input_login_mobile)
    TextInputLayout textInputLoginMobile;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Set in onCreate from the stored "is_pc" flag, and null before then. requestOtp builds its
     * client from it, so a request relies on onCreate having run.
     */
    String apiBaseUrl;

    /**
     * Only an empty or all-whitespace entry is rejected, so a value such as "12" passes. On
     * rejection the error goes on the field and focus moves there. A missing string resource is
     * caught and logged, and the method then falls through to return true.
     */
    private boolean validateMobile() {
        try {
            if (TextUtils.isEmpty(etLoginMobile.getText().toString().trim())) {
                etLoginMobile.setError(getResources().getString(R.string.error_mobile));
                etLoginMobile.requestFocus();
                return false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    @OnClick(R.id.tv_login)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_login:
                if (validateMobile()) {
                    if (CommonUtils.isNetworkAvailable(getContext())) {
                        requestOtp();
                    } else {
                        CommonUtils.showNetworkErrorDialog(getContext());
                    }
                }
                break;
        }
    }


    /*
    * Requests an OTP for the entered mobile number.
    * @Param {mobile, device id, fcm token}
    * @Response {success, Id, mobile_otp, message}
    */
    private void requestOtp() {
        showProgress();

        final String token = SharedPrefs.getRememberString(this, "fcm_token_id");
        ApiService service = ApiClient.getClient(apiBaseUrl).create(ApiService.class);

        // The number is trimmed here and again when it is saved, so " 9876543210 " is both sent
        // and stored as "9876543210".
        Call<ResponseBody> call = service.sendOtp(etLoginMobile.getText().toString().trim(), CommonUtils.getAndroidId(this), token);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Progress is hidden before parsing so that it disappears even when the body
                    // turns out not to be JSON.
                    hideProgress();
                    // Retrofit reports a non-2xx status as a null body. In that case the error
                    // body is parsed instead, with its message read from "errorMessage".
                    if (response.body() != null) {
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // getBoolean throws when "success" is missing, which lands in the
                        // JSONException branch and shows the generic error text.
                        if (jsonObject.getBoolean("success")) {
                            SharedPrefs.putString(LoginActivity.this, "mobile", etLoginMobile.getText().toString().trim());
                            // getString throws when "Id" is absent. By then "mobile" is already
                            // saved, and the OTP screen is not opened.
                            SharedPrefs.putString(LoginActivity.this, "nodal_id",jsonObject.getString("Id").trim());

                            String message = jsonObject.optString("message");
                            showMessage(etLoginMobile, "" + message);
                            replaceScreen(OtpActivity.class, null);
                        } else {
                            String message = jsonObject.optString("message");
                            showMessage(etLoginMobile, "" + message);
                        }
                    } else {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String message = jObjError.optString("errorMessage");
                        showMessage(etLoginMobile, "" + message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(etLoginMobile, getResources().getString(R.string.error));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as no connection or a timeout come here instead of to
                // onResponse.
                hideProgress();
                showMessage(etLoginMobile, getResources().getString(R.string.error));
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The base URL follows the election type stored by ElectionTypeSelectionActivity. True
        // picks the first root and false picks the "/ac/public" path.
        apiBaseUrl = SharedPrefs.getBoolean(this, "is_pc") ? "https://portal.example" :
                "https://portal.example/ac/public";


        etLoginMobile.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down action is handled, so one Enter press sends one request
                // instead of one for down and another for up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:

                            if (validateMobile()) {
                                if (CommonUtils.isNetworkAvailable(getContext())) {
                                    requestOtp();
                                } else {
                                    CommonUtils.showNetworkErrorDialog(getContext());
                                }
                            }
                            // Enter is consumed even when validation fails, so the field never
                            // receives it. Other keys return false and are handled normally.
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

    }



}
