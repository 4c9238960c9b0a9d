/*
 * Reports whether every string in a list equals "true".
 */
package com.WelraBex.JSONParser;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class MagentoErrorGetter {
	private String logTag = "MagentoErrorGetter";
	Context context;
	public MagentoErrorGetter(Context context) {
		this.context = context;
	}

	public boolean checkValidationd(ArrayList<String> list) {

		boolean flag = true;
		// An empty list returns true, and a null list or element throws NullPointerException. For
		// ["true","false"], flag turns false at the second entry and stays false.
		for (String str : list) {
			Log.d(logTag, "Strring" + str);
			if (str.equals("true")) {
				flag = flag && true;
			} else {
				flag = false;
			}

			Log.d(logTag, "AFter Set Falag" + flag);
		}
		Log.d(logTag, "falsg:" + flag);
		return flag;
	}

}
