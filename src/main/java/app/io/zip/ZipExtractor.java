/*
 * Extracts every entry of a zip archive into a destination directory, creating that directory
 * first if it is missing. Each entry's target path is the destination plus the entry name, with
 * backslashes turned into slashes. Entries whose canonical path falls outside the destination are
 * skipped, directory entries are only created, and file entries are copied in 4096-byte chunks.
 * Any exception while opening or copying, or an IOException while closing in the finally block, is
 * printed and turns the result to false.
 */
package app.io.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {


    /**
     * 解压归档文件
     *
     * @param inputPath     压缩文件路径
     * @param destDirectory 解压目录
     * @return true 解压成功，false 解压失败
     */
    public static boolean unzip(String inputPath, String destDirectory) {
        ZipFile srcZipFile = null;
        InputStream is = null;
        OutputStream os = null;
        File inputFile = new File(inputPath);
        File destDirFile = new File(destDirectory);
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        boolean success = true;

        try {
            srcZipFile = new ZipFile(inputFile);
            Enumeration<? extends ZipEntry> entries = srcZipFile.entries();
            ZipEntry entry = null;
            while (entries.hasMoreElements()) {
                entry = entries.nextElement();
                // 文件路径名字
                String entryName = entry.getName();
                // 输入文件流
                is = srcZipFile.getInputStream(entry);
                // 目标文件夹+压缩文件夹名
                String destPath = destDirectory + "/" + entryName;
                // Normalising separators lets the lastIndexOf('/') below find the parent folder
                // even for entry names written with backslashes.
                destPath = destPath.replace("\\", "/");

                // 跳过解压后会落在目标目录之外的条目
                if (!new File(destPath).getCanonicalPath().startsWith(destDirFile.getCanonicalPath() + File.separator)) {
                    continue;
                }

                // For entry "a/b/" this yields "dest/a/b", and for "a/c.txt" it yields "dest/a".
                File file = new File(destPath.substring(0, destPath.lastIndexOf('/')));
                // 目标目录不存在则创建该目录
                if (!file.exists()) {
                    file.mkdirs();
                }

                File destFile = new File(destPath);
                // A directory entry ends in a slash, so the mkdirs above has already created it
                // and nothing is written.
                if (destFile.isDirectory()) {
                    continue;
                }
                os = new FileOutputStream(destFile);
                int readSize = -1;
                byte[] readBuffer = new byte[4096];
                while ((readSize = is.read(readBuffer)) >= 0) {
                    os.write(readBuffer, 0, readSize);
                }

                try {
                    is.close();
                } catch (Exception e) {
                }
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            if (srcZipFile != null) {
                try {
                    srcZipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
        }

        return success;
    }
}
