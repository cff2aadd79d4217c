/*
 * Binds a ConstraintLayout of eight row views, a Material switch, six value text views, an icon
 * and a round action button. bind looks up the seventeen children in field order and returns the
 * holder, or throws a NullPointerException naming the first id it could not find. Rows are typed
 * as plain View, so any view type satisfies their ids. Only the switch, text views, icon and
 * button are cast, so only they can fail with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleRowsBinding
implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Row fields are typed as View with no cast, so callers get only the general View API on them.
     */
    public final View firstRow;
    public final SwitchMaterial toggle;
    public final View secondRow;
    public final TextView firstValue;
    public final View thirdRow;
    public final TextView secondValue;
    public final View fourthRow;
    public final TextView thirdValue;
    public final View fifthRow;
    public final TextView fourthValue;
    public final ImageView icon;
    public final View sixthRow;
    public final View seventhRow;
    /**
     * The button sits between the seventh row and the fifth value in both the field order and the
     * lookup order.
     */
    public final CircleNeumorphicButton actionButton;
    public final TextView fifthValue;
    public final TextView sixthValue;
    public final View eighthRow;

    /**
     * Eight View and six TextView parameters are interleaved. A swap between two rows or two
     * values still compiles but binds the wrong views, so the argument order must follow the
     * fields.
     */
    private ToggleRowsBinding(ConstraintLayout rootView, View firstRow, SwitchMaterial toggle, View secondRow, TextView firstValue, View thirdRow, TextView secondValue, View fourthRow, TextView thirdValue, View fifthRow, TextView fourthValue, ImageView icon, View sixthRow, View seventhRow, CircleNeumorphicButton actionButton, TextView fifthValue, TextView sixthValue, View eighthRow) {
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.toggle = toggle;
        this.secondRow = secondRow;
        this.firstValue = firstValue;
        this.thirdRow = thirdRow;
        this.secondValue = secondValue;
        this.fourthRow = fourthRow;
        this.thirdValue = thirdValue;
        this.fifthRow = fifthRow;
        this.fourthValue = fourthValue;
        this.icon = icon;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.actionButton = actionButton;
        this.fifthValue = fifthValue;
        this.sixthValue = sixthValue;
        this.eighthRow = eighthRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Precondition: rootView is the inflated root of the matching layout and is a
     * ConstraintLayout. id is reassigned before every lookup, so when any null check fails, the
     * nested ifs unwind to the throw with id naming that child.
     */
    public static ToggleRowsBinding bind(View rootView) {
        int id = ResourceIds.toggleRowsFirstRow;
        // A row lookup has no cast, so the null check is its only test.
        View firstRow = ViewBindings.findChildViewById(rootView, id);
        if (firstRow != null) {
            id = ResourceIds.toggleRowsSwitch;
            // The switch follows the first row. From the second row on, lookups alternate between
            // a row and a value up to the fourth value.
            SwitchMaterial toggle = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
            if (toggle != null) {
                id = ResourceIds.toggleRowsSecondRow;
                View secondRow = ViewBindings.findChildViewById(rootView, id);
                if (secondRow != null) {
                    id = ResourceIds.toggleRowsFirstValue;
                    TextView firstValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (firstValue != null) {
                        id = ResourceIds.toggleRowsThirdRow;
                        View thirdRow = ViewBindings.findChildViewById(rootView, id);
                        if (thirdRow != null) {
                            id = ResourceIds.toggleRowsSecondValue;
                            TextView secondValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if (secondValue != null) {
                                id = ResourceIds.toggleRowsFourthRow;
                                View fourthRow = ViewBindings.findChildViewById(rootView, id);
                                if (fourthRow != null) {
                                    id = ResourceIds.toggleRowsThirdValue;
                                    TextView thirdValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (thirdValue != null) {
                                        id = ResourceIds.toggleRowsFifthRow;
                                        View fifthRow = ViewBindings.findChildViewById(rootView, id);
                                        if (fifthRow != null) {
                                            id = ResourceIds.toggleRowsFourthValue;
                                            TextView fourthValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (fourthValue != null) {
                                                // The icon breaks the row/value alternation but is
                                                // required like the rest.
                                                id = ResourceIds.toggleRowsIcon;
                                                ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                if (icon != null) {
                                                    id = ResourceIds.toggleRowsSixthRow;
                                                    View sixthRow = ViewBindings.findChildViewById(rootView, id);
                                                    if (sixthRow != null) {
                                                        // The sixth and seventh rows are read back to back,
                                                        // with no value between them.
                                                        id = ResourceIds.toggleRowsSeventhRow;
                                                        View seventhRow = ViewBindings.findChildViewById(rootView, id);
                                                        if (seventhRow != null) {
                                                            // The button comes after the seventh row and before
                                                            // the last two values.
                                                            id = ResourceIds.toggleRowsButton;
                                                            CircleNeumorphicButton actionButton = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                                            if (actionButton != null) {
                                                                id = ResourceIds.toggleRowsFifthValue;
                                                                TextView fifthValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (fifthValue != null) {
                                                                    id = ResourceIds.toggleRowsSixthValue;
                                                                    TextView sixthValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (sixthValue != null) {
                                                                        // The eighth row is the last lookup; reaching it
                                                                        // means the other sixteen children are already
                                                                        // bound.
                                                                        id = ResourceIds.toggleRowsEighthRow;
                                                                        View eighthRow = ViewBindings.findChildViewById(rootView, id);
                                                                        if (eighthRow != null) {
                                                                            // The root is cast only here, so a root that is not
                                                                            // a ConstraintLayout fails only after all seventeen
                                                                            // children were found.
                                                                            return new ToggleRowsBinding((ConstraintLayout)rootView, firstRow, toggle, secondRow, firstValue, thirdRow, secondValue, fourthRow, thirdValue, fifthRow, fourthValue, icon, sixthRow, seventhRow, actionButton, fifthValue, sixthValue, eighthRow);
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
                            }
                        }
                    }
                }
            }
        }
        // For example, a root with everything except the icon reaches this point with id set to
        // toggleRowsIcon, because id was assigned just before that lookup returned null.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
