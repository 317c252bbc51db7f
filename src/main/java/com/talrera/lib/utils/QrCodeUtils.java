/*
 * Builds QR code bitmaps with ZXing and can stamp a logo at their centre. createQRCode and the
 * generateBitmap variants encode the content into a BitMatrix and turn each cell into a black or
 * white pixel. The public getters pick an encoder and an error-correction level. They load a
 * default logo resource when none is given and often round the logo first. Then addLogo, addTvLogo
 * or addLogoHoldScale draws the logo at a chosen size onto a new ARGB copy of the code. Instance
 * methods are reached through getInstance, while createQRCode and getRoundedCornerBitmap are
 * static.
 */
package com.talrera.lib.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * Created lazily by getInstance. The class has no instance fields, so every result depends
     * only on the arguments passed in.
     */
    private static QrCodeUtils qrCodeUtils;

    private QrCodeUtils() {
    }

    /**
     * Copies the bitmap through a rounded-rectangle mask and returns a new ARGB bitmap of the same
     * size.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            // Clears the output to fully transparent, so pixels outside the mask stay transparent.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // With a radius of 360, any square logo up to 720 px has corners that meet, so it
            // comes out as a circle.
            canvas.drawRoundRect(dst, 360, 360, paint);
            // SRC_IN keeps the source bitmap's pixels only where the black rounded rectangle was
            // drawn, which cuts off the corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, src, dst, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * These are full ARGB values with alpha 0xFF, suited to the ARGB_8888 bitmap built in
     * createQRCode.
     */
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xFFFFFFFF;

    // 对 qrcode生成实现的封装，缺省为黑白
    public static Bitmap createQRCode(String str, int width, int height) throws WriterException {
        // Returns null for null content instead of throwing. Encoding failures below also return
        // null, despite the declared WriterException.
        if (str == null) return null;

        Map<EncodeHintType, Integer> hst = null;
        EnumMap<EncodeHintType, Integer> defaultHints = new EnumMap<>(EncodeHintType.class);
        // A margin of 0 removes the quiet zone, so the modules run to the bitmap edges.
        defaultHints.put(EncodeHintType.MARGIN, 0);
        hst = defaultHints;
        MultiFormatWriter mfw=new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // 生成二维矩阵,编码时要指定大小,不要生成了图片以后再进行缩放,以防模糊导致识别失败
            bitMatrix = mfw.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        BitMatrix matrix = bitMatrix;
        // The size comes from the matrix rather than the arguments, because ZXing may return a
        // matrix larger than requested when the code needs more modules.
        int widthQr = matrix.getWidth();

        int heightQr = matrix.getHeight();

        int[] pixels = new int[widthQr * heightQr];
        for (int y = 0; y < heightQr; y++) { // 逐行扫描矩阵，生成二维码的像素
            // Pixels are stored row by row. With a width of 200, row 3 starts at index 600.
            int offset = y * widthQr;
            for (int x = 0; x < widthQr; x++) {
                if (matrix.get(x, y)) {
                    pixels[offset + x] = BLACK;
                } else pixels[offset + x] = WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthQr, heightQr, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthQr, 0, 0, widthQr, heightQr);
        return bitmap;
    }

    /**
     * 生成二维码图
     */
    private Bitmap generateBitmap(String QrContent, int width, int height) {
        // Uses ZXing's default error-correction level and margin, and only sets the UTF-8
        // character set.
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bmp = null;

        Map<EncodeHintType, String> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix m = writer.encode(QrContent, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            // Here w walks the rows and h walks the columns, so a cell's index is w * width + h.
            for (int w = 0; w < height; w++) {
                for (int h = 0; h < width; h++) {
                    if (m.get(h, w)) {
                        // In RGB_565 the alpha byte is dropped, so 0x000000 shows as black, not as
                        // transparent.
                        pixels[w * width + h] = 0x000000;
                    } else {
                        pixels[w * width + h] = 0xffffffff;
                    }
                }
            }

            bmp = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Returns null when ZXing throws a WriterException.
        return bmp;
    }

    /**
     * 生成二维码图，可指定纠错级别和边距
     */
    private Bitmap generateBitmap(String QrContent, int width, int height, String Correction, String Margin) {
        // Both optional hints are passed as text, and an empty or null value leaves ZXing's
        // default in place. "H" is ZXing's highest error-correction level, which lets more of the
        // code be covered by a logo.
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bmp = null;

        Map<EncodeHintType, String> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        if(!TextUtils.isEmpty(Margin)) {
            hst.put(EncodeHintType.MARGIN, Margin);
        }
        if(!TextUtils.isEmpty(Correction)){
            hst.put(EncodeHintType.ERROR_CORRECTION, Correction);   //纠错级别;
        }

        try {
            BitMatrix m = writer.encode(QrContent, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int w = 0; w < height; w++) {
                for (int h = 0; h < width; h++) {
                    if (m.get(h, w)) {
                        pixels[w * width + h] = 0x000000;
                    } else {
                        pixels[w * width + h] = 0xffffffff;
                    }
                }
            }

            bmp = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Makes the same bitmap as the five-argument generateBitmap. The order in which the hints go
     * into the HashMap has no effect.
     */
    private Bitmap generateBitmapMargin(String QrContent, int width, int height, String Correction,String Margin) {
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bmp = null;

        Map<EncodeHintType, String> hst = new HashMap<>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

        if(!TextUtils.isEmpty(Correction)){
            hst.put(EncodeHintType.ERROR_CORRECTION, Correction);   //纠错级别;
        }
        if(!TextUtils.isEmpty(Margin)) {
            hst.put(EncodeHintType.MARGIN, Margin);
        }

        try {
            BitMatrix m = writer.encode(QrContent, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for (int w = 0; w < height; w++) {
                for (int h = 0; h < width; h++) {
                    if (m.get(h, w)) {
                        pixels[w * width + h] = 0x000000;
                    } else {
                        pixels[w * width + h] = 0xffffffff;
                    }
                }
            }

            bmp = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 生成二维码带图
     *
     * @param QrContent   二维码内容
     */
    public Bitmap getQrCodeBitmap(String QrContent, int width, int height, Bitmap logoBitmap, Resources resources, int defaultLogoId) {
        // Uses the default error-correction level, even though a logo will cover the centre of the
        // code.
        Bitmap bitmap = generateBitmap(QrContent, width, height);

        // A null logo is replaced by the decoded default resource.
        if (logoBitmap == null) {
            logoBitmap = BitmapFactory.decodeResource(resources, defaultLogoId);
        }

        // The logo is rounded before it is placed, and addLogo then shrinks it to at most a fifth
        // of the code size.
        Bitmap roundLogo = getRoundedCornerBitmap(logoBitmap);
        bitmap = addLogo(bitmap, roundLogo);

        return bitmap;
    }

    /**
     * 生成二维码不带图
     */
    public Bitmap getQrCodeBitmapNoLogo(String qrContent, int width, int height) {
        // Encodes at level "H" and leaves the margin at its default.
        return generateBitmap(qrContent, width, height, "H",null);
    }


    public Bitmap getQrCodeBitmapNoLogo2(String qrContent, int width, int height) {
        Bitmap createQRCode=null;
        try {
            // A WriterException is printed, and the method returns null.
            createQRCode = createQRCode(qrContent,width,height);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return  createQRCode;
    }

    /**
     * 生成二维码带图不放大
     */
    public Bitmap getQrCodeBitmapNoScaleLogo(String QrContent, int width, int height, Bitmap logoBitmap, Resources resources, int defaultLogoId) {
        Bitmap bitmap = generateBitmap(QrContent, width, height, "H",null);

        if (logoBitmap == null) {
            logoBitmap = BitmapFactory.decodeResource(resources, defaultLogoId);
        }

        // With scale set to false, the logo is drawn at its own pixel size and the rate argument
        // is ignored.
        bitmap = addLogoHoldScale(bitmap, logoBitmap, false, 0f);

        return bitmap;
    }


    /**
     * 电视二维码
     */
    public Bitmap getTvQrCodeBitmap(String qrContent, int width, int height, Bitmap logoBitmap, Resources resources,
                                    int defaultLogoId) {
        // Unlike getQrCodeBitmap, this builds the code at level "H" before the logo covers its
        // centre.
        Bitmap bitmap = generateBitmap(qrContent, width, height, "H",null);
        Bitmap dft = null;
        if (logoBitmap == null) {
            dft = BitmapFactory.decodeResource(resources, defaultLogoId);
        } else {
            dft = logoBitmap;
        }
        Bitmap roundLogo;
        roundLogo = getRoundedCornerBitmap(dft);//先对logo圆角
        // addTvLogo shrinks the rounded logo to a quarter of its size, whatever the logo's
        // dimensions are.
        bitmap = addTvLogo(bitmap, roundLogo);

        return bitmap;
    }

    /**
     * 电视二维码
     *
     * @param margin      二维码边距
     */
    public Bitmap getTvQrCodeBitmapMargin(String qrContent, int width, int height, Bitmap logoBitmap, Resources resources,
                                          int defaultLogoId, String margin) {
        // The margin string goes to ZXing as the MARGIN hint, and an empty value leaves the
        // default.
        Bitmap bitmap = generateBitmapMargin(qrContent, width, height, "H",margin);

        Bitmap dft = null;
        if (logoBitmap == null) {
            dft = BitmapFactory.decodeResource(resources, defaultLogoId);
        } else {
            dft = logoBitmap;
        }
        Bitmap roundLogo;
        roundLogo = getRoundedCornerBitmap(dft);//先对logo圆角
        // Because scale is false, the 4f rate has no effect and the rounded logo keeps its own
        // size.
        bitmap = addLogoHoldScale(bitmap, roundLogo, false, 4f);

        return bitmap;
    }

    /**
     * 给二维码加logo
     */
    private Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        // Draws the code onto a new ARGB bitmap, then draws the logo on top, scaled about the
        // centre.
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap newbmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(bitmap, 0, 0, null); // 在 0，0坐标开始画入二维码

        // Saving before scaling and restoring afterwards keeps the scale confined to the logo
        // draw.
        cv.save();

        float scaleLogo = 1f;

        // The scale divisor doubles until the logo fits within a fifth of the code, using integer
        // division for the limit. For a 500 px code and a 300 px logo the limit is 100, and 300
        // and then 150 exceed it. At a divisor of 4 the logo becomes 75 px.
        while ((logoWidth / scaleLogo) > bmpWidth / 5 || (logoHeight / scaleLogo) > bmpHeight / 5) {
            scaleLogo *= 2;
        }

        cv.scale(1 / scaleLogo, 1 / scaleLogo, bmpWidth / 2, bmpHeight / 2);
        // The logo is drawn centred at full size and then scaled about the bitmap centre, so it
        // stays centred. In the example above it spans 212.5 to 287.5 px.
        cv.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, null); // 在二维码中心画入logo图片

        cv.restore();

        return newbmp;
    }

    /**
     * 电视二维码要求logo更小
     */
    private Bitmap addTvLogo(Bitmap bitmap, Bitmap logo) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap newbmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(bitmap, 0, 0, null); // 在 0，0坐标开始画入二维码

        cv.save();

        // This fixed divisor always draws the logo at a quarter of its size. A 200 px logo becomes
        // 50 px on any code.
        float scaleLogo = 4f;

        cv.scale(1 / scaleLogo, 1 / scaleLogo, bmpWidth / 2, bmpHeight / 2);
        cv.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, null); // 在二维码中心画入logo图片

        cv.restore();

        return newbmp;
    }

    /**
     * Builds the single instance on first call and returns that same instance afterwards.
     */
    public  static QrCodeUtils getInstance() {

        if (qrCodeUtils == null) {
            qrCodeUtils = new QrCodeUtils();
        }
        return qrCodeUtils;
    }

    /**
     * 给二维码加logo，可选按比例缩小logo
     */
    private Bitmap addLogoHoldScale(Bitmap bitmap, Bitmap logo, boolean scale, float rate) {
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap newbmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        cv.drawBitmap(bitmap, 0, 0, null); // 在 0，0坐标开始画入二维码

        cv.save();

        // Both callers here pass false, so only the centred draw below runs for them.
        if (scale) {
            float scaleLogo = 1f;

            // The divisor grows by ten percent at each step, and rate is a float, so the limit is
            // not rounded. For a 400 px code at rate 4, the limit is 100. A 150 px logo then stops
            // at a divisor of about 1.61, or about 93 px.
            while ((logoWidth / scaleLogo) > bmpWidth / rate || (logoHeight / scaleLogo) > bmpHeight / rate) {
                scaleLogo *= 1.1;
            }

            cv.scale(1 / scaleLogo, 1 / scaleLogo, bmpWidth / 2, bmpHeight / 2);
        }

        // The logo is drawn at the centre. When scale was applied, the centre-based scale keeps it
        // centred.
        cv.drawBitmap(logo, (bmpWidth - logoWidth) / 2, (bmpHeight - logoHeight) / 2, null); // 在二维码中心画入logo图片
        cv.restore();

        return newbmp;
    }

}
