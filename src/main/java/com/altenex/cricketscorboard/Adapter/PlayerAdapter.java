/*
 * Binds a list of CricketDashboardData rows to the sgl_item_player row layout for an Android list,
 * in one of three modes picked by the flag string given at construction. getView inflates a row
 * only when no recycled view is passed in. It caches the row's child views in a ViewHolder stored
 * as the view's tag, then fills the texts and loads the picture through AQuery from a
 * string-resource URL prefix plus the item's image name. "playerList" shows name, role and batting
 * style. "tournaStats" shows series title, end date and start date in white on a green background.
 * Any other flag shows only the name.
 */
package com.altenex.cricketscorboard.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.altenex.cricketscorboard.CustomView.CustomTextView;
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.R;
import com.altenex.cricketscorboard.Utility.PositionInterface;

import java.util.ArrayList;

public class PlayerAdapter extends BaseAdapter implements View.OnClickListener{
    Context mContext;
    ArrayList<CricketDashboardData> mArrayList;
    LayoutInflater inflater;
    ViewHolder mViewHolder;
    PositionInterface positionInterface;
    AQuery mAquery;
    /**
     * Compared case-insensitively in getView, so "PlayerList" also selects the player mode. It
     * must be non-null, since equalsIgnoreCase is called on it.
     */
    String flag;


    public PlayerAdapter(Context mContext, ArrayList<CricketDashboardData> mArrayList,String flag) {
        this.mContext = mContext;
        this.mArrayList = mArrayList;
        this.inflater = LayoutInflater.from(mContext);
        mAquery=new AQuery(mContext);
        this.flag=flag;
    }

    @Override
    public int getCount()
    {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return mArrayList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position itself serves as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        mViewHolder=new ViewHolder();
        if (view==null)
        {
            // Inflated with a null parent, so the layout params on the root of sgl_item_player are
            // not resolved against the list.
            view= inflater.inflate(R.layout.sgl_item_player,null);
                mViewHolder.mImgProfile=(ImageView)view.findViewById(R.id.img_sgl_player_profile);
                mViewHolder.mTxtname=(CustomTextView)view.findViewById(R.id.txt_sgl_player_name);
                mViewHolder.mtxtRole=(CustomTextView)view.findViewById(R.id.txt_sgl_player_role);
                mViewHolder.mTxtStyle=(CustomTextView)view.findViewById(R.id.txt_sgl_player_style);
                mViewHolder.mLay_main=(LinearLayout)view.findViewById(R.id.main_layout);
            view.setTag(mViewHolder);
        }
        else
        {
            // A recycled row already carries its holder as the tag set when it was first inflated,
            // so no findViewById lookups are repeated.
            mViewHolder=(ViewHolder)view.getTag();
        }
        if(flag.equalsIgnoreCase("playerList"))
        {
            mViewHolder.mTxtname.setText(mArrayList.get(position).getPlayer_name());
            mViewHolder.mtxtRole.setText(mArrayList.get(position).getPlayer_role());
            mViewHolder.mTxtStyle.setText(mArrayList.get(position).getPlayer_bat_styple());
            // AQuery is asked to cache the image in memory and on file, scale it to a target width
            // of 150, and show ic_user2 as the fallback.
            mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)+mArrayList.get(position).getPlayer_image(),true,true,150, R.drawable.ic_user2);
        }
        else if(flag.equalsIgnoreCase("tournaStats"))
        {
            mViewHolder.mTxtname.setText(mArrayList.get(position).getSeries_title());
            // In this mode the role view holds the end date and the style view holds the starting
            // date.
            mViewHolder.mtxtRole.setText(mArrayList.get(position).getEnd_date());
            mViewHolder.mTxtStyle.setText(mArrayList.get(position).getStarting_date());
            mViewHolder.mLay_main.setBackgroundResource(R.drawable.drawable_single_green);
            mViewHolder.mTxtname.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "open-sans-semibold.ttf");
            mViewHolder.mTxtname.setTypeface(font);
            mViewHolder.mtxtRole.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));
            mViewHolder.mTxtStyle.setTextColor(mContext.getResources().getColor(R.color.CLR_WHITE));
            mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TOURNAMENT_IMAGE_URL)+mArrayList.get(position).getSeries_image(),true,true,150, R.drawable.ic_user2);
        }
        else
        {
            mViewHolder.mTxtname.setText(mArrayList.get(position).getPlayer_name());
            mViewHolder.mTxtname.setGravity(Gravity.CENTER_VERTICAL);
            mAquery.id(mViewHolder.mImgProfile).image(mContext.getString(R.string.WS_TEAM_IMAGE_URL)+mArrayList.get(position).getPlayer_image(),true,true,150, R.drawable.ic_user2);
            // Only the name stays visible, vertically centred by the gravity set above.
            mViewHolder.mtxtRole.setVisibility(View.GONE);
            mViewHolder.mTxtStyle.setVisibility(View.GONE);
        }
       return view; }

    @Override
    public void onClick(View view) {

    }

    public class ViewHolder {
        ImageView mImgProfile,mImgSecondTeam;
        CustomTextView mTxtname,mtxtRole,mTxtStyle,mTxtTeamName;
        LinearLayout mLay_main;

    }
}
