package app.maxicode;

import app.barcode.BarcodeFormat;
import app.barcode.BinaryImage;
import app.barcode.ChecksumException;
import app.barcode.FormatException;
import app.barcode.NotFoundException;
import app.barcode.Reader;
import app.barcode.Result;
import app.barcode.ResultMetadataType;
import app.barcode.ResultPoint;

import app.charset.BitMatrix;
import app.charset.DecoderResult;

import app.maxicode.decoder.Decoder;

import java.util.Map;

/**
 * MaxiCode 2D barcode detector.
 */
public final class MaxiCodeReader implements Reader {

    private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    private final Decoder decoder = new Decoder();

    /**
     * Locates and decodes a MaxiCode in an image.
     *
     * @throws NotFoundException if a MaxiCode cannot be found
     */
    @Override
    public Result decode(BinaryImage image) throws ChecksumException, FormatException, NotFoundException {
        // Same as decoding with no hints.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryImage image, Map hints) throws ChecksumException, FormatException, NotFoundException {
      BitMatrix matrix = extractMatrix(image.getBlackMatrix());
      DecoderResult decoderResult = decoder.decode(matrix, hints);
      // No result points are reported. The empty array is static and shared by every result.
      Result result = new Result(decoderResult.k(), decoderResult.g(), EMPTY_POINTS, BarcodeFormat.MAXICODE);

      result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.d());
      String ecLevel = decoderResult.b();
      // The error-correction level is optional and only stored when the decoder supplies one.
      if (ecLevel != null) {
        result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return result;
    }

    @Override
    public void reset() {
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it.
     */
    private static BitMatrix extractMatrix(BitMatrix image) throws NotFoundException {
      // The rectangle is read as left, top, width, height. A null rectangle means there is nothing
      // to sample and is reported as NotFoundException.
      int[] enclosingRectangle = image.h();
      if (enclosingRectangle == null) {
        throw NotFoundException.a();
      }
      int left = enclosingRectangle[0];
      int top = enclosingRectangle[1];
      int width = enclosingRectangle[2];
      int height = enclosingRectangle[3];

      // Now just read off the bits: a 30 x 33 module grid, odd rows shifted by half a module
      BitMatrix bits = new BitMatrix(30, 33);
      for (int y = 0; y < 33; y++) {
        // Samples the vertical centre of each of the 33 rows, clamped to the last pixel row. With
        // height 66: y=0 gives (0+33)/33=1, y=32 gives (2112+33)/33=65.
        int iy = top + Math.min((y * height + height / 2) / 33, height - 1);
        for (int x = 0; x < 30; x++) {
          // Odd rows add width/2 before dividing, shifting the sample half a module right. With
          // width 60 and x=0: even rows read (0+30)/30=1, odd rows read (0+30+30)/30=2.
          int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2)
              / 30, width - 1);
          if (image.get(ix, iy)) {
            bits.r(x, y);
          }
        }
      }
      return bits;
    }

}
