/*
 * Builds the home screen: a fixed menu of seven game types, a list of market results, a notice
 * ticker, and deposit and withdrawal buttons that open a prefilled chat message. onCreateView
 * shows MainActivity's progress dialog and starts a chain of requests: callGameNewsApi refreshes
 * the stored market results and then calls callNoticeTickerApi, which updates the ticker,
 * dismisses the dialog, asks MainActivity to refresh its balance text and stops the
 * pull-to-refresh spinner. A pull-to-refresh reruns the same chain. Choosing a game type opens
 * either the sangam screen or the single-game screen and passes the chosen name along.
 */
package com.app.androidappMatka365.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.androidappMatka365.HalfFullSangumActivity;
import com.app.androidappMatka365.MainActivity;
import com.app.androidappMatka365.R;
import com.app.androidappMatka365.SingleGameActivity;
import com.app.androidappMatka365.adapter.GameNameAdapter;
import com.app.androidappMatka365.adapter.ResultNotificationAdapter;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.datamodel.BazarNewsData;
import com.app.androidappMatka365.datamodel.DataModel;
import com.app.androidappMatka365.helper.PreferencesManager;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem, SwipeRefreshLayout.OnRefreshListener
{
    View rootView;
    AllGameRelatedApi callGamerelatedApi;
    RecyclerView recycler_view_game_name;
    RecyclerView recycler_view_day_night;
    ImageButton whats_app_img_btn;
    TextView marqueeText;
    GameNameAdapter gameNameAdapter;
    DataModel[] game_name_data;
    ResultNotificationAdapter dayndNightBazarAdapter;
    TextView mobile_num_txt;
    SwipeRefreshLayout swiperefresh;
    NestedScrollView nested_scroll_view;
    List<BazarNewsData> bazarNewsDataList;
    Button deposit, withdeawal;
    RelativeLayout relative_header_txt;
    /**
     * Holds the stored checkWithdrawal flag read in viewByID; it starts empty, so an absent value
     * counts as not "1".
     */
    String checkBut="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        viewByID();
        onClickLIstner();
        callGamerelatedApi = ApiUtils.callGamerelatedApi();
        // The game menu is fixed, so it is shown before any request returns.
        setGameNameAdapter();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait...");
        callGameNewsApi();
        // post runs the scroll on a later turn of the main thread, after the inflated views are in
        // place, so the screen opens at its top.
        nested_scroll_view.post(new Runnable() {
            @Override
            public void run() {
                nested_scroll_view.scrollTo(0,0);
            }
        });
        return rootView;
    }
    private void onClickLIstner() {
        mobile_num_txt.setOnClickListener(this);
        whats_app_img_btn.setOnClickListener(this);
        // Pulling down calls onRefresh on this fragment.
        swiperefresh.setOnRefreshListener(this);
    }
    private void viewByID()
    {
        recycler_view_game_name = (RecyclerView)rootView.findViewById(R.id.recycler_view_game_name);
        recycler_view_day_night = (RecyclerView)rootView.findViewById(R.id.recycler_view_day_night);
        whats_app_img_btn = (ImageButton) rootView.findViewById(R.id.whats_app_img_btn);
        mobile_num_txt = (TextView) rootView.findViewById(R.id.mobile_num_txt);
        swiperefresh= (SwipeRefreshLayout)rootView.findViewById(R.id.swiperefresh);
        marqueeText = (TextView) rootView.findViewById(R.id.marqueeText);
        nested_scroll_view= (NestedScrollView) rootView.findViewById(R.id.nested_scroll_view);
        deposit= (Button)rootView.findViewById(R.id.deposit);
        withdeawal= (Button)rootView.findViewById(R.id.withdeawal);
        relative_header_txt= (RelativeLayout) rootView.findViewById(R.id.relative_header_txt);

        // The header with the deposit and withdrawal buttons is shown only when the stored
        // checkWithdrawal value equals "1", ignoring case; a missing key yields "" and hides it.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("KMAPP", Context.MODE_PRIVATE);
        sharedPref.edit();
        checkBut = (sharedPref.getString("checkWithdrawal", ""));
        if (checkBut.equalsIgnoreCase("1")){
            relative_header_txt.setVisibility(View.VISIBLE);
        }else{
            relative_header_txt.setVisibility(View.GONE);
        }

        deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    // The message text is URL-encoded as UTF-8 so spaces and the newline survive
                    // in the query; encode declares a checked exception, which this catch also
                    // covers.
                    String url = "https://api.whatsapp.com/send?phone=910000000000"+"&text=" + URLEncoder.encode("sir i want to Deposit money"+ "\n" , "UTF-8");
                    // Setting the package limits the intent to that one app; if it is not
                    // installed, startActivity throws and the error is only printed, so the tap
                    // does nothing.
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        withdeawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);
                try {
                    // Same steps as the deposit button, differing only in the message text.
                    String url = "https://api.whatsapp.com/send?phone=910000000000"+"&text=" + URLEncoder.encode("sir i want to Withdrawal money" + "\n" , "UTF-8");
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void setGameNameAdapter()
    {
        // Order matters: onClickHomeScreenItem turns the adapter position back into a name by
        // indexing this array and compares names exactly, so renaming "Half Sangam" or "Full
        // Sangam" would send those games to the single-game screen.
        game_name_data = new DataModel[] {
                new DataModel( "Single"),
                new DataModel( "Jodi"),
                new DataModel( "Single Patti"),
                new DataModel( "Double Patti"),
                new DataModel( "Triple Patti"),
                new DataModel( "Half Sangam"),
                new DataModel( "Full Sangam")
        };
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_game_name.setLayoutManager(llm);
        recycler_view_game_name.setNestedScrollingEnabled(false);
        // The fragment is passed as the click callback, so taps on a game come back to
        // onClickHomeScreenItem.
        gameNameAdapter = new GameNameAdapter(getActivity(), game_name_data, this);
        recycler_view_game_name.setAdapter(gameNameAdapter);
    }
    private void setAdapterDayNightBazar()
    {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_day_night.setLayoutManager(llm);
        recycler_view_day_night.setNestedScrollingEnabled(false);
        // Built from the local table that callGameNewsApi has just refilled.
        bazarNewsDataList= BazarNewsData.getAllBazarNews();
        dayndNightBazarAdapter = new ResultNotificationAdapter(getActivity(), bazarNewsDataList);
        recycler_view_day_night.setAdapter(dayndNightBazarAdapter);
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Both the number text and the image button send the same greeting through MainActivity.
        if(id==R.id.mobile_num_txt || id==R.id.whats_app_img_btn)
        {
            ((MainActivity) getActivity()).openWhatsapp("Hello");
        }
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type)
    {
        // pos must lie between 0 and 6; for example, pos 5 gives "Half Sangam" and opens
        // HalfFullSangumActivity, while pos 1 gives "Jodi" and takes the else branch.
        DataModel data = game_name_data[pos];
        if(data.name.equals("Half Sangam") || data.name.equals("Full Sangam"))
        {
            Intent half_full_sangam_intent = new Intent(getActivity(), HalfFullSangumActivity.class);
            half_full_sangam_intent.putExtra("GAMENAME", data.name);
            startActivity(half_full_sangam_intent);
        }
        else
        {
            try {
                // Position and name are also saved under KMAPP, e.g. classPosition "1" and
                // data_name "Jodi"; commit writes them synchronously before the next activity
                // starts, and a failure to save is printed without stopping the launch.
                SharedPreferences sharedPref = getContext().getSharedPreferences("KMAPP", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("classPosition", String.valueOf(pos));
                editor.putString("data_name", data.name);
                System.out.println("classPosition>>"+String.valueOf(pos));
                System.out.println("data_name>>"+data.name);

                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
            // The same name also travels as the GAMENAME extra.
            single_game_intent.putExtra("GAMENAME", data.name);
            startActivity(single_game_intent);
        }

    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points)
    {

    }

    private void callGameNewsApi()
    {
        Call<JsonArray> call_game_news_api= callGamerelatedApi.callMarketNewsApi("https://app-backend.example/api/bazarnews");
        call_game_news_api.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                try {
                    // Old market rows are cleared first so the list shows only this answer; a
                    // failed delete is printed and parsing goes on.
                    new Delete().from(BazarNewsData.class).execute();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    JsonArray jsonArray = response.body();
                    // Each element needs market_name plus open and close objects, and the two
                    // objects are kept as their JSON text rather than being split into fields.
                    // Example: an array of four markets saves four rows and the list then shows
                    // four.
                    for(int i=0; i<jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        BazarNewsData bazarNewsData = new BazarNewsData();
                        bazarNewsData.market_name = jsonObject.get("market_name").getAsString();
                        JsonObject  jsonObjOpen = jsonObject.getAsJsonObject("open");
                        bazarNewsData.open = jsonObjOpen.toString();
                        JsonObject  jsonObjClose = jsonObject.getAsJsonObject("close");
                        bazarNewsData.close = jsonObjClose.toString();
                        bazarNewsData.save();
                    }
                    // This sits inside the try, so the list is rebuilt only when the whole array
                    // parsed; a null body or a missing key skips it and the previous adapter
                    // stays.
                    setAdapterDayNightBazar();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Called whether or not parsing succeeded, because the progress dialog is
                // dismissed only at the end of the ticker request.
                callNoticeTickerApi();
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                t.printStackTrace();
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // On failure the chain ends here and the ticker is never requested, so this
                    // path stops the spinner and dismisses the dialog itself.
                    swiperefresh.setRefreshing(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();

            }
        });
    }

    @Override
    public void onRefresh() {
        // Reruns the whole chain; the progress dialog is not shown again, so only the spinner
        // marks the reload.
        callGameNewsApi();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Unlike the ledger and timing screens, home shows both floating buttons on each resume;
        // exceptions are printed rather than thrown.
        try{
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.VISIBLE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.VISIBLE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    private void callNoticeTickerApi()
    {
        Call<JsonObject> jsonObjectCall= callGamerelatedApi.callNoticeApi("https://app-backend.example/api/newsupdates/new_notice_option");
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                try
                {
                    // The body must be an object with a message string; a missing body or key
                    // throws into the catch below.
                    final String msg= response.body().get("message").getAsString();
                    // The message is stored under NOTICETEXT, and the ticker text is then read
                    // back from that preference.
                    PreferencesManager.setPreferenceByKey(getActivity(), "NOTICETEXT", msg);
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // An empty message hides the ticker; any other text shows it.
                            if(msg.equals(""))
                            {
                                marqueeText.setVisibility(View.GONE);
                            }
                            else
                            {
                                marqueeText.setVisibility(View.VISIBLE);
                                marqueeText.setText(PreferencesManager.getPreferenceByKey(getActivity(), "NOTICETEXT"));
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    // On a bad answer the ticker is hidden and the stored notice is cleared, so a
                    // later read of NOTICETEXT gives "" rather than an older message.
                    marqueeText.setVisibility(View.GONE);
                    PreferencesManager.setPreferenceByKey(getActivity(), "NOTICETEXT", "");
                    e.printStackTrace();
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
                // After the notice, MainActivity is asked to refresh its balance text; a failure
                // there is printed and does not keep the spinner from being stopped.
                try {
                    ((MainActivity) getActivity()).callNetBalanceApi(getActivity(), ((MainActivity) getActivity()).balance_txt);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                try {
                    swiperefresh.setRefreshing(false);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                t.printStackTrace();
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Failure only stops the spinner and dismisses the dialog; the balance refresh is
                // skipped on this path.
                try
                {
                    swiperefresh.setRefreshing(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }
}
