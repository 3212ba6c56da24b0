/*
 * Ad listener whose five callbacks all have empty bodies, so every ad event is received and
 * ignored; no callback reads the stored context.
 */
package com.zalneren.animalmatch.extra;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener
{
	private Context mContext;

	public ToastAdListener(Context context)
	{
		mContext = context;
	}

	@Override
	public void onAdLoaded()
	{
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
	}

	@Override
	public void onAdOpened()
	{
	}

	@Override
	public void onAdLeftApplication()
	{
	}

	@Override
	public void onAdClosed()
	{
	}
}
