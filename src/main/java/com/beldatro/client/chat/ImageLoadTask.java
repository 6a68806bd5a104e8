/*
 * Loads an image in the background and shows it in the ImageViewerDialog that created the task.
 * doInBackground reads the URL from the task data and stores what CommonUtils.loadBigImage returns
 * in result. onPostExecute then either dismisses the dialog with a toast chosen by network state,
 * or fills the dialog's imageView and hides its progress bar. The task works directly on the
 * dialog's package-private fields, so those must be set before onPostExecute runs.
 */
package com.beldatro.client.chat;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.toolkit.Logger;
import android.toolkit.task.BackgroundTask;
import android.view.View;
import android.widget.Toast;

import com.beldatro.AppSettings;
import com.beldatro.Tools.CommonUtils;

/**
 * 图片载入任务
 */
final class ImageLoadTask extends BackgroundTask {

    /**
     * 方法doInBackground
     * 执行后台任务
     */
	@Override
	public final void doInBackground()
	{
		// Requires data to have been set; the dialog sets it to the image URL in its onCreate, and
		// without it toString would throw NullPointerException.
		String url = this.getData().toString();
		try {
			// Any exception is only logged, which leaves result null; onPostExecute treats that as
			// a failed load.
			result=(Object)CommonUtils.loadBigImage(url);
		} catch (Exception e1) {
			Logger.error(e1);
		}
	}

	/**
	 * 方法onPostExecute
	 * 当后台任务执行后调用
	 */
	@Override
	public final void onPostExecute()
	{
		// On failure, the connectivity check picks the message: a busy-server text when the
		// network is up, a check-your-network text when it is down.
		if(result==null){
			owner.dismiss();
			if(AppSettings.isNetworkConnected()){
				Toast.makeText(owner.context, "网络或服务器繁忙，请稍后重试。", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(owner.context, "您的网络连接出现异常，请检查网络设置。", Toast.LENGTH_SHORT).show();
			}
		}else{
			// If the user already closed the dialog, the loaded image is discarded and nothing is
			// touched.
			if (owner.isShowing()) {
				//如果当前对话框未被隐藏,就显示图片信息
				owner.progressBar.setVisibility(View.GONE);
				// A result that is neither Bitmap nor Drawable only hides the progress bar and
				// leaves the image empty.
				if(result instanceof Bitmap){
					Bitmap bitmap = (Bitmap)result;
					owner.imageView.setImageBitmap(bitmap);
					owner.imageView.setAdjustViewBounds(true);
					owner.imageView.setBackgroundDrawable(null);
				}else if(result instanceof Drawable){
					Bitmap bitmap = CommonUtils.drawableToBitmap((Drawable)result);
					 // 按缩放比例取得matrix参数 
					Matrix matrix = new Matrix();
					// Both axes use the same factor, e.g. a factor of 2 turns a 100x80 bitmap into
					// 200x160.
					matrix.postScale(CommonUtils.pageSize, CommonUtils.pageSize);
					 // 得到新的图片 
					Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					owner.imageView.setImageDrawable(new BitmapDrawable(newbm));
					owner.imageView.setAdjustViewBounds(true);
					owner.imageView.setBackgroundDrawable(null);
				}
				owner.imageView.invalidate();
				owner.rootLayout.invalidate();
			}
		}
	}

	/**
	 * 唯一构造器
	 * @param d 图片查看器实例
	 */
	ImageLoadTask(ImageViewerDialog d){
		this.owner = d;
	}

	/**
	 * 加载图片结果
	 */
	private Object result = null;
	
	/**
	 * 图片查看器实例
	 */
	final ImageViewerDialog owner;
}
