package com.lb.library.image.cache;

import android.graphics.Bitmap;

import com.lb.library.IOUtils;

import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmaps on disk, one PNG file per key (keys come from CacheUtil.hashKey), least recently used
 * dropped once the files together pass maxSize. The file "journal" records the entries: three
 * header lines (magic, version, blank), then one line per operation, "CLEAN key bytes" when a
 * file is written, "READ key" when it is read and "REMOVE key" when it is dropped. Opening replays
 * it to restore the entries and their order. All methods lock the cache.
 */
final class DiskCache {

    private static final String JOURNAL = "journal";
    private static final String JOURNAL_TMP = "journal.tmp";
    private static final String MAGIC = "com.lb.library.image.cache.DiskCache";
    private static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String READ = "READ";
    private static final String REMOVE = "REMOVE";
    /** Entry files are named by the 32 hex digits of the key, ".tmp" while being written. */
    private static final String ENTRY_FILE = "[0-9a-f]{32}(\\.tmp)?";

    private final File directory;
    private final long maxSize;
    private long size;
    // Access order: the first key is the least recently used.
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(0, 0.75F, true);
    private Writer journalWriter;
    // Journal lines that no longer describe a live entry; past a limit the journal is rewritten.
    private int redundantOps;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, creating it if needed. An unreadable journal empties the
     * cache.
     */
    static DiskCache open(File directory, long maxSize) throws IOException {
        directory.mkdirs();
        DiskCache cache = new DiskCache(directory, maxSize);
        File journal = new File(directory, JOURNAL);
        if (journal.exists()) {
            try {
                boolean truncated = cache.readJournal(journal);
                cache.dropMissingFiles();
                if (truncated) {
                    cache.rebuildJournal();
                } else {
                    cache.journalWriter = newWriter(journal, true);
                }
                return cache;
            } catch (IOException e) {
                cache.clear();
                return cache;
            }
        }
        cache.rebuildJournal();
        return cache;
    }

    private static Writer newWriter(File file, boolean append) throws IOException {
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, append),
                CacheUtil.SUPPORTED_CHARSET));
    }

    /**
     * Replays the journal into entries. Returns true when its last line was cut off (a write that
     * did not finish), in which case that line is ignored.
     */
    private boolean readJournal(File journal) throws IOException {
        LineReader reader = new LineReader(new FileInputStream(journal), CacheUtil.SUPPORTED_CHARSET);
        try {
            if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            while (true) {
                String line;
                try {
                    line = reader.readLine();
                } catch (EOFException e) {
                    break;
                }
                String[] parts = line.split(" ");
                if (parts.length == 3 && CLEAN.equals(parts[0])) {
                    Long old = entries.put(parts[1], Long.valueOf(parts[2]));
                    size += Long.parseLong(parts[2]) - (old == null ? 0 : old);
                } else if (parts.length == 2 && READ.equals(parts[0])) {
                    entries.get(parts[1]);
                } else if (parts.length == 2 && REMOVE.equals(parts[0])) {
                    Long old = entries.remove(parts[1]);
                    size -= old == null ? 0 : old;
                } else {
                    throw new IOException("unexpected journal line: " + line);
                }
                lineCount++;
            }
            redundantOps = lineCount - entries.size();
            return reader.reachedEnd();
        } catch (NumberFormatException e) {
            throw new IOException(e);
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }

    /** Forgets entries whose file is gone and deletes files left half written. */
    private void dropMissingFiles() {
        Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            if (!new File(directory, entry.getKey()).exists()) {
                size -= entry.getValue();
                iterator.remove();
                redundantOps++;
            }
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
    }

    /** Writes a journal holding only the live entries, in their order, and appends to it after. */
    private void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            IOUtils.closeQuietly(journalWriter);
        }
        File tmp = new File(directory, JOURNAL_TMP);
        Writer writer = newWriter(tmp, false);
        try {
            writer.write(MAGIC + "\n" + VERSION + "\n\n");
            for (Map.Entry<String, Long> entry : entries.entrySet()) {
                writer.write(CLEAN + " " + entry.getKey() + " " + entry.getValue() + "\n");
            }
        } finally {
            writer.close();
        }
        if (!tmp.renameTo(new File(directory, JOURNAL))) {
            throw new IOException("cannot replace the journal");
        }
        journalWriter = newWriter(new File(directory, JOURNAL), true);
        redundantOps = 0;
    }

    private void appendJournal(String line) throws IOException {
        journalWriter.write(line + "\n");
        journalWriter.flush();
        if (redundantOps >= 2000 && redundantOps >= entries.size()) {
            rebuildJournal();
        }
    }

    /**
     * The file stored for key, or null when there is none.
     */
    synchronized File get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        File file = new File(directory, key);
        if (!file.exists()) {
            remove(key);
            return null;
        }
        redundantOps++;
        appendJournal(READ + " " + key);
        return file;
    }

    /**
     * Stores the bitmap as PNG under key, replacing what was there, then drops the least recently
     * used files while the cache is over its size.
     */
    synchronized void put(String key, Bitmap bitmap) throws IOException {
        File tmp = new File(directory, key + ".tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        boolean written;
        try {
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        File file = new File(directory, key);
        if (!written || (file.exists() && !file.delete()) || !tmp.renameTo(file)) {
            tmp.delete();
            return;
        }
        long length = file.length();
        Long old = entries.put(key, length);
        size += length - (old == null ? 0 : old);
        if (old != null) {
            redundantOps++;
        }
        appendJournal(CLEAN + " " + key + " " + length);
        List<String> eldest = new ArrayList<>();
        long trimmed = size;
        // Collected first: removing while iterating would break the iteration.
        for (Map.Entry<String, Long> entry : entries.entrySet()) {
            if (trimmed <= maxSize) {
                break;
            }
            eldest.add(entry.getKey());
            trimmed -= entry.getValue();
        }
        for (String k : eldest) {
            remove(k);
        }
    }

    private void remove(String key) throws IOException {
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
            new File(directory, key).delete();
            redundantOps++;
            appendJournal(REMOVE + " " + key);
        }
    }

    /** Drops every entry and its file. */
    synchronized void clear() throws IOException {
        entries.clear();
        size = 0;
        deleteEntryFiles();
        rebuildJournal();
    }

    private void deleteEntryFiles() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().matches(ENTRY_FILE)) {
                    file.delete();
                }
            }
        }
    }

    synchronized void close() {
        IOUtils.closeQuietly(journalWriter);
    }
}
