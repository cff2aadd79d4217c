/*
 * Renders text as a QR code with ZXing, asking for a 512 by 512 matrix with the given
 * error-correction level and no quiet-zone margin. The module matrix is flattened row by row into
 * an int colour array, which Android turns into a bitmap.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.qrcode.QRCodeWriter;

public abstract class QrCodeKt {
    public static final Bitmap toQrBitmap(String text, ErrorCorrectionLevel errorCorrectionLevel) throws com.google.zxing.WriterException {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(errorCorrectionLevel, "errorCorrectionLevel");
        BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 512, 512, MapsKt.mapOf(TuplesKt.to(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel), TuplesKt.to(EncodeHintType.MARGIN, 0)));
        Intrinsics.checkNotNullExpressionValue(bitMatrix, "encode(...)");
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int i = 0;
        // The array starts as all zeros, which is fully transparent. Set modules become opaque
        // black (-16777216 is 0xFF000000) and cleared modules stay transparent.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[i] = -16777216;
                }
                // i advances for every module, set or not, so it always equals y * width + x.
                i++;
            }
        }
        // ALPHA_8 keeps only the alpha channel, so the result is a mask: dark modules at full
        // alpha and the rest at zero.
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ALPHA_8);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        return bitmap;
    }
}
