/*
 * Extracts a zip archive into a directory, optionally keeping only entries whose file name
 * contains a given text. The two shorter overloads feed the list-returning one. It opens the
 * ZipFile with try-with-resources and rejects any entry whose canonical path falls outside the
 * target. It then creates each directory or file and streams the entry's bytes into it. Failures
 * surface as IOException rather than as a false or null result.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    /**
     * 解压缩
     *
     * @param zipPath 要解压的目标文件
     * @param descDir 指定解压目录
     * @return 是否解压成功
     * @throws IOException 当解压缩过程出错时抛出
     */
    public static boolean unzipFile(String zipPath, String descDir)
            throws IOException {
        // If either conversion yields null, nothing is extracted and the result is false.
        return unzipFile(FileLogger.getFile(zipPath), FileLogger.getFile(descDir));
    }

    /**
     * 解压文件到指定目录
     *
     * @param zipFile 解压缩文件
     * @param descDir 压缩的目标地址，如：D:\\测试 或 /mnt/d/测试
     * @return 是否解压成功
     * @throws IOException 当解压缩过程出错时抛出
     */
    public static boolean unzipFile(File zipFile, File descDir) throws IOException {
        // The three-argument form returns null only for a null argument, so this is false only
        // then; extraction errors throw instead.
        return unzipFile(zipFile, descDir, null) != null;
    }


    /**
     * 只解压文件名包含 ext 的条目，ext 为空时解压全部
     */
    public static List<File> unzipFile(File zipFile, File descDir, String ext) throws IOException {
        if (zipFile == null || descDir == null) return null;
        List<File> files = new ArrayList<>();

        try (ZipFile zip = new ZipFile(zipFile)) {
        for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            String zipEntryName = entry.getName();
            // Matching is a case-insensitive substring test on the name that
            // FileLogger.getFileName derives from the entry name.
            if (!LongParser.isEmpty(ext) && !FileLogger.getFileName(zipEntryName).toLowerCase().contains(ext.toLowerCase()))
                continue;

            String outPath = descDir + File.separator + zipEntryName;
            File file = new File(outPath);
            // 防止条目名通过 ../ 写到解压目录之外
            if (!file.getCanonicalPath().startsWith(descDir.getCanonicalPath() + File.separator)) {
                throw new IOException("zip entry outside target dir");
            }
            // Entries are recorded before they are created, so the result lists directories as
            // well as files.
            files.add(file);

            //判断路径是否存在,不存在则创建文件路径
            if (entry.isDirectory()) {
                if (!FileLogger.createOrExistsDir(file)) {
                    throw new IOException("createOrExistsDir failed");
                }
                continue;
            } else {
                if (!FileLogger.createOrExistsFile(file)) {
                    throw new IOException("createOrExistsDir failed");
                }
            }

            InputStream in = null;
            OutputStream out = null;
            try {
                in = new BufferedInputStream(zip.getInputStream(entry));
                out = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Both streams are closed even when reading or writing throws; the enclosing try
                // closes the ZipFile itself.
                FileLogger.closeIO(in, out);
            }
        }
        }
        return files;
    }


}
