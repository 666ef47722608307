/*
 * Decodes image files at reduced size, rotates bitmaps by their EXIF orientation, and writes them
 * as JPEG files named by the current time on external storage. rotateAndSaveBitmap corrects the
 * orientation and then hands off to saveBitmap. Both save methods build paths by plain string
 * concatenation, so directory arguments must carry their own separators.
 */
package com.tv189.education.user.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.tv189.education.user.config.ParamKeys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Uses two decode passes: the first reads only the dimensions, and the second decodes the
     * pixels at the chosen power-of-two sample size.
     */
    public static Bitmap decodeSampledBitmap(Context context, String imgPath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int inSampleSize = 1;
        final int width = options.outWidth;
        final int height = options.outHeight;
        if (width > reqWidth || height > reqHeight) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            // Doubles the sample while both halved dimensions still exceed the request, so the
            // decoded size stays roughly at or above it. Example: a 4000x3000 image with a
            // 1000x750 request gives halves of 2000x1500. At 1 both exceed, so the sample becomes
            // 2. At 2, 1000 is not above 1000, so the loop stops and the image decodes at
            // 2000x1500.
            while ((halfWidth / inSampleSize) > reqWidth && (halfHeight / inSampleSize) > reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        return bitmap;
    }

    public static File saveBitmap(Bitmap bitmap, String child) {
        // 保存图片到SD卡
        File fileDir = new File(Environment.getExternalStorageDirectory() + ParamKeys.lewDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // Unlike saveBitmapInSubDirs, child is appended to the storage root itself. mkdir creates
        // only one level, so its parent must already exist.
        File childFile = new File(Environment.getExternalStorageDirectory() + child);

        if (!childFile.exists()) {
            childFile.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(Environment.getExternalStorageDirectory() + child + fileName);
        try {
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            // Writes at JPEG quality 100. On an I/O error the trace is printed and the same File
            // is still returned.
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgFile;
    }
    
    
    public static File saveBitmapInSubDirs(Bitmap bitmap, String child, String childChild) {
        // 保存图片到SD卡
        File fileDir = new File(Environment.getExternalStorageDirectory() + ParamKeys.lewDir);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // Each level is made with mkdir in parent-to-child order, because mkdir does not create
        // missing parents. The concatenated strings must contain the separators between levels.
        File childFile = new File(Environment.getExternalStorageDirectory() + ParamKeys.lewDir + child);

        if (!childFile.exists()) {
            childFile.mkdir();
        }
        
        File childChildFile = new File(Environment.getExternalStorageDirectory() + ParamKeys.lewDir + child + childChild);

        if (!childChildFile.exists()) {
            childChildFile.mkdir();
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File imgFile = new File(Environment.getExternalStorageDirectory() + ParamKeys.lewDir + child + childChild + fileName);
        try {
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imgFile;
    }
    

    /**
     * 旋转图片并保存至本地
     * 
     * @param bitmap
     * @param dataPath
     * @param child
     * @return File
     */
    public static File rotateAndSaveBitmap(Bitmap bitmap, String dataPath, String child) {
        // Rotates by the EXIF orientation tag when it can be read, then saves.
        File file = null;
        ExifInterface exif = null;
        try {
            // dataPath is read only for its EXIF tag; the pixels come from the bitmap argument.
            exif = new ExifInterface(dataPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the 90, 180 and 270 degree tags rotate; normal, mirrored or missing tags, or an
        // unreadable file, keep the bitmap as passed. For 90 and 270 the new bitmap's width and
        // height are swapped.
        if (exif != null) {
            int orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            int digree = 0;

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                default:
                    break;
            }
            if (digree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(digree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        file = saveBitmap(bitmap, child);

        return file;
    }
}
