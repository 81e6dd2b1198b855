/*
 * Shows a static "about" screen. onCreateView inflates the layout, binds tv_about through
 * ButterKnife, and fills it with the about_us_text string resource parsed as HTML so the markup
 * renders as styled text. newInstance and onCreate only carry a "column-count" argument into
 * columnCount.
 */
package telralio.eci.gov.in.nodalofficerapp.features.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import telralio.eci.gov.in.nodalofficerapp.BaseFragment;
import telralio.eci.gov.in.nodalofficerapp.R;

public class AboutUsFragment extends BaseFragment {
    private int columnCount = 1;
    @BindView(R.id.tv_about)
    TextView tv_about;
    public AboutUsFragment() {
    }

    /**
     * Stores columnCount in the argument Bundle so that onCreate can read it back.
     */
    public static AboutUsFragment newInstance(int columnCount) {

        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this,view);
        // The resource string holds HTML markup, so Html.fromHtml turns it into a Spanned before
        // it is shown, rather than showing the raw tags.
        Spanned styledText = Html.fromHtml(getActivity().getResources().getString(R.string.about_us_text));
        tv_about.setText(styledText);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



}
