/*
 * A layout that shows ViewFactory-built slides in a ViewPager2 with a TabLayout page indicator.
 * setSlides installs the adapter and links the tabs. After that, every page selection calls
 * onAttach on the selected slide and onDetach on its two neighbours. It then reports the position
 * and whether the page is the last one to the listener. moveNext and movePrevious step the pager
 * only within the slide range.
 */
package com.elnerel.mission.core.tutorials

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elnerel.mission.R
import ui.adapter.ViewFactory

class TutorialView(
    context: Context,
    attributes: AttributeSet
) : ConstraintLayout(context, attributes) {

    /**
     * Because the view type equals the position, onCreateViewHolder builds each page from its own
     * factory. onBindViewHolder binds nothing, so a holder keeps the view its factory made.
     */
    class SlideAdapter(private val slides: List<ViewFactory>) : RecyclerView.Adapter<SlideAdapter.SlideViewHolder>() {

        class SlideViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * Returns null outside 0 until size, so on the first page the position - 1 lookup yields
         * null instead of throwing.
         */
        fun getSlide(position: Int): ViewFactory? = if (position < slides.size && position > -1) slides[position] else null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder = SlideViewHolder(
            slides[viewType].createView(parent)
        )

        override fun getItemCount(): Int = slides.size

        // Each position is its own view type, so the view type is the slide index
        override fun getItemViewType(position: Int): Int = position

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) = Unit
    }

    private val pager: ViewPager2
    private val tabLayout: TabLayout

    private var listener: ((Int, Boolean) -> Unit)? = null

    init {
        View.inflate(context, R.layout.tutorial_slider, this)

        val frame = findViewById<View>(R.id.frame)
        pager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.indicator)

        // The TypedArray is recycled at the end of init. The frame keeps its layout visibility
        // unless showFrame is true.
        val a = context.obtainStyledAttributes(attributes, R.styleable.TutorialView)

        if (a.getBoolean(R.styleable.TutorialView_showFrame, false)) {
            frame.visibility = VISIBLE
        }

        pager.isUserInputEnabled = true
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Attach the selected slide and detach its neighbours
                (pager.adapter as? SlideAdapter)?.getSlide(position)?.run { onAttach() }
                (pager.adapter as? SlideAdapter)?.getSlide(position - 1)?.onDetach()
                (pager.adapter as? SlideAdapter)?.getSlide(position + 1)?.onDetach()

                listener?.invoke(position, isLastSlide)
            }
        })
        // Keeps up to five pages on each side of the current one alive, so neighbours are not
        // rebuilt on every swipe.
        pager.offscreenPageLimit = 5

        a.recycle()
    }

    val isFirstSlide: Boolean
        get() = pager.currentItem == 0

    /**
     * With no adapter, this compares against -2, so it is false. With 3 slides, it is true only at
     * index 2.
     */
    val isLastSlide: Boolean
        get() = pager.currentItem == (pager.adapter?.itemCount ?: -1) - 1

    fun moveNext(): Boolean {
        val pos = pager.currentItem
        // With 3 slides, this advances from 0 or 1 and returns false at 2. With no adapter, the
        // bound is -1, so it always returns false.
        return if (pos < (pager.adapter?.itemCount ?: 0) - 1) {
            pager.currentItem = pos + 1
            true
        } else false
    }

    fun setOnSlideChangeListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }

    fun movePrevious() {
        if (pager.currentItem > 0) {
            pager.currentItem--
        }
    }

    fun setSlides(slides: List<ViewFactory>) {
        pager.adapter = SlideAdapter(slides)
        pager.requestLayout()
        // The configuration lambda is empty, so the mediator makes one unlabelled tab per page.
        TabLayoutMediator(tabLayout, pager) { _, _ -> }.attach()
    }
}
