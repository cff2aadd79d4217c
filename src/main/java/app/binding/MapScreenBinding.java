/*
 * Binds a map screen rooted in a ConstraintLayout: a header LinearLayout, a MapView, a title, a
 * progress bar, an action button and a nested SplitViewBinding. inflate creates the view from
 * LayoutIds.mapScreen and delegates to bind. bind resolves the children in field order and throws
 * naming the first missing ID. Several IDs here are shared with other bindings in this package,
 * each time with a different view class, so each layout must declare the class that its own
 * binding casts to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.elnerel.mission.core.view.buttons.RoundRectNeumorphicButton;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class MapScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * The binding makes no calls on the MapView. A MapView expects its host to forward lifecycle
     * calls such as onCreate and onResume to it.
     */
    @NonNull
    public final MapView mapView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final SplitViewBinding includedBinding;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RoundRectNeumorphicButton actionButton;

    private MapScreenBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout headerLayout,
            @NonNull MapView mapView, @NonNull TextView titleText,
            @NonNull SplitViewBinding includedBinding, @NonNull ProgressBar progressBar,
            @NonNull RoundRectNeumorphicButton actionButton) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.mapView = mapView;
        this.titleText = titleText;
        this.includedBinding = includedBinding;
        this.progressBar = progressBar;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params are resolved. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(LayoutIds.mapScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // header names a LinearLayout here but an AppCompatTextView in ProgressScreenBinding.
            // The assignment casts, so the view under this ID in this layout must be a
            // LinearLayout.
            id = ResourceIds.header;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            // contentContainer must be a MapView in this layout. ProgressScreenBinding and
            // TextFragmentBinding expect a FragmentContainerView under the same ID.
            id = ResourceIds.contentContainer;
            MapView mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = ResourceIds.mapTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.includedLayout;
            View includedBinding = ViewBindings.findChildViewById(rootView, id);
            if (includedBinding == null) {
                break missingId;
            }
            // The nested binding is built before the progress bar and the button are checked, so
            // any failure inside it surfaces ahead of theirs.
            SplitViewBinding includedViewBinding = SplitViewBinding.bind(includedBinding);

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.mapActionButton;
            RoundRectNeumorphicButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            return new MapScreenBinding((ConstraintLayout) rootView, headerLayout, mapView,
                                        titleText, includedViewBinding, progressBar,
                                        actionButton);
        }
        // Example: if the header, map and title are found but includedLayout is absent, the
        // message names includedLayout's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
