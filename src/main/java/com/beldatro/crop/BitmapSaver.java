/*
 * Encodes a Bitmap as JPEG and writes it to a named file in the app cache directory, replacing any
 * file of that name. Quality is lowered in steps of five until the bytes fit a cap.
 * saveScaledBitmap resizes first and caps at 102400 bytes. saveBitmap keeps the size, caps at
 * 409600 bytes via compressBitmap and recycles the bitmap it is given. Both close the stream
 * through closeStream and return the file only when it exists with nonzero length, else null.
 */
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
     * Scales the bitmap so its shorter side equals shortSide, e.g. 1600x1200 with shortSide=600 gives scale 0.5
     * and 800x600.
     */
    public static File saveScaledBitmap(Context context, int shortSide, Bitmap bitmap, String fileName)
    {
        // The check only logs; writing to the cache directory goes on either way.
        if(!Environment.getExternalStorageState().equals("mounted"))
            Logger.error("+++++++++++++++++++", "\u6CA1\u6709\u5B58\u50A8\u5361");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // scale so that the shorter side becomes shortSide
        float scale;
        // A square bitmap takes the else branch, scaling by its width.
        if(width > height)
            scale = (float)shortSide / (float)height;
        else
            scale = (float)shortSide / (float)width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, stream);
        int size = stream.size();
        // lower the JPEG quality step by step until the data fits in 100 KB
        for(int quality = 100; quality != 0 && size > 0x19000; size = stream.size(), quality -= 5)
        {
            // The body tries qualities 100, 95, down to 5, since quality is cut after each pass
            // and the loop stops at 0; output can still exceed the cap at quality 5.
            if(quality < 0)
                quality = 0;
            stream.reset();
            scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, stream);
        }
        byte data[] = stream.toByteArray();
        File file = new File(context.getCacheDir(), fileName);
        if(file.exists())
            file.delete();
        FileOutputStream output = null;
        try
        {
            output = new FileOutputStream(file);
            output.write(data);
            output.flush();
            if(file.exists() && file.length() > 0L)
                return file;
            return null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Runs on every exit, including the early returns; closeStream skips the null left if
            // opening the file threw.
            closeStream(output);
        }
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String fileName)
    {
        if(!Environment.getExternalStorageState().equals("mounted"))
            Logger.error("+++++++++++++++++++", "\u6CA1\u6709\u5B58\u50A8\u5361");
        File file = new File(context.getCacheDir(), fileName);
        if(file.exists())
            file.delete();
        FileOutputStream output = null;
        try
        {
            byte data[] = compressBitmap(bitmap);
            // Null means encoding threw; no file is written, though an older file was already
            // deleted.
            if(data == null)
                return null;
            output = new FileOutputStream(file);
            output.write(data);
            output.flush();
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
        catch(OutOfMemoryError error)
        {
            error.printStackTrace();
            Toast.makeText(context, "\u5185\u5B58\u4E0D\u8DB3\uff0C\u8BF7\u6E05\u7406\u5185\u5B58", Toast.LENGTH_LONG).show();
            return null;
        }
        finally
        {
            // The bitmap is recycled on every exit, success or failure, so callers must not use it
            // after this call.
            if(bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
            System.gc();
            closeStream(output);
        }
    }

    private static void closeStream(OutputStream outputstream)
    {
        // A close failure is printed and swallowed, so the finally blocks calling this get no
        // IOException.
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
     * Returns the JPEG bytes, or null if encoding throws; the loop steps like saveScaledBitmap's
     * but with the larger cap.
     */
    private static byte[] compressBitmap(Bitmap bitmap)
    {
        byte data[];
        try
        {
            data = null;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, stream);
            int size = stream.size();
            // lower the JPEG quality step by step until the data fits in 400 KB
            for(; quality != 0 && size > 0x64000; size = stream.size())
            {
                if(quality < 0)
                    quality = 0;
                stream.reset();
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, stream);
                quality -= 5;
            }

            data = stream.toByteArray();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return data;
    }
}
