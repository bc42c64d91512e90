/*
 * Builds the File locations the plugin uses for temporary data, downloads, images, APKs and hashed
 * cache entries, and offers small helpers to read, write, size and delete files. Most paths sit
 * under the internal cache dir of the context held by GDTADManager. getRootDir and the getters
 * built on it sit under getStorageCacheDir, which prefers external cache storage. Getters that
 * create their directory call mkdirs on every call and ignore its result. Cache lookups turn a key
 * into an MD5 file name and refresh modification times on hits, so mtime tracks the latest use.
 */
package com.qq.gdt.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

@SuppressWarnings("ALL")
public class FileUtil2
{
	/**
	 * Tag shared by the error and cache-hit log lines below.
	 */
	private static final String TAG=StringDecoder.decode(new byte[]{}, 52);

	/**
	 * Unlike the other cache getters, this only builds the path and does not create the directory.
	 */
	public static File getTempDir()
	{ // 缓存目录下的临时文件目录
		return new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder2.decode(new byte[]{}, 225));
	}

	/**
	 * 获取存储临时文件的目录
	 */
	public static File getContextTempDir(Context context)
	{
		// Goes through the application context, so any Context passed in, even an Activity,
		// resolves to the same app-wide cache dir.
		File tempDir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 206));
		if (!tempDir.exists())
		{
			tempDir.mkdirs();
		}
		return tempDir;
	}

	public static File getContextCacheSubDir(Context context)
	{
		File dir = new File(context.getApplicationContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 233));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 删除目录及目录下的文件
	 *
	 * @param file 要删除的目录
	 */
	public static void deleteRecursively(File file)
	{
		// Only directories are handled: a null or plain-file argument is left untouched. Children
		// are removed first because File.delete fails on a non-empty directory. The directory
		// itself goes last, and failed deletes are ignored.
		if (file != null && file.isDirectory())
		{
			for (File f : file.listFiles())
			{
				if (f.isDirectory())
				{
					deleteRecursively(f);
				}
				else
				{
					f.delete();
				}
			}
			file.delete();
		}
	}

	public static File getDownloadDir()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 162));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getRootDir()
	{
		// The parent is the external cache when available, else the internal cache; see
		// getStorageCacheDir.
		File dir = new File(getStorageCacheDir(), StringDecoder.decode(new byte[]{}, 8));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getRootSubDir()
	{
		File root = getRootDir();
		if (root == null)
		{
			return null;
		}
		File dir = new File(root, StringDecoder.decode(new byte[]{}, 90));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getBaseDir()
	{
		File root = getRootDir();
		if (root == null)
		{
			return null;
		}
		File dir = new File(root, StringDecoder2.decode(new byte[]{}, 146));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getCachedFile(String fileName)
	{
		// Stays null for an empty name, a missing base dir or any exception, which is logged.
		// Otherwise the File is returned even when it does not exist yet, so callers can create
		// it.
		File result = null;
		try
		{
			File baseDir = FileUtil2.getBaseDir();
			if (!TextUtils.isEmpty(fileName) && baseDir != null && baseDir.exists())
			{
				File cachedFile = new File(baseDir, fileName);
				if (cachedFile.exists())
				{
					// Touching mtime on a hit records the latest use of this entry.
					cachedFile.setLastModified(System.currentTimeMillis());
				}
				result = cachedFile;
			}
		}
		catch (Exception e)
		{
			Logger.logError(TAG, StringDecoder2.decode(new byte[]{}, 8), e);
		}
		return result;
	}

	/**
	 * io流使用约定的编码写文件
	 */
	public static void writeText(File file, String text)
	{
		// A null file or empty text writes nothing, so an existing file is neither created nor
		// truncated. Text is encoded with Constants.CHARSET, and IO errors are swallowed.
		if (file != null && !TextUtils.isEmpty(text))
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(text.getBytes(Constants.CHARSET));
				fos.flush();
				fos.close();
			}
			catch (IOException e)
			{

			}
		}
	}

	public static long getDirSize(File dir)
	{
		// Sums file lengths recursively. A null or non-directory argument yields 0, so a plain
		// file does not report its own length.
		if (dir != null && dir.isDirectory())
		{
			long s = 0;
			for (File f : dir.listFiles())
			{
				s += f.isDirectory() ? getDirSize(f) : f.length();
			}
			return s;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * 使用约定的字符集读取文件
	 */
	public static String readText(File file)
	{
		// Stays null when the file is missing or reading throws. Bytes are decoded with the same
		// Constants.CHARSET that writeText uses.
		String result = null;
		if (file != null && file.exists())
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(file);
				byte[] buffer = new byte[fis.available()];
				fis.read(buffer);
				result = new String(buffer, Constants.CHARSET);
			}
			catch (IOException e)
			{

			}
			finally
			{
				if (null != fis)
				{
					try
					{
						fis.close();
					}
					catch (IOException e)
					{

					}
				}
			}
		}
		return result;
	}

	public static String hashKey(String imgUrl)
	{
		return Md5Util.encode(imgUrl);
	}

	/**
	 * APP存储空间的目录
	 */
	public static File getAppDataDir()
	{
		// Context.getDir creates this private directory if it does not exist, so callers always
		// get an existing dir.
		File dir = GDTADManager.getInstance().getAppContext().getDir(StringDecoder2.decode(new byte[]{}, 238), Context.MODE_PRIVATE);
		return dir;
	}

	/**
	 * APP存储空间的目录下一层级
	 */
	public static File getAppDataPath()
	{
		// Only builds the child path; nothing here creates it.
		return new File(getAppDataDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 17));
	}

	public static File getFileInAppDir(String fileName)
	{
		return new File(getAppDataPath() + File.separator + fileName);
	}

	public static File getFileInDataDir(String fileName)
	{
		return new File(getAppDataDir().getAbsolutePath() + File.separator + fileName);
	}

	public static File getDataSubFile(String fileName)
	{
		// fileName is treated as a directory under getAppDataDir, and the result is a fixed child
		// inside it.
		return new File(getFileInDataDir(fileName).getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 7));
	}

	public static File getPrivateDataDir()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext().getDir(StringDecoder.decode(new byte[]{}, 184), Context.MODE_PRIVATE).getAbsolutePath());
		// mkdirs returns false when the directory already exists; the result is ignored either
		// way.
		dir.mkdirs();
		return dir;
	}

	/**
	 * 获取存储缓存文件的目录,根据是否安装SD卡来确定
	 */
	public static File getStorageCacheDir()
	{
		File externalCacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getExternalCacheDir();
		File cacheDir = GDTADManager.getInstance().getAppContext().getApplicationContext().getCacheDir();
		// getExternalCacheDir returns null when shared storage is unavailable, so the internal
		// cache dir is the fallback.
		return externalCacheDir == null ? cacheDir : externalCacheDir;
	}

	public static File getCacheSubDir()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 220));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getImageDir()
	{
		File dir = new File(GDTADManager.getInstance().getAppContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 86));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getApkDir()
	{
		File root = getRootDir();
		if (root == null)
		{
			return null;
		}
		File dir = new File(root, StringDecoder2.decode(new byte[]{}, 253));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getSdkDir()
	{
		File root = getRootDir();
		if (root == null)
		{
			return null;
		}
		File dir = new File(root, StringDecoder2.decode(new byte[]{}, 184));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getSecondaryDir()
	{

		File dir = new File(getAppDataDir(), StringDecoder2.decode(new byte[]{}, 141));
		if (!dir.exists())
		{
			dir.mkdirs();
		}
		return dir;
	}

	public static File getValidCachedFile(String imgUrl)
	{
		try
		{
			File dir = FileUtil2.getApkDir();
			if (dir != null)
			{
				String cacheFileName = FileUtil2.hashKey(imgUrl);
				if (!TextUtils.isEmpty(cacheFileName))
				{
					// A hit needs two files: the data file named by the MD5 of the URL and a
					// companion info file with a fixed suffix. With only the data file present,
					// the lookup still misses.
					File cacheInfo = new File(dir, cacheFileName + StringDecoder2.decode(new byte[]{}, 140));
					File cachedFile = new File(dir, cacheFileName);
					if (cacheInfo.exists())
					{
						if (cachedFile.exists())
						{
							// Both files get a fresh mtime so they read as recently used.
							cachedFile.setLastModified(System.currentTimeMillis());
							cacheInfo.setLastModified(System.currentTimeMillis());
							Logger.logTagged(TAG, StringDecoder2.decode(new byte[]{}, 57), new Object[]{cachedFile.getName()});
							return cachedFile;
						}
						// 数据文件缺失时删除对应的信息文件
						cacheInfo.delete();
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 48), e);
		}
		// Null for a missing dir, an empty hash, a miss or any logged exception.
		return null;
	}

	public static File getHashedFile(String data)
	{
		File dir = getSecondaryDir();
		if (dir != null)
		{
			String cacheFileName = FileUtil2.hashKey(data);
			// Existence is not checked; the path is returned for callers to read or create.
			return TextUtils.isEmpty(cacheFileName) ? null : new File(dir, cacheFileName);
		}
		return null;
	}
}
