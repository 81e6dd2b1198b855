/*
 * Looks up the rl_cand_docs view in a source view, assigns it to the adapter's field, and clears
 * that field again on unbind.
 */
package telralio.eci.gov.in.nodalofficerapp.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import telralio.eci.gov.in.nodalofficerapp.R;

public class CandidateDocumentListRecyclerViewAdapter_ViewBinding implements Unbinder {

    /**
     * Base target
     */
    private CandidateDocumentListRecyclerViewAdapter target;

    public CandidateDocumentListRecyclerViewAdapter_ViewBinding(CandidateDocumentListRecyclerViewAdapter target, View source) {
        this.target = target;
        target.rl_cand_docs = Utils.findRequiredViewAsType(source,R.id.rl_cand_docs, "field 'rl_cand_docs'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CandidateDocumentListRecyclerViewAdapter target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rl_cand_docs = null;
    }
}
