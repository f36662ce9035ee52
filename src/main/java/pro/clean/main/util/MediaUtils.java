/*
 * Reads facts about media files and formats durations. A duration comes from MediaPlayer, the
 * artist and duration come from the MediaStore audio table, and the folder name comes from the
 * path. Millisecond durations are formatted as clock text.
 */
package pro.clean.main.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;

import java.io.File;

import pro.clean.main.model.CleanRecord;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class MediaUtils {
    /**
     * Returns 0 for a null or empty path and when the source cannot be set or prepared. prepare
     * decodes the file synchronously on the calling thread.
     */
    public static int getMediaDuration(String filePath) {
        int millSecond = 0;
        if (!(filePath == null || "".equals(filePath))) {
            MediaPlayer player = null;
            try {
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.prepare();
                millSecond = player.getDuration();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // When the constructor itself throws, player is still null here.
                player.release();
            }
        }
        return millSecond;
    }

    /**
     * Builds MM:SS, or HH:MM:SS from one hour up, padding each part to two digits; hours are not
     * capped, so 100 hours prints 100. For 3725000 ms, 3725 s gives 62 min 5 s, then 1 h 2 min, so
     * 01:02:05. 60000 gives 01:00 and 45000 gives 00:45. Below 1000 ms no part is set, and the
     * result is 00:01.
     */
    public static String formatDuration(int duration) {
        String hourText;
        int hour = 0;
        int second = duration / 1000;
        int minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second %= 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute %= 60;
        }
        String duration_time = null;
        if (hour > 0) {
            hourText = hour >= 10 ? hour + "" : "0" + hour;
            duration_time = hourText;
        } else {
            hourText = duration_time;
        }
        if (minute > 0) {
            if (hourText != null) {
                duration_time = minute >= 10 ? hourText + ":" + minute : hourText + ":0" + minute;
            } else {
                duration_time = minute >= 10 ? minute + "" : "0" + minute;
            }
        } else if (hourText != null) {
            duration_time = hourText + ":00";
        } else {
            duration_time = hourText;
        }
        if (second > 0) {
            if (duration_time != null) {
                duration_time = second >= 10 ? duration_time + ":" + second : duration_time + ":0" + second;
            } else {
                duration_time = second >= 10 ? "00:" + second : "00:0" + second;
            }
        } else if (duration_time != null) {
            duration_time = duration_time + ":00";
        }
        return duration_time == null ? "00:01" : duration_time;
    }

    public static String getParentFolderName(Context context, String filePath) {
        if (filePath == null || "".equals(filePath)) {
            return context.getResources().getString(R.string.unknown);
        }
        // Takes the last segment of the parent path, so /sdcard/Music/a.mp3 gives Music.
        String[] path = new File(filePath).getParent().split(File.separator);
        return path[path.length - 1];
    }

    /**
     * Fills in the artist and the duration. Returns an empty record
     * when there is no match and null when the query returns null.
     */
    public static CleanRecord getAudioInfo(ContentResolver contentResolver, String filePath) {
        CleanRecord audioInfo = null;
        // Matches rows whose _data column equals the path exactly, and only the first matching row
        // is read.
        Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"artist", "duration"},
                "_data = ?", new String[]{filePath}, null);
        if (cursor != null) {
            audioInfo = new CleanRecord();
            if (cursor.moveToNext()) {
                audioInfo.setArtist(cursor.getString(0));
                audioInfo.setDuration(cursor.getInt(1));
            }
            cursor.close();
        }
        return audioInfo;
    }

}
