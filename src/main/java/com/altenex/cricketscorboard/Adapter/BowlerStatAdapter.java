/*
 * Fills each row of a list with one bowler's figures: name, overs, runs, fours, sixes, maidens and
 * wickets, plus a player image. It uses the same stats record type as the batsman list but reads
 * the bowler getters. It follows the same pattern: the row layout is inflated once, its child
 * views are cached in a ViewHolder stored as the tag, and every field is set again on each call.
 * Values are shown as the record holds them, with no arithmetic or formatting.
 */
package com.altenex.cricketscorboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.cricketscorboard.R;
import com.altenex.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class BowlerStatAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext;
    LayoutInflater inflater;
    AQuery mAquery;
    ArrayList<BatBowlStatsData> mArrayList;
    PositionInterface positionInterface;
    ViewHolder mViewHolder;

    /**
     * Only the list reference is stored, so the rows always reflect whatever that list holds when
     * getView runs.
     */
    public BowlerStatAdapter(Context context, ArrayList<BatBowlStatsData> data) {

        this.mContext = context;
        this.mArrayList = data;
        inflater = LayoutInflater.from(mContext);
        mAquery = new AQuery(mContext);
    }

    @Override
    public int getCount() {

        return mArrayList.size();
    }

    @Override
    public Object getItem(int i) {

        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id, so ids follow list order rather than the players.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        mViewHolder = new ViewHolder();

        if (view == null) {
            view = inflater.inflate(R.layout.single_bowler_stats, null);

            mViewHolder.mImgPlayer = (ImageView) view.findViewById(R.id.sgl_bowl_img);
            mViewHolder.mTxtName = (CustomTextView) view.findViewById(R.id.sgl_bowl_name);
            mViewHolder.mTxtOvers = (CustomTextView) view.findViewById(R.id.sgl_bowl_over);
            mViewHolder.mTxtRuns = (CustomTextView) view.findViewById(R.id.sgl_bowl_run);
            mViewHolder.mTxtFours = (CustomTextView) view.findViewById(R.id.sgl_bowl_four);
            mViewHolder.mTxtSixes = (CustomTextView) view.findViewById(R.id.sgl_bowl_six);
            mViewHolder.mTxt_maiden = (CustomTextView) view.findViewById(R.id.sgl_bowl_maiden);
            mViewHolder.mTxt_wicket = (CustomTextView) view.findViewById(R.id.sgl_bowl_wicket);

            // The tag is what lets the else branch reuse the cached views for a recycled row
            // instead of looking them up again.
            view.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) view.getTag();

        // Every text field is written on every call, so a recycled row shows only the current
        // bowler's figures. The setters receive Strings, so they are shown as text and not read as
        // resource ids.
        mViewHolder.mTxtName.setText(mArrayList.get(position).getBowler_name());
        mViewHolder.mTxtOvers.setText(mArrayList.get(position).getOvers());
        mViewHolder.mTxtRuns.setText(mArrayList.get(position).getRuns());
        mViewHolder.mTxtFours.setText(mArrayList.get(position).getFours());
        mViewHolder.mTxtSixes.setText(mArrayList.get(position).getSixes());
        mViewHolder.mTxt_maiden.setText(mArrayList.get(position).getMaidens());
        mViewHolder.mTxt_wicket.setText(mArrayList.get(position).getWickets());

        // The image name is appended to the base URL string resource and loaded with memory and
        // file caching at a width of 150; ic_user2 is shown while it loads or if it fails.
        mAquery.id(mViewHolder.mImgPlayer).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)
                + mArrayList.get(position).getBowler_image(), true, true, 150, R.drawable.ic_user2);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {

        ImageView mImgPlayer, mImgSecondTeam;
        CustomTextView mTxtName, mTxtRuns, mTxtOvers, mTxtFours, mTxtSixes, mTxt_maiden, mTxt_wicket, mTxt_sr;

    }
}
