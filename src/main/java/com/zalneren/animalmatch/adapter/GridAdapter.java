/*
 * Backs the grid of level cells for one page of the level picker, where each page covers 20
 * levels. getView marks each cell open or locked by comparing its overall index with the
 * "completed_level" preference, and reads the star rating from the local database for open cells.
 * Tapping a cell starts MatchingPairActivity when the level's data is already stored. Otherwise,
 * if a connection is present, it posts the level number to the server, stores the returned options
 * and then starts the activity. The levelno field is written by the click handler and read later
 * by the response handler.
 */
package com.zalneren.animalmatch.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalneren.animalmatch.MatchingPairActivity;
import com.zalneren.animalmatch.R;
import com.zalneren.animalmatch.database.Database;
import com.zalneren.animalmatch.extra.ConnectionDetector;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.extra.WsConstant;
import com.zalneren.animalmatch.objects.GridItems;
import com.zalneren.animalmatch.objects.OptionListInfo;
import com.zalneren.animalmatch.widgets.CustomTextView;

import org.apache.http.Header;

public class GridAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater mInflater;
    /**
     * May be null; getCount, getItem and getItemId all guard against that and against out-of-range
     * positions.
     */
    private GridItems[] items;
    /**
     * Zero-based page index; getView adds page * 20 to each position to get the overall level
     * index.
     */
    int page;
    ProgressDialog pd;
    OptionListInfo optionListInfo;
    /**
     * Set on each click and read when the server response arrives, where it is stored with every
     * inserted option and passed to MatchingPairActivity.
     */
    int levelno = 0;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    public GridAdapter(Context context, GridItems[] locations, int page) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = locations;
        this.page = page;
    }

    public GridItems[] getItems() {
        return items;
    }

    public void setItems(GridItems[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items != null && position >= 0 && position < getCount() ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when items is null or the position lies outside the array.
        if (items != null && position >= 0 && position < getCount()) {
            return items[position].id;
        } else {
            return 0;
        }

    }

    public void setItemsList(GridItems[] items) {
        this.items = items;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        ViewHolder viewHolder;
        // New rows get a ViewHolder stored as the tag and recycled rows reuse it. Every view
        // property changed below therefore has to be set in both the open and the locked branch,
        // or a recycled cell keeps stale state.
        if (convertView == null) {

            view = mInflater.inflate(R.layout.row_level_number, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.lock_unlock = (ImageView) view.findViewById(R.id.iv_level_bg);
            viewHolder.level_no = (CustomTextView) view.findViewById(R.id.tv_level_no);
            viewHolder.star_score = (ImageView) view.findViewById(R.id.iv_star);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();

        }

        final GridItems gridItems = items[position];

        // Sets the level number text and resets the background to the unlocked image before the
        // lock check below may override it.
        setCatImage(page * 20 + (position + 1) - 1, viewHolder, gridItems.level);

        // Overall index example: page 1 and position 3 give pos 24 and pos1 23, and the cell is
        // open when 23 <= completed_level. With completed_level 0, only the first cell of page 0
        // (pos1 0) is open.
        final int pos = page * 20 + (position + 1);

        int pos1 = pos - 1;


        int completlevel = PreferenceHelper.getIntValue(context, "completed_level", 0);
        if (pos1 <= completlevel) {//OpenLevel
            viewHolder.lock_unlock.setImageResource(R.drawable.ic_level_row_bg);
            viewHolder.level_no.setVisibility(View.VISIBLE);
            viewHolder.star_score.setVisibility(View.VISIBLE);
            // The database is opened for each open cell on every getView call and closed again
            // once the rating has been read.
            Database database = new Database(context);
            database.open();
            Cursor c1 = database.SetlectLevelDetails(gridItems.level);
            Log.e("Cusrsor", " Count " + c1.getCount());
            if (c1.getCount() > 0) {
                c1.moveToFirst();
                do {
                    // Column 3 holds the rating. Values 0 to 3 pick the matching star image, any
                    // other value leaves the previous image, and with several rows the last row's
                    // rating wins.
                    int rating = c1.getInt(3);
                    if (rating == 0)
                        viewHolder.star_score.setImageResource(R.drawable.ic_star_fill0);
                    else if (rating == 1)
                        viewHolder.star_score.setImageResource(R.drawable.ic_star_fill1);
                    else if (rating == 2)
                        viewHolder.star_score.setImageResource(R.drawable.ic_star_fill2);
                    else if (rating == 3)
                        viewHolder.star_score.setImageResource(R.drawable.ic_star_fill3);

                    Log.e("Rating", " >>> " + position * 4 + 1 + " >>> " + rating);

                } while (c1.moveToNext());
            }

            c1.close();
            database.close();

            view.setEnabled(true);

        } else {
            viewHolder.lock_unlock.setImageResource(R.drawable.ic_level_bg_lock);
            viewHolder.level_no.setVisibility(View.GONE);
            viewHolder.star_score.setVisibility(View.GONE);
            // A disabled view does not perform clicks on touch, so the listener below only reacts
            // to taps on open cells.
            view.setEnabled(false);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                levelno = gridItems.level;
                Database db = new Database(context);
                db.open();

                // Whether local rows exist for the level decides the path: stored data opens the
                // game directly, and no data triggers a download.
                Cursor cursor = db.getSinglLevelData(gridItems.level);

                if (cursor.getCount() > 0) {


                    Intent intent = new Intent(context, MatchingPairActivity.class);
                    intent.putExtra("LEVEL_NO", levelno);
                    context.startActivity(intent);

                } else {
                    cd = new ConnectionDetector(context);

                    // Check if Internet present
                    isInternetPresent = cd.isConnectingToInternet();

                    if (isInternetPresent) {
                        // getOptionList is asynchronous; MatchingPairActivity is started from the
                        // response handler, not here.
                        getOptionList(gridItems.level);
                        Log.e("TAG", "POSITION CLICKED " + position);
                    } else {
                        Toast.makeText(context, "Connect Internet...", Toast.LENGTH_SHORT).show();
                    }

                }
                cursor.close();
                db.close();
            }
        });

        return view;
    }

    private void setCatImage(int pos, ViewHolder viewHolder, int level_no) {
        viewHolder.level_no.setText("" + level_no);
        viewHolder.lock_unlock.setImageResource(R.drawable.ic_level_row_bg);
    }


    private void getOptionList(int pageno) {
        // The dialog is not cancelable, so it blocks input until the response handler dismisses
        // it.
        pd = ProgressDialog.show(context, "", context.getResources().getString(R.string.msg_first_progress), true, false);
        RequestParams params = new RequestParams();

        // The level number is sent as "page_no", and the request allows up to 60000 ms before
        // timing out.
        params.put("page_no", pageno);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.setURLEncodingEnabled(true);
        client.post(WsConstant.BASE_URL + WsConstant.URL_LEVEL_DATA, params, new GetOptionListDataResponseHandler());
        pd.show();

    }

    private class GetOptionListDataResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // Initiated the request
            pd.show();
            super.onStart();

        }

        @Override
        public void onFinish() {
            // Completed the request (either success or failure)
            super.onFinish();

            // onFinish runs after both success and failure, so the dialog is dismissed here in
            // every case.
            pd.dismiss();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            String response = new String(bytes);
            Log.e("Option Response", "" + response);
            Database database = new Database(context);
            optionListInfo = new Gson().fromJson(response, OptionListInfo.class);
            // A status_code of 1 counts as success; any other value shows the server's msg as a
            // toast and does not start the game.
            if (optionListInfo.status_code == 1) {

                for (int j = 0; j < optionListInfo.optionList.size(); j++) {
                    Log.e("optionListInfo", " Size " + optionListInfo.optionList.size());
                    database.open();
                    Cursor c = database.getLevelUsingName(optionListInfo.optionList.get(j).opname);
                    Log.e("Currsor", " >> " + c.getCount());
                    // An option is inserted only if no row with the same name exists and both its
                    // name and icon image are non-empty, so downloading an already stored option
                    // again adds nothing.
                    boolean isStored = c.getCount() > 0;
                    if (!isStored && !optionListInfo.optionList.get(j).opname.isEmpty() && !optionListInfo.optionList.get(j).opIconImage.isEmpty()) {

                        String stopName = optionListInfo.optionList.get(j).opname;
                        // Every text field has its single quotes replaced with '^' before
                        // insertion, so "lion's" is stored as "lion^s".
                        String nstopName = stopName.replaceAll("'", "^");
                        String stopDescription = optionListInfo.optionList.get(j).opDescription;
                        String nstopDescription = stopDescription.replaceAll("'", "^");
                        String stopSummery = optionListInfo.optionList.get(j).opSummery;
                        String nstopSummery = stopSummery.replaceAll("'", "^");
                        String stopIconImage = optionListInfo.optionList.get(j).opIconImage;
                        String nstopIconImage = stopIconImage.replaceAll("'", "^");
                        String stopPromoimage = optionListInfo.optionList.get(j).opPromoimage;
                        String nstopPromoimage = stopPromoimage.replaceAll("'", "^");
                        String stopOtherimage = optionListInfo.optionList.get(j).opOtherimage;
                        String nstopOtherimage = stopOtherimage.replaceAll("'", "^");
                        String stopSoundfile = optionListInfo.optionList.get(j).opSoundfile;
                        String nstopSoundfile = stopSoundfile.replaceAll("'", "^");


                        database.insterLavelData(optionListInfo.optionList.get(j).opid, nstopName, nstopDescription, nstopSummery, nstopIconImage, nstopPromoimage, nstopOtherimage, nstopSoundfile, levelno);
                        // A details row for the level, with three zero values, is added once for
                        // each newly inserted option.
                        database.insterLavelDetails(levelno, 0, 0, 0);
                        Log.e("optionListInfo", " >> j " + j + " >> " + nstopName + "  >> " + nstopDescription + "  >> " + nstopSummery);


                    }
                    c.close();
                    database.close();
                }

                int k = optionListInfo.optionList.size();
                // "total_record" gets the size of the whole response list, including options
                // skipped because they were already stored or empty.
                PreferenceHelper.setIntValue(context, "total_record", k);

                Intent intent = new Intent(context, MatchingPairActivity.class);
                intent.putExtra("LEVEL_NO", levelno);
                context.startActivity(intent);
            } else {


                Toast.makeText(context, optionListInfo.msg, Toast.LENGTH_SHORT).show();
            }

            pd.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
            // On failure only the dialog is dismissed; no message is shown and the game is not
            // started.
            pd.dismiss();
        }
    }

    public class ViewHolder {
        public ImageView lock_unlock;

        public CustomTextView level_no;
        public ImageView star_score;


    }


}
