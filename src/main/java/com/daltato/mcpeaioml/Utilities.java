/*
 * Static helpers for an Activity or Context: screenType and getscrOrientation classify the screen
 * by size bucket and orientation, with screenType calling getscrOrientation. The rest convert dp
 * to pixels, show toasts, compare the API level and read another package's version name.
 */
package com.daltato.mcpeaioml;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

/**
 * Holds general utility methods.
 */
public class Utilities {


	/**
	 * Combines the size bucket with orientation into a code: large gives 2, or 3 in landscape;
	 * xlarge gives 4, or 5 in landscape; every other size, including small and normal, gives 1.
	 */
	public static int screenType(Activity b) {
		int screenstate =0;

		if((b.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_LARGE){

			if(getscrOrientation(b)==Configuration.ORIENTATION_LANDSCAPE){
				screenstate=3;}else{
					screenstate=2;}
		}else{
			if((b.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==Configuration.SCREENLAYOUT_SIZE_XLARGE){
				if(getscrOrientation(b)==Configuration.ORIENTATION_LANDSCAPE){
					screenstate=5;}
				else{ 
					screenstate=4;}
			}else{
				screenstate=1;}
		}
		return screenstate;
	}

	// Returns the configured orientation at every display rotation
	public static int getscrOrientation(Activity b) {

		Display getOrient = b.getWindowManager().getDefaultDisplay();  
		// The rotation value only picks a branch; both branches overwrite it with the
		// configuration orientation.
		int orientation=getOrient.getRotation();

		if(orientation==Surface.ROTATION_0){
			orientation= b.getResources().getConfiguration().orientation;

			// getSize is used from this API level on, and older levels read width and height
			// straight from the Display. Either way, an undefined orientation on a display whose
			// width equals its height is reported as ORIENTATION_SQUARE.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			{// test against new honeycomb version here.  

				Point size = new Point();
				getOrient.getSize(size);
				int width  = size.x;
				int height = size.y;

				if(orientation==Configuration.ORIENTATION_UNDEFINED && width==height)
				{
					orientation =Configuration.ORIENTATION_SQUARE;
					if(width<height){
						orientation = Configuration.ORIENTATION_LANDSCAPE;}
				}
			} else{

				if(orientation==Configuration.ORIENTATION_UNDEFINED && getOrient.getWidth()==getOrient.getHeight()){

					orientation=Configuration.ORIENTATION_SQUARE ;
					if(getOrient.getWidth()<getOrient.getHeight()){
						orientation= Configuration.ORIENTATION_LANDSCAPE ;}
				} 
			}     

		}else{
			orientation= b.getResources().getConfiguration().orientation;
		}

		return orientation;
	}

	public static int dpToPx(int dp, Context context) {
		Resources r = context.getResources();
		// The cast truncates: 3 dp at a density of 1.5 yields 4.5, returned as 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}   

	public static void showToastLong(String toast, Activity activity) {

		Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
	}

	public static void showToastShort(String toast, Activity activity) {

		Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
	}

	public static boolean androidVersionGreaterThanOrEqual(int targetVersion) {

		boolean success = false; 

		if (Build.VERSION.SDK_INT >= targetVersion) {
			success = true;
		}

		return success;
	}    

	public static String checkAppVersion(String packageName, Activity activity) throws PackageManager.NameNotFoundException
	{ 
		PackageInfo pinfo; 
		// getPackageInfo throws NameNotFoundException when no package by that name is installed,
		// so the caller must handle it.
		pinfo = activity.getPackageManager().getPackageInfo(packageName, 0);
		return pinfo.versionName;
	}



}
