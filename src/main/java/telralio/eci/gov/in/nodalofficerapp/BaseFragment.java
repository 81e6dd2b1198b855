package telralio.eci.gov.in.nodalofficerapp;

import android.support.v4.app.Fragment;
import android.view.View;

import telralio.eci.gov.in.nodalofficerapp.api.model.NodalOfficer;

/**
 * Base of the main screen's fragments: progress, messages and the signed-in officer come from the
 * hosting BaseActivity.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * The hosting screen, or null once this fragment has left it.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().showProgress();
        }
    }

    public void hideProgress() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideProgress();
        }
    }

    public void showMessage(View view, String message) {
        if (getBaseActivity() != null) {
            getBaseActivity().showMessage(view, message);
        }
    }

    public NodalOfficer getNodalOfficer() {
        return getBaseActivity().getNodalOfficer();
    }

    /**
     * Fragments with clickable views of their own override this.
     */
    @Override
    public void onClick(View view) {
    }
}
