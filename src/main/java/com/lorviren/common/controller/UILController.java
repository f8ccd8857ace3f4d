/*
 * Wraps the Universal Image Loader singleton and adds bitmap helpers. init installs the loader
 * configuration: thread pool, memory and disk caches, and the avatar options as defaults. The
 * display and load overloads pass through to the loader, filling in getDefaultUILOptions when no
 * options are given. The MD5 variants first look for a local copy named by the hash, and on a miss
 * save the downloaded image there on a background thread. The rest compresses bitmaps to a JPEG
 * size limit, encodes them as Base64, samples large files down on decode, and rotates or rounds
 * bitmaps.
 */
package com.lorviren.common.controller;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.widget.ImageView;

import com.lorviren.common.App;
import com.lorviren.common.R;
import com.lorviren.common.utils.BitmapUtils;
import com.lorviren.common.utils.FileUtils;
import com.lorviren.common.utils.Logger;
import com.lorviren.common.utils.PathHelper;
import com.lorviren.common.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UILController {

    private static final int THREAD_POOL_SIZE = 6;
    /**
     * The loader reads this as a percentage of the app's available memory, used for the in-memory
     * cache.
     */
    private static final int MEMORY_CACHE_SIZE_PERCENTAGE = 15;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes cap for the LRU disk cache.
     */
    private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    private static final int FADE_IN_TIME_MILLS = 100;

    /**
     * Must run before any display or load call, since every other method here goes through the
     * ImageLoader singleton.
     */
    public static void init() {
        ImageLoader.getInstance().init(initUILConfig());
    }

    /**
     * Images are cached on disk under PathHelper.externalPictures(), with file names made by MD5
     * hashing the image URI.
     */
    private static ImageLoaderConfiguration initUILConfig() {
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(App.getInstance());
        configBuilder.threadPoolSize(THREAD_POOL_SIZE); // 线程池大小
        configBuilder.threadPriority(Thread.NORM_PRIORITY); // 线程优先级
        configBuilder.tasksProcessingOrder(QueueProcessingType.FIFO); // 配置图片下载和显示的队列管理规则
        configBuilder.denyCacheImageMultipleSizesInMemory(); // 内存缓存不缓存多个尺寸的图片
        configBuilder.memoryCacheSizePercentage(MEMORY_CACHE_SIZE_PERCENTAGE);
        try {
            configBuilder.diskCache(new LruDiscCache(new File(PathHelper.externalPictures()), new Md5FileNameGenerator(), MAX_DISK_CACHE_SIZE));
        } catch (IOException e) {
            configBuilder.diskCache(new UnlimitedDiscCache(new File(PathHelper.externalPictures()))); // 缓存文件 夹
            configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator()); // 文件名命名规则
        }

        configBuilder.defaultDisplayImageOptions(getDefaultUILOptions());
        configBuilder.writeDebugLogs();

        return configBuilder.build();
    }

    /**
     * Placeholder drawables are set per state: while loading, when the URI is empty, and when
     * loading fails. Images are decoded downsampled by powers of two, and shown with a 100 ms
     * fade-in.
     */
    private static DisplayImageOptions createUILOptions(int onLoadingResId, int onEmptyResId, int onFailResId) {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(onLoadingResId); // 设置加载的图片
        optionsBuilder.showImageForEmptyUri(onEmptyResId);
        optionsBuilder.showImageOnFail(onFailResId);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2); // 缩放策略
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
        // areas are not kept.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new FadeInBitmapDisplayer(FADE_IN_TIME_MILLS));
        return optionsBuilder.build();
    }
    /**
     * Same decoding and caching as the three-argument form, but with no placeholders; the view is
     * left as is while loading or on failure.
     */
    private static DisplayImageOptions createUILOptions() {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2); // 缩放策略
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new FadeInBitmapDisplayer(FADE_IN_TIME_MILLS));
        return optionsBuilder.build();
    }
    /**
     * Like the three-argument form, but corners are rounded by roundSize pixels instead of fading
     * in.
     */
    public static DisplayImageOptions createUILOptions(int onLoadingResId, int onEmptyResId, int onFailResId, int roundSize) {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.showImageOnLoading(onLoadingResId); // 设置加载的图片
        optionsBuilder.showImageForEmptyUri(onEmptyResId);
        optionsBuilder.showImageOnFail(onFailResId);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2); // 缩放策略
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new RoundedBitmapDisplayer(roundSize));
        return optionsBuilder.build();
    }
    /**
     * Avatar placeholder for all three states; this is the loader-wide default and the one the
     * overloads without options use.
     */
    public static DisplayImageOptions getDefaultUILOptions() {
        return createUILOptions(R.drawable.avatar_default, R.drawable.avatar_default, R.drawable.avatar_default);
    }
    public static DisplayImageOptions gedefault_imageUILOption() {
        return createUILOptions(R.color.white, R.drawable.default_image, R.drawable.default_image);
    }
    public static DisplayImageOptions getdefaultCarUILOption() {
        return createUILOptions(R.color.white, R.drawable.icon_noresult_2, R.drawable.icon_noresult_2);
    }
    public static DisplayImageOptions getDefaultAvisUILOptions() {
        return createUILOptions(R.drawable.icon_driver, R.drawable.icon_driver, R.drawable.icon_driver);
    }
    public  static  DisplayImageOptions getRegularActivitiesUILOption(){
        return createUILOptions();
    }

    /**
     * Two cases. When uri or strMD5 is blank, it falls back to the plain display. Otherwise the
     * image is stored as a file named strMD5 under PathHelper.externalMD5Pictures(), so a later
     * call with the same hash reads it from disk.
     */
    public static void displayImage(final String uri, final ImageView imageView, String strMD5, DisplayImageOptions options) {
        if (StringUtils.isBlank(uri) || StringUtils.isBlank(strMD5)) {// 传过来的url 或者md5码为空
            displayImage(uri, imageView, options);
            return;
        }
        final String strUrl = uri;
        final String filePicPath = PathHelper.externalMD5Pictures()+"/" + strMD5; // 拼接路径
        Logger.i("displayImage", "displayImage方法:::filePicPath===" + filePicPath);
        if (FileUtils.isFileExist(filePicPath)) {// 本地文件是否存在
            ImageLoader.getInstance().displayImage("file:///" + filePicPath, imageView, options);
            Logger.i("displayImage", "读取本地图片成功");
        } else {// 本地不存在，开启线程
            try {
                // The download-and-save runs on its own thread because loadImageSync blocks.
                // Meanwhile the view is filled from the URL by the asynchronous loader, so the
                // saved copy serves only later calls. The catch below covers only the starting and
                // display calls, not failures inside run.
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap bm = loadImageSync(strUrl);// 加载网络图片
                        Logger.i("displayImage", "获取网络图片成功,开始本地保存图片文件");
                        boolean b = FileUtils.writeFile(filePicPath, BitmapUtils.Bitmap2InputStream(bm));
                        Logger.i("displayImage", "写文件是否成功" + b);
                    }
                }.start();
                // displayImage
                ImageLoader.getInstance().displayImage(strUrl, imageView, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as displayImage with an MD5, but the saved file is encoded with
     * BitmapUtils.Bitmap2InputStreamPNG instead of Bitmap2InputStream.
     */
    public static void displayImageDialog(final String uri, final ImageView imageView, final String strMD5, DisplayImageOptions options) {
        if (StringUtils.isBlank(uri) || StringUtils.isBlank(strMD5)) {// 传过来的url 或者md5码为空
            displayImage(uri, imageView, options);
            return;
        }
        final String strUrl = uri;
        final String filePicPath =PathHelper.externalMD5Pictures()+"/" + strMD5; // 拼接路径
        Logger.i("displayImage", "displayImage方法:::filePicPath===" + filePicPath);
        if (FileUtils.isFileExist(filePicPath)) {// 本地文件是否存在
            ImageLoader.getInstance().displayImage("file:///" + filePicPath, imageView, options);
            Logger.i("displayImage", "读取本地图片成功");
        } else {// 本地不存在，开启线程
            try {
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap bm = loadImageSync(strUrl);// 加载网络图片
                        Logger.i("displayImage", "获取网络图片成功,开始本地保存图片文件");
                        boolean b = FileUtils.writeFile(filePicPath, BitmapUtils.Bitmap2InputStreamPNG(bm));
                        Logger.i("displayImage", "写文件是否成功" + b);
                    }
                }.start();
                // displayImage
                ImageLoader.getInstance().displayImage(strUrl, imageView, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stream is read on a new thread after this method returns, so the caller must not close
     * or reuse it. The catch here covers only starting the thread.
     */
    public static void saveImage(final String filePath, final InputStream stream) {
        try {
            new Thread() {
                @Override
                public void run() {
                    boolean b = FileUtils.writeFile(filePath, stream);
                    Logger.i("saveImage", "写文件是否成功" + b);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the avatar default options together with the MD5 local-copy lookup.
     */
    public static void displayImage(String uri, ImageView imageView, String strMD5) {
        displayImage(uri, imageView, strMD5, getDefaultUILOptions());
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, options, listener);
    }

    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, targetImageSize, options, listener);
    }

    public static void loadImage(String uri, ImageSize targetImageSize, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().loadImage(uri, targetImageSize, options, listener, progressListener);
    }

    public static Bitmap loadImageSync(String uri, DisplayImageOptions options) {
        return ImageLoader.getInstance().loadImageSync(uri, options);
    }

    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize, DisplayImageOptions options) {
        return ImageLoader.getInstance().loadImageSync(uri, targetImageSize, options);
    }

    /**
     * The overloads from here on use the avatar default options.
     */
    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, getDefaultUILOptions());
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
        displayImage(uri, imageView, getDefaultUILOptions(), listener);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(uri, imageView, getDefaultUILOptions(), listener, progressListener);
    }

    public static void loadImage(String uri, ImageLoadingListener listener) {
        loadImage(uri, getDefaultUILOptions(), listener);
    }

    public static void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener) {
        loadImage(uri, targetImageSize, getDefaultUILOptions(), listener);
    }

    public static void loadImage(String uri, ImageSize targetImageSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loadImage(uri, targetImageSize, getDefaultUILOptions(), listener, progressListener);
    }

    public static Bitmap loadImageSync(String uri) {
        return loadImageSync(uri, getDefaultUILOptions());
    }

    public static Bitmap loadImageSync(String uri, ImageSize targetImageSize) {
        return loadImageSync(uri, targetImageSize, getDefaultUILOptions());
    }


    /***
     * 压缩图片
     */
    public static Bitmap compressImage(Bitmap image) {

        Bitmap bitmap = null;
        if (image != null) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Starts at JPEG quality 40 and lowers it by 10 while the output exceeds 300 KB.
                // Because length/1024 is integer division, up to 301×1024−1 bytes passes. The
                // steps are 40, 30, 20, 10 and 0; if quality 0 is still too big, the image is
                // encoded once more at 10 and the loop stops, so the result can stay above 300 KB.
                int options = 40;
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                Logger.i("oye", "getBitmapSize == " + baos.toByteArray().length / 1024);
                while (baos.toByteArray().length / 1024 > 300) {// 循环判断如果压缩后图片是否大于300kb,大于继续压缩
                    Logger.i("oye", "length == " + baos.toByteArray().length / 1024);
                    baos.reset();
                    if (options <= 0) {
                        options = 10;
                        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        break;
                    }
                    options -= 10;// 每次都减少10
                    // 这里压缩options%，把压缩后的数据存放到baos中
                    image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }
                // Decoding the compressed bytes gives a new bitmap with the original pixel size
                // but JPEG artifacts. A decode failure or any earlier exception leaves the result
                // null, and a null input also returns null.
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                // 把ByteArrayInputStream数据生成图片
                try {
                    bitmap = BitmapFactory.decodeStream(isBm, null, null);
                } catch (Exception e) {

                }
            } catch (Exception e) {
                Logger.i("oye", "compressImage has Exception");
                return bitmap;
            }
        }
        return bitmap;
    }

    /***
     * 获取文件大小
     */
    @SuppressLint("NewApi")
    public static int getBitmapSize(Bitmap bitmap) {
        // Returns the bitmap's memory use in bytes, using the most specific API the running
        // platform offers. The allocation count can exceed the byte count when a bitmap has been
        // reused.
        if (bitmap == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API 19
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API
                                                                          // 12
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier
    }

    /**
     * 添加圆角
     */

    public Bitmap getRoundedBitmap(Bitmap mBitmap) {
        // Instance method, unlike the other helpers. The input is not recycled, and the result is
        // a new ARGB_8888 bitmap of the same size.
        if (mBitmap == null)
            return null;
        float roundPx = 15;
        Bitmap bgBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas mCanvas = new Canvas(bgBitmap);
        Paint mPaint = new Paint();
        Rect mRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF mRectF = new RectF(mRect);
        mPaint.setAntiAlias(true);
        // First draws an opaque rounded rectangle with a 15 px corner radius; this acts as the
        // mask.
        mCanvas.drawRoundRect(mRectF, roundPx, roundPx, mPaint);

        // SRC_IN keeps source pixels only where the mask is opaque, so the corners outside the
        // rounded rectangle end up transparent.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mCanvas.drawBitmap(mBitmap, mRect, mRect, mPaint);

        return bgBitmap;
    }


    /**
     * 计算将图片转换成Base64需要缩放的尺寸
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight){

        // 图片原始尺寸
            final int height = options.outHeight;
        final int width = options.outWidth;
        // Requires options from a bounds-only decode, which fills outWidth and outHeight. The
        // sample stays 1 when neither side exceeds the requested size.
        int inSampleSize = 1;
    // 如果原尺寸太大就处理缩小  效果是缩小尺寸 减少内存占用
        if (height > reqHeight || width > reqWidth){

      // 计算与需要缩放尺寸的宽高比例
    final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Each ratio is rounded, and the smaller one is used. For width 3000, height 4000 and
            // a 1000×1000 request, the ratios are 4 and 3, so the result is 3; the decoder rounds
            // that down to a power of two, giving 2. A side much shorter than requested can round
            // to 0, which the decoder treats as 1.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

      // 选择宽高比中的最小值作为inSampleSize的值，保证最终图像的宽高都大于目标要求
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;}
        return inSampleSize;
    }


    /**
     * 读取图片为点阵
     * @param filePath 文件路径
     * @param reqWidth 基准宽
     * @param reqHeight 基准高
     */
    public static Bitmap getBitmap(String filePath, int reqWidth, int reqHeight){
        // 先通过BitmapFactory.Options只读取文件尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the dimensions into options and returns no bitmap. If the
        // file can't be read, the dimensions are -1 and the sample stays 1.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        BitmapFactory.decodeFile(filePath, options);

        // 调用缩放尺寸计算方法
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 再经缩放尺寸读入内存
        options.inJustDecodeBounds = false;
        // This second pass decodes the pixels at the computed sample size. It returns null when
        // the file can't be decoded.
        final Bitmap bm = BitmapFactory.decodeFile(filePath, options);
        return  bm;
    }


    /**
     * 将文件转换成Base64
     */
    @Nullable
    public static String  bitmapToBase64String(String filePath, int reqWidth, int reqHeight,int bitmapMaxSize){
        File f = new File(filePath);
        final boolean h = f.exists();
        Logger.i("TTT", "bitmapToBase64String===filePath:"+filePath +":"+ h);
        String result = null;
        // The decoded bitmap is owned here and is recycled once its bytes are taken. A null result
        // is returned if decoding fails or any exception occurs.
        final Bitmap bm = getBitmap(filePath, reqWidth, reqHeight);

        final  ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bm != null){
            try {
                int options = 100;
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // Starts at quality 100 and steps down by 10 until the output is at most
                // bitmapMaxSize KB, by integer division. If quality 0 is still too big, it
                // re-encodes at 10 and stops, as in compressImage.
                while ((baos.toByteArray().length / 1024) > bitmapMaxSize) {// 循环判断如果压缩后图片是否大于bitmapMaxSize kb,大于继续压缩

                    baos.reset();
                    if (options <= 0) {
                        options = 10;
                        bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        break;
                    }
                    options -= 10;// 每次都减少10
                    // 这里压缩options%，把压缩后的数据存放到baos中
                    bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }

                final byte[]    b = baos.toByteArray();
                bm.recycle();
                // Base64.DEFAULT inserts line breaks into the encoded text, so callers that need
                // one unbroken string must strip them.
                result = Base64.encodeToString(b, Base64.DEFAULT);
            }catch (Exception e){

            }
        }
        return result;
    }



    /**
     * Same size loop and encoding as the file-path overload, but the caller's bitmap is recycled
     * on success, so the caller must not draw or reuse it afterwards. If an exception occurs it is
     * not recycled, and null is returned.
     */
    public static String  bitmapToBase64String(Bitmap bitmap,int bitmapMaxSize){
        ByteArrayOutputStream baos = null;
        String result = null;
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                while ((baos.toByteArray().length / 1024) > bitmapMaxSize) {// 循环判断如果压缩后图片是否大于bitmapMaxSize kb,大于继续压缩
                    baos.reset();
                    if (options <= 0) {
                        options = 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        break;
                    }
                    options -= 10;// 每次都减少10
                    // 这里压缩options%，把压缩后的数据存放到baos中
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                }

                final byte[]    b = baos.toByteArray();
                bitmap.recycle();
                result = Base64.encodeToString(b, Base64.DEFAULT);
            } catch (Exception e) {
                Logger.i("oye", "compressImage has Exception");
                return result;
            }
        }
        return result;
    }
    /**
     * 角度变换，旋转照片
     *
     * @param angle            旋转角度
     * @param bitmap           要翻转的原Bitmap对象
     * @return Bitmap 翻转之后的Bitmap对象
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // A positive angle rotates clockwise on screen. Filtering is on, so the rotated pixels are
        // smoothed.
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Android's createBitmap can return the source itself when the matrix changes nothing,
        // such as angle 0. The source is recycled only when a distinct bitmap came back, so
        // callers must use the returned bitmap from here on.
        if(resizedBitmap != bitmap && bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 判断图片是否需要反向显示（宽度 < 高度）
     * @param bitmap bitmap对象
     * @return 宽度 < 高度返回true, 反之false
     */
    public static boolean IsRotaingImageView(Bitmap bitmap) {
        // True only for portrait bitmaps; a square bitmap returns false.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        return  width < height?true:false;
    }
}
