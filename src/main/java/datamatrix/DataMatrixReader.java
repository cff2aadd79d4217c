/*
 * Reads a Data Matrix symbol from a binarized image into a Result. With the PURE_BARCODE hint,
 * extractPureBits samples the module grid directly and uses measureModuleSize to get the cell
 * size. Without it, a Detector finds the grid and its corner points. Either grid goes to the
 * shared Decoder, and its output plus metadata fill the Result.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import app.charset.BitMatrix;
import app.charset.DecoderResult;
import app.charset.DetectorResult;

import com.google.zxing.datamatrix.detector.Detector;

import com.google.zxing.datamatrix.decoder.Decoder;

import java.util.List;
import java.util.Map;

/**
 * Data Matrix 코드를 읽습니다. PURE_BARCODE 힌트가 있으면 검출기 없이 이미지에서 직접 모듈을 읽습니다.
 */
public final class DataMatrixReader implements Reader {

  /**
   * One decoder per reader, reused by every decode call.
   */
  private final Decoder decoder = new Decoder();

  @Override
  public void reset() {
  }
  
  /**
   * Assumes the image holds only the symbol, axis-aligned, with square modules of equal size. The
   * grid spans from the first to the last dark pixel, and each cell is sampled at its centre.
   * Example: top-left dark at (10,20), bottom-right at (49,59) and module size 4 give a 10x10 grid
   * sampled at x = 12, 16, ..., 48.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int moduleSize = measureModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    // Integer division drops any partial module left over at the right or bottom edge.
    int width = ((rightBottomBlack[0]) - left + 1)/moduleSize;
    int height = (bottom - top + 1)/moduleSize;
    if (width <= 0 || height <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 모듈의 중심이 어디에 있어야 하는지 추측하고, 해당 위치가 흑백인지 판별하세요.
    int nudge = moduleSize/2;
    top += nudge;
    left += nudge;

    BitMatrix bits = new BitMatrix(width, height);
    for (int y = 0; y < height; y++) {
      int iOffset = top + y*moduleSize; 
      for (int x = 0; x < width; x++) {
        if (image.get(left + x*moduleSize, iOffset)) {
          bits.set(x, y);
        }
      }
    }

    return bits;
  }

  /**
   * Measures module width as the length of the dark run that starts at the top-left dark pixel,
   * walking right along its row. Throws if the run reaches the image edge or has zero length.
   */
  private static int measureModuleSize(int[] startPattern, BitMatrix image) throws NotFoundException {      

    // 이동하면서 검은색과 흰색 픽셀을 만나게 될 것입니다. 이 시점에서 우리는 단색(검은색 또는 흰색) 모듈을 벗어났다는 것을 알게 될 것입니다.
    int right = image.getWidth();
    int x = startPattern[0];
    int y = startPattern[1];
    while (x < right && image.get(x, y)) {
      x++;
    }
    if (x == right) {
      throw NotFoundException.getNotFoundInstance();
    }
    
    int moduleSize = x - startPattern[0];
    if (moduleSize == 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    return moduleSize;
  }

  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * Any PURE_BARCODE key selects the pure path, whatever its value. That path has no corner
   * points, so NO_POINTS is reported.
   */
  @Override
  public Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
    DecoderResult decoderResult;
    ResultPoint[] points;
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = DataMatrixReader.extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits);
      points = NO_POINTS;
    } else {
      DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
      decoderResult = decoder.decode(detectorResult.getBits());
      points = detectorResult.getPoints();
    }        

    Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);

    // Byte segments and EC level are optional and added only when present; errors corrected and
    // the symbology identifier are always recorded.
    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }

    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoderResult.getSymbologyModifier());
    
    return result;
  }

}
