// Stands in for the phone's back camera held over a picture: Robolectric's camera, which the app opens through
// android.hardware.Camera, hands each preview frame that the app asks for from the picture the phone is shown.
package standin.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone has one camera, on its back. Once shown a picture, each one-shot preview request is
 * answered a frame time later with the picture fitted into the middle half of the preview, as an
 * NV21 frame (grey levels, then neutral colour), in the preview size the app set.
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    private static BufferedImage picture;

    /**
     * Holds the phone over the picture in [file]. The window's camera previews get their surface
     * at their laid-out size, as Android's renderer gives it to a texture view on screen.
     */
    public static void show(File file, View window) throws IOException {
        picture = ImageIO.read(file);
        for (TextureView view : previews(window)) {
            if (view.getSurfaceTexture() != null) continue;
            SurfaceTexture texture = new SurfaceTexture(false);
            view.setSurfaceTexture(texture);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
        }
    }

    private static List<TextureView> previews(View view) {
        List<TextureView> found = new ArrayList<>();
        if (view instanceof TextureView) found.add((TextureView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(previews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
    }

    @Override
    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (picture != null && callback != null) new Handler(Looper.myLooper()).postDelayed(() -> invokePreviewCallback(frame()), 100);
    }

    private byte[] frame() {
        Camera.Size size = getParameters().getPreviewSize();
        int width = size.width, height = size.height, side = Math.min(width, height) / 2;
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 255);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                int rgb = picture.getRGB(x * picture.getWidth() / side, y * picture.getHeight() / side);
                int grey = (((rgb >> 16) & 255) * 299 + ((rgb >> 8) & 255) * 587 + (rgb & 255) * 114) / 1000;
                data[((height - side) / 2 + y) * width + (width - side) / 2 + x] = (byte) grey;
            }
        }
        return data;
    }

    @Resetter
    public static void reset() {
        picture = null;
    }
}
