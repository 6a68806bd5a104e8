package com.beldatro.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.toolkit.Logger;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapSaver
{

    /**
     * Scales the bitmap so its shorter side equals i, e.g. 1600x1200 with i=600 gives scale 0.5
     * and 800x600.
     */
    public static File saveScaledBitmap(Context context, int i, Bitmap bitmap, String s)
    {
        // This only logs; the file still goes to the app cache directory whatever the storage
        // state.
        if(!Environment.getExternalStorageState().equals("mounted"))
            Logger.error("+++++++++++++++++++", "\u6CA1\u6709\u5B58\u50A8\u5361");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // scale so that the shorter side becomes i
        float scale;
        if(width > height)
            scale = (float)i / (float)height;
        else
            scale = (float)i / (float)width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        bitmap1.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
        int size = bytearrayoutputstream.size();
        // lower the JPEG quality step by step until the data fits in 100 KB
        for(int quality = 100; quality != 0 && size > 0x19000; size = bytearrayoutputstream.size(), quality -= 5)
        {
            if(quality < 0)
                quality = 0;
            bytearrayoutputstream.reset();
            bitmap1.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
        }
        byte abyte0[] = bytearrayoutputstream.toByteArray();
        File file = new File(context.getCacheDir(), s);
        if(file.exists())
            file.delete();
        FileOutputStream fileoutputstream = null;
        try
        {
            fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(abyte0);
            fileoutputstream.flush();
            // An empty or missing file counts as failure and returns null.
            if(file.exists() && file.length() > 0L)
                return file;
            return null;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        finally
        {
            closeStream(fileoutputstream);
        }
    }

    /**
     * Always recycles the passed bitmap, whatever the outcome, so callers must not draw it
     * afterwards.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String s)
    {
        if(!Environment.getExternalStorageState().equals("mounted"))
            Logger.error("+++++++++++++++++++", "\u6CA1\u6709\u5B58\u50A8\u5361");
        File file = new File(context.getCacheDir(), s);
        if(file.exists())
            file.delete();
        FileOutputStream fileoutputstream = null;
        try
        {
            byte abyte0[] = compressBitmap(bitmap);
            if(abyte0 == null)
                return null;
            fileoutputstream = new FileOutputStream(file);
            fileoutputstream.write(abyte0);
            fileoutputstream.flush();
            abyte0.clone();
            if(file.exists() && file.length() > 0L)
                return file;
            return null;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            Toast.makeText(context, "\u64CD\u4F5C\u5931\u8D25\uff0C\u8BF7\u91CD\u8BD5", Toast.LENGTH_LONG).show();
            return null;
        }
        catch(OutOfMemoryError outofmemoryerror)
        {
            outofmemoryerror.printStackTrace();
            Toast.makeText(context, "\u5185\u5B58\u4E0D\u8DB3\uff0C\u8BF7\u6E05\u7406\u5185\u5B58", Toast.LENGTH_LONG).show();
            return null;
        }
        finally
        {
            if(bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            System.gc();
            closeStream(fileoutputstream);
        }
    }

    private static void closeStream(OutputStream outputstream)
    {
        if(outputstream != null)
            try
            {
                outputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
    }

    /**
     * Returns null if encoding throws. As in saveScaledBitmap, the first loop pass repeats quality
     * 100 and the last one tried is 5.
     */
    private static byte[] compressBitmap(Bitmap bitmap)
    {
        byte abyte0[];
        try
        {
            abyte0 = null;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            int i = 100;
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
            int j = bytearrayoutputstream.size();
            // lower the JPEG quality step by step until the data fits in 400 KB
            for(; i != 0 && j > 0x64000; j = bytearrayoutputstream.size())
            {
                if(i < 0)
                    i = 0;
                bytearrayoutputstream.reset();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, i, bytearrayoutputstream);
                i -= 5;
            }

            abyte0 = bytearrayoutputstream.toByteArray();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        return abyte0;
    }
}
