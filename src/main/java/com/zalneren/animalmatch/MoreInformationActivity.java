/*
 * Displays an HTML description page for one animal, with its name in a header, a back button, a
 * banner ad and an occasional interstitial. onCreate pulls the HTML fragment, the extra text and
 * the name from the intent extras, and Init renders them into the WebView and sets up the ads.
 * Banner visibility is driven by a handler message, and an interstitial is attempted on about one
 * opening in three.
 */
package com.zalneren.animalmatch;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalneren.animalmatch.extra.BannerAdListner;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.extra.ToastAdListener;

import java.util.Random;

public class MoreInformationActivity extends AppCompatActivity {

    WebView mWebView;
    String htmlData, descriptionText, animalName;
    TextView tvAnimalName;
    ImageView ivBack;
    FrameLayout adBar;
    Handler bannerHandler;
    AdView adView;
    InterstitialAd interstitialAds;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mor_information);

        mContext = MoreInformationActivity.this;

        // "HTMLTEXT", "OTHERTEXT" and "NAME" are read only when a bundle exists; otherwise the
        // fields stay null.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            htmlData = b.getString("HTMLTEXT");
            descriptionText = b.getString("OTHERTEXT");
            animalName = b.getString("NAME");
            Log.e("SOUND", " >>> " + descriptionText);
        }
        Init();
    }

    private void Init() {

        adBar = (FrameLayout) findViewById(R.id.addbar);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.stopLoading();
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(true);
        // The page is OTHERTEXT followed by HTMLTEXT, decoded as UTF-8 HTML. Java string
        // concatenation turns a missing extra into the text "null", which then appears in the
        // page.
        mWebView.loadDataWithBaseURL(null, descriptionText + htmlData, "text/html", "utf-8", null);
        WebSettings webSettings = mWebView.getSettings();
        // Scripts in the supplied markup run, but they cannot open new windows on their own.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.getSettings().setLoadWithOverviewMode(false);

        tvAnimalName = (TextView) findViewById(R.id.tv_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvAnimalName.setText(animalName);

        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen launched it.
                finish();
            }
        });

        LoadBannerAd(adBar);

        // nextInt(3) yields 0, 1 or 2 and only 1 triggers, so the interstitial is attempted
        // roughly one time in three.
        int k = new Random().nextInt(3);
        if (k == 1) {
            LoadInterstitialAds();

        }
    }

    private void LoadBannerAd(final FrameLayout frame) {
        // A message with what 121 arriving on this handler makes the ad bar visible; returning
        // false leaves the message to the Handler's default handling too.
        bannerHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        Log.e("bannerid", "banneridmy_fullview");
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));


        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        System.out.println("admob called");

    }

    private void LoadInterstitialAds() {
        interstitialAds = new InterstitialAd(this);
        // The unit id is read from the user preference "ad_id1". The listener shows the ad as soon
        // as loading succeeds, and a failure only reaches the base listener.
        String id = PreferenceHelper.getFromUserDefaults(
                getApplicationContext(), "ad_id1");
        interstitialAds.setAdUnitId(id);
        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        AdRequest request = new AdRequest.Builder()
                .build();

        interstitialAds.loadAd(request);

        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
    }

}
