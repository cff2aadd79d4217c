package app.toolbar;

import F7.t_2;

import androidx.fragment.app.Fragment;

public abstract class FragmentViewBindingKt {
    /**
     * Each call returns a new delegate bound to this fragment and factory.
     */
    public static final ViewBindingDelegate viewBindingOf(Fragment fragment, E7.l_2 viewBindingFactory) {
        t_2.g(fragment, "<this>");
        t_2.g(viewBindingFactory, "viewBindingFactory");
        return new ViewBindingDelegate(fragment, viewBindingFactory);
    }
}
