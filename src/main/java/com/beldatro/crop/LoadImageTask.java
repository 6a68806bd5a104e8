/*
 * Loads an image for the crop screen. doInBackground decodes the file at the first path argument,
 * passing 1200 or 900 as bounds depending on the activity's screenWidth, and rewrites it to a
 * cache file with BitmapSaver.saveBitmap. onPostExecute dismisses the progress dialog, decodes
 * that file into the activity's bitmap and calls startCrop. A null file or failed decode shows a
 * Toast and finishes the activity.
 */
package com.beldatro.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.toolkit.CommonUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class LoadImageTask extends AsyncTask
{
	final CropActivity cropImage;

	LoadImageTask(CropActivity cropimage)
	{
		super();
		cropImage = cropimage;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		String as[] = (String[]) aobj;
		Bitmap bitmap = null;
		if (cropImage.screenWidth >= 600)
			bitmap = CommonUtils.decodeSampledBitmap(new File(as[0]), 1200, 1200);
		else
			bitmap = CommonUtils.decodeSampledBitmap(new File(as[0]), 900, 900);
		if (bitmap == null)
			return null;
		File file = BitmapSaver.saveBitmap(cropImage, bitmap, "TEMPIMG.png");
		// saveBitmap already recycled it, so the isRecycled check avoids a second recycle.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		System.gc();
		return file;
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		File file = (File) obj;
		if (cropImage.progressDialog.isShowing())
			cropImage.progressDialog.dismiss();
		if (file == null)
		{
			Toast.makeText(cropImage, "文件不存在", Toast.LENGTH_SHORT).show();
			cropImage.finish();
			return;
		}
		FileInputStream in = null;
		try
		{
			in = new FileInputStream(file);
			cropImage.bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e)
		{
			Toast.makeText(cropImage, "文件不存在", Toast.LENGTH_SHORT).show();
			cropImage.finish();
			return;
		} finally
		{
			CommonUtils.closeStream(in);
		}
		if (cropImage.bitmap == null)
		{
			Toast.makeText(cropImage, "文件不存在", Toast.LENGTH_SHORT).show();
			cropImage.finish();
			return;
		}
		if (cropImage.screenWidth >= 600)
		{
			int i;
			if (cropImage.bitmap.getWidth() < cropImage.bitmap.getHeight())
				i = cropImage.bitmap.getWidth();
			else
				i = cropImage.bitmap.getHeight();
			// On wide screens a shorter side under 400, say 1200x350 giving i = 350, stops here
			// without startCrop or finishing the activity.
			if (i < 400)
			{
				CropActivity.showMessageDialog(cropImage, "提示", "原图太小，不能上传到相册");
				if (cropImage.bitmap != null && !cropImage.bitmap.isRecycled())
					cropImage.bitmap.recycle();
				System.gc();
				return;
			}
		}
		cropImage.startCrop();
	}
}
