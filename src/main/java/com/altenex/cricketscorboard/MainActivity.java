/*
 * Loads the list of tournaments from the web service when the screen opens and shows one row per
 * tournament; tapping a row opens MainDashboardActivity for that tournament's series_id. onCreate
 * sets up the views and click listener, then setDashBoardWS sends the request, and callBackMain
 * parses the reply into mArrayList and attaches the adapter. The click listener and the adapter
 * share mArrayList, so a list position is also an index into it.
 */
package com.altenex.cricketscorboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.altenex.cricketscorboard.Adapter.PlayerAdapter;
import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.DataClass.CricketDashboardData;
import com.altenex.cricketscorboard.Utility.CommonTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    TransparentProgressDialog mProgress;
    AQuery mAquery;
    ListView mList_schedule;
    /**
     * Filled only by callBackMain; its indices must line up with the ListView rows, because the
     * click listener looks rows up by position.
     */
    ArrayList<CricketDashboardData> mArrayList;
 /**
  * Holds the URL of the request in flight so the callback can tell that a reply belongs to it.
  */
 private String mStrDashboard = "";
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mAquery = new AQuery(MainActivity.this);
        mProgress = new TransparentProgressDialog(MainActivity.this, R.drawable.ic_loader);
        mArrayList = new ArrayList<>();
        mList_schedule = (ListView)findViewById(R.id.list_main);
        mList_schedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index, which is valid because the adapter is
                // built over this same list.
                startActivity(new Intent(MainActivity.this,MainDashboardActivity.class).putExtra("series_id",mArrayList.get(position).getSeries_id()));
            }
        });

        // Runs last, so the list view and its listener exist before any reply arrives.
        setDashBoardWS();
    }
     private void setDashBoardWS() {
         mStrDashboard = getString(R.string.WS_HOST) + getString(R.string.WS_GET_ALL_TOURNAMENT);
         Map<String, Object> params = new HashMap<>();
         if (CommonTask.isConnectingToInternet(MainActivity.this)) {
             // The progress dialog stays up while the request runs; no parameters are sent for
             // this list.
             mAquery.progress(mProgress).ajax(mStrDashboard, params, JSONObject.class, callBackMain);
         } else {
             // Offline, nothing is requested and the list stays empty until the activity is
             // created again.
             Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
         }
     }
     AjaxCallback<JSONObject> callBackMain = new AjaxCallback<JSONObject>() {
        @Override
        public void callback(String url, JSONObject json, AjaxStatus status) {
            super.callback(url, json, status);
            if(json!=null)
            {
                try {
                    // Replies for any other URL are ignored.
                    if (url.equalsIgnoreCase(mStrDashboard)) {
                        // A "msg" other than "success" leaves the list empty without telling the
                        // user.
                        if (json.getString("msg").equalsIgnoreCase("success")) {
                            JSONArray resultArr = json.getJSONArray("result");
                            // A missing key makes getString throw; the empty catch below swallows
                            // it, so the adapter is never set and no rows appear.
                            for(int i=0;i<resultArr.length();i++)
                            {
                                JSONObject obj = resultArr.getJSONObject(i);
                                CricketDashboardData mCricketData = new CricketDashboardData();
                                mCricketData.setSeries_title(obj.getString("series_title"));
                                mCricketData.setSeries_id(obj.getString("series_id"));
                                mCricketData.setSeries_image(obj.getString("series_image"));
                                mCricketData.setStarting_date(obj.getString("starting_date"));
                                mCricketData.setEnd_date(obj.getString("end_date"));
                                mArrayList.add(mCricketData);
                            }
                            // The adapter is attached once, after every row has been parsed.
                            mList_schedule.setAdapter(new PlayerAdapter(MainActivity.this,mArrayList,"tournaStats"));

                        }
                    }
                }catch(Exception e)
                {

                }
            }
            else
            {
                // Reached when no JSON object came back, for example on a failed request or a
                // reply that is not a JSON object.
                Toast.makeText(MainActivity.this, "Failed to connect server", Toast.LENGTH_SHORT).show();
            }
        }
    };
    @Override
    public void onClick(View v) {
    }
}
