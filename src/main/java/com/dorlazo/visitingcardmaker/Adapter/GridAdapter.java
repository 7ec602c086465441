/*
 * Shows images from the app's assets in a grid, one cell for each path in bgImg. Every getView
 * call builds a fresh ImageView, opens bgImg[position] from the assets, decodes it into a bitmap,
 * closes the stream and returns the view.
 */
package com.dorlazo.visitingcardmaker.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GridAdapter extends BaseAdapter {

	Context context;
	String[] bgImg;

	public GridAdapter(Context context, String[] bgImg) {
		this.context = context;
		this.bgImg = bgImg;
	}

	@Override
	public int getCount() {
		return bgImg.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imgView = new ImageView(context);

		InputStream assetInputStream = null;
		try {
			// A missing or unreadable asset is only logged, and the stream stays null.
			assetInputStream= context.getAssets().open(bgImg[position]);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// With a null stream the decode yields null, so the cell is left with no image rather than
		// failing.
		Bitmap bitmap = BitmapFactory.decodeStream(assetInputStream);
		try {
			// The stream is closed only after decoding, because the bitmap is built fully from it
			// first.
			if (assetInputStream != null) {
				assetInputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		imgView.setImageBitmap(bitmap);
		return imgView;
	}

	private static class ViewHolder {
		public ImageView imgView;
	}
}
