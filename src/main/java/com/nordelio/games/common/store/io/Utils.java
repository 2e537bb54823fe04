/*
 * Decodes a bitmap from a file in assets and closes the stream in finally, even when decoding
 * throws. A missing file raises IOException.
 */
package com.nordelio.games.common.store.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Utils {
	public static Bitmap loadBitmapFromAssets(Context context, String fileName) throws IOException {
		InputStream in = context.getAssets().open(fileName);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
