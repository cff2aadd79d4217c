/*
 * Wraps a view tree that is already inflated and resolves eleven child views into public final
 * fields: five ConstraintLayout cells, three text labels, one image view and two
 * CircleNeumorphicButton buttons. The static bind method is the only way to build an instance. It
 * looks each id up in a fixed order and stops at the first one that is absent. Otherwise it hands
 * every view to the private constructor. Callers then read the fields directly and use getRoot to
 * reach the root layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

public final class ButtonGridBinding implements ViewBinding {

    /**
     * Kept private and reached only through getRoot; bind fills it with the same view it searched,
     * cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout fifthCell;

    @NonNull
    public final ConstraintLayout firstCell;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final ConstraintLayout secondCell;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final ConstraintLayout thirdCell;

    @NonNull
    public final AppCompatTextView footerLabel;

    @NonNull
    public final CircleNeumorphicButton firstButton;

    @NonNull
    public final ConstraintLayout fourthCell;

    @NonNull
    public final CircleNeumorphicButton secondButton;

    /**
     * Parameter order differs from field declaration order, and several arguments share a type:
     * the five ConstraintLayout cells, the three labels and the two buttons. A swapped argument in
     * bind therefore still compiles and silently wires the wrong view to a field, so keep bind's
     * call aligned with this signature.
     */
    private ButtonGridBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout firstCell,
        @NonNull AppCompatTextView firstLabel,
        @NonNull ConstraintLayout secondCell,
        @NonNull AppCompatTextView secondLabel,
        @NonNull AppCompatImageView iconView,
        @NonNull ConstraintLayout thirdCell,
        @NonNull CircleNeumorphicButton firstButton,
        @NonNull ConstraintLayout fourthCell,
        @NonNull CircleNeumorphicButton secondButton,
        @NonNull ConstraintLayout fifthCell,
        @NonNull AppCompatTextView footerLabel
    ) {
        this.rootView = rootView;
        this.firstCell = firstCell;
        this.firstLabel = firstLabel;
        this.secondCell = secondCell;
        this.secondLabel = secondLabel;
        this.iconView = iconView;
        this.thirdCell = thirdCell;
        this.firstButton = firstButton;
        this.fourthCell = fourthCell;
        this.secondButton = secondButton;
        this.fifthCell = fifthCell;
        this.footerLabel = footerLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonGridBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is overwritten just before each lookup and
        // never after a miss, so it still names the first absent view when control falls out of
        // the nested ifs to the exception below.
        int id;
        // Lookups run in the order firstCell, firstLabel, secondCell, secondLabel, iconView,
        // thirdCell, firstButton, fourthCell, secondButton, fifthCell, footerLabel. Each cast
        // throws ClassCastException, not the NullPointerException below, if a view with the id
        // exists but has another type.
        id = ResourceIds.gridFirstCell;
        ConstraintLayout firstCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (firstCell != null) {
            id = ResourceIds.gridFirstLabel;
            AppCompatTextView firstLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel != null) {
                id = ResourceIds.gridSecondCell;
                ConstraintLayout secondCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (secondCell != null) {
                    id = ResourceIds.gridSecondLabel;
                    AppCompatTextView secondLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (secondLabel != null) {
                        id = ResourceIds.gridIcon;
                        AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (iconView != null) {
                            id = ResourceIds.gridThirdCell;
                            ConstraintLayout thirdCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (thirdCell != null) {
                                id = ResourceIds.gridFirstButton;
                                CircleNeumorphicButton firstButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, id);
                                if (firstButton != null) {
                                    id = ResourceIds.gridFourthCell;
                                    ConstraintLayout fourthCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fourthCell != null) {
                                        id = ResourceIds.gridSecondButton;
                                        CircleNeumorphicButton secondButton = (CircleNeumorphicButton) ViewBindings.findChildViewById(rootView, id);
                                        if (secondButton != null) {
                                            id = ResourceIds.gridFifthCell;
                                            ConstraintLayout fifthCell = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (fifthCell != null) {
                                                id = ResourceIds.gridFooterLabel;
                                                AppCompatTextView footerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (footerLabel != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The root cast requires the passed view
                                                    // itself to be a ConstraintLayout; otherwise a
                                                    // ClassCastException escapes even though every child
                                                    // was found.
                                                    return new ButtonGridBinding(
                                                        (ConstraintLayout) rootView,
                                                        firstCell,
                                                        firstLabel,
                                                        secondCell,
                                                        secondLabel,
                                                        iconView,
                                                        thirdCell,
                                                        firstButton,
                                                        fourthCell,
                                                        secondButton,
                                                        fifthCell,
                                                        footerLabel
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if firstCell and firstLabel are found but secondCell is not, id still holds
        // ResourceIds.gridSecondCell here. The message names that resource, and no later lookup is
        // attempted.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
