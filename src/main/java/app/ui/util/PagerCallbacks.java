/*
 * Gives ViewPager2 pages a slide-and-fade animation and routes taps on each page's next and back
 * buttons to a PagerCallbacks implementation. attachTo installs the page transformer, and the
 * transformer sets the click listeners again every time a page is transformed.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.resources.ResourceIds;

public interface PagerCallbacks {

    void onNext();

    void onPrevious();

    abstract class PagerHelper {

        private static void transformPage(float scale, PagerCallbacks callbacks, View v, float value) {
            Intrinsics.checkNotNullParameter(v, "v");

            View container = v.findViewById(ResourceIds.resourceId2131297154);
            View nextButton = container.findViewById(ResourceIds.resourceId2131297187);
            View backButton = container.findViewById(ResourceIds.resourceId2131297102);

            // value is the page's offset from centre, 0 when centred; with scale 2 and value 1,
            // the content moves left by half its width.
            container.setTranslationX(-container.getWidth() * (value / scale));
            // Opacity falls with distance from centre; for example, value 0.9 gives alpha 1 - 0.5
            // = 0.5.
            container.setAlpha(1 - Math.abs(value / 1.8F));

            nextButton.setOnClickListener(v1 -> onNextClick(callbacks, v1));
            backButton.setOnClickListener(v1 -> onPreviousClick(callbacks, v1));

            ViewUtilsKt.disableClipping(container);
        }

        private static void onNextClick(PagerCallbacks callbacks, View v) {
            callbacks.onNext();
        }

        private static void onPreviousClick(PagerCallbacks callbacks, View v) {
            callbacks.onPrevious();
        }

        public static ViewPager2 attachTo(PagerCallbacks callbacks, ViewPager2 viewPager2, float scale) {
            Intrinsics.checkNotNullParameter(viewPager2, "$receiver");
            viewPager2.setPageTransformer((v, value) -> transformPage(scale, callbacks, v, value));
            // Keeps two pages on each side laid out, so neighbours are already transformed when
            // they scroll in.
            viewPager2.setOffscreenPageLimit(2);
            return viewPager2;
        }
    }
}
