/*
 * Finds files through MediaStore queries and a directory walk and turns them into AppInfo or
 * CleanRecord entries for the cleaning screens. The scan methods share the static URI and column
 * tables. Most of them clear one instance list, refill it and return that same list, which the
 * getters also expose; loadApks builds a new list on each call instead. Every scan reads through
 * the context given by setContext, so that must be called first. Rows whose file no longer exists
 * are skipped throughout.
 */
package pro.clean.main.mode;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.lb.library.CancelSignal;
import com.lb.library.FileHelper;
import com.lb.library.LogUtil;
import com.lb.library.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pro.clean.main.activity.base.MyApplication;
import pro.clean.main.mode.file.MimeTypes;
import pro.clean.main.model.AppInfo;
import pro.clean.main.model.CleanRecord;
import pro.clean.main.model.FeatureFlags;
import pro.clean.main.util.FileUtils;
import pro.clean.main.util.MediaUtils;

public final class FileScanner
{
    /**
     * Suffixes accepted by isApk; the match is case sensitive.
     */
    private static final String[] apkExtensions;
    private static FileScanner instance;
    /**
     * Every MediaStore scan queries both the internal and the external file tables, in this order.
     */
    private static final Uri[] mediaUris;
    /**
     * Scans read these by index: 0 display name, 1 path, 2 size, 3 media_type.
     */
    private static final String[] mediaColumns;
    /**
     * Suffixes accepted by isDocument; the match is case sensitive, so "a.PDF" is not a document.
     */
    private static final String[] documentExtensions = {
            ".txt", ".doc", ".xls", ".ppt", ".docx", ".xlsx", ".pdf"
    };
    static
    {
        apkExtensions = (new String[] {
            ".apk"
        });
        mediaUris = (new Uri[] {
            MediaStore.Files.getContentUri("internal"), MediaStore.Files.getContentUri("external")
        });
        mediaColumns = (new String[] {
            "_display_name", "_data", "_size", "media_type"
        });
    }
    private Context context;
    /**
     * Live result lists: each scan clears and refills its own list, so a reference held by a
     * caller changes with the next scan.
     */
    private final List largeFiles = new ArrayList();
    private final List videos = new ArrayList();
    private final List audios = new ArrayList();
    private final List documents = new ArrayList();
    private final List downloads = new ArrayList();

    public static FileScanner getInstance()
    {
        if(instance == null)
        {
            instance = new FileScanner();
        }
        return instance;
    }

    /**
     * Clears the done flag of each CleanRecord in list; a null list is ignored.
     */
    public static void deselectAll(List list)
    {
        if(list != null)
        {
            for(Iterator iterator = list.iterator(); iterator.hasNext(); ((CleanRecord)iterator.next()).setDone(false));
        }
    }

    /**
     * Depth-first walk: files become CleanRecords appended to list, and directories are descended
     * into. Missing and hidden entries are skipped together with anything inside them, and a null
     * array from listFiles is ignored.
     */
    private void collectFiles(List list, File afile[])
    {
        if(afile != null)
        {
            for(int i = 0; i < afile.length; i++)
            {
                File file = afile[i];
                if(file.exists() && !file.isHidden())
                {
                    if(!file.isDirectory())
                    {
                        CleanRecord cleanrecord = new CleanRecord();
                        // As in the MediaStore scans, name holds the full path and path the bare
                        // file name.
                        cleanrecord.setName(file.getAbsolutePath());
                        cleanrecord.setPath(file.getName());
                        cleanrecord.setSize(file.length());
                        // Map the mime category onto the media_type value used by the scanned lists
                        int type = MimeTypes.getMimeType(cleanrecord.getName()).category;
                        // Trace: category 1 becomes 2, 2 becomes 3, 4 becomes 1, and 3, 5, 6 and 7
                        // become 0; any other value is kept unchanged.
                        switch(type)
                        {
                        case 1:
                            type = 2;
                            break;

                        case 2:
                            type = 3;
                            break;

                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            type = 0;
                            break;

                        case 4:
                            type = 1;
                            break;

                        default:
                            break;
                        }
                        cleanrecord.setFileType(type);
                        cleanrecord.setDone(false);
                        cleanrecord.setLabel(MediaUtils.getParentFolderName(context, cleanrecord.getName()));
                        list.add(cleanrecord);
                    } else
                    {
                        collectFiles(list, file.listFiles());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the package manager knows the name; null arguments, an empty name or
     * any lookup exception give false.
     */
    private static boolean isPackageInstalled(PackageManager packagemanager, String s)
    {
        boolean flag = false;
        if(packagemanager != null && s != null)
        {
            if("".equals(s))
            {
                return false;
            }
            try
            {
                // Packages uninstalled with their data kept still count as installed.
                if(packagemanager.getApplicationInfo(s, PackageManager.GET_UNINSTALLED_PACKAGES) != null)
                {
                    return true;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                return false;
            }
        }
        return flag;
    }

    /**
     * s must not be null; returns true when it ends with one of documentExtensions.
     */
    public static boolean isDocument(String s)
    {
        String as[] = documentExtensions;
        int j = as.length;
        for(int i = 0; i < j; i++)
        {
            if(s.endsWith(as[i]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * s must not be null; returns true when it ends with ".apk".
     */
    public static boolean isApk(String s)
    {
        String as[] = apkExtensions;
        int j = as.length;
        for(int i = 0; i < j; i++)
        {
            if(s.endsWith(as[i]))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a new list of AppInfo for the apk rows of both tables, reading package details from
     * each archive itself. Records start with hasData true, and their system flag is set when the
     * package is installed. If handler is given, it receives each record as soon as the record is
     * built. cancelsignal is checked before each table, before each row and after each added
     * record, and whatever was gathered is returned.
     */
    public final List loadApks(Handler handler, CancelSignal cancelsignal)
    {
        ArrayList arraylist = new ArrayList();
        PackageManager packagemanager = context.getPackageManager();
        // Read below by index: 0 path, 1 size, 2 date_added, 3 title.
        String as[] = new String[4];
        as[0] = "_data";
        as[1] = "_size";
        as[2] = "date_added";
        as[3] = "title";
        int i = 0;
        do
        {
            Uri auri[] = mediaUris;
            if(i >= auri.length || cancelsignal != null && cancelsignal.isCancelled())
            {
                break;
            }
            // The LIKE filter only preselects rows by suffix; existence and size are checked in
            // code.
            Cursor cursor = context.getContentResolver().query(auri[i], as, "_data like '%.apk'", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext() && (cancelsignal == null || !cancelsignal.isCancelled()))
                {
                    String s = cursor.getString(0);
                    long l = cursor.getLong(1);
                    // Rows whose file is gone or whose size is 0 are dropped.
                    if(FileHelper.exists(s) && l != 0L)
                    {
                        AppInfo appinfo = new AppInfo();
                        // A file that is not a valid package returns
                        // null and keeps only the MediaStore data.
                        PackageInfo packageinfo = packagemanager.getPackageArchiveInfo(s, PackageManager.GET_ACTIVITIES);
                        ApplicationInfo applicationinfo;
                        if(packageinfo != null)
                        {
                            appinfo.setVersion(packageinfo.versionName);
                            appinfo.setPackName(packageinfo.packageName);
                            applicationinfo = packageinfo.applicationInfo;
                            if(applicationinfo != null)
                            {
                                // Pointing sourceDir and publicSourceDir at the archive lets
                                // loadIcon and getApplicationLabel read resources from the apk
                                // file, even though the package is not installed from it.
                                applicationinfo.sourceDir = s;
                                applicationinfo.publicSourceDir = s;
                                appinfo.setIcon(applicationinfo.loadIcon(packagemanager));
                                appinfo.setName(packagemanager.getApplicationLabel(applicationinfo).toString());
                            }
                        }
                        appinfo.setPath(s);
                        // Cache size carries the file size and install time carries date_added in
                        // seconds, not a real cache size or install time.
                        appinfo.setCacheSize(l);
                        appinfo.setInstallTime(cursor.getLong(2));
                        // Falls back to the MediaStore title when no label was read, e.g. for an
                        // archive that did not parse.
                        if(appinfo.getName() == null || "".equals(appinfo.getName()))
                        {
                            appinfo.setName(cursor.getString(3));
                        }
                        appinfo.setHasData(true);
                        boolean flag;
                        if(appinfo.getPackName() != null)
                        {
                            // A record without a package name is never treated as installed.
                            flag = isPackageInstalled(packagemanager, appinfo.getPackName());
                        } else
                        {
                            flag = false;
                        }
                        if(flag)
                        {
                            appinfo.setSystem(true);
                        } else
                        {
                            appinfo.setSystem(false);
                        }
                        arraylist.add(appinfo);
                        if(handler != null)
                        {
                            handler.obtainMessage(4, 2, 0, appinfo).sendToTarget();
                        }
                        if(cancelsignal != null && cancelsignal.isCancelled())
                        {
                            break;
                        }
                    }
                }
                // The cursor is closed even after a cancel has broken out of the row loop.
                cursor.close();
            }
            i++;
        } while(true);
        return arraylist;
    }

    /**
     * Must be called before any scan, since every method here reads through this context.
     */
    public final void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Deletes the file of each selected AppInfo and then posts the record to handler, whether or
     * not the delete succeeded; handler must not be null when any record is selected. A 200 ms
     * pause follows every record, selected or not, so ten records take at least two seconds.
     * cancelsignal is checked before each record.
     */
    public final void deleteItems(List list, Handler handler, CancelSignal cancelsignal)
    {
        for(Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            AppInfo appinfo = (AppInfo)iterator.next();
            if(cancelsignal != null && cancelsignal.isCancelled())
            {
                break;
            }
            if(appinfo.isHasData())
            {
                FileUtils.deleteFileAndNotify(context, appinfo.getPath());
                handler.obtainMessage(6, 2, 0, appinfo).sendToTarget();
            }
            try
            {
                Thread.sleep(200L);
            }
            catch(InterruptedException interruptedexception)
            {
                interruptedexception.printStackTrace();
            }
        }

    }

    /**
     * Returns the live list that scanLargeFiles refills.
     */
    public final List getLargeFiles()
    {
        return largeFiles;
    }

    public final List getVideos()
    {
        return videos;
    }

    public final List getAudios()
    {
        return audios;
    }

    public final List getDocuments()
    {
        return documents;
    }

    public final List getDownloads()
    {
        return downloads;
    }

    /**
     * Collects files of at least 10485760 bytes (10 MiB). Each category is added only when its
     * filter flag is off; types not matched by any branch are always added.
     */
    public final List scanLargeFiles()
    {
        largeFiles.clear();
        ContentResolver contentresolver = context.getContentResolver();
        // The filter flags come from the app config; a flag that is on excludes its category.
        FeatureFlags filter = MyApplication.appConfig.getBigFileFilterType();
        int i = 0;
        do
        {
            Uri auri[] = mediaUris;
            if(i >= auri.length)
            {
                break;
            }
            // The size bound is applied in the query and is inclusive, e.g. a 10485759-byte file
            // is left out and a 10485760-byte file is kept.
            Cursor cursor = contentresolver.query(auri[i], mediaColumns, "(_size>=10485760)", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String s = cursor.getString(1);
                    if(FileHelper.exists(s))
                    {
                        CleanRecord cleanrecord = new CleanRecord();
                        cleanrecord.setName(s);
                        cleanrecord.setPath(cursor.getString(0));
                        cleanrecord.setSize(cursor.getLong(2));
                        // media_type selects the branch below: 3, 2 and 1 each have their own
                        // filter flag, and any other type falls through to the suffix checks.
                        cleanrecord.setFileType(cursor.getInt(3));
                        cleanrecord.setDone(false);
                        // Type 3 is video: its duration is read as well.
                        if(cleanrecord.getFileType() == 3)
                        {
                            if(!filter.video)
                            {
                                cleanrecord.setDuration(MediaUtils.getMediaDuration(s));
                                largeFiles.add(cleanrecord);
                            }
                        } else
                        if(cleanrecord.getFileType() == 2)
                        {
                            if(!filter.audio)
                            {
                                // Artist and duration come from a second lookup by path through
                                // MediaUtils.
                                CleanRecord cleanrecord1 = MediaUtils.getAudioInfo(contentresolver, s);
                                cleanrecord.setArtist(cleanrecord1.getArtist());
                                cleanrecord.setDuration(cleanrecord1.getDuration());
                                largeFiles.add(cleanrecord);
                            }
                        } else
                        if(cleanrecord.getFileType() == 1)
                        {
                            if(!filter.image)
                            {
                                cleanrecord.setLabel(MediaUtils.getParentFolderName(context, s));
                                largeFiles.add(cleanrecord);
                            }
                        } else
                        if(isDocument(s))
                        {
                            if(!filter.document)
                            {
                                cleanrecord.setLabel(MediaUtils.getParentFolderName(context, s));
                                largeFiles.add(cleanrecord);
                            }
                        } else
                        if(isApk(s))
                        {
                            if(!filter.apk)
                            {
                                cleanrecord.setLabel(MediaUtils.getParentFolderName(context, s));
                                largeFiles.add(cleanrecord);
                            }
                        } else
                        {
                            cleanrecord.setLabel(MediaUtils.getParentFolderName(context, s));
                            largeFiles.add(cleanrecord);
                        }
                    }
                }
                cursor.close();
            }
            i++;
        } while(true);
        return largeFiles;
    }

    /**
     * Lists every existing video with its duration, as in scanLargeFiles.
     */
    public final List scanVideos()
    {
        videos.clear();
        ContentResolver contentresolver = context.getContentResolver();
        int i = 0;
        do
        {
            Uri auri[] = mediaUris;
            if(i >= auri.length)
            {
                break;
            }
            // Only rows with media_type 3 are read, and each row gets its own getMediaDuration
            // call.
            Cursor cursor = contentresolver.query(auri[i], mediaColumns, "(media_type==3)", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String s = cursor.getString(1);
                    if(FileHelper.exists(s))
                    {
                        CleanRecord cleanrecord = new CleanRecord();
                        cleanrecord.setName(s);
                        cleanrecord.setPath(cursor.getString(0));
                        cleanrecord.setSize(cursor.getLong(2));
                        cleanrecord.setFileType(cursor.getInt(3));
                        cleanrecord.setDone(false);
                        cleanrecord.setDuration(MediaUtils.getMediaDuration(s));
                        videos.add(cleanrecord);
                    }
                }
                cursor.close();
            }
            i++;
        } while(true);
        return videos;
    }

    /**
     * Keeps only audio rows for which getAudioInfo reports a duration above 0.
     */
    public final List scanAudios()
    {
        audios.clear();
        ContentResolver contentresolver = context.getContentResolver();
        int i = 0;
        do
        {
            Uri auri[] = mediaUris;
            if(i >= auri.length)
            {
                break;
            }
            Cursor cursor = contentresolver.query(auri[i], mediaColumns, "(media_type==2)", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String s = cursor.getString(1);
                    if(FileHelper.exists(s))
                    {
                        // The audio lookup runs before any record is built, so a row whose
                        // duration is 0 or less is dropped without creating one.
                        CleanRecord cleanrecord1 = MediaUtils.getAudioInfo(contentresolver, s);
                        if(cleanrecord1.getDuration() > 0)
                        {
                            CleanRecord cleanrecord = new CleanRecord();
                            cleanrecord.setName(s);
                            cleanrecord.setPath(cursor.getString(0));
                            cleanrecord.setSize(cursor.getLong(2));
                            cleanrecord.setFileType(cursor.getInt(3));
                            cleanrecord.setDone(false);
                            cleanrecord.setArtist(cleanrecord1.getArtist());
                            cleanrecord.setDuration(cleanrecord1.getDuration());
                            audios.add(cleanrecord);
                        }
                    }
                }
                cursor.close();
            }
            i++;
        } while(true);
        return audios;
    }

    /**
     * Lists the existing files in both tables whose path ends in a document suffix, labelled with
     * their parent folder name.
     */
    public final List scanDocuments()
    {
        documents.clear();
        int i = 0;
        Cursor cursor = null;
        try
        {
            for(; i < mediaUris.length; i++)
            {
                // No selection clause: every row is fetched and then filtered in code by
                // isDocument.
                cursor = context.getContentResolver().query(mediaUris[i], mediaColumns, null, null, null);
                if(cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        String s = cursor.getString(1);
                        if(FileHelper.exists(s) && isDocument(s))
                        {
                            CleanRecord cleanrecord = new CleanRecord();
                            cleanrecord.setName(s);
                            cleanrecord.setPath(cursor.getString(0));
                            cleanrecord.setSize(cursor.getLong(2));
                            // Type 4 marks these records as documents, a value outside the
                            // media_type codes.
                            cleanrecord.setFileType(4);
                            cleanrecord.setDone(false);
                            cleanrecord.setLabel(MediaUtils.getParentFolderName(context, s));
                            documents.add(cleanrecord);
                        }
                    }
                    cursor.close();
                }
            }
        }
        catch(Exception exception)
        {
            // On any exception the open cursor is closed and the error is logged, later tables are
            // skipped, and the records gathered so far are still returned.
            if(cursor != null)
            {
                cursor.close();
            }
            LogUtil.error("loadDocumentList", (new StringBuilder("Exception:")).append(exception.toString()).toString());
        }
        return documents;
    }

    /**
     * Walks the download folder under each storage root and collects its files, including those in
     * subfolders, through collectFiles.
     */
    public final List scanDownloads()
    {
        downloads.clear();
        List list = StorageUtil.getStoragePaths(context);
        // An empty root list leaves downloads empty.
        if(list.size() > 0)
        {
            Iterator iterator = list.iterator();
            String s;
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                s = (String)iterator.next();
                // The separator is added only when it is missing, e.g. "/storage/a" and
                // "/storage/a/" both become "/storage/a/download"; the folder name used is the
                // lower-case download.
                if(s.endsWith(File.separator))
                {
                    s = (new StringBuilder(String.valueOf(s))).append("download").toString();
                } else
                {
                    s = (new StringBuilder(String.valueOf(s))).append(File.separator).append("download").toString();
                }
                File file = new File(s);
                // Roots without that folder are skipped.
                if(file.exists())
                {
                    collectFiles(downloads, file.listFiles());
                }
            } while(true);
        }
        return downloads;
    }
}
