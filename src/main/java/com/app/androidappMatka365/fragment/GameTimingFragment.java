/*
 * Fetches the list of markets with their opening and closing times from the backend, stores each
 * market as a local GameBazar row, and shows the stored rows in a vertical list. onCreateView
 * finds the list, builds the API client and shows MainActivity's progress dialog before starting
 * the request, so the callbacks in callMarketApi are what dismiss it. On a good answer the stored
 * table is cleared and refilled, and the adapter is built from what was saved rather than from the
 * JSON itself. The host activity is cast to MainActivity throughout, so the fragment expects to be
 * hosted there.
 */
package com.app.androidappMatka365.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.androidappMatka365.MainActivity;
import com.app.androidappMatka365.R;
import com.app.androidappMatka365.adapter.GameTimingAdapter;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.datamodel.GameBazar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GameTimingFragment extends Fragment implements View.OnClickListener
{
    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    GameTimingAdapter gameTimingAdapter;
    RecyclerView recycler_view_played_game;
    TextView total_amt;
    List<GameBazar> gameBazarList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.game_timing, container, false);
        viewByID();
        // The client must exist before callMarketApi runs, because that method uses it straight
        // away.
        allGameRelatedApi= ApiUtils.callGamerelatedApi();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        callMarketApi();
        return rootView;
    }

    private void viewByID()
    {
        recycler_view_played_game= (RecyclerView)rootView.findViewById(R.id.recycler_view_played_game);

    }

    private void setGameTimingAdapter()
    {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);
        // The list is read back from the local table that onResponse has just refilled, so it
        // shows the rows of the last successful answer.
        gameBazarList= GameBazar.getAllBazar();
        gameTimingAdapter = new GameTimingAdapter(getActivity(), gameBazarList);
        recycler_view_played_game.setAdapter(gameTimingAdapter);
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Both floating buttons are hidden on this screen; any exception from the cast or the
        // fields is printed rather than thrown, so resuming never fails here.
        try{
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    private void callMarketApi()
    {
        Call<JsonArray> stringCall= allGameRelatedApi.gameListApi("https://app-backend.example/api/bazar");
        stringCall.enqueue(new Callback<JsonArray>()
        {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response)
            {
                // An error status (no body) is handled as a failure; an answer that comes after
                // the screen is gone is dropped.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Old rows are removed first so the table holds only this answer's markets; if
                    // the delete fails it is printed and the new rows are still added.
                    GameBazar.deleteBazar();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                JsonArray jsonArray= response.body();
                Log.e("testing","JSON ARRAY IS================================"+jsonArray.toString());
                // Each element must be an object carrying BazarMasterName, open_time, close_time,
                // BazarMasterKey and open as plain values; "open" is stored as market_open_close.
                // Example: an array of three such objects saves three rows, and the list then
                // shows three entries.
                for(int i=0; i<jsonArray.size(); i++) {
                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                    GameBazar classData = new GameBazar();
                    classData.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                    classData.open_time = jsonObject.get("open_time").getAsString();
                    classData.close_time = jsonObject.get("close_time").getAsString();
                    classData.BazarMasterKey = jsonObject.get("BazarMasterKey").getAsString();
                    classData.market_open_close = jsonObject.get("open").getAsString();
                    classData.save();
                }
                // Attaching the adapter is posted to the main thread, where views may be changed.
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        setGameTimingAdapter();

                    }
                });
                ((MainActivity)getActivity()).progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                t.printStackTrace();
                // The dismiss and the toast sit in a try because the fragment may have no activity
                // by the time the failure arrives, which would make the cast and the toast throw.
                try{
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please check your internet connectivity",Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
}
