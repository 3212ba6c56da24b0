/*
 * On create, the activity checks connectivity and then takes one of two paths: it posts to the
 * base endpoint, or it builds the level pages at once. The response handler ends in ShowLevels on
 * both success and failure, so every path gives the pager an adapter. The base values reach
 * ShowLevels only through PreferenceHelper: onSuccess stores them before calling it, and
 * ShowLevels reads the total back. The pager field must be found before either path runs, because
 * ShowLevels sets its adapter.
 */
package com.zalneren.animalmatch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalneren.animalmatch.extra.ConnectionDetector;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.extra.WsConstant;
import com.zalneren.animalmatch.fragments.LevelGridFragment;
import com.zalneren.animalmatch.objects.BaseUrlInfo;
import com.zalneren.animalmatch.objects.GridItems;

import org.apache.http.Header;

/**
 * The start: fetches the game's base info, keeps its addresses and level count, and shows the
 * levels as pages of 20. With no network, or when the fetch fails, it shows the kept count.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The level pages are built anew below: a page that the system restored would come back
        // without its levels, so none is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        pager = (ViewPager) findViewById(R.id.pager);
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            AsyncHttpClient client = new AsyncHttpClient();
            // The post returns at once, so onCreate ends with the pager still lacking an adapter;
            // a callback of GetBaseResponseHandler supplies it later.
            client.post(WsConstant.BASE_URL + WsConstant.URL_GET_BASE, new RequestParams(), new GetBaseResponseHandler());
        } else {
            ShowLevels();
        }
    }

    private void ShowLevels() {
        // The total falls back to 10 when none has been kept, for example on a first start without
        // network.
        final int totalLevel = PreferenceHelper.getIntValue(this, WsConstant.TOTAL_LEVEL, 10);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // This is ceiling division by 20: 45 levels give (45+19)/20 = 3 pages, 40 give 2,
                // and 0 give none.
                return (totalLevel + 19) / 20;
            }

            @Override
            public Fragment getItem(int page) {
                // The last page holds only the remainder: with 45 levels, page 2 gets min(20,
                // 45-40) = 5 cells.
                GridItems[] items = new GridItems[Math.min(20, totalLevel - page * 20)];
                for (int i = 0; i < items.length; i++) {
                    // Levels are numbered from 1: page 2 with i = 0 gives level 41.
                    int level = page * 20 + i + 1;
                    items[i] = new GridItems(level, level, page);
                }
                return new LevelGridFragment(page, items, MainActivity.this);
            }
        });
    }

    private class GetBaseResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            BaseUrlInfo info = new Gson().fromJson(new String(bytes), BaseUrlInfo.class);
            // Only a status_code of 1 overwrites the kept values; any other code leaves the
            // earlier ones, and the pages still show.
            if (info.status_code == 1) {
                PreferenceHelper.setValue(MainActivity.this, WsConstant.IMAGE_BASE_URL, info.imgageUrl);
                PreferenceHelper.setValue(MainActivity.this, WsConstant.OTHER_IMAGE_BASE_URL, info.otherImageUrl);
                PreferenceHelper.setValue(MainActivity.this, WsConstant.SOUND_BASE_URL, info.soundUrl);
                PreferenceHelper.setIntValue(MainActivity.this, WsConstant.TOTAL_LEVEL, info.toatlevel);
            }
            ShowLevels();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            ShowLevels();
        }
    }
}
