/*
 * Maps a model name string to drawable resource ids for a front image and a perspective image,
 * with several names sharing one image. Lookups go through a single Companion instance, and the
 * static get shortcut covers only the front image. Unknown names are reported to Crashlytics as a
 * non-fatal exception and fall back to the KR100 image rather than failing.
 */
package status;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.resources.DrawableIds;

public abstract class ModelImages {

    /**
     * Only instance, since the Companion constructor is private.
     */
    public static final Companion Companion = new Companion();

    /**
     * Front image only; perspective images must be fetched through Companion.
     */
    public static int get(String model) {
        return Companion.imageForModel(model);
    }

    public static final class Companion {

        private Companion() {}

        public final int imageForModel(String model){
            // A switch on a String throws NullPointerException for a null model before any case is
            // checked.
            switch (model) {
                case "KR100":
                case "KR101E":
                    return DrawableIds.modelImageKr100;
                case "KR110":
                case "KR111":
                    return DrawableIds.modelImageKr110;
                case "KR112":
                case "KR113":
                    return DrawableIds.modelImageKr112;
                case "KR120E":
                    return DrawableIds.modelImageKr110;
                case "KR121E":
                case "KR122E":
                case "KR123E":
                    return DrawableIds.modelImageKr112;
                case "KR133E":
                case "KR136E":
                case "Mega":
                    return DrawableIds.modelImageKr133;
                // An empty name maps to the KR100 image without any report.
                case "":
                    return DrawableIds.modelImageKr100;
                default:
                    // The caller still receives a usable id after the exception is recorded, so
                    // the screen shows the KR100 image.
                    FirebaseCrashlytics.getInstance().recordException(new UnsupportedOperationException("Unknown model image: "+model));
                    return DrawableIds.modelImageKr100;
            }
        }

        public final int perspectiveImageForModel(String model){
            switch (model) {
                case "KR100":
                case "KR101E":
                    return DrawableIds.modelPerspectiveKr100;
                case "KR110":
                case "KR111":
                    return DrawableIds.modelPerspectiveKr110;
                case "KR112":
                case "KR113":
                    return DrawableIds.modelPerspectiveKr112;
                case "KR120E":
                    return DrawableIds.modelPerspectiveKr110;
                case "KR121E":
                case "KR122E":
                case "KR123E":
                    return DrawableIds.modelPerspectiveKr112;
                case "KR133E":
                case "KR136E":
                case "Mega":
                    return DrawableIds.modelPerspectiveKr133;
                // Unlike imageForModel there is no empty-name case, so an empty string is reported
                // before falling back to the KR100 perspective.
                default:
                    FirebaseCrashlytics.getInstance().recordException(new UnsupportedOperationException("Unknown model perspective image: "+model));
                    return DrawableIds.modelPerspectiveKr100;
            }
        }
    }
}
