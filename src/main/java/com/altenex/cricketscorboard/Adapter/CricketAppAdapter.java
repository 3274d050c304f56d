/*
 * Fills each row of the match dashboard list from a list of match records. A row shows the two
 * team names joined by " Vs ", the venue, the day and time, the date, and a picture for each team.
 * Row views are inflated once and cached in a ViewHolder stored as the view's tag, so recycled
 * rows skip the lookups. Every field and both images are set again on each call, so no values
 * carry over from the previous match shown in a recycled row.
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
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.R;
import com.altenex.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class CricketAppAdapter extends BaseAdapter implements View.OnClickListener {

    Context mContext;
    LayoutInflater inflater;
    AQuery mAquery;
    ArrayList<CricketDashboardData> mArrayList;
    PositionInterface positionInterface;
    ViewHolder mViewHolder;

    /**
     * The list is held by reference, so its current contents drive both getCount and the row
     * contents.
     */
    public CricketAppAdapter(Context context, ArrayList<CricketDashboardData> data) {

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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // The new holder is discarded when the view is recycled, because the cached one from the
        // tag replaces it.
        mViewHolder = new ViewHolder();

        if (view == null) {
            view = inflater.inflate(R.layout.single_item_dash_cricket_app, null);

            mViewHolder.mImgFirstTeam = (ImageView) view.findViewById(R.id.img_sgl_dash_firstTeam);
            mViewHolder.mImgSecondTeam = (ImageView) view.findViewById(R.id.img_sgl_dash_secondTeam);
            mViewHolder.mTxtTeamName = (CustomTextView) view.findViewById(R.id.txt_sgl_dash_teamName);
            mViewHolder.mTxtVenue = (CustomTextView) view.findViewById(R.id.txt_sgl_dash_venue);
            mViewHolder.mTxtTimeDay = (CustomTextView) view.findViewById(R.id.txt_sgl_dash_time);
            mViewHolder.mtxtDate = (CustomTextView) view.findViewById(R.id.txt_sgl_dash_date);

            // Without this tag the else branch would get null from getTag and fail when writing to
            // the fields.
            view.setTag(mViewHolder);
        } else
            mViewHolder = (ViewHolder) view.getTag();

        // For example, first team "A" and second team "B" show as "A Vs B".
        mViewHolder.mTxtTeamName.setText(mArrayList.get(position).getFirst_team_name() + " Vs "
                + mArrayList.get(position).getSecond_team_name());
        mViewHolder.mTxtVenue.setText(mArrayList.get(position).getVenue());
        // Day and time are joined with one space into a single text field; the date goes into its
        // own field.
        mViewHolder.mTxtTimeDay.setText(mArrayList.get(position).getDay() + " " + mArrayList.get(position).getTime());
        mViewHolder.mtxtDate.setText(mArrayList.get(position).getDate());

        // Both team pictures use the WS_PROFILE_PICTURE base URL plus each team's picture name.
        // They are cached in memory and on file at a width of 150, with ic_logo as the fallback.
        mAquery.id(mViewHolder.mImgSecondTeam).image
                (mContext.getString(R.string.WS_PROFILE_PICTURE) +
                mArrayList.get(position).getSecond_profilePic(), true, true, 150, R.drawable.ic_logo);

        mAquery.id(mViewHolder.mImgFirstTeam).image
                (mContext.getString(R.string.WS_PROFILE_PICTURE) +
                        mArrayList.get(position).getFirst_profilePic(), true, true, 150, R.drawable.ic_logo);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public class ViewHolder {

        ImageView mImgFirstTeam, mImgSecondTeam;
        CustomTextView mTxtTeamName, mTxtVenue, mTxtTimeDay, mtxtDate;
    }
}
