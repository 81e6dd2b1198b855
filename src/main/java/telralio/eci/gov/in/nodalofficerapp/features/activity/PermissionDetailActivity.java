/*
 * Shows one permission request handed in through the launching intent, and lets the nodal officer
 * record a no-objection or an objection with a comment and an optional file. onCreate binds the
 * views and runs populateDetails once. populateDetails fills the detail views and the document
 * list, and uses the cancel, status and action-status codes to choose between editable controls
 * and read-only views. onClick drives the rest: the two action buttons validate the comment, check
 * the network and open confirmAction, whose OK button calls uploadAction to post a multipart
 * request. The attachment row either starts a file picker, whose result onActivityResult stores in
 * selectedFilePath, or opens an existing attachment in WebViewActivity. detail, selectedFilePath
 * and baseUrl are the state these steps share.
 */
package telralio.eci.gov.in.nodalofficerapp.features.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import telralio.eci.gov.in.nodalofficerapp.BaseActivity;
import telralio.eci.gov.in.nodalofficerapp.R;
import telralio.eci.gov.in.nodalofficerapp.api.ApiClient;
import telralio.eci.gov.in.nodalofficerapp.api.ApiService;
import telralio.eci.gov.in.nodalofficerapp.api.model.CandidateDocument;
import telralio.eci.gov.in.nodalofficerapp.api.model.Permission;
import telralio.eci.gov.in.nodalofficerapp.adapter.CandidateDocumentListRecyclerViewAdapter;
import telralio.eci.gov.in.nodalofficerapp.b.CommonUtils;
import telralio.eci.gov.in.nodalofficerapp.b.FileUtils;
import telralio.eci.gov.in.nodalofficerapp.b.SharedPrefs;

/**
 * Helpers called here without a local definition, such as showMessage, showToast, showProgress,
 * openActivity, setupToolbar and getContext, are inherited.
 */
public class PermissionDetailActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills this field and the bound fields below through
     * PermissionDetailActivity_ViewBinding. They are null before that call and again after unbind.
     */
    @BindView(R.id.permission_status)
    TextView permission_status;
    @BindView(R.id.permission_id)
    TextView permission_id;
    @BindView(R.id.permission_name)
    TextView permission_name;
    @BindView(R.id.permission_location)
    TextView permission_location;
    @BindView(R.id.ro_status)
    TextView ro_status;
    @BindView(R.id.permission_from)
    TextView permission_from;
    @BindView(R.id.permission_to)
    TextView permission_to;
    @BindView(R.id.candidate_role)
    TextView candidate_role;
    @BindView(R.id.candidate_name)
    TextView candidate_name;
    @BindView(R.id.candidate_address)
    TextView candidate_address;
    @BindView(R.id.candidate_state)
    TextView candidate_state;
    @BindView(R.id.candidate_district)
    TextView candidate_district;
    @BindView(R.id.candidate_ac)
    TextView candidate_ac;
    @BindView(R.id.recyclerView_doc_list)
    RecyclerView recyclerView_doc_list;
    @BindView(R.id.tv_docs)
    TextView tv_docs;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.attachment)
    TextView attachment;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Shows the chosen local file path as its text; the file_name click case reads that text back
     * as a path.
     */
    @BindView(R.id.file_name)
    TextView attachmentName;
    @BindView(R.id.tv_no_objection)
    TextView tv_no_objection;
    @BindView(R.id.tv_objection)
    TextView tv_objection;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;

    /**
     * Set in onCreate and used only to log one event when an upload response carries a body.
     */
    private FirebaseAnalytics analytics;
    /**
     * Deserialized from the intent bundle in onCreate; it stays null when the bundle is missing,
     * and populateDetails then fills nothing.
     */
    Permission detail;
    CandidateDocumentListRecyclerViewAdapter documentAdapter;
    private ArrayList<CandidateDocument> documents;
    /**
     * An empty value means no file is attached. onActivityResult sets it, the remove tap on rl_add
     * clears it, and uploadAction adds a file part only when the trimmed value is non-empty.
     */
    String selectedFilePath = "";
    /**
     * populateDetails chooses it from a stored flag, and uploadAction builds its API client from
     * it, so populateDetails must have run before any upload.
     */
    String baseUrl;

    /**
     * A single handler for five views, chosen by id; the generated binding's debouncing listeners
     * forward each click here.
     */
    @Override
    @OnClick({R.id.tv_no_objection, R.id.tv_objection, R.id.file_name, R.id.rl_add, R.id.ro_status})
    public void onClick(View v) {
        switch (v.getId()) {
            // The code "1" sent here matches the status that populateDetails later labels "No
            // Objection"; "2" below matches "Objection".
            case R.id.tv_no_objection:
                // The comment is checked first and the network second, so the confirmation dialog
                // opens only when both pass; nothing is sent until OK is pressed in that dialog.
                if (validateComments()) {
                    if (CommonUtils.isNetworkAvailable(getContext()))
                        confirmAction("accept","1");
                    else
                        CommonUtils.showNetworkErrorDialog(getContext());
                }
                break;

            case R.id.tv_objection:
                if (validateComments()) {
                    if (CommonUtils.isNetworkAvailable(getContext()))
                        confirmAction("reject","2");
                    else
                        CommonUtils.showNetworkErrorDialog(getContext());
                }
                break;

            case R.id.file_name:
                try {
                    File imgFile = new File(attachmentName.getText().toString().trim());
                    if (imgFile.getAbsolutePath().contains(".jpg") || imgFile.getAbsolutePath().contains(".jpeg") || imgFile.getAbsolutePath().contains(".png")) {
                        String url = "file://" + imgFile.getAbsolutePath();
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        openActivity(WebViewActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_add:
                // The attachment label tells the two modes apart: only the new-request state sets
                // it to add_attachments (editable). Any other label means view mode, which opens
                // the nodal officer's stored attachment.
                if (attachment.getText().toString().trim().equals(getResources().getString(R.string.add_attachments))) {
                    // The tag of ivAdd records whether a file is attached. "add" opens the picker;
                    // any other tag clears the selection, hides the name and restores the add icon
                    // and tag.
                    if (ivAdd.getTag().equals("add")) {
                        Intent intent = new Intent();
                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        try {
                            // Request code 1; onActivityResult decides only from resultCode and
                            // the returned data.
                            startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 1);
                        } catch (Exception ex) {
                            System.out.println("browseClick :" + ex);
                        }
                    } else {
                        attachmentName.setVisibility(View.GONE);
                        attachmentName.setText("");
                        ivAdd.setBackground(getResources().getDrawable(R.drawable.ic_add));
                        ivAdd.setTag("add");
                        selectedFilePath = "";
                    }
                } else {
                    try {
                        // A null attachment throws on toString, and the catch below shows the same
                        // no-attachment message as an empty URL does.
                        String url = detail.getNodalAttachment().toString().trim();
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("URL", url);
                            openActivity(WebViewActivity.class, bundle);
                        } else {
                            showMessage(permission_name, "" + getResources().getString(R.string.no_attachment));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage(permission_name, "" + getResources().getString(R.string.no_attachment));
                    }
                }
                break;

            case R.id.ro_status:
                try {
                    // The RO attachment follows the same rule: an empty or null URL both lead to
                    // the no-attachment message.
                    String url = detail.getRoAttachment().toString().trim();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url);
                        openActivity(WebViewActivity.class, bundle);
                    } else {
                        showMessage(permission_name, "" + getResources().getString(R.string.no_attachment));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage(permission_name, "" + getResources().getString(R.string.no_attachment));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // populateDetails touches the views.
        setContentView(R.layout.activity_permission_detail);
        ButterKnife.bind(this);
        analytics = FirebaseAnalytics.getInstance(this);
        setupToolbar("", true);
        // The permission travels as a Serializable inside a nested bundle stored under
        // EXTRA_INTENT, not as a top-level extra.
        Bundle bundle = getIntent().getBundleExtra(Intent.EXTRA_INTENT);
        if (bundle != null) {
            detail = (Permission) bundle.getSerializable("detail");
        }
        populateDetails();
    }

    private void populateDetails() {
        // The is_pc flag in shared preferences selects one of two server roots, and every upload
        // from this screen uses that root.
        baseUrl = SharedPrefs.getBoolean(this, "is_pc") ? "https://portal.example" : "https://portal.example/acportal/public";
        if (detail != null) {
            documents = new ArrayList<>();
            String category = "";
            String super_master_status = "";
            // Status codes are compared as strings from here on, so the switches below match on
            // "0" to "3".
            String master_status = String.valueOf(detail.getStatus());
            String action_taken_status = String.valueOf(detail.getActionStatus());

            // Cancellation takes priority over every other code: the screen becomes read-only, and
            // both the category and the RO status read "Cancelled".
            if (detail.getCancelStatus() == 1) {
                category = "Cancelled";
                super_master_status = "Cancelled";
                layout_bottom.setVisibility(View.GONE);
                etComments.setVisibility(View.GONE);
                tvComments.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                attachment.setText(getResources().getString(R.string.view_attachments));
                attachment.setTextColor(getResources().getColor(R.color.colorBlue));
            } else {
                // Example: status 0 with action status 2 means the RO decided before the nodal
                // officer acted. The screen shows "ByPassed" and becomes read-only, even though
                // status 0 would otherwise allow editing.
                if (master_status.equals("0") && (action_taken_status.equals("2") || action_taken_status.equals("3"))) {
                    category = "ByPassed";
                    layout_bottom.setVisibility(View.GONE);
                    etComments.setVisibility(View.GONE);
                    tvComments.setVisibility(View.VISIBLE);
                    ivAdd.setVisibility(View.GONE);
                    attachment.setText(getResources().getString(R.string.view_attachments));
                    attachment.setTextColor(getResources().getColor(R.color.colorBlue));
                } else {
                    // Only a new request lets the nodal officer comment and attach a file
                    switch (master_status) {
                        case "0":
                            category = "Nodal Officer Action - New";
                            layout_bottom.setVisibility(View.VISIBLE);
                            etComments.setVisibility(View.VISIBLE);
                            tvComments.setVisibility(View.GONE);
                            ivAdd.setVisibility(View.VISIBLE);
                            attachment.setText(getResources().getString(R.string.add_attachments));
                            attachment.setTextColor(getResources().getColor(R.color.colorGrey));
                            break;
                        case "1":
                            category = "Nodal Officer Action - No Objection";
                            // The action date is added in brackets on a second line under the
                            // category label.
                            category += "\n[" + detail.getActionDate() + "]";
                            layout_bottom.setVisibility(View.GONE);
                            etComments.setVisibility(View.GONE);
                            tvComments.setVisibility(View.VISIBLE);
                            ivAdd.setVisibility(View.GONE);
                            attachment.setText(getResources().getString(R.string.view_attachments));
                            attachment.setTextColor(getResources().getColor(R.color.colorBlue));
                            break;
                        case "2":
                            category = "Nodal Officer Action - Objection";
                            category += "\n[" + detail.getActionDate() + "]";
                            layout_bottom.setVisibility(View.GONE);
                            etComments.setVisibility(View.GONE);
                            tvComments.setVisibility(View.VISIBLE);
                            ivAdd.setVisibility(View.GONE);
                            attachment.setText(getResources().getString(R.string.view_attachments));
                            break;
                    }
                }

                // RO status text is set only when the cancel status is exactly 0. Codes 0 and 1
                // read "Not Yet", 2 reads "Accept" and 3 reads "Reject"; any other code leaves the
                // text empty, as does an unmatched master status for the category.
                if (detail.getCancelStatus() == 0) {
                    switch (action_taken_status) {
                        case "0":
                        case "1":
                            super_master_status = "Not Yet";
                            break;

                        case "2":
                            super_master_status = "Accept";
                            break;

                        case "3":
                            super_master_status = "Reject";
                            break;
                    }
                }
            }

            permission_id.setText(String.valueOf(detail.getPermissionId()));
            permission_name.setText(detail.getPermissionName());
            permission_status.setText(category);
            // When the location type equals "other" (ignoring case), the free-text location is
            // shown instead of the listed one.
            String location = detail.getLocationType().equalsIgnoreCase("other") ? detail.getOtherLocation() : detail.getLocation();
            permission_location.setText(location);
            ro_status.setText(super_master_status);
            permission_from.setText(detail.getPermissionFrom());
            permission_to.setText(detail.getPermissionTo());
            candidate_role.setText(detail.getCandidateRole());
            candidate_name.setText(detail.getCandidateName());
            candidate_address.setText(detail.getCandidateAddress());
            candidate_state.setText(detail.getCandidateState());
            candidate_district.setText(detail.getCandidateDistrict());
            candidate_ac.setText(detail.getCandidateAc());
            tvComments.setText(detail.getComments());

            // With no documents the recycler view is hidden and the tv_docs placeholder is shown;
            // otherwise a new adapter and layout manager are attached.
            documents.addAll(detail.getDocuments());
            if (documents.size() > 0) {
                recyclerView_doc_list.setVisibility(View.VISIBLE);
                tv_docs.setVisibility(View.GONE);
                documentAdapter = new CandidateDocumentListRecyclerViewAdapter(getContext(), documents, recyclerView_doc_list);
                recyclerView_doc_list.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView_doc_list.setAdapter(documentAdapter);
            } else {
                recyclerView_doc_list.setVisibility(View.GONE);
                tv_docs.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false only for a comment that is blank after trimming, putting the error on the
     * field and moving focus there. A missing string resource is logged, and the method then
     * returns true.
     */
    private boolean validateComments() {
        try {
            if (TextUtils.isEmpty(etComments.getText().toString().trim())) {
                etComments.setError(getResources().getString(R.string.error_comments));
                etComments.requestFocus();
                return false;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The action word appears in the message between two string resources. The status is captured
     * as final so the OK listener can pass it to uploadAction.
     */
    private void confirmAction(String name, final String status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.update_message) + " " + name + " " + getResources().getString(R.string.update_message1))
                .setTitle(R.string.update_header)
                .setCancelable(true)
                .setPositiveButton(R.string.btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                uploadAction(status);
                            }
                        })
                .setNegativeButton(R.string.btn_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
        // getButton is called only after show, since the dialog's buttons exist once it is shown.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPurple));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPurple));
    }

    /**
     * Progress is shown here and hidden in both callbacks. Token and nodal id come from shared
     * preferences, and every field is sent as a text/plain part.
     */
    private void uploadAction(String action) {
        showProgress();
        String token = SharedPrefs.getString(this, "token").trim();
        String nodal_id = SharedPrefs.getString(this, "nodal_id").trim();

        // Stays null when no file is selected, so the request then carries no file part.
        MultipartBody.Part fileTOUpload = null;
        if (!TextUtils.isEmpty(selectedFilePath.trim())) {
            File file = new File(selectedFilePath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            fileTOUpload = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        }

        RequestBody token_param = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody nodalId_param = RequestBody.create(MediaType.parse("text/plain"), nodal_id);
        RequestBody permissionId_param = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(detail.getPermissionId()).trim());
        RequestBody actionTaken_param = RequestBody.create(MediaType.parse("text/plain"), action);
        RequestBody comments_param = RequestBody.create(MediaType.parse("text/plain"), etComments.getText().toString().trim());

        // A new client is built for each upload from baseUrl, and the call runs asynchronously
        // through enqueue.
        ApiClient
                .getClient(baseUrl)
                .create(ApiService.class)
                .updateNodalAction(token_param, nodalId_param, permissionId_param, actionTaken_param, comments_param, fileTOUpload)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            hideProgress();
                            // Retrofit gives a body only for a successful HTTP status; other
                            // statuses are read from errorBody below.
                            if (response.body() != null) {
                                // The analytics event is logged for any response with a body,
                                // before the success flag is checked.
                                if (analytics != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Action_taken_by_nodal");
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Nodal_action");
                                    analytics.logEvent("Nodal_action", bundle);
                                }
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // On success, the server's message is shown as a toast and
                                // MainActivity opens; otherwise the "error" field is shown, or an
                                // empty string if it is absent.
                                if (jsonObject.getBoolean("success")) {
                                    String message_from_server = jsonObject.getString("message");
                                    showToast("" + message_from_server);
                                    openActivity(MainActivity.class, null);
                                } else {
                                    String reason = jsonObject.optString("error");
                                    showMessage(permission_name, "" + reason);
                                }
                            } else {
                                // The error body is parsed for "errorMessage"; optString yields an
                                // empty string when that key is missing.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                String reason = jsonObject.optString("errorMessage");
                                showMessage(permission_name, "" + reason);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showMessage(permission_name, getResources().getString(R.string.error));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Runs on transport failure, with no response, and shows the generic error
                        // after hiding progress.
                        hideProgress();
                        showMessage(permission_name, getResources().getString(R.string.error));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                String path = FileUtils.getPath(this, uri);
                Log.i("Path", "Selected File Path:" + path);
                ContentResolver cR = this.getContentResolver();
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                String type = mime.getExtensionFromMimeType(cR.getType(uri));
                // Only jpg, jpeg, png and pdf are accepted. A path FileUtils cannot resolve, or a
                // type with no known extension, is rejected with the same message.
                if (path != null && type != null && (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("jpeg") || type.equalsIgnoreCase("png") || type.equalsIgnoreCase("pdf"))) {
                    // Accepting the file swaps the icon to remove and sets the tag to "remove", so
                    // the next rl_add tap clears the selection.
                    selectedFilePath = path;
                    attachmentName.setVisibility(View.VISIBLE);
                    attachmentName.setText(selectedFilePath);
                    ivAdd.setBackground(getResources().getDrawable(R.drawable.ic_remove));
                    ivAdd.setTag("remove");
                } else
                    showMessage(permission_name, "Please select image or pdf");
            } catch (Exception e) {
                // Any exception is logged, and the previous selection stays unchanged.
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
