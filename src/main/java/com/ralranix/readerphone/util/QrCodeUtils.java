/*
 * Renders text as a QR-code Bitmap with ZXing. The short createQrCode fills in UTF-8,
 * error-correction level H, a margin of 2, and black on white. The full overload encodes the text
 * into a bit matrix and copies it pixel by pixel into an ARGB_8888 bitmap. escapeWifiText prepares
 * text for the Wi-Fi network QR format before it is encoded.
 */
package com.ralranix.readerphone.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码工具
 */
public class QrCodeUtils {

    /**
     * Backslash-escapes the characters the Wi-Fi QR format reserves (\ ; , : "); null stays null.
     */
    public static String escapeWifiText(String text) {
        if (text == null) {
            return null;
        }
        // The replacement puts one literal backslash before each matched character, so Pass;1
        // becomes Pass\;1.
        return text.replaceAll("([\\\\;,:\"])", "\\\\$1");
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        return createQrCode(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成一个二维码bitmap
     *
     * @param content     要编码到二维码里的内容
     * @param width       图片宽度
     * @param height      图片高度
     * @param character   字符集
     * @param level       纠错级别
     * @param margin      边界空白大小
     * @param foreColor   二维码前景色
     * @param backColor   二维码后景色
     */
    public static Bitmap createQrCode(String content, int width, int height, String character,
                                      String level, String margin, int foreColor, int backColor) {
        // Null or empty content returns null instead of reaching the encoder.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            // 1.构造二维码写码器
            QRCodeWriter writer = new QRCodeWriter();
            // 2.构造参数
            Hashtable hints = new Hashtable();
            // Null or empty hint strings are left out, so ZXing uses its own default for that
            // setting.
            if (!TextUtils.isEmpty(character)) {
                hints.put(EncodeHintType.CHARACTER_SET, character);
            }
            if (!TextUtils.isEmpty(level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, level);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 3.生成二维码
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // 4.二维码数据转换为位图数据
            int[] pixels = new int[width * height];
            // Fills the array row by row: the cell at column j and row i goes to index i*width+j.
            // For example, with width 200, the cell at column 5, row 2 is index 405.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // 在QRcode_Matrix中检测(j,i)位置是否为true（即是否为二维码域）
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = foreColor;
                    } else {
                        pixels[i * width + j] = backColor;
                    }
                }
            }
            // 5.構造圖像數據
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds exactly width pixels per row with no
            // padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, which is printed and turned into a
        // null result.
        return null;
    }
}
