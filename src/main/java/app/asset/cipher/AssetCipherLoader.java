/*
 * Reads configuration text bundled with the app, either from an encrypted archive asset that is
 * decrypted, trimmed and written under the app's files directory and then read as a ZIP, or
 * straight from plain asset directories. deriveFileName supplies the archive name, used both as
 * the asset name and as the file name appended to getFilesDir, so each entry point calls it first.
 * extractAsset must have written that file before readZipEntries, or readEntry's archive lookup,
 * can find anything; readEntry calls it while fileReady is false. loadEntries and loadAssetEntries
 * detect the layout once and cache it in the static productCounts, which both share.
 */
package app.asset.cipher;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.TextDecoder;

/**
 * 责任：从 {@code assets} 或安装目录中的解密压缩包读取配置文本.
 * 注意：异常时多数方法返回 {@code null}.
 */
public class AssetCipherLoader {

    // 资源布局：0 未检测；1 经 LocalizedStrings 映射的 assets 目录；2 安装目录中的压缩包；3 直接读取 assets 目录
    public static int productCounts;

    /** 本地写入是否完成. */
    public static boolean fileReady;

    static {
        // 分配 8 字节缓冲，结果未被使用.
        ByteBuffer.allocate(8);
    }

    /**
     * 描述：将任意字符串转换为长度为 16 的字节数组（超出截断，不足用 '0' 补齐）.
     */
    public static byte[] toKeyBytes(String keyStr) {
        // Pads or truncates to exactly 16 bytes, e.g. "abc" gives 'a','b','c' followed by thirteen
        // '0' characters; getBytes uses the platform default charset, and a null keyStr throws
        // inside the try so null is returned.
        try {
            byte[] key = keyStr.getBytes();
            byte[] arrB = new byte[16]; // 创建一个空的16位字节数组（默认值为0）
            for (int i = 0; i < arrB.length; i++) { // 遍历数组
                if (key.length > i) { // 如果有密钥，存入数组
                    arrB[i] = key[i];
                } else { // 如果没有密钥存入'0'，相当于占位
                    arrB[i] = '0';
                }
            }
            return arrB;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 描述：读取安装目录中压缩包内的单个配置文本；若读取为空或异常，则从 assets 直读.
     *
     * @param assetPath  配置文件名.
     * @param context    上下文.
     */
    public synchronized static String readEntry(Context context, String assetPath) {
        // Only this method is synchronized, so the class lock does not cover the other static
        // methods that touch the same archive file.
        final String product = deriveFileName(context);
        if (TextUtils.isEmpty(product)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 245)
                    , TextDecoder.decode(new byte[]{}, 82));
        }
        // newName is a second accepted entry name; an entry whose name equals either assetPath or
        // newName is read, and productPath built from both is used only for logging.
        final String newName = assetPath.replaceAll(StringDecoder.decode(new byte[]{}, 191), TextDecoder.decode(new byte[]{}, 251));
        final String productPath = StringDecoder.decode(new byte[]{}, 217)
                + assetPath + TextDecoder.decode(new byte[]{}, 96) + newName;
        Logger.log(StringDecoder.decode(new byte[]{}, 11), productPath);
        // Writes the decrypted archive to the files directory first so the ZipFile below has a
        // file to open.
        if (!fileReady) {
            extractAsset(context);
        }
        String entryName = assetPath;
        StringBuilder s = new StringBuilder();
        try {
            // 拼接为安装路径绝对路径
            final String filePath = context.getFilesDir().getAbsolutePath() + product;
            // The path is the files directory concatenated directly with the derived name, with no
            // separator added, the same way extractAsset builds it.
            ZipFile zipFile = new ZipFile(filePath);
            //获取压缩包 entrys
            Enumeration<?> entries = zipFile.entries();
            //遍历
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Every matching entry is appended to the same builder, so if both names match,
                // their texts are joined; entryName ends as the last match and is the name the
                // asset fallback opens.
                if (entry.getName().equals(entryName) || entry.getName().equals(newName)) {
                    entryName = entry.getName();
                    //获取文件输入流
                    Scanner in = new Scanner(zipFile.getInputStream(entry));
                    //输入流转换成String
                    while (in.hasNextLine()) {
                        String tempLine = in.nextLine();
                        // nextLine drops line terminators, so the lines of the entry are joined
                        // with no separator.
                        s.append(tempLine);
                    }
                    in.close();
                }
            }
            zipFile.close();
            //当读取包内的文件失败时直接用AssetManager得到assets内的文件
            if (TextUtils.isEmpty(s.toString())) {
                // Reached when no entry matched or the matches were empty; reads the asset named
                // entryName directly.
                AssetManager am = context.getAssets();
                String line;
                StringBuilder sb = new StringBuilder();
                String result = "";
                try {
                    // 打开
                    BufferedReader br = new BufferedReader(new InputStreamReader(am.open(entryName)));
                    // Reads while ready() reports buffered data; any IOException is swallowed and
                    // leaves result as the empty string.
                    while (br.ready()) {
                        // 获取文件数据
                        line = br.readLine();
                        sb.append(line);
                    }
                    result = sb.toString();
                    br.close();
                } catch (IOException e) {
                }
                // On failure this method returns an empty string rather than null, unlike most
                // methods here.
                return result;
            } else {
                return s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the archive path, such as a missing archive file, falls back to
            // the same plain asset read.
            AssetManager am = context.getAssets();
            String line;
            StringBuilder sb = new StringBuilder();
            String result = "";
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(am.open(entryName)));
                while (br.ready()) {
                    line = br.readLine();
                    sb.append(line);
                }
                result = sb.toString();
                br.close();
            } catch (IOException ee) {
            }
            return result;
        }
    }

    /**
     * 描述：以 key 派生的密钥和 IV 解密数据；异常时返回 {@code null}.
     */
    public static byte[] decrypt(byte[] sSrc, String key) {
        try {
            // Both the key and the IV come from the same 16 bytes of toKeyBytes; a null key makes
            // SecretKeySpec throw, which the Throwable catch turns into null.
            byte[] raw = toKeyBytes(key);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, TextDecoder.decode(new byte[]{}, 222));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 235));
            IvParameterSpec iv = new IvParameterSpec(raw);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            return cipher.doFinal(sSrc);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 描述：加载并返回配置文本列表（兼容三种布局：
     * 1) 安装目录中的压缩包；2) 经 LocalizedStrings 映射后的 assets 目录；3) 直接从 assets 读取）.
     *
     * @param fileName 目录前缀.
     * @param filter   可选文件名过滤（为空时全量）.
     * @return 文本列表；无法判定布局或异常时为 {@code null}.
     */
    public static List<String> loadEntries(Context mContext, String fileName, String filter) {
        final String product = deriveFileName(mContext);
        final String msg = TextDecoder.decode(new byte[]{}, 242) + productCounts
                + TextDecoder.decode(new byte[]{}, 1) + product
                + StringDecoder.decode(new byte[]{}, 233) + fileName;
        Logger.log(StringDecoder.decode(new byte[]{}, 225), msg);
        // Layout detection runs only while productCounts is 0; the value found is kept for the
        // process and reused by loadAssetEntries.
        if (productCounts == 0) {
            try {
                // Being able to open an asset named after the derived file name selects the
                // archive layout.
                mContext.getAssets().open(product);
                productCounts = 2;
            } catch (Exception e) {
                final String msg1 = TextDecoder.decode(new byte[]{}, 76)
                        + LocalizedStrings.getInstance(mContext).resolve(fileName);
                Logger.log(TextDecoder.decode(new byte[]{}, 44), msg1);
                // If LocalizedStrings maps fileName to a different directory, the mapped layout 1
                // is used; an unchanged name selects direct reading, layout 3.
                if (!TextUtils.equals(fileName,
                        LocalizedStrings.getInstance(mContext).resolve(fileName))) {
                    productCounts = 1;
                } else {
                    productCounts = 3;
                }
            }
        }

        if (productCounts == 2) {
            // The separator makes the prefix match only entries inside that directory, e.g.
            // fileName "cfg" and filter "a.json" give prefix "cfg/" and exact entry name
            // "cfg/a.json".
            final String zipFileName = fileName + File.separator;
            return readZipEntries(mContext, zipFileName, TextUtils.isEmpty(filter) ? "" : zipFileName + filter);
        } else if (productCounts == 1) {
            //通过 LocalizedStrings获取真实资产目录
            fileName = LocalizedStrings.getInstance(mContext).resolve(fileName);
            //遍历 assets中真实的资源
            return listAssetFiles(mContext, fileName, filter);
        } else if (productCounts == 3) {
            //遍历 assets中真实的资源
            return listAssetFiles(mContext, fileName, filter);
        }
        // Reached only when productCounts holds a value other than 0 through 3.
        return null;
    }

    /**
     * 描述：从 assets 中读取并解密资源包，去掉尾部数据后写入到安装目录，作为后续 ZIP 解析入口.
     */
    public static byte[] extractAsset(Context mContext) {
        final String product = deriveFileName(mContext);
        if (TextUtils.isEmpty(product)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 67)
                    , StringDecoder.decode(new byte[]{}, 42));
        }
        InputStream is;
        try {
            //获取资源文件目录
            is = mContext.getAssets().open(product);
            //获取文件的字节数
            int lenght = is.available();
            //创建byte数组
            byte[] data = new byte[lenght];
            //将文件中的数据读到byte数组中
            is.read(data);
            // The decoded string is passed as the key text, from which decrypt derives key and IV.
            byte[] dataDecrypt = decryptIfPresent(data, TextDecoder.decode(new byte[]{}, 53));

            // 末尾 4 字节为需要去掉的尾部数据长度
            byte[] intLenght = new byte[4];
            // Takes the last 4 bytes as a big-endian trailer length N and keeps only the bytes
            // before the trailer and the N bytes preceding it; e.g. 100 decrypted bytes ending in
            // 00 00 00 0A keep the first 86.
            for (int i = 0; i < 4; i++) {
                intLenght[i] = dataDecrypt[dataDecrypt.length - 4 + i];
            }
            int dataLenght = bytesToInt(intLenght);
            // A null decryption result, a length under 4, or an N larger than the remaining data
            // throws here and makes the method return null.
            byte[] _data = new byte[dataDecrypt.length - 4 - dataLenght];
            for (int i = 0; i < _data.length; i++) {
                _data[i] = dataDecrypt[i];
            }
            // Uses the same files-directory path that readEntry and readZipEntries open, so the
            // name from deriveFileName ties the three together.
            final String filePath = mContext.getFilesDir().getAbsolutePath() + product;
            File desPath = new File(filePath);
            if (!desPath.exists()) {
                desPath.createNewFile();
            }
            // Opened with append false, so each call replaces any earlier archive file.
            FileOutputStream fileOutputStream = new FileOutputStream(filePath, false);
            fileOutputStream.write(_data, 0, _data.length);
            fileOutputStream.flush();
            fileOutputStream.close();
            //返回解密后的全部内容
            return dataDecrypt;
        } catch (Exception e) {
            // Any failure leaves no trimmed file written by this call, and callers that then open
            // the archive fall back or return null.
            return null;
        }
    }

    /**
     * 描述：将前四字节按大端序解析为整数.
     */
    public static int bytesToInt(byte[] bytes) {
        int num = 0;
        for (int i = 0; i < 4; i++) {
            // Requires at least 4 bytes; e.g. 00 00 01 02 gives 256 + 2 = 258, and a first byte of
            // 0x80 or above yields a negative int.
            num += (bytes[i] & 0xff) << ((3 - i) * 8);
        }
        return num;
    }


    /**
     * 描述：从安装目录的压缩包中读取路径包含 assetPath 的配置文本（结果可能为 null）.
     */
    public static List<String> readZipEntries(Context context, String assetPath, String filter) {
        final String product = deriveFileName(context);
        final String filePath = context.getFilesDir().getAbsolutePath() + product;
        final String msg = StringDecoder.decode(new byte[]{}, 91) + product
                + StringDecoder.decode(new byte[]{}, 75) + filePath;
        Logger.log(TextDecoder.decode(new byte[]{}, 116), msg);
        ZipFile zipFile;
        // Collects one string per matching non-empty entry, in the ZIP's enumeration order.
        List<String> listText = new ArrayList<>(); //多个文件内容列表
        try {
            //初始化
            zipFile = new ZipFile(filePath);
            //获取压缩包 entrys
            Enumeration<?> entries = zipFile.entries();
            //遍历
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Directory entries are skipped so only file contents are read.
                if (!entry.isDirectory()) {
                    String zipName = entry.getName();
                    // A non-empty filter must equal the full entry name, so callers pass it with
                    // the directory prefix already attached.
                    if (TextUtils.isEmpty(filter) || zipName.equals(filter)) {
                        // contains, not startsWith, so the prefix may appear anywhere in the entry
                        // name.
                        if (zipName.contains(assetPath)) {
                            Scanner in = new Scanner(zipFile.getInputStream(entry));
                            //输入流转换成String
                            StringBuilder s = new StringBuilder();
                            while (in.hasNextLine()) {
                                String tempLine = in.nextLine();
                                s.append(tempLine);
                            }
                            in.close();
                            // Entries whose text is empty are left out of the list.
                            if (!TextUtils.isEmpty(s.toString())) {
                                listText.add(s.toString());
                            }
                        }
                    }
                }
            }
            zipFile.close();
            Logger.log(StringDecoder.decode(new byte[]{}, 254),
                    TextDecoder.decode(new byte[]{}, 183) + listText);
            return listText;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means the archive could not be opened or read, e.g. before extractAsset has written
        // it.
        return null;
    }

    /**
     * 描述：直接枚举 assets 目录下文件并读取（带可选过滤）.
     */
    public static List<String> listAssetFiles(Context mContext, String path, String filter) {
        List<String> list = new ArrayList<>();
        try {
            // list returns the names directly inside path; a non-empty filter must equal one of
            // those bare names, not a full path.
            String[] files = mContext.getAssets().list(path);
            if (files != null && files.length > 0) {
                //读取整个文件的内容
                for (String file : files) {

                    if (TextUtils.isEmpty(filter) || file.equals(filter)) {
                        String pfileName = path + File.separator + file;
                        String text = AssetTextReader.readAssetText(pfileName, mContext);
                        if(!TextUtils.isEmpty(text)){
                            list.add(text);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String msg = StringDecoder.decode(new byte[]{}, 209) + path
                + TextDecoder.decode(new byte[]{}, 217) + list;
        Logger.log(TextDecoder.decode(new byte[]{}, 89), msg);
        // Never null: after an exception the list holds whatever was read before it, possibly
        // nothing.
        return list;
    }

    /**
     * Same layout detection and dispatch as loadEntries, but always without a filter, so every
     * file under fileName is returned.
     */
    public static List<String> loadAssetEntries(Context context, String fileName) {
        final String product = deriveFileName(context);
        final String msg = TextDecoder.decode(new byte[]{}, 188) + productCounts
                + StringDecoder.decode(new byte[]{}, 96) + product
                + TextDecoder.decode(new byte[]{}, 36) + fileName;
        Logger.log(TextDecoder.decode(new byte[]{}, 237), msg);

        if (productCounts == 0) {
            try {
                context.getAssets().open(product);
                productCounts = 2;
            } catch (Exception e) {
                final String msg1 = TextDecoder.decode(new byte[]{}, 82)
                        + LocalizedStrings.getInstance(context).resolve(fileName);
                Logger.log(TextDecoder.decode(new byte[]{}, 112), msg1);
                if (!TextUtils.equals(fileName,
                        LocalizedStrings.getInstance(context).resolve(fileName))) {
                    productCounts = 1;
                } else {
                    productCounts = 3;
                }
            }
        }

        // In the archive layout this reads only the file written by extractAsset and does not
        // create it.
        if (productCounts == 2) {
            final String zipFileName = fileName + File.separator;
            return readZipEntries(context, zipFileName, "");
        } else if (productCounts == 1) {
            fileName = LocalizedStrings.getInstance(context).resolve(fileName);
            return listAssetFiles(context, fileName, "");
        } else if (productCounts == 3) {
            return listAssetFiles(context, fileName, "");
        }
        return null;
    }

    /**
     * 描述：派生资源包文件名（摘要十六进制串的前缀，长度限制在 5 到 32 之间）.
     */
    public static String deriveFileName(Context context) {
        // The string must start with a decimal digit and end with three decimal digits; otherwise
        // Integer.valueOf throws NumberFormatException, as does a string shorter than three
        // characters.
        String macAddress = DeviceInfoProvider.addStatusListener(context);
        String firstNumberString = macAddress.substring(0, 1);
        String lastString = macAddress.substring(macAddress.length() - 3,
                macAddress.length());
        // The prefix length is the first digit plus each of the last three digits, e.g. "3...127"
        // gives 3 + 1 + 2 + 7 = 13 characters.
        int firstNumber = Integer.valueOf(firstNumberString);
        int endNumber = Integer.valueOf(lastString);
        for (int i = 0; i < lastString.length(); i++) {
            firstNumber += Integer.valueOf(lastString.substring(i, i + 1));
        }
        // Clamps the length to 5..32, so a sum of 2 becomes 5 and a sum of 35 becomes 32.
        if (firstNumber < 5) {
            firstNumber = 5;
        } else if (firstNumber > 32) {
            firstNumber = 32;
        }
        String fileName = HexDigest.digestToHex(macAddress);
        fileName = fileName.substring(0, firstNumber);
        return fileName;
    }

    /**
     * Returns null when data is null or decryption fails, otherwise the decrypted bytes from
     * decrypt with ivSeed as the key text.
     */
    public static byte[] decryptIfPresent(byte[] data, String ivSeed) {
        byte[] dataDecrypt = null;
        if (data != null) {
            //获取资源文件内容
            dataDecrypt = decrypt(data, ivSeed);
            if (dataDecrypt != null) {
                new String(dataDecrypt);
            }
        }
        return dataDecrypt;
    }


}
