/*
 * Holds references to a screen's header and to six sets of views, each set made of a
 * ConstraintLayout panel, a round action button, an icon and one or two text labels. bind is the
 * only way to build an instance. It looks up all thirty children one by one in field order and
 * returns the holder once the last one is found; otherwise it throws a NullPointerException naming
 * the first absent id. The back button and subtitle use the same two ids that ActionItemBinding
 * reads, so a root containing that header exposes those views here too.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnerel.mission.core.view.buttons.CircleNeumorphicButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LargeScreenBinding
implements ViewBinding {
    /**
     * The root is not looked up like the children. It is only cast from the view passed to bind
     * and is reached through getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * These are the header views. backButton and subtitleLabel come from the headerBackButton and
     * headerLabel ids.
     */
    public final AppCompatTextView titleLabel;
    public final AppCompatImageButton backButton;
    public final AppCompatTextView subtitleLabel;
    /**
     * Set one has a panel, an action button, an icon and one label. Sets two to four carry two
     * labels each, and sets five and six carry one each. Label numbering runs straight through the
     * sets, so labelThree belongs to set two and labelNine to set six.
     */
    public final ConstraintLayout panelOne;
    public final CircleNeumorphicButton actionOne;
    public final AppCompatImageView iconOne;
    public final AppCompatTextView labelOne;
    public final ConstraintLayout panelTwo;
    public final CircleNeumorphicButton actionTwo;
    public final AppCompatImageView iconTwo;
    public final AppCompatTextView labelTwo;
    public final AppCompatTextView labelThree;
    /**
     * Set three: its labels are labelFour and labelFive, which are declared before and after the
     * panel, matching the lookup order.
     */
    public final ConstraintLayout panelThree;
    public final CircleNeumorphicButton actionThree;
    public final AppCompatImageView iconThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;
    public final ConstraintLayout panelFour;
    public final CircleNeumorphicButton actionFour;
    public final AppCompatImageView iconFour;
    public final AppCompatTextView labelSix;
    public final AppCompatTextView labelSeven;
    /**
     * Sets five and six go back to a single label each: labelEight and labelNine.
     */
    public final ConstraintLayout panelFive;
    public final CircleNeumorphicButton actionFive;
    public final AppCompatImageView iconFive;
    public final AppCompatTextView labelEight;
    public final ConstraintLayout panelSix;
    public final CircleNeumorphicButton actionSix;
    public final AppCompatImageView iconSix;
    public final AppCompatTextView labelNine;

    /**
     * There are thirty-one arguments matched by position: eleven AppCompatTextView, seven
     * ConstraintLayout, six buttons, six icons and one image button. A swap within one of those
     * types still compiles but binds the wrong view, so the order must match the lookups in bind.
     */
    private LargeScreenBinding(ConstraintLayout rootView, AppCompatTextView titleLabel, AppCompatImageButton backButton, AppCompatTextView subtitleLabel, ConstraintLayout panelOne, CircleNeumorphicButton actionOne, AppCompatImageView iconOne, AppCompatTextView labelOne, ConstraintLayout panelTwo, CircleNeumorphicButton actionTwo, AppCompatImageView iconTwo, AppCompatTextView labelTwo, AppCompatTextView labelThree, ConstraintLayout panelThree, CircleNeumorphicButton actionThree, AppCompatImageView iconThree, AppCompatTextView labelFour, AppCompatTextView labelFive, ConstraintLayout panelFour, CircleNeumorphicButton actionFour, AppCompatImageView iconFour, AppCompatTextView labelSix, AppCompatTextView labelSeven, ConstraintLayout panelFive, CircleNeumorphicButton actionFive, AppCompatImageView iconFive, AppCompatTextView labelEight, ConstraintLayout panelSix, CircleNeumorphicButton actionSix, AppCompatImageView iconSix, AppCompatTextView labelNine) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.backButton = backButton;
        this.subtitleLabel = subtitleLabel;
        this.panelOne = panelOne;
        this.actionOne = actionOne;
        this.iconOne = iconOne;
        this.labelOne = labelOne;
        this.panelTwo = panelTwo;
        this.actionTwo = actionTwo;
        this.iconTwo = iconTwo;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.panelThree = panelThree;
        this.actionThree = actionThree;
        this.iconThree = iconThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.panelFour = panelFour;
        this.actionFour = actionFour;
        this.iconFour = iconFour;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.panelFive = panelFive;
        this.actionFive = actionFive;
        this.iconFive = iconFive;
        this.labelEight = labelEight;
        this.panelSix = panelSix;
        this.actionSix = actionSix;
        this.iconSix = iconSix;
        this.labelNine = labelNine;
    }

    /**
     * The covariant return type lets callers use ConstraintLayout methods on the root without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Precondition: rootView is the inflated root of the matching layout and is a
     * ConstraintLayout. Each step assigns id before its lookup. When a lookup returns null, the
     * nested ifs unwind straight to the throw with id naming that view. For example, if everything
     * up to iconThree resolves but labelFour does not, the message names screenLabelFour and no
     * later id is tried.
     */
    public static LargeScreenBinding bind(View rootView) {
        int id = ResourceIds.screenTitle;
        // findChildViewById returns null for an absent id. The cast itself throws
        // ClassCastException if the view found under that id has a different type.
        AppCompatTextView titleLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
        if (titleLabel != null) {
            // The back button and subtitle use the shared header ids, so this screen needs those
            // two header views below its root for binding to continue.
            id = ResourceIds.headerBackButton;
            AppCompatImageButton backButton = (AppCompatImageButton)ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = ResourceIds.headerLabel;
                AppCompatTextView subtitleLabel = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                if (subtitleLabel != null) {
                    // Set one starts here. Every set is checked in the same order: panel, action
                    // button, icon, then its labels.
                    id = ResourceIds.screenPanelOne;
                    ConstraintLayout panelOne = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (panelOne != null) {
                        id = ResourceIds.screenActionOne;
                        CircleNeumorphicButton actionOne = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                        if (actionOne != null) {
                            id = ResourceIds.screenIconOne;
                            AppCompatImageView iconOne = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                            if (iconOne != null) {
                                id = ResourceIds.screenLabelOne;
                                AppCompatTextView labelOne = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                if (labelOne != null) {
                                    id = ResourceIds.screenPanelTwo;
                                    ConstraintLayout panelTwo = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (panelTwo != null) {
                                        id = ResourceIds.screenActionTwo;
                                        CircleNeumorphicButton actionTwo = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                        if (actionTwo != null) {
                                            id = ResourceIds.screenIconTwo;
                                            AppCompatImageView iconTwo = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                            if (iconTwo != null) {
                                                id = ResourceIds.screenLabelTwo;
                                                AppCompatTextView labelTwo = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                if (labelTwo != null) {
                                                    // This is the second label of set two. It is read
                                                    // before panel three so that field order and lookup
                                                    // order stay aligned.
                                                    id = ResourceIds.screenLabelThree;
                                                    AppCompatTextView labelThree = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (labelThree != null) {
                                                        // Set three begins. A missing panel here means sets
                                                        // one and two were already fully found.
                                                        id = ResourceIds.screenPanelThree;
                                                        ConstraintLayout panelThree = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                        if (panelThree != null) {
                                                            id = ResourceIds.screenActionThree;
                                                            CircleNeumorphicButton actionThree = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                                            if (actionThree != null) {
                                                                id = ResourceIds.screenIconThree;
                                                                AppCompatImageView iconThree = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                                                if (iconThree != null) {
                                                                    id = ResourceIds.screenLabelFour;
                                                                    AppCompatTextView labelFour = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelFour != null) {
                                                                        // This is set three's second label, the last view
                                                                        // before set four.
                                                                        id = ResourceIds.screenLabelFive;
                                                                        AppCompatTextView labelFive = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelFive != null) {
                                                                            // Set four begins; it follows the same panel,
                                                                            // action, icon, two-label pattern as sets two and
                                                                            // three.
                                                                            id = ResourceIds.screenPanelFour;
                                                                            ConstraintLayout panelFour = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                                            if (panelFour != null) {
                                                                                id = ResourceIds.screenActionFour;
                                                                                CircleNeumorphicButton actionFour = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                                                                if (actionFour != null) {
                                                                                    id = ResourceIds.screenIconFour;
                                                                                    AppCompatImageView iconFour = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (iconFour != null) {
                                                                                        id = ResourceIds.screenLabelSix;
                                                                                        AppCompatTextView labelSix = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelSix != null) {
                                                                                            id = ResourceIds.screenLabelSeven;
                                                                                            AppCompatTextView labelSeven = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                            if (labelSeven != null) {
                                                                                                // Set five begins; from here on each set has one
                                                                                                // label.
                                                                                                id = ResourceIds.screenPanelFive;
                                                                                                ConstraintLayout panelFive = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                if (panelFive != null) {
                                                                                                    id = ResourceIds.screenActionFive;
                                                                                                    CircleNeumorphicButton actionFive = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (actionFive != null) {
                                                                                                        id = ResourceIds.screenIconFive;
                                                                                                        AppCompatImageView iconFive = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (iconFive != null) {
                                                                                                            id = ResourceIds.screenLabelEight;
                                                                                                            AppCompatTextView labelEight = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (labelEight != null) {
                                                                                                                // Set six begins; its label, labelNine, is the final
                                                                                                                // lookup.
                                                                                                                id = ResourceIds.screenPanelSix;
                                                                                                                ConstraintLayout panelSix = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (panelSix != null) {
                                                                                                                    id = ResourceIds.screenActionSix;
                                                                                                                    CircleNeumorphicButton actionSix = (CircleNeumorphicButton)ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (actionSix != null) {
                                                                                                                        id = ResourceIds.screenIconSix;
                                                                                                                        AppCompatImageView iconSix = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (iconSix != null) {
                                                                                                                            id = ResourceIds.screenLabelNine;
                                                                                                                            AppCompatTextView labelNine = (AppCompatTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (labelNine != null) {
                                                                                                                                // Reached only after all thirty lookups succeed. The
                                                                                                                                // root is cast only here, so a root that is not a
                                                                                                                                // ConstraintLayout fails with ClassCastException
                                                                                                                                // only after every child was found.
                                                                                                                                return new LargeScreenBinding((ConstraintLayout)rootView, titleLabel, backButton, subtitleLabel, panelOne, actionOne, iconOne, labelOne, panelTwo, actionTwo, iconTwo, labelTwo, labelThree, panelThree, actionThree, iconThree, labelFour, labelFive, panelFour, actionFour, iconFour, labelSix, labelSeven, panelFive, actionFive, iconFive, labelEight, panelSix, actionSix, iconSix, labelNine);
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
        // Every failed check falls through to here. getResourceName resolves id to its
        // package:type/entry name, so the message identifies the missing view by resource name
        // rather than by number.
        String string = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }
}
