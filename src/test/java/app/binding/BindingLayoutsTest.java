/*
 * Runs under Robolectric with a plain Application and the app theme. It finds each compiled
 * binding class of app.binding by reflection and builds it through its static inflate, or through
 * bind on its matching layout. It collects every failure before asserting. It also inflates the
 * main layout and loads the navigation graph with a navigator provider built by hand.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import com.elnerel.mission.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each view binding of app.binding finds every view it looks up in its layout, MainActivity's layout
 * inflates, and the navigation graph loads with the splash screen first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {
    /**
     * A fresh activity is built before each test, and every inflater and resource lookup comes
     * from it.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is set so that layouts using its attributes can inflate.
        activity.setTheme(R.style.AppTheme);
    }

    /** A binding with no inflate() of its own goes with the layout named after it (the toolbars bind on main_drawer). */
    private int layoutOf(Class<?> binding) {
        // The name is turned into a layout name: "MainDrawerBinding" becomes "MainDrawer", then
        // "Main_Drawer", then "main_drawer". A trailing number is kept, so "FooBinding2" gives
        // "foo2".
        String name = binding.getSimpleName().replaceAll("Binding(\\d*)$", "$1").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        if (name.equals("toolbar") || name.equals("list_toolbar")) name = "main_drawer";
        // getIdentifier returns 0 when no layout has that name.
        return activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
    }

    @Test
    public void everyBindingFindsItsViews() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // The class files are listed from the directory that holds MainDrawerBinding.class.
        File dir = new File(MainDrawerBinding.class.getResource("MainDrawerBinding.class").toURI()).getParentFile();
        int bound = 0;
        for (String file : dir.list()) {
            // Only names like XBinding.class or XBinding2.class pass. Nested classes such as
            // XBinding$1.class do not.
            if (!file.endsWith("Binding.class") && !file.matches(".*Binding\\d+\\.class")) continue;
            Class<?> binding = Class.forName("app.binding." + file.replace(".class", ""));
            try {
                Object result;
                try {
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
                    // A throwaway FrameLayout is the parent so the root gets layout params, and
                    // attachToRoot is false.
                    result = inflate.invoke(null, inflater, new FrameLayout(activity), false);
                } catch (NoSuchMethodException noInflate) {
                    // Bindings without inflate are bound to their layout, inflated by hand.
                    View root = inflater.inflate(layoutOf(binding), new FrameLayout(activity), false);
                    result = binding.getMethod("bind", View.class).invoke(null, root);
                }
                assertTrue(binding.isInstance(result));
                bound++;
            } catch (InvocationTargetException e) {
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This keeps an empty listing from passing with no binding checked.
        assertTrue(bound > 0);
    }

    @Test
    public void mainDrawerInflates() {
        MainDrawerBinding binding = MainDrawerBinding.inflate(LayoutInflater.from(activity));
        ToolbarBinding.bind(binding.getRoot());
        ListToolbarBinding.bind(binding.getRoot());
        // This passes only if inflating main_drawer put a NavHostFragment into the activity's
        // fragment manager under the container id.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_container)
                instanceof androidx.navigation.fragment.NavHostFragment);
    }

    @Test
    public void navigationGraphStartsAtSplash() {
        NavigatorProvider provider = new NavigatorProvider();
        // NavInflater needs a navigator registered for each destination type in the graph: nested
        // graphs and fragments.
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator(new FragmentNavigator(activity, activity.getSupportFragmentManager(), R.id.nav_host_fragment_container));
        NavGraph graph = new NavInflater(activity, provider).inflate(R.navigation.main_navigation);
        FragmentNavigator.Destination start = (FragmentNavigator.Destination) graph.findNode(graph.getStartDestinationId());
        assertEquals("com.elnerel.mission.ui.application.SplashFragment", start.getClassName());
        // get returns null when the start destination declares no such argument.
        assertTrue(start.getArguments().get("com.elnerel.mission.ui.application.splash.selected_device").isNullable());
    }
}
