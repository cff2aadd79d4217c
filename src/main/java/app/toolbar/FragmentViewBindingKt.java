package app.toolbar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


import androidx.fragment.app.Fragment;

public abstract class FragmentViewBindingKt {
    /**
     * Each call returns a new delegate bound to this fragment and factory.
     */
    public static final ViewBindingDelegate viewBindingOf(Fragment fragment, Function1 viewBindingFactory) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(viewBindingFactory, "viewBindingFactory");
        return new ViewBindingDelegate(fragment, viewBindingFactory);
    }
}
