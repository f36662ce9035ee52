/*
 * Queries the MediaStore image tables for camera or screenshot photos of at least 1 MiB and for
 * images of at most 10 KiB. Each result goes into its own list, which the scan clears and refills
 * and the getters expose. Every image starts checked. groupByBucket can then split such a list
 * into ItemGroups by bucket name. setContext must be called before any scan.
 */
package pro.clean.main.mode;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lb.library.FileHelper;

import java.util.ArrayList;
import java.util.Iterator;

import pro.clean.main.model.ItemGroup;
import pro.clean.main.model.ItemInfo;

public final class ImageScanner
{
    private static ImageScanner instance;
    private static final Uri imageUris[] = {
        MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    };
    /**
     * Read by index: 0 display name, 1 path, 2 size, 3 bucket display name, 4 bucket id.
     */
    private static String projection[] = {
        "_display_name", "_data", "_size", "bucket_display_name", "bucket_id"
    };
    private final ArrayList cameraImages = new ArrayList();
    private Context context;
    private final ArrayList smallImages = new ArrayList();

    /**
     * Groups items in first-seen order. Each pass seeds a group from the first leftover item, adds
     * every later item whose name equals the group's name, then drops those items from the
     * leftovers. Every item is set checked along the way. The caller's list is copied, so its
     * order and contents are not changed.
     */
    public static ArrayList groupByBucket(ArrayList arraylist)
    {
        ArrayList remaining = new ArrayList(arraylist);
        ArrayList groups = new ArrayList();
        do
        {
            if(remaining.isEmpty())
            {
                break;
            }
            ItemInfo iteminfo = (ItemInfo)remaining.remove(0);
            iteminfo.setChecked(true);
            ItemGroup itemgroup = new ItemGroup(iteminfo);
            Iterator iterator = remaining.iterator();
            while(iterator.hasNext())
            {
                ItemInfo other = (ItemInfo)iterator.next();
                other.setChecked(true);
                if(itemgroup.name.equals(other.getName()))
                {
                    itemgroup.children.add(other);
                }
            }
            remaining.removeAll(itemgroup.children);
            groups.add(itemgroup);
        } while(true);
        return groups;
    }

    public static ImageScanner getInstance()
    {
        if(instance == null)
        {
            instance = new ImageScanner();
        }
        return instance;
    }

    public final void setContext(Context context)
    {
        this.context = context;
    }

    /**
     * Only cameraImages is affected; an item that is not in the list is ignored.
     */
    public final void removeImage(ItemInfo iteminfo)
    {
        if(cameraImages.contains(iteminfo))
        {
            cameraImages.remove(iteminfo);
        }
    }

    public final ArrayList getCameraImages()
    {
        return cameraImages;
    }

    public final ArrayList getSmallImages()
    {
        return smallImages;
    }

    public final ArrayList scanCameraImages()
    {
        cameraImages.clear();
        ContentResolver contentresolver = context.getContentResolver();
        int i = 0;
        do
        {
            Uri auri[] = imageUris;
            if(i >= auri.length)
            {
                break;
            }
            // LOWER makes the bucket match case-insensitive, so "Camera", "CAMERA" and
            // "Screenshots" all match.
            Cursor cursor = contentresolver.query(auri[i], projection, "LOWER(bucket_display_name) in ('camera', 'screenshots')", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String s = cursor.getString(1);
                    long l = cursor.getLong(2);
                    // 0x100000 is 1048576 bytes, so a 1048575-byte photo is skipped; this size
                    // check runs in code, not in the query.
                    if(FileHelper.exists(s) && l >= 0x100000L)
                    {
                        ItemInfo iteminfo = new ItemInfo();
                        iteminfo.setPath(s);
                        iteminfo.setSize(l);
                        iteminfo.setTitle(cursor.getString(0));
                        // The name is the bucket display name, which groupByBucket groups on.
                        iteminfo.setName(cursor.getString(3));
                        iteminfo.setId(cursor.getInt(4));
                        iteminfo.setChecked(true);
                        cameraImages.add(iteminfo);
                    }
                }
                cursor.close();
            }
            i++;
        } while(true);
        return cameraImages;
    }

    public final ArrayList scanSmallImages()
    {
        smallImages.clear();
        ContentResolver contentresolver = context.getContentResolver();
        int i = 0;
        do
        {
            Uri auri[] = imageUris;
            if(i >= auri.length)
            {
                break;
            }
            // 10 * 1024 is 10240 bytes; the bound is inclusive and is applied in the query.
            Cursor cursor = contentresolver.query(auri[i], projection, "_size <= (10 * 1024)", null, null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String s = cursor.getString(1);
                    if(FileHelper.exists(s))
                    {
                        ItemInfo iteminfo = new ItemInfo();
                        iteminfo.setPath(s);
                        iteminfo.setTitle(cursor.getString(0));
                        iteminfo.setSize(cursor.getLong(2));
                        iteminfo.setName(cursor.getString(3));
                        iteminfo.setId(cursor.getInt(4));
                        iteminfo.setChecked(true);
                        smallImages.add(iteminfo);
                    }
                }
                cursor.close();
            }
            i++;
        } while(true);
        return smallImages;
    }
}
