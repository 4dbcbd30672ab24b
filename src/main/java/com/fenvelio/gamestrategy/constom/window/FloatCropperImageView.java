/*
 * Floating window that lets the user crop a screenshot and share it. The screenshot is rotated 270
 * degrees when the device is in landscape before it goes into the CropImageView. Sharing writes
 * the cropped image to a timestamped PNG and hands its path to ShareUtils. The title and close
 * buttons swap this window for another SetWindowManager window or for the small guide window.
 */
package com.fenvelio.gamestrategy.constom.window;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.constom.cropper.CropImageView;
import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.PreferenceUtils;
import com.fenvelio.gamestrategy.util.ShareUtils;
import com.fenvelio.gamestrategy.util.windowmanger.GuideWindowManager;
import com.fenvelio.gamestrategy.util.windowmanger.SetWindowManager;

public class FloatCropperImageView extends BaseLinearLayout implements View.OnClickListener {

	private CropImageView cropImageView;
	private TextView titleView;
	private TextView shareView;
	private TextView saveView;
	private ImageView closeButton;

	private Context context;
	private Bitmap screenshot;
	private String appId;

	public FloatCropperImageView(Context context, String appId, Bitmap screenshot) {
		super(context);
		this.context = context;
		this.appId = appId;
		this.screenshot = screenshot;
		LayoutInflater.from(context).inflate(R.layout.float_cropper_image_view, this);
		initViews();
	}

	private void initViews() {
		closeButton = (ImageView) this.findViewById(R.id.close_iv);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title_tv);
		shareView = (TextView) this.findViewById(R.id.share_tv);
		saveView = (TextView) this.findViewById(R.id.save_tv);
		cropImageView = (CropImageView) this.findViewById(R.id.shot_screen_iv);
		// A null screenshot leaves the crop view empty.
		if (screenshot != null) {
			Bitmap pic = screenshot;
			int orientation = context.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				pic = rotateBitmap(screenshot, 270);
			}
			cropImageView.setImageBitmap(pic);
		}
		titleView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	/**
	 * Rotates about the bitmap's center; createBitmap sizes the result to the rotated bounds, so a
	 * 1920x1080 image rotated 270 degrees comes back 1080x1920. Returns null when the allocation
	 * throws OutOfMemoryError.
	 */
	Bitmap rotateBitmap(Bitmap original, int degrees) {
	    Matrix matrix = new Matrix();
	    matrix.setRotate(degrees, (float) original.getWidth() / 2,
	        (float) original.getHeight() / 2);
	    Bitmap rotatedBitmap = null;
	    try {
	    	rotatedBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(),
	    			original.getHeight(), matrix, true);
	    } catch (OutOfMemoryError e) {
	    	//ignore
	    }
	    return rotatedBitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_tv:
				SetWindowManager.removeBigWindow(context, 3, false, true);
				SetWindowManager.createBigWindow(getContext(), appId, 1, false, null);
				break;
			case R.id.share_tv:
				// The current time in milliseconds names the file, and the same name builds the
				// path handed to ShareUtils below, so both must match.
				String fileName = System.currentTimeMillis() + ".png";
				CommonUtility.saveBitmap(context, cropImageView.getCroppedImage(), fileName);
				PackageManager pm = context.getPackageManager();  
				ApplicationInfo packageInfo = new ApplicationInfo();
		        // If appId is not an installed package, the exception is swallowed and packageInfo
		        // stays the blank instance made above.
		        try {
		        	packageInfo = pm.getApplicationInfo(appId, 0);
				} catch (Exception e) {
				}
				// The last argument is the same "top==" + appId preference, defaulting to "-1",
				// that the clock window stores.
				ShareUtils.showSelectView(
						context, this, 1,
						CommonUtility.getAppDownPath(context) + fileName, 
						packageInfo.name, 
						PreferenceUtils.getStringValue("top==" + appId, "-1"));
				break;
			case R.id.save_tv:
				CommonUtility.showToast(context, "图片已保存到sd卡下的/screen/目录下");
				break;
			case R.id.close_iv:
				SetWindowManager.removeBigWindow(context, 3, false, false);
				GuideWindowManager.createSmallWindow(context, appId);
				break;
		}
	}

}
