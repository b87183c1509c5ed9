/*
 * Shows a toast from either literal text or a string resource id. isShort picks the short length
 * and false the long one, and each call must run on a Looper thread.
 */
package com.miteto.orderapp.payment;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Context context,String msg,boolean isShort){
		if(isShort){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
	public static void showToast(Context context,int strId,boolean isShort){
		if(isShort){
			Toast.makeText(context, strId, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(context, strId, Toast.LENGTH_LONG).show();
		}
	}
}
