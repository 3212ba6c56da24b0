/*
 * Runs one round of a four-pair matching game. It reads a level's entries from the database and
 * shuffles them into a column of pictures with names and a separately shuffled column of names,
 * and the player connects the two by dragging across a gesture overlay. Layout listeners record
 * each box as [left, top, right, bottom, 0] in overlay coordinates, and CheckConditions tests each
 * drag's start and end against these boxes, filling the shared endpoint fields fx1/fy1 and
 * fx2/fy2. Once both ends are known, DrawLines stores the line in finalLine under "OP" plus the
 * picture index, records which name was chosen for which picture, and redraws. When four lines
 * exist, LevelComplet scores them and opens the success or failure dialog, which update the stored
 * tries, stars, score and progress.
 */
package com.zalneren.animalmatch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.gesture.GestureOverlayView;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalneren.animalmatch.database.Database;
import com.zalneren.animalmatch.extra.BackgroundMusic;
import com.zalneren.animalmatch.extra.LineDrawSound;
import com.zalneren.animalmatch.extra.PreferenceHelper;
import com.zalneren.animalmatch.extra.ToastAdListener;
import com.zalneren.animalmatch.objects.ObjCoordinates;
import com.zalneren.animalmatch.objects.Option;
import com.zalneren.animalmatch.widgets.CustomTextView;
import com.zalneren.animalmatch.widgets.DrawView;
import com.zalneren.animalmatch.widgets.MyLineView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the click listener for the eight info buttons and the pause button; onClick tells them
 * apart by view id.
 */
public class MatchingPairActivity extends AppCompatActivity implements View.OnClickListener {
    GestureOverlayView mGestureOverlayView;
    private Context mContext;
    MediaPlayer mpPlayer, mp1, mp2, mp3, mp4;
    MyLineView myLineView;
    /**
     * Receives the callback registered in onCreate, which applies the same tap filter as
     * onGestureEnded before calling CheckConditions.
     */
    DrawView dv;
    /**
     * Keyed "OP0" to "OP3" and "ANS0" to "ANS3"; each value is a five-element list [left, top,
     * right, bottom, 0] filled by the layout listeners, with both y values already shifted up by
     * toolbarhight.
     */
    HashMap<String, List<Integer>> opPoints, ansPoints;
    /**
     * Scratch lists that the layout listeners reassign before every measurement, so each map entry
     * ends up holding its own list.
     */
    List<Integer> opxy, ansxy;

    /**
     * Filled from tempAnsMap in LevelComplet in the map's iteration order, so index j of one list
     * pairs with index j of the other.
     */
    private ArrayList<String> userOpList, userAnsList;
    /**
     * Gesture and line state shared across callbacks: actionDown and actionUp hold the latest
     * drag, opPos and ansPos hold box indices 0 to 3, fx1/fy1 hold the line's end on the picture
     * side and fx2/fy2 its end on the name side. A zero in any of the four f values means that end
     * is not set yet.
     */
    int actionDownX = 0, actionDownY = 0, actionUpX = 0, actionUpY = 0, opPos = 0, ansPos = 0, fx1 = 0, fy1 = 0, fx2 = 0, fy2 = 0, pos = 0;
    /**
     * Key under which DrawLines stores the current line, "OP" plus the picture index; it is set
     * only in the branches that also set fx1.
     */
    String mPos = null;
    /**
     * Init puts the same Option objects, in database order, into both lists.
     */
    private ArrayList<Option> levelAnsList, levelOPList;
    /**
     * SetData assigns these to the same list objects as levelOPList and levelAnsList, so shuffling
     * them also reorders those lists.
     */
    private ArrayList<Option> templevelOPList, templevelAnsList;
    /**
     * One entry per drawn line, keyed by "OP" plus the picture index, so a picture has at most one
     * line; being a ConcurrentHashMap lets DrawLines remove and put entries while it iterates over
     * the map.
     */
    Map<String, ObjCoordinates> finalLine;
    /**
     * Maps a displayed picture name to the answer name it was connected to; written by
     * GetTempAnswer.
     */
    private Map<String, String> tempAnsMap;
    /**
     * Maps an entry name to its Option from the database; LevelComplet uses it as the answer key.
     */
    private Map<String, Option> finalAnsMap;
    BackgroundMusic mpBackgroundMusic;
    LineDrawSound mpDrawLine;
    /**
     * Action bar height plus status bar height in pixels, computed in onCreate and subtracted from
     * window y values so that box rectangles match the overlay-relative touch points.
     */
    int toolbarhight = 0;
    Boolean isInternetPresent = false;
    private LinearLayout llOp1, llOp2, llOp3, llOp4, llAns1, llAns2, llAns3, llAns4;
    private ImageView ivOpImg1, ivOpImg2, ivOpImg3, ivOpImg4;
    private ImageView ivOpInfo1, ivOpInfo2, ivOpInfo3, ivOpInfo4;
    private ImageView ivAnsInfo1, ivAnsInfo2, ivAnsInfo3, ivAnsInfo4;
    private TextView tvAns1, tvAns2, tvAns3, tvAns4;
    private TextView tvOp1, tvOp2, tvOp3, tvOp4;
    /**
     * Level to load, taken from the LEVEL_NO intent extra; it stays 0 when the intent has no
     * extras.
     */
    private int LevelNo = 0, LevelType = 0;
    ImageView ivPause;
    Dialog dialogPush, dialogLevelFail, dialogLevelComplet;
    private String imageBaseUrl;
    private CustomTextView tvTotalScore;
    private ProgressBar proLevelComplet;
    InterstitialAd interstitialAds;

    /**
     * Builds the screen: registers the DrawView callback, computes the vertical offset, reads the
     * level number and image base URL, then calls Init, which needs mContext, LevelNo and
     * imageBaseUrl to be set already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_pair_new);
        dv = new DrawView(getApplicationContext());
        dv.actioupEvent(new DrawView.NewgetXYInterface() {

            @Override
            public void setXY(int actiondownX, int actiondownY, int actionUpX, int actionUpY) {
                Log.e("DDATAT", " DDD" + actiondownX + actiondownY + actionUpX + actionUpY);
                // Skips a callback whose four values are all zero or whose start equals its end,
                // because neither can join two boxes; for example, down (120, 300) and up (120,
                // 300) is a tap and is ignored.
                if ((actiondownX != 0 || actiondownY != 0 || actionUpX != 0 || actionUpY != 0) && !(actiondownX == actionUpX && actiondownY == actionUpY)) {
                    CheckConditions(actiondownX, actiondownY, actionUpX, actionUpY);
                }
            }
        });
        // Reads the theme's action bar height in pixels; if the attribute is missing the default 0
        // applies, and the TypedArray is recycled right after.
        TypedArray styledAttributes = getApplicationContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        toolbarhight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        int statusbarhight = getStatusBarHeight();
        // For a 168 px action bar and a 63 px status bar this gives 231, the amount the layout
        // listeners subtract from each window y.
        toolbarhight = toolbarhight + statusbarhight;
        Log.e("toolbarhight", " >> " + toolbarhight + " statusbarhight " + statusbarhight);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            LevelNo = bundle.getInt("LEVEL_NO");
        } else {
            // A missing bundle only shows a toast; Init still runs with LevelNo 0.
            Toast.makeText(getApplicationContext(), "Try Again...", Toast.LENGTH_SHORT).show();

        }
        // Base URL that SetData prefixes to each icon file name when it loads the pictures.
        imageBaseUrl = PreferenceHelper.getValue(getApplicationContext(), "image_base_url", "aaa");
        Init();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when
     * the dimension is not found, and this method then returns 0, so no status bar offset is
     * added.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Also called again from ReloadData. Each call creates fresh collections, re-reads the level,
     * reshuffles, re-registers the layout listeners and replaces the gesture listener.
     */
    private void Init() {
        opPoints = new HashMap<>();
        opxy = new ArrayList<>();
        ansPoints = new HashMap<>();
        ansxy = new ArrayList<>();
        finalLine = new ConcurrentHashMap<>();
        levelAnsList = new ArrayList<>();
        levelOPList = new ArrayList<>();
        templevelOPList = new ArrayList<>();
        templevelAnsList = new ArrayList<>();
        tempAnsMap = new HashMap<>();
        finalAnsMap = new HashMap<>();
        userOpList = new ArrayList<>();
        userAnsList = new ArrayList<>();
        // Reads every row of the level. Column 0 is passed to setOPId and columns 1 to 7 go to the
        // name, description, summary, icon image, promo image, other image and sound file setters,
        // each with every ^ replaced by an apostrophe.
        Database db = new Database(mContext);
        db.open();
        Log.e("LEVELNO", " >> " + LevelNo);
        Cursor cursor = db.getSinglLevelData(LevelNo);
        String stopName, nstopName, stopDescription, nstopDescription, stopSummery, nstopSummery, stopIconImage, nstopIconImage, stopPromoimage, nstopPromoimage, stopOtherimage, nstopOtherimage, stopSoundfile, nstopSoundfile;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                stopName = cursor.getString(1);
                nstopName = stopName.replace("^", "'");
                stopDescription = cursor.getString(2);
                nstopDescription = stopDescription.replace("^", "'");
                stopSummery = cursor.getString(3);
                nstopSummery = stopSummery.replace("^", "'");
                stopIconImage = cursor.getString(4);
                nstopIconImage = stopIconImage.replace("^", "'");
                stopPromoimage = cursor.getString(5);
                nstopPromoimage = stopPromoimage.replace("^", "'");
                stopOtherimage = cursor.getString(6);
                nstopOtherimage = stopOtherimage.replace("^", "'");
                stopSoundfile = cursor.getString(7);
                nstopSoundfile = stopSoundfile.replace("^", "'");
                Option op = new Option();
                op.setOPId(cursor.getInt(0));
                op.setOpName(nstopName);
                op.setOpDescription(nstopDescription);
                op.setOpSummery(nstopSummery);
                op.setOpIconimage(nstopIconImage);
                op.setOpPromoimage(nstopPromoimage);
                op.setOpOtherimage(nstopOtherimage);
                op.setOpSoundfile(nstopSoundfile);
                // The same Option goes into both lists and into finalAnsMap under its name, so a
                // later row with an equal name replaces the earlier one in the map but not in the
                // lists.
                levelOPList.add(op);
                levelAnsList.add(op);
                finalAnsMap.put(nstopName, op);
                Log.e("TRueDATta", " >> " + cursor.getString(1) + " >>> " + nstopIconImage);
            } while (cursor.moveToNext());
        }
        Log.e("DATA", " >> " + cursor.getCount() + "  " + finalAnsMap.size() + " >> " + levelAnsList.size() + " >> " + levelOPList.size());
        // Cursor and database are closed before the views are looked up; everything needed later
        // has already been copied into Option objects.
        cursor.close();
        db.close();
        tvTotalScore = (CustomTextView) findViewById(R.id.tv_total_score);
        proLevelComplet = (ProgressBar) findViewById(R.id.progress_level_completed);

        // Shows the running total kept in preferences, starting from 0.
        int totalScore = PreferenceHelper.getIntValue(getApplicationContext(), "total_score", 0);
        tvTotalScore.setText(String.valueOf(totalScore));
        mGestureOverlayView = (GestureOverlayView) findViewById(R.id.gestures_overlay);
        myLineView = (MyLineView) findViewById(R.id.mlineview);

        llOp1 = (LinearLayout) findViewById(R.id.ll_op1);
        llOp2 = (LinearLayout) findViewById(R.id.ll_op2);
        llOp3 = (LinearLayout) findViewById(R.id.ll_op3);
        llOp4 = (LinearLayout) findViewById(R.id.ll_op4);
        llAns1 = (LinearLayout) findViewById(R.id.ll_ans1);
        llAns2 = (LinearLayout) findViewById(R.id.ll_ans2);
        llAns3 = (LinearLayout) findViewById(R.id.ll_ans3);
        llAns4 = (LinearLayout) findViewById(R.id.ll_ans4);
        ivOpImg1 = (ImageView) findViewById(R.id.iv_opimg1);
        ivOpImg2 = (ImageView) findViewById(R.id.iv_opimg2);
        ivOpImg3 = (ImageView) findViewById(R.id.iv_opimg3);
        ivOpImg4 = (ImageView) findViewById(R.id.iv_opimg4);
        ivOpInfo1 = (ImageView) findViewById(R.id.iv_op_more1);
        ivOpInfo2 = (ImageView) findViewById(R.id.iv_op_more2);
        ivOpInfo3 = (ImageView) findViewById(R.id.iv_op_more3);
        ivOpInfo4 = (ImageView) findViewById(R.id.iv_op_more4);
        ivAnsInfo1 = (ImageView) findViewById(R.id.iv_ans_more1);
        ivAnsInfo2 = (ImageView) findViewById(R.id.iv_ans_more2);
        ivAnsInfo3 = (ImageView) findViewById(R.id.iv_ans_more3);
        ivAnsInfo4 = (ImageView) findViewById(R.id.iv_ans_more4);
        tvAns1 = (TextView) findViewById(R.id.tv_ans1);
        tvAns2 = (TextView) findViewById(R.id.tv_ans2);
        tvAns3 = (TextView) findViewById(R.id.tv_ans3);
        tvAns4 = (TextView) findViewById(R.id.tv_ans4);
        tvOp1 = (TextView) findViewById(R.id.tv_optxt1);
        tvOp2 = (TextView) findViewById(R.id.tv_optxt2);
        tvOp3 = (TextView) findViewById(R.id.tv_optxt3);
        tvOp4 = (TextView) findViewById(R.id.tv_optxt4);
        ivPause = (ImageView) findViewById(R.id.iv_pause);

        ivOpInfo1.setOnClickListener(this);
        ivOpInfo2.setOnClickListener(this);
        ivOpInfo3.setOnClickListener(this);
        ivOpInfo4.setOnClickListener(this);
        ivAnsInfo1.setOnClickListener(this);
        ivAnsInfo2.setOnClickListener(this);
        ivAnsInfo3.setOnClickListener(this);
        ivAnsInfo4.setOnClickListener(this);
        ivPause.setOnClickListener(this);

        // SetData reads list positions 0 to 3, so it needs at least four loaded rows. The two
        // point methods only register listeners, so the box maps stay empty until the next layout
        // pass.
        SetData();
        getOpPoints();

        getAnsPoints();
        SetProgressLevelData();
        // Music starts only when the preference is on, and only once: a reload keeps the player
        // that plays. Otherwise mpBackgroundMusic stays null until the pause dialog turns music on.
        if (mpBackgroundMusic == null && PreferenceHelper.getBooleanValue(getApplicationContext(), "is_music_on", true)) {
            mpBackgroundMusic = new BackgroundMusic(this, R.raw.game_music1);
            mpBackgroundMusic.startsound();
        }

        // Created here and replaced on every finished gesture while sound is on.
        mpDrawLine = new LineDrawSound(this, R.raw.draw_line);
        // Clearing first keeps a reload from stacking a second gesture listener on the overlay,
        // which would run CheckConditions twice per drag.
        mGestureOverlayView.removeAllOnGestureListeners();
        mGestureOverlayView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {

            @Override
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
                // Stores the drag start in overlay coordinates; onGesture does nothing, so only a
                // gesture's start and end points matter.
                actionDownX = 0;
                actionDownY = 0;
                actionDownX = (int) event.getX();
                actionDownY = (int) event.getY();

            }

            @Override
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {
            }

            @Override
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
                actionUpX = 0;
                actionUpY = 0;
                actionUpX = (int) event.getX();
                actionUpY = (int) event.getY();
                // The sound preference is read on every gesture, so toggling it in the pause
                // dialog takes effect on the next drag; a new LineDrawSound is made each time.
                if (PreferenceHelper.getBooleanValue(getApplicationContext(), "is_sound_on", true)) {
                    mpDrawLine = new LineDrawSound(MatchingPairActivity.this, R.raw.draw_line);
                    mpDrawLine.startsound();
                }

                Log.e("Action", "actiondownX > " + actionDownX + "  actiondownY > " + actionDownY + "  actionUpX > " + actionUpX + "  actionUpX > " + actionUpY);
                // Same filter as the DrawView callback: an all-zero or zero-length gesture is not
                // checked.
                if ((actionDownX != 0 || actionDownY != 0 || actionUpX != 0 || actionUpY != 0) && !(actionUpX == actionDownX && actionUpY == actionDownY)) {
                    CheckConditions(actionDownX, actionDownY, actionUpX, actionUpY);
                }
            }

            @Override
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            }
        });

    }

    /**
     * Turns a drag into line endpoints in two passes. The first loop finds the box holding the
     * start point. In picture box i it sets opPos, mPos, fx1 (the box's right edge) and fy1 (its
     * vertical middle), provided the end x lies within name box i's x range. In name box i it sets
     * ansPos, fx2 (the left edge) and fy2, provided the end x lies within picture box i's x range.
     * The second loop does the same for the end point, so one drag fills both sides whichever way
     * it runs.
     */
    public void CheckConditions(int adx, int ady, int aux, int auy) {

        // Runs over as many indices as opPoints holds; before the first layout pass that count is
        // 0 and nothing is matched.
        for (int i = 0; i < opPoints.size(); i++) {
            List<Integer> opBox = opPoints.get("OP" + i);

            for (int z = 0; z < opBox.size(); z++) {
                Log.e("ComperPoint", " xy>> " + z + " >> " + opBox.get(z));
            }
            List<Integer> ansBox = ansPoints.get("ANS" + i);
            for (int z = 0; z < ansBox.size(); z++) {
                Log.e("ComperPointAns", "ans xy>> " + z + " >> " + ansBox.get(z));
            }

            // Example: picture box [40, 240, 300, 400] holding the start point gives fx1 = 300 and
            // fy1 = (400 + 240) / 2 = 320, the middle of its right edge.
            if (adx >= opBox.get(0) && adx <= opBox.get(2) && ady >= opBox.get(1) && ady <= opBox.get(3)) {

                // Only the end's x is checked here; its y is checked in the second loop, against
                // the box the end point lands in.
                if (aux >= ansBox.get(0) && aux <= ansBox.get(2)) {
                    mPos = "OP" + i;
                    pos = i;
                    opPos = i;
                    Log.e("ComperPoint", " x1>> " + String.valueOf(opBox.get(0)) + "  x2 > " + String.valueOf(opBox.get(2)) + " y1 >> " + String.valueOf(opBox.get(1)) + " y2 >> " + String.valueOf(opBox.get(3)));
                    int bottom = opBox.get(3);
                    int top = opBox.get(1);
                    int topPlusBottom = bottom + top;
                    int middleY = topPlusBottom / 2;
                    Log.e("ComperPoint", " aa " + bottom + " b" + top + "  >> yy " + topPlusBottom + "  yy1 " + middleY);
                    Log.e("ComperPoint", " newxy1 " + String.valueOf(opBox.get(2)) + " sumof y1andy2 " + topPlusBottom + "  >> y1 " + middleY);
                    fx1 = opBox.get(2);
                    fy1 = middleY;

                }
                // Breaks whether or not the x check passed, so later boxes are never tested for
                // this start point.
                break;


            } else if (adx >= ansBox.get(0) && adx <= ansBox.get(2) && ady >= ansBox.get(1) && ady <= ansBox.get(3)) {
                // Start in name box i: the name-side end is the middle of that box's left edge, so
                // box [420, 240, 680, 400] gives fx2 = 420 and fy2 = 320.
                if (aux >= opBox.get(0) && aux <= opBox.get(2)) {
                    pos = i;
                    ansPos = i;
                    int bottom = ansBox.get(3);
                    int top = ansBox.get(1);
                    int topPlusBottom = bottom + top;
                    int middleY = topPlusBottom / 2;
                    Log.e("ComperPointans", " aa>> " + bottom + " b" + top + "  >> yy " + topPlusBottom + "  yy1 " + middleY);
                    Log.e("ComperPoint", " newxy1>> " + String.valueOf(ansBox.get(2)) + " sumof y1andy2 " + topPlusBottom + "  >> y1 " + middleY);
                    fx2 = ansBox.get(0);
                    fy2 = middleY;
                }
                break;
            }
        }

        // Second pass, over the end point. It mirrors the first with start and end swapped, so a
        // drag from a name to a picture sets fx2 in the first loop and fx1 here.
        for (int j = 0; j < ansPoints.size(); j++) {
            List<Integer> opBox = opPoints.get("OP" + j);
            for (int z = 0; z < opBox.size(); z++) {
                Log.e("ComperPoint", " xy>> " + z + " >> " + opBox.get(z));
            }
            List<Integer> ansBox = ansPoints.get("ANS" + j);

            for (int z = 0; z < ansBox.size(); z++) {
                Log.e("ComperPointAns", "ans xy>> " + z + " >> " + ansBox.get(z));
            }

            // End point in picture box j: accepted only if the start x lies within name box j's x
            // range.
            if (aux >= opBox.get(0) && aux <= opBox.get(2) && auy >= opBox.get(1) && auy <= opBox.get(3)) {

                if (adx >= ansBox.get(0) && adx <= ansBox.get(2)) {
                    mPos = "OP" + j;
                    opPos = j;
                    pos = j;
                    Log.e("ComperPoint", " x1>> " + String.valueOf(opBox.get(0)) + "  x2 > " + String.valueOf(opBox.get(2)) + " y1 >> " + String.valueOf(opBox.get(1)) + " y2 >> " + String.valueOf(opBox.get(3)));
                    int bottom = opBox.get(3);
                    int top = opBox.get(1);
                    int topPlusBottom = bottom + top;
                    int middleY = topPlusBottom / 2;
                    Log.e("ComperPoint", " aa " + bottom + " b" + top + "  >> yy " + topPlusBottom + "  yy1 " + middleY);
                    Log.e("ComperPoint", " newxy1 " + String.valueOf(opBox.get(2)) + " sumof y1andy2 " + topPlusBottom + "  >> y1 " + middleY);
                    fx1 = opBox.get(2);
                    fy1 = middleY;
                    Log.e("finalpoints", " fx1 " + fx1 + " fy1 " + fy1 + " fx2 " + fx2 + " fy2 " + fy2);
                }
                break;


            } else if (aux >= ansBox.get(0) && aux <= ansBox.get(2) && auy >= ansBox.get(1) && auy <= ansBox.get(3)) {
                // End point in name box j with the start x inside picture box j's x range: sets
                // the name-side end.
                if (adx >= opBox.get(0) && adx <= opBox.get(2)) {
                    ansPos = j;
                    pos = j;
                    int bottom = ansBox.get(3);
                    int top = ansBox.get(1);
                    int topPlusBottom = bottom + top;
                    int middleY = topPlusBottom / 2;
                    Log.e("ComperPointans", " aa>> " + bottom + " b" + top + "  >> yy " + topPlusBottom + "  yy1 " + middleY);
                    Log.e("ComperPoint", " newxy1>> " + String.valueOf(ansBox.get(2)) + " sumof y1andy2 " + topPlusBottom + "  >> y1 " + middleY);
                    fx2 = ansBox.get(0);
                    fy2 = middleY;
                    Log.e("finalpoints", " fx1 " + fx1 + " fy1 " + fy1 + " fx2 " + fx2 + " fy2 " + fy2);
                }
                break;
            }
        }
        // A line is drawn only when all four values are nonzero and the two x values differ. The f
        // fields are cleared only in DrawLines and ReloadData, so an end set by a drag that did
        // not complete a pair stays and can be joined by a later drag.
        if (fx1 != 0 && fy1 != 0 && fx2 != 0 && fy2 != 0) {
            if (fx1 != fx2) {
                DrawLines();
                actionUpX = 0;
                actionUpY = 0;
                actionDownX = 0;
                actionDownY = 0;
            }
        }

    }

    /**
     * Shuffles the two lists independently. The four pictures and their names come from one order
     * and the four answer names from the other, so list positions 0 to 3 match views 1 to 4 on
     * screen; onClick relies on this when it picks the entry behind an info button.
     */
    private void SetData() {
        // These assignments share the lists rather than copying them, so levelOPList and
        // levelAnsList are shuffled as well.
        templevelOPList = levelOPList;
        templevelAnsList = levelAnsList;
        Collections.shuffle(templevelOPList);
        Collections.shuffle(templevelAnsList);
        // Each picture URL is the stored base URL plus the icon file name; the default image shows
        // until Picasso has loaded the picture.
        Picasso.with(mContext).load(imageBaseUrl + templevelOPList.get(0).getOpIconimage()).placeholder(R.drawable.ic_deafault_img).into(ivOpImg1);
        Picasso.with(mContext).load(imageBaseUrl + templevelOPList.get(1).getOpIconimage()).placeholder(R.drawable.ic_deafault_img).into(ivOpImg2);
        Picasso.with(mContext).load(imageBaseUrl + templevelOPList.get(2).getOpIconimage()).placeholder(R.drawable.ic_deafault_img).into(ivOpImg3);
        Picasso.with(mContext).load(imageBaseUrl + templevelOPList.get(3).getOpIconimage()).placeholder(R.drawable.ic_deafault_img).into(ivOpImg4);
        tvAns1.setText(templevelAnsList.get(0).getOpName());
        tvAns2.setText(templevelAnsList.get(1).getOpName());
        tvAns3.setText(templevelAnsList.get(2).getOpName());
        tvAns4.setText(templevelAnsList.get(3).getOpName());
        tvOp1.setText(templevelOPList.get(0).getOpName());
        tvOp2.setText(templevelOPList.get(1).getOpName());
        tvOp3.setText(templevelOPList.get(2).getOpName());
        tvOp4.setText(templevelOPList.get(3).getOpName());

    }

    /**
     * Records one connection as picture name to answer name, reading both back from the text views
     * at the given indices 0 to 3. An index outside that range leaves its string null. A later
     * connection from the same picture name replaces the earlier answer in tempAnsMap.
     */
    private void GetTempAnswer(int oppos, int anspos) {
        String strOP = null;
        String strAns = null;
        if (oppos == 0) {
            strOP = tvOp1.getText().toString();
        } else if (oppos == 1) {
            strOP = tvOp2.getText().toString();
        } else if (oppos == 2) {
            strOP = tvOp3.getText().toString();
        } else if (oppos == 3) {
            strOP = tvOp4.getText().toString();
        }
        if (anspos == 0) {
            strAns = tvAns1.getText().toString();
        } else if (anspos == 1) {
            strAns = tvAns2.getText().toString();
        } else if (anspos == 2) {
            strAns = tvAns3.getText().toString();
        } else if (anspos == 3) {
            strAns = tvAns4.getText().toString();
        }
        Log.e("DrawAns", " op>> " + strOP + " ans>> " + strAns);
        tempAnsMap.put(strOP, strAns);
    }

    /**
     * Scores a full board and runs only when finalLine holds four lines. It counts the finalAnsMap
     * names that are keys in tempAnsMap and whose chosen answer equals that same name, because a
     * picture and its correct answer come from one Option. Four correct opens the success dialog;
     * anything less opens the failure dialog.
     */
    private void LevelComplet() {

        if (finalLine.size() == 4) {
            Iterator it = tempAnsMap.entrySet().iterator();
            int j = 0;
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String ans = (String) pair.getValue();
                String cKey = (String) pair.getKey();
                // Copies the connections into the two parallel lists, which are used here only for
                // logging.
                userOpList.add(cKey);
                userAnsList.add(ans);
                Log.e("DrawAns", " >> ans op " + userOpList.get(j).toString() + "  >> " + userAnsList.get(j).toString());
                j++;
            }
            int totalTrue = 0;
            for (Map.Entry<String, Option> entry : finalAnsMap.entrySet()) {
                if (tempAnsMap.containsKey(entry.getKey())) {
                    String truekey = entry.getKey();
                    Option trueans = entry.getValue();
                    String trueName = trueans.getOpName();
                    String userans = tempAnsMap.get(truekey);
                    Log.e("DrawAns", " truekey>> " + truekey + "  >>trueans " + trueans + " >>userans " + userans);
                    // Example: picture "Cat" connected to answer "Cat" counts; connected to "Dog"
                    // it does not.
                    if (trueName.equals(userans)) {
                        totalTrue = totalTrue + 1;
                    }
                }

            }
            if (totalTrue == 4) {
                ShowLevelCompletDialog();
            } else {
                ShowLevelFailDialog();
            }
            // nextInt(3) returns 0, 1 or 2, so an interstitial is requested after about one
            // finished board in three, whether the board passed or failed.
            Random r = new Random();
            int no = r.nextInt(3);
            if (no == 1) {
                LoadInterstitialAds();
            }

        }

    }

    /**
     * Stores the line described by opPos, ansPos and the four endpoint fields, then redraws. Each
     * existing line is checked against it: one from the same picture is replaced; one to the same
     * answer is removed and the new line added under mPos, so each answer also has at most one
     * line; otherwise the new line is added beside it. Example: with OP0 joined to answer 2, a new
     * OP1 to answer 2 leaves only OP1, while OP1 to answer 3 leaves two lines.
     */
    private void DrawLines() {
        if (finalLine.size() > 0) {
            Iterator it = finalLine.entrySet().iterator();
            while (it.hasNext()) {

                Map.Entry pair = (Map.Entry) it.next();
                ObjCoordinates oc = (ObjCoordinates) pair.getValue();
                String cKey = (String) pair.getKey();
                Log.e("ocData", "key  " + cKey + " condition1 >> getOpPos  " + oc.getOpPos() + " getAnsPos  >> " + oc.getAnsPos() + "  opPos>> " + opPos + " ansPos >> " + ansPos);
                if (oc.getOpPos() == opPos) {
                    oc = new ObjCoordinates();
                    oc.setKey(mPos);
                    oc.setOpPos(opPos);
                    oc.setAnsPos(ansPos);
                    oc.setOpX1(fx1);
                    oc.setOpy1(fy1);
                    oc.setAnsX2(fx2);
                    oc.setAnsY2(fy2);
                    Log.e("ocData", " in else pos " + mPos);
                    Log.e("ocData", " >> in else OpPos " + opPos + "  >> ansPos " + ansPos + "  opx1>  " + fx1 + "  opy1>  " + fy1 + "  ansx2>  " + fx2 + "  ansy2>  " + fy2);

                    // The old key equals mPos here, since both come from the same picture index,
                    // so this replaces the entry in place.
                    finalLine.remove(cKey);
                    finalLine.put(mPos, oc);
                    GetTempAnswer(opPos, ansPos);
                    LineDraw(finalLine);

                } else if (oc.getAnsPos() == ansPos) {
                    oc = new ObjCoordinates();
                    oc.setKey(mPos);
                    oc.setOpPos(opPos);
                    oc.setAnsPos(ansPos);
                    oc.setOpX1(fx1);
                    oc.setOpy1(fy1);
                    oc.setAnsX2(fx2);
                    oc.setAnsY2(fy2);
                    Log.e("ocData", " in else pos " + mPos);
                    Log.e("ocData", " >> in else OpPos " + opPos + "  >> ansPos " + ansPos + "  opx1>  " + fx1 + "  opy1>  " + fy1 + "  ansx2>  " + fx2 + "  ansy2>  " + fy2);

                    finalLine.remove(cKey);
                    finalLine.put(mPos, oc);
                    GetTempAnswer(opPos, ansPos);
                    LineDraw(finalLine);


                } else {

                    // No conflict with this entry; every such pass puts under the same key, so
                    // repeated passes still leave a single entry.
                    oc = new ObjCoordinates();
                    oc.setKey(mPos);
                    oc.setOpPos(opPos);
                    oc.setAnsPos(ansPos);
                    oc.setOpX1(fx1);
                    oc.setOpy1(fy1);
                    oc.setAnsX2(fx2);
                    oc.setAnsY2(fy2);
                    Log.e("ocData", " in else pos " + mPos);
                    Log.e("ocData", " >> in else OpPos " + opPos + "  >> ansPos " + ansPos + "  opx1>  " + fx1 + "  opy1>  " + fy1 + "  ansx2>  " + fx2 + "  ansy2>  " + fy2);

                    finalLine.put(mPos, oc);
                    GetTempAnswer(opPos, ansPos);
                    LineDraw(finalLine);
                }


            }


        } else {
            // First line of the round, with nothing to compare against.
            ObjCoordinates oc = new ObjCoordinates();
            oc.setKey(mPos);
            oc.setOpPos(opPos);
            oc.setAnsPos(ansPos);
            oc.setOpX1(fx1);
            oc.setOpy1(fy1);
            oc.setAnsX2(fx2);
            oc.setAnsY2(fy2);
            Log.e("ocData", " pos " + mPos);
            Log.e("ocData", " >> OpPos " + opPos + "  >> ansPos " + ansPos + "  opx1>  " + fx1 + "  opy1>  " + fy1 + "  ansx2>  " + fx2 + "  ansy2>  " + fy2);

            finalLine.put(mPos, oc);
            GetTempAnswer(opPos, ansPos);
            LineDraw(finalLine);
        }

        // A fourth line triggers scoring at once; replacing a line leaves the count unchanged.
        if (finalLine.size() == 4) {
            LevelComplet();
        }
        // Clearing all endpoints and gesture points means the next line needs both of its ends set
        // afresh.
        fx1 = 0;
        fy1 = 0;
        fx2 = 0;
        fy2 = 0;
        actionUpX = 0;
        actionUpY = 0;
        actionDownX = 0;
        actionDownY = 0;
    }

    /**
     * Both branches make the same call, so an empty map also reaches the view; ReloadData passes
     * the emptied set of lines this way after a restart.
     */
    private void LineDraw(Map<String, ObjCoordinates> lst) {
        if (lst.size() > 0) {
            myLineView.drawLines(getApplicationContext(), lst);
        } else {
            myLineView.drawLines(getApplicationContext(), lst);
        }
    }

    /**
     * Re-reads level progress each time the screen returns to the foreground, for example after
     * one of the info screens opened from onClick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SetProgressLevelData();
    }

    /**
     * Registers one layout listener per picture box. The listeners are never removed, so each
     * layout pass measures again and overwrites the entry, keeping the rectangles current after
     * size changes.
     */
    private void getOpPoints() {
        llOp1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // A fresh list on every pass keeps the four map values separate; reusing
                        // one list would make every key point at the last box measured.
                        opxy = new ArrayList<Integer>();
                        int x = llOp1.getLeft();
                        int y = llOp1.getTop();
                        System.out.println("==========" + x + "===" + y);
                        System.out.println("==========" + llOp1.getX() + "===" + llOp1.getY());
                        // getLocationInWindow gives the top-left corner in window pixels, and
                        // width and height give the other corner. Example: corner (40, 471), size
                        // 260 by 160 and offset 231 store [40, 240, 300, 400, 0].
                        int[] pos = new int[2];
                        llOp1.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llOp1.getWidth();
                        int y2 = y1 + llOp1.getHeight();
                        Log.e("pointxy", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llOp1.getHeight() + " w> " + llOp1.getWidth());
                        opxy.add(x1);
                        opxy.add(y1 - toolbarhight);
                        opxy.add(x2);
                        opxy.add(y2 - toolbarhight);
                        // The fifth element is always 0; CheckConditions reads only indices 0 to
                        // 3.
                        opxy.add(0);
                        opPoints.put("OP" + 0, opxy);

                    }

                }

        );

        llOp2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        opxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llOp2.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llOp2.getWidth();
                        int y2 = y1 + llOp2.getHeight();
                        Log.e("pointxyop2", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llOp2.getHeight() + " w> " + llOp2.getWidth());
                        opxy.add(x1);
                        opxy.add(y1 - toolbarhight);
                        opxy.add(x2);
                        opxy.add(y2 - toolbarhight);
                        opxy.add(0);
                        opPoints.put("OP" + 1, opxy);

                    }

                }
        );
        llOp3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        opxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llOp3.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llOp3.getWidth();
                        int y2 = y1 + llOp3.getHeight();
                        Log.e("pointxyop2", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llOp3.getHeight() + " w> " + llOp3.getWidth());
                        opxy.add(x1);
                        opxy.add(y1 - toolbarhight);
                        opxy.add(x2);
                        opxy.add(y2 - toolbarhight);
                        opxy.add(0);
                        opPoints.put("OP" + 2, opxy);

                    }

                }

        );
        llOp4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        opxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llOp4.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llOp4.getWidth();
                        int y2 = y1 + llOp4.getHeight();
                        Log.e("pointxyop4", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llOp4.getHeight() + " w> " + llOp4.getWidth());
                        opxy.add(x1);
                        opxy.add(y1 - toolbarhight);
                        opxy.add(x2);
                        opxy.add(y2 - toolbarhight);
                        opxy.add(0);
                        opPoints.put("OP" + 3, opxy);
                        Log.e("opPoints", " size>>> " + opPoints.size());
                        for (int i = 0; i < opPoints.size(); i++) {
                            Log.e("opPoints", " >>> " + opPoints.get(i));
                        }

                    }

                }

        );
    }

    /**
     * Same measurement for the four name boxes, stored under "ANS0" to "ANS3"; CheckConditions
     * pairs index i of this map with index i of opPoints.
     */
    private void getAnsPoints() {

        llAns1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ansxy = new ArrayList<Integer>();
                        int x = llAns1.getLeft();
                        int y = llAns1.getTop();
                        System.out.println("==========" + x + "===" + y);
                        System.out.println("==========" + llOp1.getX() + "===" + llOp1.getY());
                        int[] pos = new int[2];
                        llAns1.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llAns1.getWidth();
                        int y2 = y1 + llAns1.getHeight();
                        Log.e("pointxyans1", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llAns1.getHeight() + " w> " + llAns1.getWidth());
                        ansxy.add(x1);
                        ansxy.add(y1 - toolbarhight);
                        ansxy.add(x2);
                        ansxy.add(y2 - toolbarhight);
                        ansxy.add(0);
                        ansPoints.put("ANS" + 0, ansxy);

                    }

                }

        );

        llAns2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ansxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llAns2.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llAns2.getWidth();
                        int y2 = y1 + llAns2.getHeight();
                        Log.e("pointxy", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llAns2.getHeight() + " w> " + llAns2.getWidth());
                        ansxy.add(x1);
                        ansxy.add(y1 - toolbarhight);
                        ansxy.add(x2);
                        ansxy.add(y2 - toolbarhight);
                        ansxy.add(0);
                        ansPoints.put("ANS" + 1, ansxy);

                    }

                }
        );

        llAns3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ansxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llAns3.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llAns3.getWidth();
                        int y2 = y1 + llAns3.getHeight();
                        Log.e("pointxy", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llAns3.getHeight() + " w> " + llAns3.getWidth());
                        ansxy.add(x1);
                        ansxy.add(y1 - toolbarhight);
                        ansxy.add(x2);
                        ansxy.add(y2 - toolbarhight);
                        ansxy.add(0);
                        ansPoints.put("ANS" + 2, ansxy);

                    }

                }
        );

        llAns4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        ansxy = new ArrayList<Integer>();
                        int[] pos = new int[2];
                        llAns4.getLocationInWindow(pos);
                        int x1 = pos[0];
                        int y1 = pos[1];
                        int x2 = x1 + llAns4.getWidth();
                        int y2 = y1 + llAns4.getHeight();
                        Log.e("pointxy", " x1:  " + x1 + "  y1:  " + y1 + " x2:  " + x2 + "  y2:  " + y2 + " h>> " + llAns4.getHeight() + " w> " + llAns4.getWidth());
                        ansxy.add(x1);
                        ansxy.add(y1 - toolbarhight);
                        ansxy.add(x2);
                        ansxy.add(y2 - toolbarhight);
                        ansxy.add(0);
                        ansPoints.put("ANS" + 3, ansxy);
                        Log.e("ansPoints", " size>>> " + ansPoints.size());
                        for (int i = 0; i < ansPoints.size(); i++) {
                            Log.e("ansPoints", " >>> " + ansPoints.get(i));
                        }

                    }

                }
        );

    }

    /**
     * Picture info buttons open MoreImagesActivity with the entry's other-image and sound values;
     * name info buttons open MoreInformationActivity with its summary, description and name. The
     * list index matches the view number because SetData filled the views from the same shuffled
     * positions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_op_more1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("IMAGES", templevelOPList.get(0).getOpOtherimage());
                bundle1.putString("SOUND", templevelOPList.get(0).getOpSoundfile());
                Intent intent1 = new Intent(getApplicationContext(), MoreImagesActivity.class);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
            case R.id.iv_op_more2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("IMAGES", templevelOPList.get(1).getOpOtherimage());
                bundle2.putString("SOUND", templevelOPList.get(1).getOpSoundfile());
                Intent intent2 = new Intent(getApplicationContext(), MoreImagesActivity.class);
                intent2.putExtras(bundle2);
                startActivity(intent2);
                break;
            case R.id.iv_op_more3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("IMAGES", templevelOPList.get(2).getOpOtherimage());
                bundle3.putString("SOUND", templevelOPList.get(2).getOpSoundfile());
                Intent intent3 = new Intent(getApplicationContext(), MoreImagesActivity.class);
                intent3.putExtras(bundle3);
                startActivity(intent3);
                break;
            case R.id.iv_op_more4:
                Bundle bundle4 = new Bundle();
                bundle4.putString("IMAGES", templevelOPList.get(3).getOpOtherimage());
                bundle4.putString("SOUND", templevelOPList.get(3).getOpSoundfile());
                Intent intent4 = new Intent(getApplicationContext(), MoreImagesActivity.class);
                intent4.putExtras(bundle4);
                startActivity(intent4);
                break;
            case R.id.iv_ans_more1:
                Bundle bundle5 = new Bundle();
                bundle5.putString("HTMLTEXT", templevelAnsList.get(0).getOpSummery());
                bundle5.putString("OTHERTEXT", templevelAnsList.get(0).getOpDescription());
                bundle5.putString("NAME", templevelAnsList.get(0).getOpName());
                Intent intent5 = new Intent(getApplicationContext(), MoreInformationActivity.class);
                intent5.putExtras(bundle5);
                startActivity(intent5);
                break;

            case R.id.iv_ans_more2:
                Bundle bundle6 = new Bundle();
                bundle6.putString("HTMLTEXT", templevelAnsList.get(1).getOpSummery());
                bundle6.putString("OTHERTEXT", templevelAnsList.get(1).getOpDescription());
                bundle6.putString("NAME", templevelAnsList.get(1).getOpName());
                Intent intent6 = new Intent(getApplicationContext(), MoreInformationActivity.class);
                intent6.putExtras(bundle6);
                startActivity(intent6);
                break;
            case R.id.iv_ans_more3:
                Bundle bundle7 = new Bundle();
                bundle7.putString("HTMLTEXT", templevelAnsList.get(2).getOpSummery());
                bundle7.putString("OTHERTEXT", templevelAnsList.get(2).getOpDescription());
                bundle7.putString("NAME", templevelAnsList.get(2).getOpName());
                Intent intent7 = new Intent(getApplicationContext(), MoreInformationActivity.class);
                intent7.putExtras(bundle7);
                startActivity(intent7);
                break;
            case R.id.iv_ans_more4:
                Bundle bundle8 = new Bundle();
                bundle8.putString("HTMLTEXT", templevelAnsList.get(3).getOpSummery());
                bundle8.putString("OTHERTEXT", templevelAnsList.get(3).getOpDescription());
                bundle8.putString("NAME", templevelAnsList.get(3).getOpName());
                Intent intent8 = new Intent(getApplicationContext(), MoreInformationActivity.class);
                intent8.putExtras(bundle8);
                startActivity(intent8);
                break;
            case R.id.iv_pause:
                ShowPushDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes through the base class, then stops the music when the preference says it is on.
     * With music off the player is not touched, since mpBackgroundMusic stays null when music was
     * off at start.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        boolean isMusic = PreferenceHelper.getBooleanValue(getApplicationContext(), "is_music_on", true);
        if (isMusic) {

            mpBackgroundMusic.stopsound();
        }
    }


    /**
     * The toolbar's home arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Restarts the current level: clears every collection, resets the gesture and line fields,
     * calls Init to read and shuffle the level again, and finally hands the now empty finalLine to
     * the line view.
     */
    private void ReloadData() {
        opPoints.clear();
        opxy.clear();
        ansPoints.clear();
        ansxy.clear();
        finalLine.clear();
        levelAnsList.clear();
        levelOPList.clear();
        templevelOPList.clear();
        templevelAnsList.clear();
        tempAnsMap.clear();
        finalAnsMap.clear();
        finalLine.clear();
        userOpList.clear();
        userAnsList.clear();
        // Zeroing these keeps an end set before the restart from joining a drag on the new board.
        actionDownX = 0;
        actionDownY = 0;
        actionUpX = 0;
        actionUpY = 0;
        opPos = 0;
        ansPos = 0;
        fx1 = 0;
        fy1 = 0;
        fx2 = 0;
        fy2 = 0;
        pos = 0;
        mPos = null;
        mp1 = null;
        mp2 = null;
        mp3 = null;
        mp4 = null;
        finalLine = new ConcurrentHashMap<>();
        Log.e("finalLine", " >> " + finalLine.size());
        Init();
        LineDraw(finalLine);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the failure dialog with the stored total score and counts one failed try: for each
     * detail row of the level whose column 1 is 0, column 2 is raised by one through
     * updateLevelTry. Reload restarts the board; menu leaves the screen.
     */
    private void ShowLevelFailDialog() {
        dialogLevelFail = new Dialog(this);
        dialogLevelFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLevelFail.setContentView(R.layout.dilaog_level_fail);
        ImageView ivReload, ivMenu;
        CustomTextView tvScore;
        ivReload = (ImageView) dialogLevelFail.findViewById(R.id.iv_reload);
        ivMenu = (ImageView) dialogLevelFail.findViewById(R.id.iv_menu);
        tvScore = (CustomTextView) dialogLevelFail.findViewById(R.id.tv_score);
        int totalscore = PreferenceHelper.getIntValue(getApplicationContext(), "total_score", 0);
        tvScore.setText("Score: " + totalscore);
        dialogLevelFail.show();
        Window window = dialogLevelFail.getWindow();
        Database database = new Database(getApplicationContext());
        database.open();
        Log.e("leveltry", " >> " + LevelNo);
        Cursor cursor = database.getSinglLevelDetails(LevelNo);
        Log.e("leveltry", " >> " + LevelNo + " >> " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int lno = cursor.getInt(0);
                Log.e("leveltry", " >>>> " + cursor.getInt(1) + " >> " + cursor.getInt(2));

                // Rows with a nonzero column 1 are skipped, so tries are no longer counted once
                // that flag is set; otherwise a stored 2 becomes 3.
                if (cursor.getInt(1) == 0) {
                    int privustry = cursor.getInt(2);
                    int currenttry = privustry + 1;
                    // The object returned by updateLevelTry is closed right away.
                    database.updateLevelTry(lno, currenttry).close();
                    Log.e("UPdateData", " >>> iscomplet  " + lno + " id >> " + currenttry);
                }

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReloadData();
                // ReloadData runs before dismiss, so the new board is already built when the
                // dialog closes.
                dialogLevelFail.dismiss();
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dialogLevelFail.dismiss();

            }
        });

        // Full width, content height and a transparent window background, so only the layout's own
        // drawing shows.
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);


    }

    /**
     * Pause dialog: the icons show the current music and sound settings, and each button acts and
     * then dismisses the dialog. Turning music off stops the current player and turning it on
     * creates and starts a new one. Sound only flips the preference that onGestureEnded reads.
     */
    private void ShowPushDialog() {
        dialogPush = new Dialog(this);
        dialogPush.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPush.setContentView(R.layout.dialog_push);
        dialogPush.show();
        Window window = dialogPush.getWindow();
        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView ivMusic, ivSound, ivReload, ivMenu;
        ivMusic = (ImageView) dialogPush.findViewById(R.id.iv_music);
        ivSound = (ImageView) dialogPush.findViewById(R.id.iv_sound);
        ivReload = (ImageView) dialogPush.findViewById(R.id.iv_reload);
        ivMenu = (ImageView) dialogPush.findViewById(R.id.iv_menu);

        boolean isMusic = PreferenceHelper.getBooleanValue(getApplicationContext(), "is_music_on", true);
        // The normal icon marks a setting that is on, the pressed icon one that is off.
        if (isMusic) {
            ivMusic.setImageResource(R.drawable.ic_music_normal);

        } else {
            ivMusic.setImageResource(R.drawable.ic_music_press);

        }
        boolean isSound = PreferenceHelper.getBooleanValue(getApplicationContext(), "is_sound_on", true);
        if (isSound) {
            ivSound.setImageResource(R.drawable.ic_sound_normal);

        } else {
            ivSound.setImageResource(R.drawable.ic_sound_press);

        }

        ivMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMusic = PreferenceHelper.getBooleanValue(getApplicationContext(), "is_music_on", true);
                if (isMusic) {
                    PreferenceHelper.setBooleanValue(getApplicationContext(), "is_music_on", false);
                    // Stops the player created earlier, either in Init or by a previous tap here.
                    mpBackgroundMusic.stopsound();
                } else {
                    PreferenceHelper.setBooleanValue(getApplicationContext(), "is_music_on", true);
                    // A new player is made each time music is turned back on.
                    mpBackgroundMusic = new BackgroundMusic(MatchingPairActivity.this, R.raw.game_music1);
                    mpBackgroundMusic.startsound();
                }
                dialogPush.dismiss();
            }
        });


        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSound = PreferenceHelper.getBooleanValue(getApplicationContext(), "is_sound_on", true);
                if (isSound) {
                    PreferenceHelper.setBooleanValue(getApplicationContext(), "is_sound_on", false);
                } else {
                    PreferenceHelper.setBooleanValue(getApplicationContext(), "is_sound_on", true);
                }
                dialogPush.dismiss();
            }
        });

        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReloadData();
                dialogPush.dismiss();
            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dialogPush.dismiss();

            }
        });
    }

    /**
     * Rewards a correct board. When column 1 of the level's detail row is 0, the try count in
     * column 2 sets the score (0 tries give 25, 1 gives 20, 2 gives 15, 3 gives 10, 4 or more give
     * 5) and the stars. The row is then updated with 1 and the stars, the score is added to
     * total_score, and current_level and completed_level both become current_level plus one.
     * Otherwise only the total is shown and the stars keep their default of 1.
     */
    private void ShowLevelCompletDialog() {

        dialogLevelComplet = new Dialog(this);
        dialogLevelComplet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLevelComplet.setContentView(R.layout.dialog_level_complet);
        dialogLevelComplet.show();
        Window window = dialogLevelComplet.getWindow();
        ImageView ivReload, ivMenu, ivNext, ivStar1, ivStar2, ivStar3;
        CustomTextView tvScore;
        ivReload = (ImageView) dialogLevelComplet.findViewById(R.id.iv_reload);
        ivMenu = (ImageView) dialogLevelComplet.findViewById(R.id.iv_menu);
        ivNext = (ImageView) dialogLevelComplet.findViewById(R.id.iv_next);
        ivStar1 = (ImageView) dialogLevelComplet.findViewById(R.id.iv_star1);
        ivStar2 = (ImageView) dialogLevelComplet.findViewById(R.id.iv_star2);
        ivStar3 = (ImageView) dialogLevelComplet.findViewById(R.id.iv_star3);
        tvScore = (CustomTextView) dialogLevelComplet.findViewById(R.id.tv_score);

        window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Database database = new Database(getApplicationContext());
        database.open();
        Cursor cursor = database.getSinglLevelDetails(LevelNo);
        int levelScore = 0, levelStar = 1;
        Log.e("LevelNo", " >> " + cursor.getCount() + " >> " + cursor.getInt(0) + " >> " + cursor.getInt(1) + " >> " + cursor.getInt(2));
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {


                if (cursor.getInt(1) == 0) {

                    int leveltry = cursor.getInt(2);
                    Log.e("leveltry", " >> " + leveltry);
                    if (leveltry == 0) {
                        levelScore = 25;
                    } else if (leveltry == 1) {
                        levelScore = 20;
                    } else if (leveltry == 2) {
                        levelScore = 15;
                    } else if (leveltry == 3) {
                        levelScore = 10;
                    } else if (leveltry >= 4) {
                        levelScore = 5;
                    }


                    // Worked out: 25 gives 3 stars, 20 and 15 give 2, 10 gives 1, and 5 matches no
                    // branch, so levelStar keeps its starting value 1.
                    if (levelScore >= 25 && 16 <= levelScore) {
                        levelStar = 3;
                    } else if (levelScore >= 15 && 8 <= levelScore) {
                        levelStar = 2;
                    } else if (levelScore >= 7 && 1 <= levelScore) {
                        levelStar = 1;
                    }
                    Log.e("LEvelData", "Update leveltry" + leveltry + " levelScore>> " + levelScore + " levelstar " + levelStar + " levelNo " + LevelNo);
                    // The returned cursor is stepped through with an empty body and then closed;
                    // only the update's effect is used.
                    Cursor c = database.updateLevelDetails(LevelNo, 1, levelStar);
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        do {

                        }
                        while (c.moveToNext());
                    }
                    c.close();
                    int totalScore = PreferenceHelper.getIntValue(getApplicationContext(), "total_score", 0);
                    // Example: a stored total of 40 and a first-try win add 25, giving 65.
                    totalScore = totalScore + levelScore;
                    PreferenceHelper.setIntValue(getApplicationContext(), "total_score", totalScore);
                    Log.e("TotalScore", " >>" + totalScore);
                    tvScore.setText("Score: " + totalScore);

                    // Both keys take the same value, current_level plus one; SetProgressLevelData
                    // reads completed_level.
                    int currentlevel = PreferenceHelper.getIntValue(getApplicationContext(), "current_level", 0);
                    PreferenceHelper.setIntValue(getApplicationContext(), "current_level", currentlevel + 1);
                    PreferenceHelper.setIntValue(getApplicationContext(), "completed_level", currentlevel + 1);
                    Log.e("Completedlevel", " >>" + PreferenceHelper.getIntValue(getApplicationContext(), "current_level", 1));

                } else {
                    int totalScore = PreferenceHelper.getIntValue(getApplicationContext(), "total_score", 0);
                    tvScore.setText("Score: " + totalScore);

                }

            } while (cursor.moveToNext());
        }

        // Fills the stars up to levelStar, so 2 fills the first two and leaves the third blank.
        if (levelStar == 1) {
            ivStar1.setImageResource(R.drawable.iv_fill_star1);
            ivStar2.setImageResource(R.drawable.iv_blenk_star2);
            ivStar3.setImageResource(R.drawable.iv_blenk_star3);
        } else if (levelStar == 2) {
            ivStar1.setImageResource(R.drawable.iv_fill_star1);
            ivStar2.setImageResource(R.drawable.iv_fill_star2);
            ivStar3.setImageResource(R.drawable.iv_blenk_star3);
        } else if (levelStar == 3) {
            ivStar1.setImageResource(R.drawable.iv_fill_star1);
            ivStar2.setImageResource(R.drawable.iv_fill_star2);
            ivStar3.setImageResource(R.drawable.iv_fill_star3);
        } else {
            ivStar1.setImageResource(R.drawable.iv_blenk_star1);
            ivStar2.setImageResource(R.drawable.iv_blenk_star2);
            ivStar3.setImageResource(R.drawable.iv_blenk_star3);
        }
        cursor.close();
        database.close();

        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReloadData();
                dialogLevelComplet.dismiss();
            }
        });


        // Next leaves the screen the same way as the menu button.
        ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
                dialogLevelComplet.dismiss();

            }
        });

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                dialogLevelComplet.dismiss();

            }
        });

    }

    /**
     * Progress percent is completed levels times 100 divided by total levels, in whole steps: 3 of
     * 10 gives 30 and 1 of 3 gives 33. total_level defaults to 10; a stored 0 makes the division
     * throw, the exception is swallowed, and the bar keeps its previous value.
     */
    private void SetProgressLevelData() {

        int totallevel = PreferenceHelper.getIntValue(getApplicationContext(), "total_level", 10);
        int completedlevel = PreferenceHelper.getIntValue(getApplicationContext(), "completed_level", 0);
        int completed = completedlevel * 100;
        try {
            int persentage = completed / totallevel;
            Log.e("Progress", " totallevel >> " + totallevel + "  completedlevel >>> " + completedlevel + " persentage >>" + persentage + " >>completed " + completed);
            proLevelComplet.setProgress(persentage);
        } catch (Exception e) {

        }

    }

    /**
     * Requests an interstitial with the ad unit id stored under ad_id1 and shows it from
     * onAdLoaded once it has loaded; a failed load only reaches the base listener.
     */
    private void LoadInterstitialAds() {
        interstitialAds = new InterstitialAd(this);

        String id = PreferenceHelper.getFromUserDefaults(getApplicationContext(), "ad_id1");
        interstitialAds.setAdUnitId(id);
        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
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
