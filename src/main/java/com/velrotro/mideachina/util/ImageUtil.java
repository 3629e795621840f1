/*
 * Loads bitmaps from app resources or file paths, keeps them in two static soft-reference caches,
 * and also writes images into the media store and contacts. getInstance must run first, since it
 * alone creates the singleton, stores the Context and builds both caches that every loader reads.
 * The resource loaders share one cache keyed by id and the path loaders and ImageView helpers
 * share one keyed by path. Entries can vanish when the garbage collector clears a soft reference,
 * and each lookup then decodes again. cleanCache, removeBitmap and removeResource drop entries.
 */
package com.velrotro.mideachina.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageUtil {

    /**
     * Passed as inSampleSize, so a value of 1 decodes at full resolution.
     */
    private final int            SAMPLE_SIZE     = 1;
    /**目标屏幕宽度*/
    private static final int     DISPLAY_WIDTH   = 480;
    /**目标屏幕高度*/
    private static final int     DISPLAY_HEIGHT  = 800;
    /** 默认动画时间 单位为毫秒 ms*/
    private int                  animTime        = 300;
    private final int            picScale        = 8;

    /**
     * Path-keyed cache used by getBitmapFromPath and both ImageView helpers; it stays null until
     * getInstance runs.
     */
    private static HashMap<String, SoftReference<Bitmap>>
                                 imageCache      = null;
    /**
     * Id-keyed cache shared by getBitmap and getScaledBitmap, so an id holds whichever bitmap was
     * stored last.
     */
    private static HashMap<Integer, SoftReference<Bitmap>>
                                 resImageCache   = null;
    private static ImageUtil     instance        = null;
    /**
     * Holds the Context from the first getInstance call only; later calls pass contexts that are
     * ignored.
     */
    private static Context       context         = null;

    public ImageUtil() {

    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect and the bytes hold the full
     * bitmap.
     */
    public static byte[] convertBitmap2Bytes(Bitmap photo) {
        ByteArrayOutputStream photoData = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, photoData);
        return photoData.toByteArray();
    }

    /**
     * 返回 ImageUtil 的实例对象
     * @param c 上下文环境
     * @return ImageUtil
     */
    public static ImageUtil getInstance(Context c) {
        // Lazy one-time setup: the caches and context are created here and nowhere else.
        if (instance == null) {
            instance = new ImageUtil();
            ImageUtil.context = c;
            imageCache = new HashMap<String, SoftReference<Bitmap>>();
            resImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
        }
        return instance;
    }

    /**
     * 扫描图片到相册里面
     * @param filePath 文件路径
     */
    private void scanPhoto(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(contentUri);
        // Asks the system media scanner to index the file so it shows up in gallery apps.
        context.sendBroadcast(mediaScanIntent);
    }
    
    /**
     * 清除图片在内存当中的缓存
     */
    public void cleanCache() {
        // Only drops the references; unlike removeBitmap and removeResource, nothing is recycled.
        if (imageCache != null && imageCache.size() > 0) {
            imageCache.clear();
        }
        if (resImageCache != null && resImageCache.size() > 0) {
            resImageCache.clear();
        }
    }
    
    /**
     * 获取默认的动画时间
     * @return 动画时间
     */
    public int getAnimTime() {
        return animTime;
    }
    
    /**
     * 获取内存当中的资源,如果没有,则到制定的资源文件当中读取
     * @param context 上下文环境
     * @param resId 资源id
     * @return 获得的图片
     */
    public Bitmap getBitmap(Context context, int resId) {
        return getBitmap(context, resId, SAMPLE_SIZE);
    }
    
    /**
     * 获取图片,此方法包含缓存机制, 如果该图片已存在于内存当中,直接将图片返回,不需要重新加载一次
     * @param context 上下文环境
     * @param resId 资源id
     * @param scale 截取比例
     * @return Bitmap
     */
    public Bitmap getBitmap(Context context, int resId, int scale) {
        Bitmap bitmap = null;
        if (resImageCache.containsKey(resId)) {
            
            SoftReference<Bitmap> sbm = resImageCache.get(resId);
            // The soft reference may have been cleared by the collector, in which case the code
            // falls through and decodes again.
            bitmap = sbm.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and has no alpha, so transparency in the source is
        // lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // With scale 2 the decoder returns half the width and height, for example 400x300 from
        // 800x600.
        opt.inSampleSize = scale;

        try {
            bitmap = BitmapFactory.decodeStream(
                    context.getResources().openRawResource(resId), null, opt);
            // The result is cached even when decoding returned null; a later lookup then finds a
            // null referent and tries again.
            resImageCache.put(resId, new SoftReference<Bitmap>(bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从path中获取到一个图片，并将该图片保存到map中
     * @param path 图片路径
     * @return Bitmap
     */
    public Bitmap getBitmapFromPath(String path) {
        return getBitmapFromPath(path, SAMPLE_SIZE);
    }

    /**
     * 从Path中获取图片, 并且带有缓存机制,缓存到内存中
     * @param path 图片路径
     * @param scale 大小的缩放系数,如scale=2,则当前生成的图片为原图的1/2
     * @return Bitmap
     */
    public Bitmap getBitmapFromPath(String path, int scale) {
        Bitmap bitmap = null;
        // A null or empty path skips the cache and returns null.
        if (!TextUtils.isEmpty(path)) {
            if (imageCache.containsKey(path)) {
                SoftReference<Bitmap> sbm = imageCache.get(path);
                bitmap = sbm.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            opt.inSampleSize = scale;

            File file = new File(path);
            try {
                FileInputStream fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis, null, opt);
                // Caches under the exact path string, so two spellings of the same file get
                // separate entries.
                imageCache.put(path, new SoftReference<Bitmap>(bitmap));
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
        }
        return bitmap;
    }
    
    /**
     * 将原有的图片根据屏幕与目标屏幕的比例进行缩放
     * @param context 上下文环境
     * @param resId 资源id
     * @param dis Display
     * @return Bitmap  缩放后的图片
     */
    public Bitmap getScaledBitmap(Context context, int resId, Display dis) {
        Bitmap bitmap = null;
        // This lookup shares resImageCache with getBitmap, so if getBitmap stored the unscaled
        // image under this id first, that image is returned here unscaled.
        if (resImageCache.containsKey(resId)) {
            SoftReference<Bitmap> sbm = resImageCache.get(resId);
            bitmap = sbm.get();
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap source = getBitmap(context, resId);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int frameWidth = dis.getWidth();
        int frameHeight = dis.getHeight();

        // Example: a 720x1280 display gives scaleX 1.5 and scaleY 1.6, so a 100x50 source becomes
        // 150x80.
        float scaleX = (float) frameWidth / DISPLAY_WIDTH;
        float scaleY = (float) frameHeight / DISPLAY_HEIGHT;
        int iw = (int) (width * scaleX);
        int ih = (int) (height * scaleY);

        // Passing false turns off bilinear filtering for the resize.
        bitmap = Bitmap.createScaledBitmap(source, iw, ih, false);
        // Replaces the unscaled entry that getBitmap stored for the same id a few lines earlier.
        resImageCache.put(resId, new SoftReference<Bitmap>(bitmap));
        return bitmap;
    }

    /**
     * 往相册里面插入照片
     * @param c 上下文环境
     * @param path 图片路径
     */
    public void insertImage(Context c, String path) {
        if (!path.equals("")) {
            Bitmap bitmap = getBitmapFromPath(path);
            ContentResolver cr = c.getContentResolver();
            // Adds a row whose DATA column points at the existing file; no pixel data is written
            // through the resolver.
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.Media.TITLE, "");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "");
            values.put(MediaStore.Images.Media.DATE_TAKEN,
                    System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            values.put(MediaStore.Images.Media.SIZE, 100);
            cr.insert(uri, values);
        } else {
            // An empty path only shows a short toast and inserts nothing.
            Toast.makeText(c, "图片为空", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 从缓存当中移除某Bitmap
     * @param path
     */
    public void removeBitmap(String path){
        // Removes the path's entry and recycles its bitmap; any exception, such as one from a path
        // with no entry, is caught and printed.
        try {
            if (imageCache != null && imageCache.size() > 0) {
                SoftReference<Bitmap> bt = imageCache.get(path);
                imageCache.remove(path);
                bt.get().recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * 移除缓存中的某资源
     * @param configID
     */
    public void removeResource(int configID) {
        try {
            if (resImageCache != null && resImageCache.size() > 0) {
                SoftReference<Bitmap> bt = resImageCache.get(configID);
                if (bt != null) {
                    resImageCache.remove(configID);
                    Bitmap bt1 = bt.get();
                    if (bt1 != null) {
                        // Once a bitmap is recycled it can no longer be drawn, so no view may
                        // still be showing it.
                        bt1.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改变默认的动画时间
     * @param time 动画时间
     */
    public void setAnimTime(int time) {
        animTime = time;
    }

    /**
     * 通过号码,以及图片的路径,修改联系人头像
     * @param imis 号码
     * @param filePath 图片路径
     */
    public void setContactPhoto(String imis, String filePath) {
        if (!filePath.equals("")) {
            // Goes through the path cache, so a bitmap cached earlier is reused rather than read
            // from disk again.
            Bitmap bitmap = getBitmapFromPath(filePath);
            if (bitmap == null) {
                Toast.makeText(context, "图片为空", Toast.LENGTH_SHORT).show();
                return;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] data = os.toByteArray();
            setContactPhoto(imis, data);
        } else {
            Toast.makeText(context, "图片为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通过号码,以及图片二进制数据,修改联系人头像
     * @param imis 号码
     * @param data 二进制数据
     */
    public void setContactPhoto(String imis, byte[] data) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        int rId = -1;
        int cId = 0;
        // The LIKE pattern matches any data row whose DATA1 contains the given number anywhere, so
        // "138" matches "13800001111" and "0138".
        String where = ContactsContract.Data.DATA1 + " like ?";
        String[] whereArgs = new String[] { "%" + imis + "%" };

        Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, where, whereArgs, null);
        int index = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.Data._ID);
        // Only the first matching row is used, and its raw_contact_id decides which contact gets
        // the photo.
        if (cursor.moveToFirst()) {
            rId = cursor.getInt(index);
            cId = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
        }
        cursor.close();
        // With no match rId stays -1 and nothing is inserted; otherwise both branches below
        // insert the same row.
        if (rId < 0) {
            return;
        }
        // Builds a new photo data row for that raw contact, marked as its super-primary photo.
        values.put(Photo.RAW_CONTACT_ID, cId);
        values.put(Photo.IS_SUPER_PRIMARY, 1);
        values.put(Photo.PHOTO, data);
        values.put(ContactsContract.RawContacts.Data.MIMETYPE,
                Photo.CONTENT_ITEM_TYPE);
        if (rId >= 0) {
            cr.insert(ContactsContract.Data.CONTENT_URI, values);
        } else {
            cr.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }
    
    
    /**
     * Shows the path's image in the view, using the cache when possible, and returns null instead
     * of the view when the file cannot be opened, so callers must check the result.
     */
    public ImageView setSquareTbuddyView(ImageView iv,String path){
        Bitmap bitmap = null;
        if (imageCache.containsKey(path)) {
            SoftReference<Bitmap> sbm = imageCache.get(path);
            bitmap = sbm.get();
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
                return iv;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = SAMPLE_SIZE;

        File file = new File(path);
        
        try {
            FileInputStream fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, opt);
            imageCache.put(path, new SoftReference<Bitmap>(bitmap));
            iv.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            iv = null;
        }
        
        return iv;
    }
    
    /**
     * Behaves like setSquareTbuddyView: it fills the view from the cache or from the file and
     * returns null if the file is missing.
     */
    public ImageView setTbuddyView(ImageView iv, String path) {
        Bitmap bitmap = null;
        if (imageCache.containsKey(path)) {
            SoftReference<Bitmap> sbm = imageCache.get(path);
            bitmap = sbm.get();
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
                return iv;
            }
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = SAMPLE_SIZE;

        File file = new File(path);

        {
            try {
                FileInputStream fis = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fis, null, opt);
                imageCache.put(path, new SoftReference<Bitmap>(bitmap));
                iv.setImageBitmap(bitmap);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                iv = null;
            }
        }

        return iv;
    }
    
    
    
}
