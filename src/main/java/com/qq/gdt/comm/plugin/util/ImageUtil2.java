/*
 * Decodes images for display while saving memory. decodeFileForView first reads only a file's
 * bounds. It then asks computeTargetSize for the size the ImageView will likely show, falling back
 * to the screen size. Next it decodes with a matching inSampleSize and, when the view fixes one
 * side and the image is larger, stretches the result to that exact size. Other helpers decode
 * resources and byte arrays, turn a Bitmap into PNG bytes, and check a file's six-byte header
 * before decoding it into a Movie. Most failures are caught, logged and returned as null or false.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import stringguard.runtime.core.codec.impl.u6b1au6b1au8070u6b1au8070_2;
import stringguard.runtime.core.codec.impl.u6b1au8975u6b1au8070u6b1a_2;

public class ImageUtil2 {

    /**
     * 计算BitmapFactory对应的Options对象的SampleSize字段的值
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图的宽度
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        // 如果图片的实际宽度和高度都不超过预期的宽高，就不压缩；否则按比例压缩，
        // 节约内存
        if (width <= reqWidth && height <= reqHeight) {
            // Images no larger than the target on both sides are decoded at full resolution; any
            // upscaling is left to scaleBitmap.
            inSampleSize = 1;
        } else {
            final float widthRatio = (float) width * 1.0f / (float) reqWidth;
            final float heightRatio = (float) height * 1.0f / (float) reqHeight;
            // Each ratio is rounded to the nearest integer and the larger wins, so the result only
            // roughly fits the target; e.g. 1000x500 into 300x300 gives ratios 3.33 and 1.67,
            // rounded to 3 and 2, so inSampleSize is 3.
            inSampleSize = Math.max(Math.round(widthRatio), Math.round(heightRatio));
        }

        return inSampleSize;
    }

    /**
     * Returns null for a non-positive resource id or when decoding throws; the exception is only
     * logged.
     */
    public static Bitmap decodeResource(Context context, int resourceId) {
        Bitmap bitmap = null;
        if (resourceId > 0) {
            try {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        return bitmap;
    }

    /**
     * 将原始图片缩放到用户需要的大小
     */
    private static Bitmap scaleBitmap(Bitmap image, int w, int h) {
        Bitmap ret = image;
        // The do/while(false) lets each check break out to the single return; on a null image, a
        // zero target side or an already matching size, the input bitmap itself is returned.
        do {
            if (image == null || w == 0 || h == 0) {
                break;
            }
            final int width = image.getWidth();
            final int height = image.getHeight();
            if (width == w && h == height) {
                break;
            }
            Matrix m = new Matrix();
            // X and Y are scaled independently, so the aspect ratio changes whenever w/h differs
            // from width/height; the true flag turns on filtering.
            m.postScale((float) w / width, (float) h / height);
            // A new bitmap is created and the source is not recycled here.
            ret = Bitmap.createBitmap(image, 0, 0, width, height, m, true);
        } while (false);
        return ret;
    }

    /**
     * @return 返回最终展示需要的图片，图片的真实size已经经过缩放算法处理
     */
    public static Bitmap decodeFileForView(File file, ImageView view) {
        // Throws NullPointerException for a null file, since getAbsolutePath is called directly.
        return decodeScaledFile(file.getAbsolutePath(), view);
    }

    /*
     * 1. 得到相应的目标尺寸
     *
     * 2. 得到相应的图片大小
     *
     * 3. 比较之后，得到inSampleSize，然后相应的decode图片
     *
     * 返回decode出的图片
     */
    private static Bitmap decodeScaledFile(String src, ImageView target) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // First pass: only outWidth and outHeight are filled and no pixels are allocated.
        opts.inJustDecodeBounds = true; // 仅仅解析图片的边界信息
        // RGB_565 only matters for the second decode, where it uses two bytes per pixel.
        opts.inPreferredConfig = Bitmap.Config.RGB_565; // 压缩图片
        BitmapFactory.decodeFile(src, opts);

        // Full path example: a 600x400 image in a view not yet laid out, with LayoutParams 300
        // wide and WRAP_CONTENT high, gives a 300x200 target with needScale true. Both ratios are
        // 2, so the file decodes at about 300x200, and scaleBitmap returns it unchanged if it is
        // already exactly that size.
        SizeInfo adjust = computeTargetSize(target, opts.outWidth, opts.outHeight);
        // 计算inSampleSize
        opts.inSampleSize = calculateInSampleSize(opts, adjust.getWidth(), adjust.getHeight());
        // Must be reset before the second pass, or decodeFile would again return no bitmap.
        opts.inJustDecodeBounds = false;
        Bitmap tmp = BitmapFactory.decodeFile(src, opts);
        // needScale is set only when LayoutParams fix one side and the image is larger on it;
        // otherwise the subsampled bitmap is returned as decoded, possibly not at the target size.
        if (adjust.needScale) {
            bitmap = scaleBitmap(tmp, adjust.getWidth(), adjust.getHeight());
        } else {
            bitmap = tmp;
        }
        return bitmap;
    }

    /**
     * Null or empty input returns null without calling the decoder; decoder exceptions are logged
     * and also give null.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        Bitmap ret = null;
        if (data != null && data.length > 0) {
            try {
                ret = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                Logger.logError(e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * Reads the whole GIF into memory and decodes it as a Movie. It returns null when the header
     * check fails or when reading or decoding throws; Throwable is caught, so out-of-memory errors
     * are included. It also returns null when the decoded movie has a zero width or height.
     */
    public static Movie decodeMovie(File movFile) {
        Movie movie = null;
        long start = System.currentTimeMillis();
        // isGifFile already logs why a file is rejected, so a non-GIF returns null with no further
        // message.
        if (isGifFile(movFile)) {
            FileInputStream is = null;
            ByteArrayOutputStream os = null;
            try {
                is = new FileInputStream(movFile);
                os = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                int read = 0;
                // Copies in 1 KB chunks until read returns a non-positive count.
                while ((read = is.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                }
                os.flush();
                byte[] movBytes = os.toByteArray();
                movie = Movie.decodeByteArray(movBytes, 0, movBytes.length);
            } catch (Throwable e) {
                Logger.logError(
                        u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 233) + e.getMessage(),
                        e);
            } finally {
                // Each stream is closed in its own try so a failure closing one still lets the
                // other close.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        Logger.logError(e.getMessage(), e);
                    }
                }
            }
        }
        // The elapsed time covers the header check, file read and decode; the log records size in
        // KB, dimensions, duration, elapsed milliseconds and path.
        if (movie != null) {
            long end = System.currentTimeMillis();
            float kb = movFile.length() / 1024.0f;
            int width = movie.width();
            int height = movie.height();
            Logger.logFormat(String.format(
                    u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 16),
                    kb, width, height, movie.duration(), end - start,
                    movFile.getAbsoluteFile()), new Object[0]);
            // A movie with a zero side is treated as unusable and dropped after its size is
            // logged.
            if (width == 0 || height == 0) {
                Logger.log(u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 2) + width
                        + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 217) + height);
                movie = null;
            }
        }
        return movie;
    }

    /**
     * Result of computeTargetSize, whose fields are set directly by the enclosing class. Width and
     * height come from the view, or else from the screen. needScale stays false unless
     * LayoutParams fixed one side and the image exceeds it.
     */
    public static class SizeInfo {
        private boolean needScale;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        private int width;
        private int height;

    }

    /**
     * 根据ImageView的宽高和LayoutParams计算目标宽高，无法确定时使用屏幕宽高
     *
     * 返回SizeInfo描述的是最接近imageView实际展示的图片宽高
     *
     * 根据这个宽高，去decode图片，这样可以减少内存使用
     */
    public static SizeInfo computeTargetSize(ImageView target, int dw, int dh) {
        // Sizes are resolved in this order: measured view size, then a positive LayoutParams size
        // for any unmeasured side, then derivation from the image's aspect ratio, then the screen
        // size.
        SizeInfo sizeInfo = new SizeInfo();
        int width = 0;
        int height = 0;
        if (target != null) {
            int w = target.getWidth();
            int h = target.getHeight();
            width = w;
            height = h;
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            if (layoutParams != null) {
                // Negative LayoutParams values such as MATCH_PARENT or WRAP_CONTENT are not taken
                // as sizes; width then keeps the measured value.
                if (w <= 0) {
                    w = layoutParams.width;
                    width = w > 0 ? w : width;
                }
                if (h <= 0) {
                    h = layoutParams.height;
                    height = h > 0 ? h : height;
                }
                // Aspect derivation needs the image's own size, so it is skipped when dw or dh is
                // not positive, as after a failed bounds decode.
                if (dw > 0 && dh > 0) {
                    // Width-driven case: height follows the image ratio; e.g. w=300 with a 600x400
                    // image gives height round(400*300/600)=200, and needScale true since 600>300.
                    if (w > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) { // LayoutParams固定了宽度，以宽度为准
                        height = Math.round((float) (dh * w) / dw);
                        sizeInfo.needScale = dw > w;
                        width = w;
                    } else if (h > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) { // LayoutParams固定了高度，以高度为准
                        // Height-driven case mirrors the width case; e.g. h=100 with a 600x400
                        // image gives width round(600*100/400)=150, and needScale true since
                        // 400>100.
                        width = Math.round((float) (dw * h) / dh);
                        sizeInfo.needScale = dh > h;
                        height = h;

                    } else {
                        // 到这里为止，还是有可能仍然无法明确的获取到target的界面大小。
                    }
                }
            }
        }
        // Any side still unknown falls back to the screen size taken from the SDK's application
        // context, so a call with no view targets the full screen.
        Context context = GDTADManager.getInstance().getAppContext();
        width = width > 0 ? width : DeviceScreenUtil.getScreenWidth(context);
        height = height > 0 ? height : DeviceScreenUtil.getScreenHeight(context);
        sizeInfo.width = width;
        sizeInfo.height = height;
        return sizeInfo;
    }

    /**
     * Compresses to PNG in memory. With recycle true the bitmap is recycled after compression and
     * must not be used again by the caller; a null bitmap throws.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        if (recycle) {
            bitmap.recycle();
        }
        // The bytes are read after recycling because compress has already written them to the
        // stream.
        byte[] ret = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        }
        return ret;
    }

    /**
     * Returns true only for an existing file of at least six bytes whose first six bytes read
     * GIF87a or GIF89a; each rejection reason is logged, and I/O errors give false.
     */
    public static boolean isGifFile(File file) {
        boolean isGif = false;
        String msg = null;
        // The do/while(false) stops at the first failing null, existence or length check and
        // leaves its message in msg.
        do {
            // 判空
            if (file == null) {
                msg = u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 90);
                break;
            }
            // 判断文件是否存在
            if (!file.exists()) {
                msg = file.getAbsolutePath() + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 118);
                break;
            }
            // 再判断长度
            if (file.length() < 6) {
                msg = file.getAbsolutePath() + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 109) + file.length();
                break;
            }
        } while (false);
        if (msg != null) {
            Logger.log(msg);
            return isGif;
        }
        // 判断GIF的方法是，读取6个字节的头部，然后解析是否为GIF89a或者GIF87a
        FileInputStream is = null;
        try {
            byte[] header = new byte[6];
            is = new FileInputStream(file);
            int read = is.read(header);
            // A single read may return fewer than six bytes; that is treated as not a GIF rather
            // than retried.
            if (read < header.length) {
                msg = file.getAbsolutePath() + u6b1au8975u6b1au8070u6b1a_2.欚襵欚聰欚(new byte[]{}, 74) + read
                        + u6b1au6b1au8070u6b1au8070_2.欚襵欚聰欚(new byte[]{}, 73);
                Logger.log(msg);
            } else {
                // Bytes are compared with ASCII characters; only the fifth byte may vary, as '7'
                // or '9'.
                isGif = (header[0] == 'G') && (header[1] == 'I') && (header[2] == 'F') && (header[3] == '8'
                ) && (header[4] == '7' || header[4] == '9') && (header[5] == 'a');
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    Logger.logError(e.getMessage(), e);
                }
            }
        }
        return isGif;
    }

}
