/*
 * Fills each row of a list with one batsman's batting figures from a list of stats records.
 * getView inflates the row layout once, caches its child views in a ViewHolder set as the row's
 * tag, and reads them back from the tag on recycled rows. On every call it sets the text fields,
 * the out label, the row background and the player image again, so a recycled row never keeps the
 * previous batsman's values. Strike rate is not stored in the record; it is worked out here from
 * the runs and balls strings.
 */
package com.altenex.cricketscorboard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.DataClass.BatBowlStatsData;
import com.altenex.cricketscorboard.R;
import com.altenex.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class BatsmanStatAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext;
    LayoutInflater inflater;
    AQuery mAquery;
    ArrayList<BatBowlStatsData> mArrayList;
    PositionInterface positionInterface;
    ViewHolder mViewHolder;

    /**
     * The list is kept by reference, not copied, so the adapter always reads its current contents
     * and size.
     */
    public BatsmanStatAdapter(Context context, ArrayList<BatBowlStatsData> data) {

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

        // The position is used as the item id, so an id names a slot in the list rather than a
        // particular player.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The mViewHolder field is overwritten on each call and only serves as a local holder for
        // the row being built.
        mViewHolder = new ViewHolder();

        if (view == null) {
            view = inflater.inflate(R.layout.single_item_batsman_stats, null);

            mViewHolder.mImgPlayer = (ImageView) view.findViewById(R.id.sgl_bat_img);
            mViewHolder.mTxtName = (CustomTextView) view.findViewById(R.id.sgl_bat_name);
            mViewHolder.mTxtBalls = (CustomTextView) view.findViewById(R.id.sgl_bat_balls);
            mViewHolder.mTxtRuns = (CustomTextView) view.findViewById(R.id.sgl_bat_runs);
            mViewHolder.mTxtFours = (CustomTextView) view.findViewById(R.id.sgl_bat_fours);
            mViewHolder.mTxtSixes = (CustomTextView) view.findViewById(R.id.sgl_bat_sixes);
            mViewHolder.mTxt_sr = (CustomTextView) view.findViewById(R.id.sgl_bat_strike_rate);
            mViewHolder.mTxt_out = (CustomTextView) view.findViewById(R.id.sgl_bat_out_status);
            mViewHolder.mLay_main = (LinearLayout) view.findViewById(R.id.batman_lay);

            // Storing the holder as the tag lets later calls for this recycled view skip the
            // findViewById lookups.
            view.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) view.getTag();

        mViewHolder.mTxtName.setText(mArrayList.get(position).getBatsman_name());
        mViewHolder.mTxtBalls.setText(mArrayList.get(position).getBalls());
        mViewHolder.mTxtRuns.setText(mArrayList.get(position).getRuns());
        mViewHolder.mTxtFours.setText(mArrayList.get(position).getFours());
        mViewHolder.mTxtSixes.setText(mArrayList.get(position).getSixes());

        // A value of "0" marks the batsman as not out and hides the label; any other value shows
        // "Out" in red on the CLR_OUT background. Both branches set visibility, text colour and
        // background, so a recycled row is reset whichever state it had before.
        if (mArrayList.get(position).getOut().equalsIgnoreCase("0")) {
            mViewHolder.mTxt_out.setVisibility(View.GONE);
            mViewHolder.mTxt_out.setTextColor(mContext.getResources().getColor(R.color.CLR_BLACK));
            mViewHolder.mLay_main.setBackgroundColor(mContext.getResources().getColor(R.color.CLR_WHITE));
        }
        else {
            mViewHolder.mTxt_out.setVisibility(View.VISIBLE);
            mViewHolder.mTxt_out.setText("Out");
            mViewHolder.mTxt_out.setTextColor(mContext.getResources().getColor(R.color.CLR_RED));
            mViewHolder.mLay_main.setBackgroundColor(mContext.getResources().getColor(R.color.CLR_OUT));
        }

        // strike rate stays 0.00 until the batsman has faced a ball
        double balls = Double.parseDouble(mArrayList.get(position).getBalls());
        // For example, runs "45" over balls "30" gives 45 / 30 * 100 = 150.00. Both strings must
        // parse as numbers, or parseDouble throws NumberFormatException.
        mViewHolder.mTxt_sr.setText(String.format("%.2f", balls == 0 ? 0.0
                : Double.parseDouble(mArrayList.get(position).getRuns()) / balls * 100));

        // The URL is the base string resource plus the player's image name. AQuery caches it in
        // memory and on file, scales it to a width of 150, and shows ic_user2 if loading fails.
        mAquery.id(mViewHolder.mImgPlayer).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)
                + mArrayList.get(position).getBatsman_image(), true, true, 150, R.drawable.ic_user2);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {

        ImageView mImgPlayer, mImgSecondTeam;
        CustomTextView mTxtName, mTxtRuns, mTxtBalls, mTxtFours, mTxtSixes, mTxt_out, mTxt_sr;
        LinearLayout mLay_main;
    }
}
