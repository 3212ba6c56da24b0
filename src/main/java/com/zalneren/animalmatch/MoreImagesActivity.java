/*
 * Shows a swipeable strip of up to four images for one entry and plays its sound clip on demand,
 * with a banner ad and an occasional interstitial. onCreate reads a comma-separated image list and
 * a sound file name from the intent extras, then Init builds the pager, starts preparing audio,
 * loads the ads and wires up the page indicator. The previous and next buttons move the pager one
 * page at a time and are bounded by slidesNumber, which must match the adapter's page count. The
 * MediaPlayer created in PrepareAudio is shared with onClick through the prepared flag and is
 * released in onDestroy.
 */
package com.zalneren.animalmatch;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalneren.animalmatch.adapter.FullScreenImageAdapter;
import com.zalneren.animalmatch.extra.BannerAdListner;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.extra.ToastAdListener;
import com.zalneren.animalmatch.widgets.DefaultIndicatorController;
import com.zalneren.animalmatch.widgets.IndicatorController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class MoreImagesActivity extends AppCompatActivity implements
        View.OnClickListener {
    String imgString;
    ViewPager pager;
    ImageView ivPrevious, ivNext, ivSound;
    ArrayList<String> moreImageList;
    FullScreenImageAdapter mAdapter;
    private MediaPlayer mediaPlayer;
    /**
     * Set only from the OnPreparedListener; onClick checks it, so a tap on the sound icon before
     * async preparation finishes is ignored instead of starting a player that is not ready.
     */
    private boolean prepared;

    /**
     * Number of pages the pager holds; nextImage and the indicator both depend on it, so it is set
     * in the same branch that chooses the adapter list.
     */
    protected int slidesNumber;
    String soundFile;
    FrameLayout adBar;
    private Context mContext;
    FrameLayout indicatorContainer;
    protected IndicatorController mController;
    AdView adView;
    Handler bannerHandler;
    InterstitialAd interstitialAds;
    private String imageBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_images);

        mContext = MoreImagesActivity.this;

        Bundle b = getIntent().getExtras();
        if (b != null) {
            imgString = b.getString("IMAGES");
            soundFile = b.getString("SOUND");
            // "IMAGES" is split on commas, so "a.jpg,b.jpg,c.jpg" yields three names in order; the
            // adapter later appends each name to its base URL.
            String sts[] = imgString.split(",");
            moreImageList = new ArrayList<String>(Arrays.asList(sts));
            Log.e("SOUND", " >>> " + soundFile);
        }
        // The base read under "sound_base_url" is prefixed to soundFile in PrepareAudio, so it has
        // to be loaded before Init runs.
        imageBaseUrl = PreferenceHelper.getValue(getApplicationContext(), "sound_base_url", "aaa");
        Init();
    }

    private void Init() {
        pager = (ViewPager) findViewById(R.id.fullimage);
        ivPrevious = (ImageView) findViewById(R.id.iv_previous);
        ivNext = (ImageView) findViewById(R.id.iv_next);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        adBar = (FrameLayout) findViewById(R.id.addbar);
        PrepareAudio();
        // Only the first four names are shown. With six names, newSetImages holds indexes 0 to 3
        // and slidesNumber becomes 4; with three names the whole list is used and slidesNumber is
        // 3.
        if (moreImageList.size() > 4) {
            ArrayList<String> newSetImages = new ArrayList<String>();
            for (int i = 0; i < 4; i++) {
                newSetImages.add(moreImageList.get(i).toString());
            }
            mAdapter = new FullScreenImageAdapter(MoreImagesActivity.this,
                    newSetImages);
            pager.setAdapter(mAdapter);
            slidesNumber = newSetImages.size();
        } else {
            slidesNumber = moreImageList.size();
            mAdapter = new FullScreenImageAdapter(MoreImagesActivity.this,
                    moreImageList);
            pager.setAdapter(mAdapter);
        }
        ivPrevious.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        ivSound.setOnClickListener(this);
        LoadBannerAd(adBar);
        // nextInt(3) returns 0, 1 or 2, and only 1 triggers the request, so the interstitial is
        // attempted on roughly one opening in three.
        int k = new Random().nextInt(3);
        if (k == 1) {

            LoadInterstitialAds();

        }

        // A controller already in the protected field is kept; a default one is created only when
        // none has been assigned.
        if (mController == null) {
            mController = new DefaultIndicatorController();
        }
        indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
        if (indicatorContainer != null) {
            indicatorContainer.addView(mController
                    .newInstance(MoreImagesActivity.this));
            // The indicator is sized with the same slidesNumber as the pager, and onPageSelected
            // below keeps its selected position in step with swipes and button presses alike.
            mController.initialize(slidesNumber);
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                mController.selectPosition(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:
                if (prepared) {
                    mediaPlayer.start();
                }
                break;
            case R.id.iv_previous:
                PreviousImage();
                break;
            case R.id.iv_next:
                nextImage();
                break;
        }
    }

    private void PreviousImage() {
        // Page 0 has nothing before it, so a toast is shown instead of moving.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(getItem(-1), true);
        } else {
            Toast.makeText(getApplicationContext(), "Press Next...",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void nextImage() {
        // The last valid index is slidesNumber - 1. With four slides, pressing next while on index
        // 3 shows the toast rather than moving past the end.
        int size = slidesNumber - 1;
        if (pager.getCurrentItem() < size) {
            Log.e("currentposition", "" + getItem(+1));
            pager.setCurrentItem(getItem(1), true);
        } else {
            Toast.makeText(getApplicationContext(), "Press Previous...",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns an index relative to the current page; callers pass only -1 or +1 after checking the
     * bounds, so the result stays within the pager's range.
     */
    private int getItem(int i) {
        return pager.getCurrentItem() + i;
    }

    private void PrepareAudio() {
        // The data source is the preference base URL plus the SOUND extra. prepareAsync returns at
        // once and the prepared flag flips when the player reports it is ready, after which each
        // tap on the sound icon calls start.
        mediaPlayer = new MediaPlayer();
        // Set the audiosteam for the player
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer
                    .setDataSource(getApplicationContext(), Uri.parse(imageBaseUrl + soundFile));

            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            prepared = true;
                        }
                    });

            mediaPlayer.prepareAsync();

            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mpCompleted(1);
                        }

                    });
        } catch (IOException e) {
            // If setDataSource throws, prepareAsync is never reached, prepared stays false and the
            // sound icon does nothing.
            e.printStackTrace();
        }

    }

    private void mpCompleted(int mpno) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in PrepareAudio when the screen is torn down.
        mediaPlayer.release();
    }

    private void LoadBannerAd(final FrameLayout frame) {
        // The handler is handed to BannerAdListner. Whenever a message with what 121 reaches it
        // the ad bar is made visible, and returning false lets the Handler's own handleMessage run
        // as well.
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


        // The AdView is centred horizontally inside the given frame, and the request is sent only
        // after the view is attached.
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
        // The interstitial unit id comes from the user preference "ad_id1" rather than from a
        // string resource.
        String id = PreferenceHelper.getFromUserDefaults(
                getApplicationContext(), "ad_id1");
        interstitialAds.setAdUnitId(id);
        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        AdRequest request = new AdRequest.Builder()
                .build();

        interstitialAds.loadAd(request);

        // As soon as loading succeeds and isLoaded confirms it, the ad is shown; a failure only
        // goes to the base listener.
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
