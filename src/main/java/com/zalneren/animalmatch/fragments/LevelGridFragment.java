/*
 * Fragment showing one page of the level grid. The three-argument constructor stores the page
 * number, its GridItems and the host activity. onCreateView inflates the layout and finds the
 * GridView, and onActivityCreated then builds a GridAdapter from the stored values and attaches
 * it. The fragment lifecycle runs onCreateView before onActivityCreated, which the adapter step
 * relies on to find mGridView set.
 */
package com.zalneren.animalmatch.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalneren.animalmatch.R;
import com.zalneren.animalmatch.adapter.GridAdapter;
import com.zalneren.animalmatch.objects.GridItems;

public class LevelGridFragment extends Fragment {

    private Context mContext;
    private GridView mGridView;
    private GridAdapter mGridAdapter;
    /**
     * Starts as an empty array so an instance made by the no-argument constructor never holds a
     * null array.
     */
    GridItems[] gridItems = new GridItems[0];
    private Activity activity;
    private int page;
    DisplayMetrics metrics;
    public LevelGridFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments live only in fields, not in a Bundle, so an instance made by the empty
     * constructor has page 0, no items and a null activity, and onActivityCreated then skips
     * building the adapter.
     */
    public LevelGridFragment(int page, GridItems[] gridItems, Activity activity) {
        this.gridItems = gridItems;
        this.activity = activity;
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_grid, container, false);
        mContext = getActivity();
        Init(view);
        return view;
    }

    /**
     * Reads display metrics through the host activity, then finds the grid view.
     */
    private void Init(View v) {
        metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mGridView = (GridView) v.findViewById(R.id.gridLevel);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            mGridAdapter = new GridAdapter(activity, gridItems, page);
            if (mGridView != null) {
                mGridView.setAdapter(mGridAdapter);
            }
        }
    }

    /**
     * Back from a level, the cells show what now stands: the next level open, the stars won.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Null until onActivityCreated builds it, and it stays null when no activity was passed
        // in.
        if (mGridAdapter != null) {
            mGridAdapter.notifyDataSetChanged();
        }
    }
}
