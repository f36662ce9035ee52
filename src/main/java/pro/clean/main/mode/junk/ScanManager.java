/*
 * Runs one scan pass and one clean pass over four junk types, one task per type on a shared pool.
 * Scan tasks refill the matching list on the main thread and post message 5; clean tasks read
 * those lists, post message 6 per cleaned item and 7 when done, and arg1 names the type. Every
 * task and the system file manager share the context, handler and cancel signal.
 */
package pro.clean.main.mode.junk;

import android.content.Context;
import android.os.Handler;

import com.lb.library.CancelSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import pro.clean.main.model.AppInfo;

/**
 * Holds the four result lists, indexed by type 0 cache, 1 process, 2 apk, 3 system, shared
 * by scan and clean tasks.
 */
public final class ScanManager {

    List cacheItems = new ArrayList();
    List processItems = new ArrayList();
    List apkItems = new ArrayList();
    List systemItems = new ArrayList();
    Context context;
    Handler handler;
    CancelSignal cancelSignal;
    SystemFileManager fileManager;
    /**
     * Five threads let the four tasks of a pass run at the same time instead of one after another.
     */
    private Executor executor = Executors.newFixedThreadPool(5);

    public ScanManager(Context context, Handler handler, CancelSignal cancelSignal) {
        this.context = context;
        this.handler = handler;
        this.cancelSignal = cancelSignal;
        this.fileManager = new SystemFileManager(context, handler, cancelSignal);
    }

    /**
     * Any type outside 0 to 3, such as 4 or -1, falls back to the cache list.
     */
    public final List<AppInfo> getItems(int type) {
        List<AppInfo> items;
        switch (type) {
            case 0:
                items = this.cacheItems;
                break;
            case 1:
                items = this.processItems;
                break;
            case 2:
                items = this.apkItems;
                break;
            case 3:
                items = this.systemItems;
                break;
            default:
                items = this.cacheItems;
                break;
        }
        return items;
    }

    public final void startScan() {
        new CacheScanTask(this).executeOnExecutor(this.executor, new String[0]);
        new ResidualScanTask(this).executeOnExecutor(this.executor, new String[0]);
        new JunkScanTask(this).executeOnExecutor(this.executor, new String[0]);
        new SystemScanTask(this).executeOnExecutor(this.executor, new String[0]);
    }

    /**
     * Cleans what the lists hold at call time, so results depend on a finished startScan.
     */
    public final void startClean() {
        new CacheCleanTask(this).executeOnExecutor(this.executor, new String[0]);
        new ItemDeleteTask(this).executeOnExecutor(this.executor, new String[0]);
        new ThumbnailCleanTask(this).executeOnExecutor(this.executor, new String[0]);
        new SystemCleanTask(this).executeOnExecutor(this.executor, new String[0]);
    }
}
