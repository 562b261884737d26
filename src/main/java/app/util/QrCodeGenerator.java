/*
 * Turns text into a QR code or a CODE 128 bar code image with zxing. Each public method sets its
 * own encoding hints, and both share encode. encode draws the module matrix into an ARGB bitmap in
 * the given colour on white.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片（zxing），白底
 */
public class QrCodeGenerator {

    /**
     * QR code with high error correction, so a logo laid over its middle still scans; null when
     * the content can't be encoded.
     */
    public static Bitmap generate(String content, int width, int height, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone around the QR code.
        hints.put(EncodeHintType.MARGIN, 1);
        return encode(content, BarcodeFormat.QR_CODE, width, height, color, hints);
    }

    /**
     * CODE 128 bar code; null when the content can't be encoded.
     */
    public static Bitmap generateBarCode(String content, int width, int height, int color) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // No quiet zone, so the bars reach the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 0);
        return encode(content, BarcodeFormat.CODE_128, width, height, color, hints);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, int color,
                                 Map<EncodeHintType, Object> hints) {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
            // The matrix may differ in size from the requested width and height, so the bitmap
            // takes the matrix's own dimensions.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: in a 100-wide matrix, x 3 and y 2 land at 203. Set modules
                    // take color and the rest white.
                    pixels[y * w + x] = matrix.get(x, y) ? color : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
