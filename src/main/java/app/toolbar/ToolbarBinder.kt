package app.toolbar

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import app.resources.R

typealias InitialToolbarModelBuilder = ToolbarModelBuilder
typealias ToolbarModelIntent = ToolbarModelWithDrawerBuilder.() -> Unit
typealias ToolbarComponentBuilder = ToolbarItemBuilder
typealias ToolbarComponentIntent = ToolbarItemBuilder.() -> Unit

/**
 * Centralized toolbar owner for the Activity.
 *
 * This is not a low-level view helper. It owns:
 * - cached toolbar child lookups
 * - slot click wiring
 * - window inset application for the toolbar shell
 * - the toolbar state transitions via the internal state setter
 *
 * Drawer loading is started from here when the toolbar is initialized without
 * a drawer request.
 */
class ToolbarBinder(
    private val activity: Activity,
    private val drawerManager: NavDrawerController,
) {
    /**
     * Toolbar state currently applied to the center/left/right layouts.
     */
    private var renderedToolbar: ToolbarModel? = null

    /**
     * Applies the initial toolbar model.
     *
     * If the model has no drawer, this is also where drawer loading is started
     * and the default hamburger menu is put on the left.
     */
    fun initialize(builder: InitialToolbarModelBuilder.() -> Unit) {
        val modelBuilder = InitialToolbarModelBuilder()
        modelBuilder.apply(builder)
        setState(modelBuilder.build())

        // This reads the model just applied, so a drawer set by the builder skips both drawer
        // loading and the default left slot.
        if (renderedToolbar?.drawer == null) {
            drawerManager.startMowerLoad()
            // This must run after setState above, because setLeft ignores the call while no model
            // is bound.
            setLeft(defaultFallbackLeft())
        }
    }

    /**
     * Replaces the toolbar model.
     */
    fun updateToolbar(builder: ToolbarModelIntent) {
        val modelBuilder = ToolbarModelWithDrawerBuilder()
        modelBuilder.apply(builder)
        setState(modelBuilder.build())

    }

    /** Screens' shorter names for updateToolbar and initialize. */
    fun set(builder: ToolbarModelIntent) = updateToolbar(builder)
    fun setWithDrawer(builder: InitialToolbarModelBuilder.() -> Unit) = initialize(builder)

    /**
     * Replaces the center toolbar component, if a toolbar model is bound.
     */
    fun setCenter(builder: ToolbarComponentIntent) {
        // Ignored until initialize has bound a model.
        val template = renderedToolbar ?: return
        val componentBuilder = ToolbarComponentBuilder().apply(builder)
        setState(template.copy(componentBuilder.build(), template.left, template.right, template.drawer, template.toolbarColor, template.statusBarColor))
    }

    /**
     * Replaces the left toolbar component, if a toolbar model is bound.
     */
    fun setLeft(builder: ToolbarComponentIntent) {
        val template = renderedToolbar ?: return
        val componentBuilder = ToolbarComponentBuilder().apply(builder)
        setState(template.copy(template.center, componentBuilder.build(), template.right, template.drawer, template.toolbarColor, template.statusBarColor))
    }

    /**
     * Replaces or clears the right toolbar component directly.
     */
    fun setRight(component: ToolbarComponent?) {
        setState(renderedToolbar?.let { it.copy(it.center, it.left, component, it.drawer, it.toolbarColor, it.statusBarColor) })
    }

    /**
     * Updates only whether the right toolbar component is enabled.
     */
    fun setRightEnabled(enabled: Boolean) {
        val template = renderedToolbar
        setState(
            template?.copy(
                template.center, template.left, template.right?.let { ToolbarComponent.`copy$default`(it, null, null, enabled, null, 0, 0, 59, null) }, template.drawer, template.toolbarColor, template.statusBarColor
            )
        )
    }

    /**
     * Returns the conventional default hamburger menu for the current drawer.
     */
    fun defaultFallbackLeft(): ToolbarComponentIntent =
        { FragmentNavMenus.openItem(drawerManager).invoke(this) }

    /**
     * Resets the toolbar back to a plain bar that keeps the current colors.
     */
    fun reset() {
        setState(
            FragmentNavMenus.buildToolbarMenu {
                // The colors are read before setState replaces the model, so the reset bar keeps
                // them. With no model bound, both fall back to toolbarDefault.
                (it as ToolbarModelWithDrawerBuilder).setToolbarColor(renderedToolbar?.toolbarColor ?: R.color.toolbarDefault)
                it.setStatusBarColor(renderedToolbar?.statusBarColor ?: R.color.toolbarDefault)
            }
        )
        // The drawer state is cleared after the toolbar is reset, and initialize does not run
        // again here to reload it.
        drawerManager.clearState()
    }

    /**
     * Single internal owner of toolbar render-state transitions.
     *
     * Re-renders the toolbar only when the model actually changes.
     */
    private fun setState(
        model: ToolbarModel?,
    ) {
        // Models are compared with ==, so applying an equal model skips the re-render. A null
        // model while none is bound also returns here, which makes setRight and setRightEnabled do
        // nothing before initialize.
        if (model == renderedToolbar) return

        renderedToolbar = model
        applyRenderedToolbarState()
    }

    /**
     * A disabled slot is either hidden ([hideWhenDisabled]) or shown dimmed.
     */
    private fun configureTextSlot(
        textView: AppCompatTextView,
        component: ToolbarComponent,
        text: String,
        hideWhenDisabled: Boolean,
    ) {
        if (hideWhenDisabled) {
            // The disabled left slot is hidden instead of dimmed, while center and right stay
            // visible at half alpha.
            textView.visibility = if (component.isActive) View.VISIBLE else View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.alpha = if (component.isActive) 1.0f else 0.5f
        }
        textView.text = text
        textView.isClickable = component.isActive
        if (component.isActive)
            textView.setOnClickListener { component.action?.invoke() }
        else
            textView.setOnClickListener {  }
    }

    private fun goneTextSlot(
        textView: AppCompatTextView
    ) {
        textView.visibility = View.GONE
    }

    /**
     * A disabled slot is either hidden ([hideWhenDisabled]) or shown dimmed.
     */
    private fun configureIconSlot(
        button: ImageButton,
        component: ToolbarComponent,
        icon: Int,
        hideWhenDisabled: Boolean,
    ) {
        if (hideWhenDisabled) {
            button.visibility = if (component.isActive) View.VISIBLE else View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.alpha = if (component.isActive) 1.0f else 0.5f
        }
        button.setImageResource(icon)
        button.isClickable = component.isActive
        if (component.isActive)
            button.setOnClickListener { component.action?.invoke() }
        else
            button.setOnClickListener {  }
    }

    private fun goneIconSlot(
        button: ImageButton
    ) {
        button.visibility = View.GONE
    }

    /**
     * Applies the currently resolved toolbar model to all three toolbar layouts.
     *
     * This is the only place that maps slot contents into visible views.
     */
    private fun applyRenderedToolbarState() {
        val rendered = renderedToolbar

        // Text and icon are set independently, so one component may show both. requireNotNull
        // holds because a non-null text implies a non-null component.
        ifNotNullOrElse(
            rendered?.center?.text,
            ifNotNull = { text -> configureTextSlot(centerTextView, requireNotNull(rendered?.center), text, hideWhenDisabled = false) },
            ifNull = { goneTextSlot(centerTextView) },
        )
        ifNotNullOrElse(
            rendered?.center?.icon,
            ifNotNull = { icon -> configureIconSlot(centerIconButton, requireNotNull(rendered?.center), icon, hideWhenDisabled = false) },
            ifNull = { goneIconSlot(centerIconButton) },
        )

        ifNotNullOrElse(
            rendered?.left?.text,
            ifNotNull = { text -> configureTextSlot(leftTextView, requireNotNull(rendered?.left), text, hideWhenDisabled = true) },
            ifNull = { goneTextSlot(leftTextView) },
        )
        ifNotNullOrElse(
            rendered?.left?.icon,
            ifNotNull = { icon -> configureIconSlot(leftIconButton, requireNotNull(rendered?.left), icon, hideWhenDisabled = true) },
            ifNull = { goneIconSlot(leftIconButton) },
        )

        ifNotNullOrElse(
            rendered?.right?.text,
            ifNotNull = { text -> configureTextSlot(rightTextView, requireNotNull(rendered?.right), text, hideWhenDisabled = false) },
            ifNull = { goneTextSlot(rightTextView) },
        )

        ifNotNullOrElse(
            rendered?.right?.icon,
            ifNotNull = { icon -> configureIconSlot(rightIconButton, requireNotNull(rendered?.right), icon, hideWhenDisabled = false) },
            ifNull = { goneIconSlot(rightIconButton) },
        )

        val views = activity.window
        val resource = activity.resources

        // With no model bound, both colors fall back to toolbarDefault.
        val contentToolbarColor = ResourcesCompat.getColor(resource, rendered?.toolbarColor ?: R.color.toolbarDefault, null)
        val systemBarsToolbarColor = ResourcesCompat.getColor(resource, rendered?.statusBarColor ?: R.color.toolbarDefault, null)

        toolbarHost.setBackgroundColor(contentToolbarColor)

        // On API 35 and later the bar colors are painted on the decor view, which shows through
        // behind the system bars, and the insets are applied by hand. Older versions set
        // statusBarColor, which only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            views.decorView.setBackgroundColor(systemBarsToolbarColor)
            // The listener is installed again on every render and replaces the previous one on
            // toolbarRoot.
            ViewCompat.setOnApplyWindowInsetsListener(activity.findViewById<View>(R.id.toolbarRoot)!!) { v, windowInsets ->
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                val navigationWrapper = v.findViewById<View>(R.id.drawerNavigationWrapper)

                // The wrapper fills the bottom system-bar inset and is shown only when that inset
                // is above 0.
                navigationWrapper?.visibility = if (systemBars.bottom > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                navigationWrapper?.updateLayoutParams<ViewGroup.LayoutParams> {
                    height = systemBars.bottom
                }

                // Apply the insets as margins to the view.
                v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = systemBars.left
                    topMargin = systemBars.top
                    rightMargin = systemBars.right
                    // When the wrapper exists it already takes up the bottom inset, so the margin
                    // is 0 to avoid counting it twice.
                    bottomMargin = if (navigationWrapper == null) systemBars.bottom else 0
                }

                // Consume the insets so they are not passed down to descendant views.
                WindowInsetsCompat.CONSUMED
            }
        } else {
            views.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            views.statusBarColor = systemBarsToolbarColor
        }
    }

    /**
     * These lookups run on first render and are cached, so the activity layout must be inflated
     * before the first setState.
     */
    private val toolbarHost: Toolbar by lazy { activity.findViewById(R.id.toolbar)!! }

    private val centerTextView: AppCompatTextView by lazy { activity.findViewById(R.id.centerText)!! }
    private val centerIconButton: ImageButton by lazy { activity.findViewById(R.id.centerIcon)!! }

    private val leftTextView: AppCompatTextView by lazy { activity.findViewById(R.id.leftText)!! }

    private val leftIconButton: ImageButton by lazy { activity.findViewById(R.id.leftIcon)!! }

    private val rightTextView: AppCompatTextView by lazy { activity.findViewById(R.id.rightText)!! }

    private val rightIconButton: ImageButton by lazy { activity.findViewById(R.id.rightIcon)!! }
}
