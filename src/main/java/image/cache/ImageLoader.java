/*
 * Loads images by URL for callers that get results through CacheEntry callbacks, and keeps
 * downloaded images as files in an app-private directory. A request first checks payTypeDefault,
 * an LRU map of up to 500 URLs to local file paths, and decodes the file on a background task if
 * it is there. If marketType already holds a callback set for the URL, the new callback joins that
 * download; otherwise loadInternalRaw fetches the image with the shared OkHttp client. The
 * response is either downsampled and recompressed or stored as its raw bytes, and saveBytes
 * records the file path in payTypeDefault. deliverBitmap and notifyError then hand the outcome to
 * every callback of the URL on MainHandler and drop the URL from marketType, so the next request
 * either hits the cache or starts a new download.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;
import app.core.base.util.cache.InstanceCache;
import app.core.common.lib.task.ExecutorManager;
import app.core.common.lib.task.Task;
import app.asset.cipher.Logger;
import app.asset.cipher.MainHandler;
import app.asset.cipher.HexDigest;

/**
 * 图片加载器
 */
public class ImageLoader extends InstanceCache {

    /** url到本地缓存文件路径的映射 */
    public LruCache<String, String> payTypeDefault=new LruCache<>(MAX_CACHE_NUM);
    /** 当前正在下载的集合, 合并下载 */
    public ConcurrentHashMap<String, Set<CacheEntry>> marketType=new ConcurrentHashMap<String,Set<CacheEntry>>();

    /** 联网器 */
    public OkHttpClient productCounts=new OkHttpClient();

    /** 图片数据大小的分段单位(80k) */
    private static final int CACHE_FILE_PIECE_SIZE=80*1024;
    /** 图片总缓存个数 */
    private static final int MAX_CACHE_NUM=500;
    /** 解码时允许的最大像素数 */
    private static final int MAX_CACHE_SIZE=256*1024;

    /**
     * 加载器获取返回简单的回调接口
     */
    public interface CacheEntry{
        /** 图片加载完成回调接口 */
        void onLoaded(String url, Bitmap bitmap);
        /**
         * In the merged paths each registered callback gets exactly one of onLoaded or onFailed
         * per download.
         */
        void onFailed(String url, String errMsg);
    }

    @Deprecated
    public ImageLoader(){
        LruCache<String,byte[]> payTypeDefault=new LruCache<>(MAX_CACHE_NUM);
    }

    /** 获取当前类的单例 */
    public static ImageLoader getInstance(){
        // Returns the instance InstanceCache holds for this class, cast to ImageLoader; the path
        // map, in-flight map and HTTP client are instance fields, so callers sharing this instance
        // share the cache and the merged downloads.
        return (ImageLoader) InstanceCache.getInstance(ImageLoader.class);
    }

    /**
     * 由外部调用到来时, 所有内容都以回调的方式呈现给请求面
     * @param context 上下文对象
     * @param url 图片的链接
     * @param entry 图片回调的实体
     */
    public void load(final Context context, final String url,  final CacheEntry entry){
        // The mode value 2 is passed on, but loadWithMode ignores it, so load and loadWithMode
        // behave the same.
        loadWithMode(context,url,2,entry);
    }

    /**
     * 带方式的加载, method参数目前未使用
     */
    public void loadWithMode(final Context context, final String url, int method,  final CacheEntry entry){
        loadInternal(context, url, entry);
    }

    /**
     * Picks one of three routes for a URL: the cached file, joining a download in progress, or a
     * new download. The cache test in isCached decodes the whole file on the calling thread, and
     * loadFromCache then decodes it again on a background task.
     */
    public void loadInternal(final Context context, final String url, final CacheEntry bitmapCallback){
        if(isCached(url)){//有缓存
            Logger.log(StringDecoder2.decode(new byte[]{},13),StringDecoder2.decode(new byte[]{},209)+url);
            loadFromCache(url, bitmapCallback);
            return;
        }else if(marketType.containsKey(url)){//正在下载
            Logger.log(StringDecoder2.decode(new byte[]{},116),StringDecoder2.decode(new byte[]{},219)+url);
            // The callback joins the set held in marketType, so the deliverBitmap or notifyError
            // run for this URL reaches it too; since the set is a HashSet, passing the same
            // CacheEntry object twice for one download registers it once.
            Set<CacheEntry> bitmapCallbacks=marketType.get(url);
            if(bitmapCallbacks==null){
                bitmapCallbacks=new HashSet<>();
            }
            //合并下载
            bitmapCallbacks.add(bitmapCallback);
            return;
        }else{
            loadInternalRaw(context, url, bitmapCallback);
        }
    }

    /**
     * Everything before enqueue runs on the caller's thread; onFailure and onResponse run on
     * OkHttp's callback threads, so decoding, compression and file writes happen there, and
     * results reach callbacks only through deliverBitmap and notifyError.
     */
    private void loadInternalRaw(final Context context, final String url, final CacheEntry bitmapCallback){

        try{
            String pictureUrl=url;
            Request request;
            // Splits the URL after the last occurrence of a fixed separator; if it is absent,
            // lastIndexOf gives -1, last becomes 0 and the URL is used unchanged. Only the
            // trailing part is checked and encoded with URLEncoder in a fixed charset; the part
            // before it is never altered.
            int last=url.lastIndexOf(StringDecoder2.decode(new byte[]{},70))+1;
            if(last>0){
                String parameter=url.substring(last);
                if(needsEncoding(parameter)){
                    parameter=URLEncoder.encode(parameter,StringDecoder.decode(new byte[]{},207));
                }
                pictureUrl=url.substring(0,last)+parameter;
            }
            request=new Request.Builder().get().url(pictureUrl).build();

            Logger.log(StringDecoder2.decode(new byte[]{},37),StringDecoder2.decode(new byte[]{},129)+url);
            Logger.log(StringDecoder2.decode(new byte[]{},74),StringDecoder.decode(new byte[]{},7)+pictureUrl);
            Set<CacheEntry> bitmapCallbacks=new HashSet<>();
            bitmapCallbacks.add(bitmapCallback);
            // The set is registered under the original url, not pictureUrl, and before the call is
            // enqueued, so requests that arrive during the download find this key in loadInternal
            // and merge.
            marketType.put(url,bitmapCallbacks);

            productCounts.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure goes to every merged callback through notifyError, with
                    // the exception message appended.
                    notifyError(url,StringDecoder2.decode(new byte[]{},17)+ e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try{
                        // The whole body is read into memory; each decode below wraps it in a
                        // fresh ByteArrayInputStream because decodeStream consumes its stream.
                        byte[] imageData=response.body().bytes();
                        BitmapFactory.Options opts=new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeStream only fills outWidth and
                        // outHeight without allocating pixels, which is what computeSampleSize
                        // needs.
                        opts.inJustDecodeBounds=true;
                        // 只解析宽高
                        InputStream ins=new ByteArrayInputStream(imageData);
                        BitmapFactory.decodeStream(ins,null,opts);
                        ins.close();
                        //有些图片本身很大, 在解析时就要考虑到图片解析也会有内存开销的问题.
                        int minSize= imageData.length/CACHE_FILE_PIECE_SIZE;
                        // minSize is the count of whole 80 KB units in the data, minus one: 50,000
                        // bytes gives 0 - 1 = -1, and 204,800 bytes gives 2 - 1 = 1.
                        minSize-=1;

                        // The sample size keeps the decoded pixel count near MAX_CACHE_SIZE
                        // (262,144): for 4000x3000, computeRatio gives 7, rounded up to 8, so the
                        // image decodes at 500x375. When scale is above 1, minSize is recomputed
                        // for the data shrunk by scale squared.
                        int scale=computeSampleSize(opts, -1, MAX_CACHE_SIZE);
                        opts.inSampleSize=scale;
                        if(scale>1){
                            minSize=imageData.length/(scale*scale)/CACHE_FILE_PIECE_SIZE-1;
                        }

                        Logger.log(StringDecoder2.decode(new byte[]{},23),StringDecoder2.decode(new byte[]{},129)+sizeText(imageData.length));
                        if(minSize>1){
                            Logger.log(StringDecoder2.decode(new byte[]{},37),StringDecoder2.decode(new byte[]{},137)+opts.inSampleSize);
                        }

                        // 重新解析Bitmap, 并判断
                        opts.inJustDecodeBounds=false;
                        // The decode-and-recompress path runs when downsampling is needed or the
                        // data is at least 81,920 bytes (minSize >= 0); only data under that size
                        // at scale 1, such as 50,000 bytes, reaches the else branch and is kept as
                        // original bytes.
                        if(scale>=2||minSize>=0){
                            InputStream pictureInout=new ByteArrayInputStream(imageData);
                            Bitmap scaledBitmap=BitmapFactory.decodeStream(pictureInout,null,opts);
                            pictureInout.close();
                            if(scaledBitmap!=null){
                                Logger.log(StringDecoder.decode(new byte[]{},96),StringDecoder.decode(new byte[]{},30));
                                // compressBitmap writes the recompressed bytes to the cache file
                                // and records the path; deliverBitmap then copies scaledBitmap for
                                // each callback and recycles it.
                                compressBitmap(context,90,url,scaledBitmap);
                                if(scaledBitmap!=null){
                                    deliverBitmap(url,scaledBitmap);
                                    return;
                                }
                            }
                        }else{
                            //不需要缩放时, 直接保存原始数据
                            Logger.log(StringDecoder.decode(new byte[]{},230),StringDecoder2.decode(new byte[]{},152));
                            // saveBytes stores the untouched download and maps its path. If the
                            // write fails there is no entry, payTypeDefault.get(url) is null, new
                            // File(null) throws NullPointerException, and the outer catch reports
                            // it through notifyError.
                            saveBytes(context,url,imageData);
                            Logger.log(StringDecoder2.decode(new byte[]{},210),StringDecoder.decode(new byte[]{},195)+payTypeDefault.get(url));
                            File bytesFile=new File(payTypeDefault.get(url));
                            Logger.log(StringDecoder.decode(new byte[]{},102),bytesFile.exists()+StringDecoder.decode(new byte[]{},41)+payTypeDefault.get(url)+StringDecoder2.decode(new byte[]{},185)+bytesFile.getTotalSpace());
                            Bitmap bitmap1=BitmapFactory.decodeFile(payTypeDefault.get(url));
                            if(bitmap1==null){
                                Logger.log(StringDecoder2.decode(new byte[]{},168),StringDecoder2.decode(new byte[]{},150));
                                bitmap1=decodeBitmap(imageData);
                            }
                            InputStream pictureIn=new ByteArrayInputStream(imageData);
                            // The bitmap handed to callbacks is decoded at full size from the
                            // in-memory bytes.
                            Bitmap clearBitmap=BitmapFactory.decodeStream(pictureIn);
                            pictureIn.close();
                            if(clearBitmap!=null){
                                deliverBitmap(url,clearBitmap);
                                return;
                            }

                            // 最后尝试用Glide加载
                            Future<Bitmap> bitmapFutureTarget=Glide.with(context).asBitmap().load(url).submit();
                            Bitmap picIn=null;
                            try {
                                picIn=bitmapFutureTarget.get();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if(picIn!=null){
                                deliverBitmap(url,picIn);
                                return;
                            }
                        }
                        // Reached when no branch delivered a bitmap, including when the
                        // downsampled decode returned null.
                        notifyError(url,StringDecoder.decode(new byte[]{},129));
                    }catch (Throwable e){
                        e.printStackTrace();
                        // Any exception while reading, decoding or saving becomes an error for all
                        // merged callbacks, with its message appended.
                        notifyError(url,StringDecoder2.decode(new byte[]{},57)+e.getMessage());
                    }
                }
            });
        }catch (Throwable e){
            notifyError(url,StringDecoder2.decode(new byte[]{},114)+e.getMessage());
        }
    }

    public final boolean isCached(String url){
        // True only when a path is mapped and the file still decodes; once clearDir deletes the
        // file or the LRU map evicts the entry, the URL is downloaded again. The decoded bitmap is
        // discarded.
        return payTypeDefault.get(url)!=null&&BitmapFactory.decodeFile(payTypeDefault.get(url))!=null;
    }

    /** 从本地的缓存目录拿东西 */
    public final void loadFromCache(final String url, final CacheEntry bitmapCallback){

        // A missing entry is reported at once on the caller's thread; otherwise the decode runs in
        // a Task passed to ExecutorManager.executeCached.
        if(payTypeDefault==null||payTypeDefault.get(url)==null){
            bitmapCallback.onFailed(url, StringDecoder.decode(new byte[]{},195));
        }else{
            ExecutorManager.getInstance().executeCached(new Task() {
                @Override
                public void doWork() {
                    // The file is checked again inside the task because it can be deleted between
                    // the caller's check and the task run; in that case onFailed is called from
                    // the worker thread, not through MainHandler.
                    if(new File(payTypeDefault.get(url)).exists()){
                        try{
                            Logger.log(StringDecoder2.decode(new byte[]{},70),StringDecoder.decode(new byte[]{},155)+payTypeDefault.get(url));
                            Bitmap ret=BitmapFactory.decodeFile(payTypeDefault.get(url));
                            Logger.log(StringDecoder2.decode(new byte[]{},204),StringDecoder2.decode(new byte[]{},241)+(ret==null));
                            Logger.log(StringDecoder2.decode(new byte[]{},74),StringDecoder2.decode(new byte[]{},104)+ret.getByteCount()+StringDecoder.decode(new byte[]{},240)+sizeText(ret.getByteCount()));
                            if(ret!=null){
                                // Only success is posted to MainHandler; an exception thrown by
                                // onLoaded is caught and printed there.
                                MainHandler.get().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            bitmapCallback.onLoaded(url,ret);
                                        }catch (Throwable e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }catch (Throwable e){
                            // Decode errors are reported directly from the worker thread.
                            bitmapCallback.onFailed(url, StringDecoder2.decode(new byte[]{},134));
                            e.printStackTrace();
                        }
                    }else{
                        bitmapCallback.onFailed(url, StringDecoder2.decode(new byte[]{},236));
                    }
                }
            });
        }
    }

    /** 向合并下载中的回调的Bitmap传递结果 */
    public final void deliverBitmap(final String url, final Bitmap bitmap){
        // Does nothing if the URL has no entry in marketType. The set is read again inside the
        // runnable, so callbacks merged after the post but before it runs still get the bitmap.
        if(marketType.containsKey(url)){
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<CacheEntry> bitmapCallbacks=marketType.get(url);
                    if(bitmapCallbacks!=null&&bitmapCallbacks.size()>0){
                        Iterator<CacheEntry> iterator=bitmapCallbacks.iterator();
                        while(iterator.hasNext()){
                            CacheEntry bitmapCallback=iterator.next();
                            try{
                                // Each callback gets its own mutable RGB_565 copy because the
                                // source bitmap is recycled after the loop; a null copy or an
                                // exception becomes onFailed for that callback only.
                                Bitmap copyedBitmap=bitmap.copy(Bitmap.Config.RGB_565,true);
                                if(copyedBitmap!=null){
                                    bitmapCallback.onLoaded(url,copyedBitmap);
                                }else{
                                    bitmapCallback.onFailed(url, StringDecoder2.decode(new byte[]{},30));
                                }
                            }catch (Exception e){
                                bitmapCallback.onFailed(url, StringDecoder.decode(new byte[]{},210));
                            }

                        }
                        // Once all callbacks are served, the set is emptied and the shared source
                        // recycled; the marketType entry is removed last, so the next load for
                        // this URL goes to the cache or a new download.
                        bitmapCallbacks.clear();
                        if(bitmap != null && !bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }
                    removeMarketEntry(url);
                }
            });
        }
    }

    /**
     * Mirrors deliverBitmap: it posts to MainHandler only while the URL is in flight, calls
     * onFailed with the same message on every merged callback, then clears the set and removes the
     * URL.
     */
    public final void notifyError(final String url, final String errMsg){
        if(marketType.containsKey(url)){
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    Set<CacheEntry> bitmapCallbacks=marketType.get(url);
                    if(bitmapCallbacks!=null&&bitmapCallbacks.size()>0){
                        Iterator<CacheEntry> iterator=bitmapCallbacks.iterator();
                        while(iterator.hasNext()){
                            CacheEntry bitmapCallback=iterator.next();
                            bitmapCallback.onFailed(url, errMsg);
                        }
                        bitmapCallbacks.clear();
                    }
                    removeMarketEntry(url);
                }
            });
        }
    }

    /** 删除当前依赖的队列 */
    public final void removeMarketEntry(String url){
        // Called last in both runnables; after it, loadInternal no longer merges new requests for
        // this URL.
        marketType.remove(url);
    }

    /** 判断文件名是否需要编码 */
    public boolean needsEncoding(String string) {
        // Returns true on the first match of the pattern anywhere in the string, since find looks
        // for a substring rather than a full match; the loop exits on its first pass, and the
        // pattern is compiled on every call.
        boolean matched = false;
        Pattern p = Pattern.compile(StringDecoder2.decode(new byte[]{},131));
        Matcher m = p.matcher(string);
        while(m.find()) {
            matched = true;
            break;
        }
        return matched;
    }

    /**
     * Creates the directory if it is missing. If it exists while payTypeDefault is empty, every
     * file in it is deleted, so files whose paths are not mapped do not build up.
     */
    public final void clearDir(File targetDir){
        if(!targetDir.exists()){
            targetDir.mkdirs();
        }else if(payTypeDefault.size()==0){
            File[] child=targetDir.listFiles();
            if(child!=null&&child.length>0){
                for(int i=0;i<child.length;i++){
                    child[i].delete();
                }
            }
        }
    }

    /**
     * Writes the bytes to a file named by HexDigest.digestToHex(url) in the directory from
     * Context.getDir, after clearDir runs. The path goes into payTypeDefault only after a
     * successful write; on IOException the error is logged and the map is left unchanged.
     */
    public final void saveBytes(Context context, String url, byte[] bytes){
        File bytesDir=context.getDir(StringDecoder2.decode(new byte[]{},141),Context.MODE_PRIVATE);
        clearDir(bytesDir);
        try{
            String fileName= HexDigest.digestToHex(url);
            File keepFile=new File(bytesDir.getAbsolutePath(),fileName);
            Logger.log(StringDecoder2.decode(new byte[]{},180),StringDecoder.decode(new byte[]{},106)+keepFile.getAbsolutePath());
            FileOutputStream fileos=new FileOutputStream(keepFile);
            fileos.write(bytes);
            Logger.log(StringDecoder2.decode(new byte[]{},80),StringDecoder.decode(new byte[]{},202)+sizeText(keepFile.length()));
            fileos.flush();
            fileos.close();
            payTypeDefault.put(url,keepFile.getAbsolutePath());
        }catch (IOException e){
            Logger.log(StringDecoder.decode(new byte[]{},16), StringDecoder.decode(new byte[]{},214)+e.getMessage());
        }

    }

    /**
     * Opaque bitmaps become JPEG, with quality lowered by 5 until the output is at most 81,920
     * bytes or quality reaches 5. The quality==90 clause forces the first pass, since the empty
     * stream's length of 0 would otherwise end the loop. Example: 120,000 bytes at 90, then 70,000
     * at 85, keeps the 85 result; the lowest quality ever written is 10.
     */
    public final Bitmap compressBitmap(Context context, int quality, String url, Bitmap bitmap){
        ByteArrayOutputStream baos=null;
        try{
            baos=new ByteArrayOutputStream();
            if(!bitmap.hasAlpha()){
                Logger.log(StringDecoder.decode(new byte[]{},239),StringDecoder2.decode(new byte[]{},139));
                final Bitmap.CompressFormat compressFormat= Bitmap.CompressFormat.JPEG;

                while((baos.toByteArray().length>CACHE_FILE_PIECE_SIZE&&quality>5)||quality==90){
                    baos.reset();
                    bitmap.compress(compressFormat,quality,baos);
                    quality=quality-5;
                }
            }else{
                Logger.log(StringDecoder2.decode(new byte[]{},58),StringDecoder.decode(new byte[]{},212));
                final Bitmap.CompressFormat compressFormat= Bitmap.CompressFormat.PNG;
                bitmap.compress(compressFormat,quality,baos);
                // A PNG over 81,920 bytes is decoded back with a sample size for at most 65,536
                // pixels: 1024x1024 gives ceil(sqrt(16)) = 4 and decodes at 256x256. That bitmap
                // is compressed once more with no further size check.
                if(baos.toByteArray().length>CACHE_FILE_PIECE_SIZE){
                    Logger.log(StringDecoder.decode(new byte[]{},159),StringDecoder2.decode(new byte[]{},184)+sizeText(baos.toByteArray().length));
                    BitmapFactory.Options options=new BitmapFactory.Options();
                    options.inJustDecodeBounds=true;
                    InputStream bais=new ByteArrayInputStream(baos.toByteArray());
                    BitmapFactory.decodeStream(bais,null,options);
                    int scale=computeSampleSize(options, -1, 65536);
                    options.inSampleSize=scale;
                    options.inJustDecodeBounds=false;
                    // RGB_565 takes two bytes per pixel but has no alpha channel.
                    options.inPreferredConfig=Bitmap.Config.RGB_565;
                    InputStream bbis=new ByteArrayInputStream(baos.toByteArray());
                    bitmap=BitmapFactory.decodeStream(bbis,null,options);

                    baos.reset();
                    bitmap.compress(compressFormat,quality,baos);
                }
            }
            // Whatever is in the stream becomes the cache file for url, and payTypeDefault points
            // to it.
            saveBytes(context,url,baos.toByteArray());
            baos.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes at full size; the SoftReference is read back at once, so the caller gets a strong
     * reference, or null if decoding failed.
     */
    public static Bitmap decodeBitmap(byte[] bytes){
        final BitmapFactory.Options options=new BitmapFactory.Options();
        options.inSampleSize=1;
        InputStream bais=new ByteArrayInputStream(bytes);
        SoftReference<Bitmap> softReference=new SoftReference<Bitmap>(BitmapFactory.decodeStream(bais,null,options));
        Bitmap clearBitmap=softReference.get();
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return clearBitmap;
    }

    /**
     * Rounds computeRatio's result up to a power of two when it is 8 or less (3 gives 4, 5 gives
     * 8) and up to a multiple of 8 above that (11 gives (11+7)/8*8 = 16); a ratio of 0 or less
     * gives 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,int maxNumOfPixels){
        int initialSize=computeRatio(options,minSideLength,maxNumOfPixels);
        int retSize;
        if(initialSize<=8){
            // 取不小于initialSize的2的幂
            retSize=1;
            while(retSize<initialSize){
                retSize<<=1;
            }
        }else{
            retSize=(initialSize+7)/8*8;
        }
        return retSize;
    }

    /**
     * lowerBound is the smallest whole factor that brings w*h down to maxNumOfPixels; upperBound
     * is the largest factor that keeps both sides at least minSideLength, or 128 when
     * minSideLength is -1. If the bounds conflict, lowerBound is returned. Example, 1000x1000 with
     * -1 and 262,144: lowerBound = ceil(sqrt(3.81)) = 2 and upperBound = 128, so the result is 2.
     */
    public static int computeRatio(BitmapFactory.Options options,int minSideLength,int maxNumOfPixels){
        double w=options.outWidth;
        double h=options.outHeight;
        //推算宽高的开销
        int lowerBound=maxNumOfPixels==-1?1:(int)Math.ceil(Math.sqrt((w*h)/maxNumOfPixels));
        //推算储存的边长
        int upperBound=minSideLength==-1?128:(int)Math.min(Math.floor(w/minSideLength),Math.floor(h/minSideLength));
        if(upperBound<lowerBound){
            return lowerBound;
        }
        if((maxNumOfPixels==-1)&&(minSideLength==-1)){
            return 1;
        }else if(minSideLength==-1){
            return lowerBound;
        }else{
            return upperBound;
        }
    }

    /**
     * 拼接文件大小
     */
    public static String sizeText(long fileSize){
        return formatSize(fileSize);
    }

    /** 格式化单位 */
    public static String formatSize(long size) {
        // Divides by 1024 at each step and uses the first magnitude below 1024: 1,536 bytes gives
        // 1.5 in the kilobyte branch and 3,145,728 gives 3 in the megabyte branch, while 1024 GB
        // or more stays in gigabytes. Zero returns its own fixed string before any formatting.
        double kiloByte = size/1024.0;
        DecimalFormat df = new DecimalFormat(StringDecoder2.decode(new byte[]{},51));

        if (size == 0) {
            return StringDecoder2.decode(new byte[]{},65);
        }
        if (size < 1024) {
            return df.format((double)size)+StringDecoder2.decode(new byte[]{},233);
        } else if (kiloByte < 1024) {
            return df.format(kiloByte)+StringDecoder.decode(new byte[]{},230);
        }
        double megaByte = kiloByte/1024.0;
        if (megaByte < 1024) {
            return df.format(megaByte)+StringDecoder2.decode(new byte[]{},109);
        }

        double gigaByte = megaByte /1024.0;
        return df.format(gigaByte)+StringDecoder2.decode(new byte[]{},73);
    }
}
