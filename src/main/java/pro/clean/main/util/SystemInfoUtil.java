/*
 * Reads storage and memory figures and turns byte counts into text or a number with its unit,
 * using binary steps of 1024. Storage sums StatFs results over the paths StorageUtil lists,
 * falling back to the data directory when the list is empty or the sum is not positive; memory
 * pairs the total parsed from /proc/meminfo with the available figure from ActivityManager.
 */
package pro.clean.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.lb.library.StorageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import pro.clean.main.model.SizeInfo;
import pro.clean.main.model.StorageInfo;

/**
 * 系统信息获取
 */
public final class SystemInfoUtil {
    /** 格式化大小 */
    public static String formatSize(long sizeByte) {
        String size = "B";
        // GB shows one decimal; MB and KB show one decimal below 50 and none from 50 up, e.g. 1536
        // bytes gives "1.5 KB" and 52428800 gives "50 MB".
        if (sizeByte >= (float) (1024 * 1024 * 1024)) {// GB
            float size_gb = sizeByte / (float) (1024 * 1024 * 1024);
            // Locale.CHINA fixes the decimal point as '.' whatever the device locale.
            size = String.format(Locale.CHINA, "%.1f GB", size_gb);
        } else if (sizeByte >= 1024 * 1024) {// MB
            float size_mb = sizeByte / (float) (1024 * 1024);
            if (size_mb >= 50) {
                size = String.format(Locale.CHINA, "%.0f MB", size_mb);
            } else {
                size = String.format(Locale.CHINA, "%.1f MB", size_mb);
            }

        } else if (sizeByte > 1024) {// KB
            // KB starts above 1024, so exactly 1024 bytes falls through to the byte branch as
            // "1024 B".
            float size_kb = sizeByte / (float) (1024);
            if (size_kb >= 50) {
                size = String.format(Locale.CHINA, "%.0f KB", size_kb);
            } else {
                size = String.format(Locale.CHINA, "%.1f KB", size_kb);
            }
        } else {
            size = String.format(Locale.CHINA, "%d B", sizeByte);
        }
        return size;
    }

    /** 获取存储信息，读取data存储 */
    private static StorageInfo getDataStorageInfo() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Block getters return int; holding them in longs makes the products long, e.g. 4096 x
        // 1000000 = 4096000000, past the int range.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.totalBytes = totalBlocks * blockSize;
        storageInfo.availBytes = availableBlocks * blockSize;
        return storageInfo;
    }

    /** 获取存储信息 */
    public static StorageInfo getStorageInfo(Context context) {
        List<String> paths = StorageUtil.getStoragePaths(context);
        StorageInfo storageInfo = new StorageInfo();
        if (paths.isEmpty()) {// 无存储列表，读取data存储
            storageInfo = getDataStorageInfo();
        } else {// 多存储列表，遍历总结
            for (String path : paths) {
                try {
                    // Each path is measured alone; one that StatFs rejects is printed and skipped
                    // while the rest still count.
                    StatFs stat = new StatFs(path);
                    long blockSize = stat.getBlockSize();
                    long totalBlocks = stat.getBlockCount();
                    long availableBlocks = stat.getAvailableBlocks();
                    storageInfo.totalBytes += totalBlocks * blockSize;
                    storageInfo.availBytes += availableBlocks * blockSize;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If every path failed or reported nothing, the data directory figures are used
            // instead.
            if (storageInfo.totalBytes <= 0) {
                storageInfo = getDataStorageInfo();
            }
        }
        return storageInfo;
    }

    /** 读取总内存 */
    private static long readTotalMemory() {
        long total = 0;
        BufferedReader bufferedReader = null;
        InputStreamReader streamReader = null;
        FileInputStream fileInputStream = null;
        try {
            // 内存大小
            File file = new File("/proc/meminfo");
            fileInputStream = new FileInputStream(file);
            streamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(streamReader);
            // Only the first line is read, taken to be the total: the digits between ':' and the
            // first 'k' are kilobytes, so "MemTotal: 2048000 kB" gives 2097152000 bytes.
            String line = bufferedReader.readLine();
            int beginIndex = line.indexOf(':');
            int endIndex = line.indexOf('k');
            line = line.substring(beginIndex + 1, endIndex).trim();
            total = Long.parseLong(line) * 1024;// KB转换为Byte
            return total;
        } catch (Exception e) {
            // Any read or parse error is printed, and total stays 0 for the final return.
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    /** 获取内存信息 */
    public static StorageInfo getMemoryInfo(Context context) {
        StorageInfo memoryInfo = new StorageInfo();
        memoryInfo.totalBytes = readTotalMemory();
        // 可用内存
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        // availMem is already in bytes, matching the total.
        memoryInfo.availBytes = memInfo.availMem;

        return memoryInfo;
    }

    /** 转换为尺寸信息 */
    public static SizeInfo toSizeInfo(long sizeByte) {
        SizeInfo sizeInfo = new SizeInfo();
        // Same steps as formatSize, but KB starts at exactly 1024 and the value is kept unrounded,
        // e.g. 1048576 gives 1.0 "MB" and 500 gives 500.0 "B".
        if (sizeByte >= (float) (1024 * 1024 * 1024)) {// GB
            float size_gb = sizeByte / (float) (1024 * 1024 * 1024);
            sizeInfo.unit = "GB";
            sizeInfo.size = size_gb;
        } else if (sizeByte >= 1024 * 1024) {// MB
            float size_mb = sizeByte / (float) (1024 * 1024);
            sizeInfo.unit = "MB";
            sizeInfo.size = size_mb;
        } else if (sizeByte >= 1024) {// KB
            float size_kb = sizeByte / (float) (1024);
            sizeInfo.unit = "KB";
            sizeInfo.size = size_kb;
        } else {// B
            sizeInfo.unit = "B";
            sizeInfo.size = sizeByte;
        }
        return sizeInfo;
    }

}
