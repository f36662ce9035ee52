/*
 * Lists, opens, deletes, recompresses and copies files. Listing turns visible entries into
 * FileItem records and skips names starting with a dot. Deleting sends a media-scanner broadcast.
 * An image is recompressed in place through a temp file. Files and whole directory trees are
 * copied or moved under a free destination name, formed by appending _1 to _99 when the plain name
 * is taken. A move is the copy path with each source removed afterwards through
 * deleteFileAndNotify. Most methods report failure as false, null or an empty list rather than
 * throwing.
 */
package pro.clean.main.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.lb.library.CancelSignal;
import com.lb.library.FileHelper;
import com.lb.library.IOUtils;
import com.lb.library.LogUtil;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pro.clean.main.mode.file.FileItem;
import pro.clean.main.mode.file.MimeType;
import pro.clean.main.mode.file.MimeTypes;
import pro.clean.onenumber.cleanerr.ramcpu.R;

public final class FileUtils {
    /**
     * Counts entries that are non-null and do not start with a dot. A null array, as listFiles
     * returns for an unreadable directory, gives 0.
     */
    private static int countVisibleFiles(File[] files) {
        int count = 0;
        if (files != null) {
            for (File file : files) {
                if (file != null && !file.getName().startsWith(".")) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns a new list, which is empty when dir is null, unreadable or empty. Each FileItem
     * carries the file, its length and a mime type.
     */
    public static List listFileItems(File dir) {
        List itemList = new ArrayList();
        if (dir != null) {
            File[] files = dir.listFiles();
            if (!(files == null || files.length == 0)) {
                for (File file : files) {
                    if (file != null && !file.getName().startsWith(".")) {
                        FileItem item = new FileItem();
                        item.file = file;
                        item.size = file.length();
                        if (file.isDirectory()) {
                            // For a directory, type holds its visible child count rather than a
                            // file type: a folder with a.jpg, b.mp3 and .nomedia gets 2.
                            // Directories get the default mime type, and files get one looked up
                            // from their path.
                            item.type = countVisibleFiles(file.listFiles());
                            item.mimeType = MimeType.getDefault();
                            itemList.add(item);
                        } else {
                            item.mimeType = MimeTypes.getMimeType(file.getAbsolutePath());
                            itemList.add(item);
                        }
                    }
                }
            }
        }
        return itemList;
    }


    /**
     * Any failure, such as no app handling the intent, is caught and shown as the open_file_failed
     * toast instead of being thrown.
     */
    public static void openFile(Context context, FileItem item) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // startActivity needs a new task when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (item.mimeType.category == 7) {
                intent.setDataAndType(Uri.fromFile(item.file), "*/*");
            } else {
                intent.setDataAndType(Uri.fromFile(item.file), item.mimeType.mimeType);
                intent.addCategory("android.intent.category.DEFAULT");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, R.string.open_file_failed);
        }
    }

    /**
     * Returns true only when the file existed and was deleted. The scan broadcast asks the media
     * scanner to recheck the path so media listings can drop the file. It is sent only after a
     * successful delete and only with a non-null context.
     */
    public static boolean deleteFileAndNotify(Context context, String filePath) {
        boolean deleted = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists() && file.delete()) {
                if (context != null) {
                    Uri data = Uri.fromFile(file);
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
                }
                deleted = true;
                return deleted;
            }
        }
        return deleted;
    }

    /**
     * Deletes only a regular file and sends no broadcast. A directory, a missing path or a null
     * path gives false.
     */
    public static boolean deleteFile(String filePath) {
        boolean deleted = false;
        if (filePath != null) {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                deleted = file.delete();
                return deleted;
            }
        }
        return deleted;
    }

    /**
     * Returns null for an empty or missing path and when loading throws. RGB_565 stores 2 bytes
     * per pixel, half of ARGB_8888.
     */
    private static Bitmap decodeBitmap(String imagePath) {
        Bitmap bitmap = null;
        if (!StringUtil.isEmpty(imagePath) && FileHelper.exists(imagePath)) {
            try {
                ImageRequest request = new ImageRequest();
                request.config = Bitmap.Config.RGB_565;
                request.uri = imagePath;
                // A bound larger than any photo, so the photo is decoded at full size (the
                // request's default is 128 x 128) and still turned upright by its EXIF rotation.
                request.width = 8192;
                request.height = 8192;
                request.type = 0;
                request.scheme = "file";
                request.cropToFit = true;
                request.showPlaceholder = false;
                request.drawableMode = false;
                bitmap = ImageLoader.getInstance().loadBitmap(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Rewrites the image at imagePath as JPEG, lowering the quality until the output fits a size
     * target. Returns true only when the original has been replaced. Returns false when decoding
     * fails, when cancelled, or on any write, delete or rename failure.
     */
    public static boolean compressImageToFile(Context context, String imagePath, CancelSignal cancelSignal) {
        Bitmap bitmap = decodeBitmap(imagePath);
        if (bitmap == null) {
            return false;
        }
        // The target in bytes is width * height * 2 / 48, capped at 1572864. A 4000 x 3000 photo
        // gives 24000000 / 48 = 500000 bytes. The cap applies from about 37.7 million pixels.
        float size = Math.min(1572864.0F, bitmap.getWidth() * bitmap.getHeight() * 2 / 48);
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        int quality = 40;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteOutputStream);
        // Steps the quality down by 5 from 40 and re-encodes each time, so at most nine encodings
        // (40 down to 0) are tried. If even quality 0 is too big, that last output is kept. A
        // cancel stops the loop at once.
        while (byteOutputStream.toByteArray().length > size) {
            if (cancelSignal == null || !cancelSignal.isCancelled()) {
                quality -= 5;
                if (quality < 0) {
                    break;
                }
                byteOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteOutputStream);
            } else {
                LogUtil.log("compressImageToFile", "结束压缩线程111");
                break;
            }
        }
        // Checked again after the loop, so a cancel that stopped the loop, or one arriving during
        // the last encoding, returns before anything is written and the original stays untouched.
        if (cancelSignal != null && cancelSignal.isCancelled()) {
            LogUtil.log("compressImageToFile", "结束压缩线程222");
            return false;
        }
        // The new bytes go to imagePath plus temp first, so the original is removed only after the
        // full data is written.
        File tempFile = new File(imagePath + "temp");
        FileHelper.prepareFile(tempFile.getAbsolutePath(), true);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile.getAbsolutePath());
            fileOutputStream.write(byteOutputStream.toByteArray());
            fileOutputStream.flush();
            File imageFile = new File(imagePath);
            // deleteFileAndNotify is tried first so that the media scanner learns of the change.
            // If it returns false a plain delete is tried. The temp file is renamed onto the
            // original path only after one of the two deletes succeeds.
            if (!deleteFileAndNotify(context, imageFile.getAbsolutePath())) {
                if (imageFile.delete()) {
                    if (!tempFile.renameTo(imageFile)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (!tempFile.renameTo(imageFile)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("FileUtils", "error：压缩图片异常");
            return false;
        } finally {
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(byteOutputStream);
        }
    }

    /**
     * Copies srcFilePath into the directory destFileName. A directory is recreated there under a
     * free name with all its contents, and a file is handed to copyFileTo. With isDelete each
     * source is deleted after copying, which turns the copy into a move. Returns false when the
     * source does not exist; a directory always returns true, whatever its children returned.
     */
    public static boolean copyFileOrDirectory(Context context, String srcFilePath, String destFileName, boolean isDelete) {
        String srcDirFileName;
        boolean copied = false;
        File srcFile = new File(srcFilePath);
        if (srcFile.exists()) {
            if (srcFile.isDirectory()) {
                // Takes the last path segment as the directory name. /sdcard/Pics/ splits into an
                // empty string, sdcard and Pics, because split drops the trailing empty string.
                // /sdcard/Pics gives the text after the last separator. Both yield Pics.
                if (srcFilePath.endsWith(File.separator)) {
                    String[] path = srcFilePath.split(File.separator);
                    srcDirFileName = path[path.length - 1];
                } else {
                    srcDirFileName = srcFilePath.substring(srcFilePath.lastIndexOf(File.separator) + 1, srcFilePath.length());
                }
                String newDestFileName = null;
                int i;
                // Tries Pics, then Pics_1 up to Pics_99 inside the destination, and keeps the
                // first name that does not exist.
                for (i = 0; i < 100; i++) {
                    if (i == 0) {
                        newDestFileName = srcDirFileName;
                    } else {
                        newDestFileName = srcDirFileName + "_" + i;
                    }
                    if (!new File(destFileName + File.separator + newDestFileName).exists()) {
                        break;
                    }
                }
                // no free name was found
                if (i >= 100) {
                    newDestFileName = null;
                }
                String[] listFiles = srcFile.list();
                // An empty source directory is recreated as an empty directory. Otherwise each
                // child is copied into the new directory, recursing for subdirectories; copyFileTo
                // creates that directory for the first file it copies.
                if (listFiles == null || listFiles.length == 0) {
                    new File(destFileName + File.separator + newDestFileName).mkdirs();
                } else {
                    for (int j = 0; j < listFiles.length; j++) {
                        String srcChildPathName = srcFilePath.endsWith(File.separator) ? srcFilePath + listFiles[j] : srcFilePath + File.separator + listFiles[j];
                        String destChildPathName = destFileName + File.separator + newDestFileName;
                        File f = new File(srcChildPathName);
                        if (f.isDirectory()) {
                            copyFileOrDirectory(context, f.getPath(), destChildPathName, isDelete);
                        } else {
                            copyFileTo(context, f.getPath(), destChildPathName, isDelete);
                        }
                    }
                }
                // Runs after all the children are handled, so the directory is deleted only after
                // its moved contents have gone. If any child remains, deleting the non-empty
                // directory fails, and that result does not change the return value.
                if (isDelete) {
                    deleteFileAndNotify(context, srcFile.getAbsolutePath());
                }
                return true;
            }
            copied = copyFileTo(context, srcFilePath, destFileName, isDelete);
        }
        return copied;
    }

    /**
     * Copies one file into destDirName, creating that directory if needed. The file keeps its base
     * name and extension from FileHelper, or gets base_1 to base_99 plus the extension when the
     * name is taken. Returns true once all bytes are written. Returns false when the source is
     * missing or any stream step throws, which includes the case where no free name is left and
     * the output path is null.
     */
    private static boolean copyFileTo(Context context, String srcFilePath, String destDirName, boolean isDelete) {
        File srcFile = new File(srcFilePath);
        int read;
        if (srcFile.exists()) {
            File destDir = new File(destDirName);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            String srcFileName = FileHelper.getBaseName(srcFilePath);
            String endName = FileHelper.getExtension(srcFilePath);
            String newDestFileName = null;
            int i;
            for (i = 0; i < 100; i++) {
                if (i == 0) {
                    newDestFileName = destDirName + File.separator + srcFileName + endName;
                } else {
                    newDestFileName = destDirName + File.separator + srcFileName + "_" + i + endName;
                }
                if (!new File(newDestFileName).exists()) {
                    break;
                }
            }
            // no free name was found
            if (i >= 100) {
                newDestFileName = null;
            }
            try (InputStream inputStream = new FileInputStream(srcFile);
                 FileOutputStream fileOutputStream = new FileOutputStream(newDestFileName)) {
                // Copies in 1444-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1444];
                while (true) {
                    read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                if (isDelete) {
                    // The source is deleted before the output is flushed and closed. The streams
                    // are closed also when an exception is thrown.
                    deleteFileAndNotify(context, srcFile.getAbsolutePath());
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
