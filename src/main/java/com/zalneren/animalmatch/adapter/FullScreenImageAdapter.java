/*
 * Pager adapter that turns a list of image file names into full-screen pages, each loaded by
 * Picasso from a base URL kept in preferences. Each page is inflated when the pager asks for it,
 * added to the container, and removed again when the pager discards it.
 */
package com.zalneren.animalmatch.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneren.animalmatch.R;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

	Context activity;
	ArrayList<String> data;
	LayoutInflater inflater;
	private String imageBaseUrl = "http://animalmatch.example/images/";

	public FullScreenImageAdapter(Context context, ArrayList<String> titles) {

		activity = context;

		data = titles;

		// This replaces the field's initial value with the "other_image_base_url" preference, so
		// image URLs always come from preferences.
		imageBaseUrl = PreferenceHelper.getValue(activity, "other_image_base_url", "aaa");

		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself as the page key, so an identity
		// comparison is enough.
		return view == object;
	}

	public class ViewHolder {
		ImageView imageview;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewHolder holder = new ViewHolder();

		View viewLayout = inflater.inflate(R.layout.row_full_screen_layout, null);
		holder.imageview = (ImageView) viewLayout
				.findViewById(R.id.fullscreenimage);
		// The URL is the base plus the file name; the placeholder drawable is shown until the
		// image arrives.
		Picasso.with(activity)
				.load(imageBaseUrl +data.get(position).toString())
				.placeholder(R.drawable.ic_deafault_img)
				.into(holder.imageview);

		((ViewPager) container).addView(viewLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);

	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, so after a restore the pages are rebuilt from data.
		return null;
	}

}
