// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library), which no registry
// here serves. Only the members AbstractSimpleFragment uses, on a plain support Fragment.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs on every onActivityCreated, whether the fragment is visible or not.
        // Fragmentation calls onLazyInitView once, when the fragment first becomes visible.
        onLazyInitView(savedInstanceState);
    }

    /** Called once the host activity is created. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Returns true when the fragment consumed the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Pops the top of the child back stack. */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }
}
