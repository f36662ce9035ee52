/*
 * Walks every storage root to sort system junk into three groups, thumbnail contents, empty or
 * unreadable folders and log-named entries, and later deletes the groups still selected. scanAll
 * resets the groups, walks the tree through scanDirectory and scanFile, which both feed
 * reportProgress, and returns three AppInfo items in a fixed order that cleanSelected relies on.
 * The collectors persist between calls, so cleanSelected deletes what the last scanAll found, and
 * each step polls the shared cancel signal.
 */
package pro.clean.main.mode.junk;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.lb.library.CancelSignal;
import com.lb.library.LogUtil;
import com.lb.library.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pro.clean.main.model.AppInfo;
import pro.clean.main.util.FileUtils;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class SystemFileManager
{
    private final String[] logNames;
    /**
     * Directory name suffixes that mark a thumbnail folder, whose direct children all go to
     * pictureFiles.
     */
    private final String[] thumbnailDirs;
    private Context context;
    private Handler handler;
    private CancelSignal cancelSignal;
    private FileCollector pictureFiles;
    private FileCollector folderFiles;
    private FileCollector logFiles;
    /**
     * Bytes found since the last progress message; cleared each time one is sent.
     */
    private long pendingBytes;
    /**
     * Time in ms of the last progress message; zero makes the next call send at once.
     */
    private long lastUpdate;
    /**
     * Row count of the external MediaStore files table, used as the denominator for percent.
     */
    private int totalFiles;
    /**
     * Entries reported so far, directories included, so it can exceed totalFiles.
     */
    private int scannedFiles;
    private boolean scanning;

    public SystemFileManager(final Context context, final Handler handler, final CancelSignal cancelSignal) {
        this.logNames = new String[] { "log", ".log", "log.txt", "systeL" };
        this.thumbnailDirs = new String[] { ".thumbnails" };
        this.scanning = false;
        this.context = context;
        this.handler = handler;
        this.cancelSignal = cancelSignal;
        this.pictureFiles = new FileCollector(1, 1);
        this.folderFiles = new FileCollector(0, 2);
        this.logFiles = new FileCollector(2, 2);
    }

    /**
     * Depth-first walk: a directory is classed by its own name first and only recursed into when
     * it is neither empty, log-named nor a thumbnail folder.
     */
    private void scanDirectory(final File file) {
        if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
            LogUtil.log("SystemFileManager", "\u505c\u6b62\u626b\u63cf\u7cfb\u7edf\u5783\u573e2");
            return;
        }
        if (file == null) {
            return;
        }
        long n = 0L;
        // Lowercased with a fixed locale so matching does not change with the device language.
        final String lowerCase = file.getName().toLowerCase(Locale.CHINA);
        final File[] listFiles = file.listFiles();
        // An unreadable or empty directory goes to the folder group itself.
        if (listFiles == null || listFiles.length == 0) {
            n = this.folderFiles.addFiles(new File[] { file });
        }
        else if (this.isJunkName(lowerCase)) {
            // A log-named directory such as Log contributes all its direct children, files and
            // subfolders alike, without descending further.
            n = this.logFiles.addFiles(listFiles);
        }
        else {
            final String[] thumbnailDirs = this.thumbnailDirs;
            boolean isThumbnailDir = false;
            for (int length = thumbnailDirs.length, i = 0; i < length; ++i) {
                if (lowerCase.endsWith(thumbnailDirs[i])) {
                    isThumbnailDir = true;
                    break;
                }
            }
            if (isThumbnailDir) {
                // Children go to the picture group; the walk does not descend into them.
                this.pictureFiles.addFiles(listFiles);
            }
            else {
                for (final File file2 : listFiles) {
                    // Cancel is checked before and after each child, so a cancel inside a deep
                    // recursion makes every enclosing level break out in turn.
                    if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                        LogUtil.log("SystemFileManager", "\u505c\u6b62\u626b\u63cf\u7cfb\u7edf\u5783\u573e3");
                        break;
                    }
                    if (file2 != null) {
                        if (file2.isDirectory()) {
                            this.scanDirectory(file2);
                        }
                        else {
                            this.scanFile(file2);
                        }
                        if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                            LogUtil.log("SystemFileManager", "\u505c\u6b62\u626b\u63cf\u7cfb\u7edf\u5783\u573e4");
                            break;
                        }
                    }
                }
            }
        }
        // Reported after any recursion, so the directory itself adds one to scannedFiles.
        this.reportProgress(file, n);
    }

    // Progress messages are throttled to one every 80 ms; bytes found in between are summed up.
    private void reportProgress(final File file, final long n) {
        if (n > 0L) {
            this.pendingBytes += n;
        }
        ++this.scannedFiles;
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastUpdate > 80L) {
            this.lastUpdate = currentTimeMillis;
            final ProgressInfo progressInfo = new ProgressInfo(this);
            progressInfo.path = file.getAbsolutePath();
            progressInfo.size = this.pendingBytes;
            // For example 30 reported entries out of 200 gives 15; with totalFiles 0 the float
            // division yields infinity, the int cast gives the largest int and the cap holds it at
            // 98.
            progressInfo.percent = Math.min(98, (int)(this.scannedFiles * 100.0f / this.totalFiles));
            // Message 4 with arg1 3 marks system-scan progress; a fresh ProgressInfo each time
            // keeps earlier messages unchanged.
            this.handler.obtainMessage(4, 3, 0, progressInfo).sendToTarget();
            this.pendingBytes = 0L;
        }
    }

    /**
     * A log name starting with a dot is matched as a suffix, any other as the whole name, so a
     * name like catalog does not match log.
     */
    private boolean isJunkName(final String s) {
        final String[] logNames = this.logNames;
        for (int i = 0; i < logNames.length; ++i) {
            if (logNames[i].startsWith(".") ? s.endsWith(logNames[i]) : s.equals(logNames[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a log-named file is collected; any other file still counts toward progress with zero
     * bytes.
     */
    private void scanFile(final File file) {
        if (file == null) {
            return;
        }
        long n = 0L;
        final String lowerCase = file.getName().toLowerCase(Locale.CHINA);
        if (this.isJunkName(lowerCase)) {
            this.logFiles.addFile(file);
            n = file.length();
        }
        this.reportProgress(file, n);
    }

    public final List scanAll() {
        this.pictureFiles.clearFiles();
        this.folderFiles.clearFiles();
        this.logFiles.clearFiles();
        // Counters and collectors are reset so a repeat scan starts from zero, and lastUpdate 0
        // makes the first entry send progress at once.
        this.scannedFiles = 0;
        this.lastUpdate = 0L;
        this.totalFiles = 0;
        this.scanning = true;
        // Only the row count is needed, so the query asks for the id column alone and the cursor
        // is closed straight away.
        final Cursor query = this.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[] { "_id" }, null, null, null);
        if (query != null) {
            this.totalFiles = query.getCount();
            query.close();
        }
        for (final String s : (List<String>) StorageUtil.getStoragePaths(this.context)) {
            if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                LogUtil.log("SystemFileManager", "\u505c\u6b62\u626b\u63cf\u7cfb\u7edf\u5783\u573e1");
                break;
            }
            final File file = new File(s);
            if (file.isDirectory()) {
                this.scanDirectory(file);
            }
            else {
                this.scanFile(file);
            }
            if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                break;
            }
        }
        final ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        final AppInfo appInfo = new AppInfo();
        appInfo.setIcon(this.context.getResources().getDrawable(R.drawable.rubbish_picture));
        appInfo.setName(this.context.getResources().getString(R.string.clean_system_item_0));
        appInfo.setCacheSize(this.pictureFiles.getTotalBytes());
        // Count is the collector's constructor value, so it stays 1 whatever was found.
        appInfo.setCount(this.pictureFiles.getCount());
        appInfo.setLabel(this.context.getResources().getString(R.string.clean_careful));
        // Pictures start unselected while folders and logs start selected, so cleanSelected skips
        // pictures unless hasData is turned on.
        appInfo.setHasData(false);
        final AppInfo appInfo2 = new AppInfo();
        appInfo2.setIcon(this.context.getResources().getDrawable(R.drawable.rubbish_folder));
        appInfo2.setName(this.context.getResources().getString(R.string.clean_system_item_1));
        appInfo2.setCacheSize(this.folderFiles.getTotalBytes());
        appInfo2.setCount(this.folderFiles.getCount());
        appInfo2.setHasData(true);
        final AppInfo appInfo3 = new AppInfo();
        appInfo3.setIcon(this.context.getResources().getDrawable(R.drawable.rubbish_log));
        appInfo3.setName(this.context.getResources().getString(R.string.clean_system_item_2));
        appInfo3.setCacheSize(this.logFiles.getTotalBytes());
        appInfo3.setCount(this.logFiles.getCount());
        appInfo3.setHasData(true);
        list.add(appInfo);
        list.add(appInfo2);
        list.add(appInfo3);
        this.scanning = false;
        return list;
    }

    // Items are matched by position: pictures, empty folders, logs.
    public final void cleanSelected(final List list) {
        // n advances for every item, selected or not, so positions stay aligned; with pictures
        // unselected, index 0 is skipped and indexes 1 and 2 delete folders and logs, while items
        // past index 2 get no collector.
        int n = 0;
        for (final AppInfo appInfo : (List<AppInfo>) list) {
            if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                LogUtil.log("SystemFileManager", "\u505c\u6b62\u6e05\u7406\u7cfb\u7edf\u5783\u573e1");
                break;
            }
            if (appInfo.isHasData()) {
                FileCollector fileCollector = null;
                switch (n) {
                    case 0: {
                        fileCollector = this.pictureFiles;
                        break;
                    }
                    case 1: {
                        fileCollector = this.folderFiles;
                        break;
                    }
                    case 2: {
                        fileCollector = this.logFiles;
                        break;
                    }
                }
                if (fileCollector != null && !fileCollector.getFiles().isEmpty()) {
                    for (final File file : (List<File>) fileCollector.getFiles()) {
                        // A cancel here only ends the inner loop; the outer check at the next item
                        // then stops the rest.
                        if (this.cancelSignal != null && this.cancelSignal.isCancelled()) {
                            LogUtil.log("SystemFileManager", "\u505c\u6b62\u6e05\u7406\u7cfb\u7edf\u5783\u573e2");
                            break;
                        }
                        final ProgressInfo progressInfo = new ProgressInfo(this);
                        // Size is read before deletion, as File.length gives 0 for a file that no
                        // longer exists.
                        progressInfo.size = file.length();
                        progressInfo.path = file.getAbsolutePath();
                        FileUtils.deleteFileAndNotify(this.context, file.getAbsolutePath());
                        // Message 6 with arg1 3 reports each deleted file, one per path.
                        this.handler.obtainMessage(6, 3, 0, progressInfo).sendToTarget();
                    }
                }
            }
            ++n;
        }
    }
}
