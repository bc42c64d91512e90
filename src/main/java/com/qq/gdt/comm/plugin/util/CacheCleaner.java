/*
 * Keeps the on-disk cache under a size limit read from the SM settings by deleting files older
 * than a configured age, oldest first, until enough bytes are freed. cleanIfNeeded drives the
 * work: it gathers three directories from FileUtil2, sums their sizes, checks the total against
 * the limit and passes the excess to evictOlderThan. evictOlderThan walks each directory through
 * the recursive deleteOldFiles. cleanAsync runs that same sequence on AsyncTasks.cachedPool.
 * Instances hold no fields; the only shared state is the static TAG used for every log line.
 */
package com.qq.gdt.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecryptor;

/**
 * 缓存清理器，按最后修改时间删除缓存目录下过期的文件，如果目录为空，则同时删除目录本身
 */
public class CacheCleaner
{
    /**
     * Log tag for every message from this class, including those from the file filter built in
     * evictOlderThan.
     */
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 19);

    public static String getTag()
    {
        return TAG;
    }

    /**
     * 计算目录大小
     * 
     * @param dirs 目录
     * @return 目录大小
     */
    public long sizeOf(List<File> dirs)
    {
        // A null or empty list yields 0; otherwise each directory's size comes from
        // FileUtil2.getDirSize and is added to the running total.
        long totalSize = 0L;
        if (dirs != null && !dirs.isEmpty())
        {
            for (File dir : dirs)
            {
                long size = FileUtil2.getDirSize(dir);
                totalSize += size;
            }
        }
        return totalSize;
    }

    /**
     * 清理指定目录下修改日期早于过期时间的文件
     * 
     * @param dirs 目录集合
     * @param expireSize 要删除的大小
     */
    public void evictOlderThan(List<File> dirs, long expireSize)
    {
        // Returns early when there are no directories or the target is not positive. This also
        // covers cleanIfNeeded passing a zero excess when usage equals the limit exactly.
        if (dirs == null || dirs.isEmpty() || expireSize <= 0)
        {
            return;
        }
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 201) + SizeFormatter.formatMb(expireSize));
        // The cutoff is taken once here, so every file in this pass is judged against the same
        // moment.
        final long expireTime = getExpireTime();
        final int expireHours = getExpireHours();
        Comparator<File> lastModifiedComparator = getLastModifiedComparator();
        FileFilter fileFilter = new FileFilter()
        {

            @Override
            public boolean accept(File path)
            {
                // Directories pass through this filter too, so a subdirectory modified within the
                // age limit is skipped whole, along with everything under it.
                boolean ok = path.lastModified() < expireTime;
                if (!ok)
                {
                    Logger.log(getTag(), StringDecryptor.decrypt(new byte[]{}, 194) + expireHours
                            + StringDecryptor.decrypt(new byte[]{}, 24) + path.getAbsolutePath());
                }
                return ok;
            }
        };
        long clearedSize = 0L;
        for (File dir : dirs)
        {
            // Directories are visited in list order, and later ones are skipped once the bytes
            // freed so far reach expireSize.
            if (clearedSize < expireSize)
            {
                long size = deleteOldFiles(dir, expireSize, fileFilter, lastModifiedComparator);
                clearedSize += size;
            }
        }
        Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 185), new Object[]{SizeFormatter.formatMb(clearedSize)});
    }

    /**
     * 判断缓存总大小是否超过允许的最大缓存大小
     * 
     * @return 是否需要清理
     */
    public boolean exceedsLimit(long totalSize, long cacheSize)
    {
        boolean ok = false;
        // A non-positive limit is only logged and never triggers cleaning. Otherwise, reaching the
        // limit exactly counts: 500 MB used with a 500 MB limit returns true.
        if (cacheSize <= 0)
        {
            Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 138), new Object[]{cacheSize});
        } else if (totalSize >= cacheSize)
        {
            ok = true;
        }
        return ok;
    }

    /**
     * 在线程池中清理缓存
     */
    public void cleanAsync()
    {
        AsyncTasks.cachedPool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                cleanIfNeeded();
            }
        });
    }

    /**
     * 删除修改日期早于expireTime的文件，如果目录下空，则同时删除目录本身
     * 
     * @param dir 目录
     * @param expireSize 指定要过期的字节大小
     * @param fileFilter 文件过滤器
     * @param comparator 根据文件最后修改时间递增排序
     * @return 删除掉的文件占用的字节大小
     */
    public long deleteOldFiles(File dir, long expireSize, FileFilter fileFilter, Comparator<File> comparator)
    {
        long clearedSize = 0L;
        if (dir == null || !dir.exists())
        {
            return clearedSize;
        }
        if (dir.isDirectory())
        {
            // An empty directory is logged and falls through to the delete below, without adding
            // anything to clearedSize.
            if (dir.listFiles().length == 0)
            {
                Logger.log(TAG, StringDecryptor.decrypt(new byte[]{}, 217) + dir.getAbsolutePath());
            } else
            {
                File[] files = dir.listFiles(fileFilter);
                if (files == null)
                {
                    return 0;
                }
                // Sorting with the ascending comparator deletes the oldest entries first. Each
                // recursive call gets only the bytes still owed, e.g. a 10 MB target after 4 MB
                // freed passes 6 MB.
                Arrays.sort(files, comparator);
                for (File file : files)
                {
                    if (clearedSize < expireSize)
                    {
                        clearedSize += deleteOldFiles(file, expireSize - clearedSize, fileFilter, comparator);
                    }
                }
                // The directory itself is removed only if this pass emptied it; if any child
                // remains, the method returns early and dir.delete() below is skipped.
                if (dir.listFiles().length != 0)
                {
                    return clearedSize;
                } else
                {
                    Logger.log(TAG, StringDecoder.decode(new byte[]{}, 176) + dir.getAbsolutePath());
                }
            }
            dir.delete();
        } else if (dir.isFile())
        {
            try
            {
                // The size is read before deleting because length() returns 0 once the file is
                // gone; only a successful delete adds to the total.
                long fileSize = dir.length();
                boolean deleted = dir.delete();
                if (deleted)
                {
                    Logger.log(TAG, StringDecryptor.decrypt(new byte[]{}, 93) + dir.getAbsolutePath());
                    clearedSize += fileSize;
                }
            } catch (Exception e)
            {
                Logger.logError(TAG, StringDecryptor.decrypt(new byte[]{}, 15) + dir.getAbsolutePath(), e);
            }
        }
        return clearedSize;
    }

    /**
     * 缓存总大小超过上限时清理缓存
     */
    public void cleanIfNeeded()
    {
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 61));
        try
        {
            // Any exception from collecting, sizing or deleting is caught below and logged, so a
            // failed clean does not propagate to the caller or the pool thread.
            List<File> dirs = getCacheDirs();
            long totalSize = sizeOf(dirs);
            long cacheSize = getMaxCacheBytes();
            boolean clear = exceedsLimit(totalSize, cacheSize);
            if (clear)
            {
                // The excess over the limit is what gets freed: 600 MB used against the 500 MB
                // default passes 100 MB to evictOlderThan.
                long diff = totalSize - cacheSize;
                evictOlderThan(dirs, diff);
            } else
            {
                Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 139), new Object[]{SizeFormatter.formatMb(totalSize),
                        SizeFormatter.formatMb(cacheSize)});
            }
        } catch (Exception e)
        {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 178), e);
        }
    }

    /**
     * 获取所有目录
     * 
     * @return 所有需要检查的缓存目录路径
     */
    public List<File> getCacheDirs()
    {
        List<File> dirs = new ArrayList<File>();
        dirs.add(FileUtil2.getApkDir());
        dirs.add(FileUtil2.getBaseDir());
        dirs.add(FileUtil2.getSdkDir());
        return dirs;
    }

    /**
     * 获取允许的最大缓存文件大小
     * 
     * @return 最大缓存文件总字节大小
     */
    public long getMaxCacheBytes()
    {
        // The SM integer is taken as megabytes, default 500, and multiplied through 1024L so the
        // product is a long: 500 gives 524,288,000 bytes.
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 39), 500) * 1024L * 1024L;
    }

    /**
     * 比较两个文件，根据文件最后修改时间递增排序
     * 
     * @return 根据文件最后修改时间递增排序比较器
     */
    public Comparator<File> getLastModifiedComparator()
    {
        return new Comparator<File>()
        {
            @Override
            public int compare(File leftFile, File rightFile)
            {
                long leftLastModified = leftFile.lastModified();
                long rightLastModified = rightFile.lastModified();
                // Comparing explicitly, instead of subtracting the two longs, keeps the result
                // within int range.
                return leftLastModified < rightLastModified ? -1 : (leftLastModified == rightLastModified ? 0 : 1);
            }
        };
    }

    /**
     * 最大缓存时长
     * 
     * @return 文件过期时长（小时）
     */
    public int getExpireHours()
    {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 103), 3 * 24);
    }

    /**
     * 计算得到最后修改时间可接受的最早时间
     * 
     * @return 早于这个时间的文件将被删除
     */
    public long getExpireTime()
    {
        // getExpireHours is read again here, so the cutoff follows the current setting; the
        // default 72 hours becomes 259,200,000 ms subtracted from now.
        return System.currentTimeMillis() - getExpireHours() * 60 * 60 * 1000L;
    }

    /**
     * 缓存目录总大小
     * 
     * @return 当前所有缓存目录下的文件总字节大小
     */
    public long getTotalCacheSize()
    {
        return sizeOf(getCacheDirs());
    }
}
