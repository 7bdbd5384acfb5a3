/*
 * Camera and gallery image helpers. decodeSampledBitmap first reads a file's dimensions, then
 * decodes it downscaled toward 480x800 and rotates it upright from its EXIF orientation;
 * calculateInSampleSize and getExifRotation supply those two steps. The other methods build a
 * camera capture intent, write a bitmap as JPEG to a timestamped file, look up the file path of a
 * media row, and choose an error icon from a status text.
 */
package com.valronia.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.valronia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    /**
     * The larger of the two rounded ratios wins, so the dimension that overflows most decides the
     * scale. Example: an image 1920 wide and 2560 high, against width 480 and height 800, gives
     * widthRatio round(4.0) = 4 and heightRatio round(3.2) = 3, so 4. An image that fits inside
     * both bounds keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    public static Intent buildCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT asks the camera app to write the full-size photo to the given file rather
        // than return only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    private static Bitmap rotateBitmap(Bitmap src, int degree) {
        if (src == null)
            return null;
        int width = src.getWidth();
        int height = src.getHeight();
        Matrix mat = new Matrix();
        mat.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, width, height, mat, true);
    }

    public static Bitmap decodeSampledBitmap(String srcPath) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so the size is known before any memory is spent on pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // This flag must be cleared, or the second decode would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            // decodeFile does not apply the EXIF orientation tag, so the rotation is read from the
            // file and applied separately.
            int rotate = getExifRotation(srcPath);
            bitmap = rotateBitmap(bitmap, rotate);
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }

    /**
     * 存到相册
     */
    public static File saveToGallery(Bitmap bm, File image) {
        // The file is created inside the "/DCIM/Camera" folder. The image argument is not used.
        File imageDir = new File(Environment.getExternalStorageDirectory() +
                "/DCIM/Camera/" + createImageFileName());
        LogUtils.logInfo("replaceMyBitmap" + imageDir.getPath());
        try {
            // createNewFile returns false without error when the file already exists, and the
            // stream then overwrites it. Any exception, such as a missing folder, makes the method
            // return null.
            imageDir.createNewFile();
            FileOutputStream fo = new FileOutputStream(imageDir);
            bm.compress(Bitmap.CompressFormat.JPEG, 50, fo);
            fo.flush();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
            imageDir = null;
        }

        return imageDir;
    }

    /**
     * The file path in the "_data" column of the image that uri names, or null when the query
     * gives no cursor, no row or no path.
     */
    public static String queryImagePath(Context context, Uri uri) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The finally block closes the cursor on every path after the query, including when
        // getString throws.
        try {
            int column = cursor.getColumnIndex(projection[0]);
            return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
        } finally {
            cursor.close();
        }
    }

    public static String createImageFileName() {
        long sysTime = System.currentTimeMillis();
        // Text in single quotes is literal, so each name is IMG_ followed by the date and time,
        // with hyphens inside the time. Two calls within the same second give the same name.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH-mm-ss");
        String time = simpleDateFormat.format(new Date(sysTime));
        return time + ".jpg";
    }

    /**
     * The checks run in order and stop at the first match, so a status that mentions both network
     * (网络) and server (服务器) gets the network icon. A status that matches nothing leaves the
     * current image. A null status throws inside the try, and the exception is only printed.
     */
    public static void setStatusIcon(ImageView iv, String status) {
        try {
            if (status.contains("网络")) {
                iv.setImageResource(R.drawable.img_netbroken);
            } else if (status.contains("服务器")) {
                iv.setImageResource(R.drawable.img_serverbroken);
            } else if (status.contains("空") || status.contains("无")) {
                iv.setImageResource(R.drawable.img_nonethingbroken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getExifRotation(String imageUri) {
        try {
            ExifInterface exifInterface = new ExifInterface(imageUri);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flipped or transposed orientations, a
            // missing tag (which defaults to normal) and a read failure all give 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

    }
}
