/*
 * Shows the logged-in user's win ledger: it asks the backend for that user's transactions and net
 * balance, saves each transaction as a GameLedger row, prints the balance, and lists the saved
 * rows. onCreateView shows MainActivity's progress dialog and starts the request, and each outcome
 * of the request dismisses it again unless the fragment has been detached. The list is built from
 * the local table after it has been cleared and refilled, and its scrolling container is hidden
 * when that table is empty. A tap on an item only opens SingleGameActivity.
 */
package com.app.androidappMatka365.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.app.androidappMatka365.MainActivity;
import com.app.androidappMatka365.R;
import com.app.androidappMatka365.SingleGameActivity;
import com.app.androidappMatka365.adapter.GameLederAdapter;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.datamodel.GameLedger;
import com.app.androidappMatka365.datamodel.UserDetail;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameWinLedgerFragment extends Fragment implements View.OnClickListener, OnClickHomeScreenItem {
    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    GameLederAdapter gameLedgerAdapter;
    RecyclerView recycler_view_played_game;
    HorizontalScrollView horizontal_scroll_view;
    List<GameLedger> gameLedgerList;
    TextView total_amt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_ledger, container, false);

        viewByID();
        // The client must be built before callGameLedgerApi, which uses it at once.
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        onClickLIstner();
        ((MainActivity)getActivity()).setProgressforSignup("Please Wait..");
        callGameLedgerApi();
        return rootView;
    }

    private void onClickLIstner() {

    }

    private void viewByID() {
        recycler_view_played_game = (RecyclerView) rootView.findViewById(R.id.recycler_view_played_game);
        horizontal_scroll_view = (HorizontalScrollView) rootView.findViewById(R.id.horizontal_scroll_view);
        total_amt = (TextView) rootView.findViewById(R.id.total_amt);
    }

    private void setGameLedgerAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recycler_view_played_game.setLayoutManager(llm);
        recycler_view_played_game.setNestedScrollingEnabled(false);
        // The adapter reads the ledger back from local storage, so it shows whatever onResponse
        // managed to save.
        gameLedgerList = GameLedger.getAllGameLedger();
        // An empty ledger hides the whole scrolling table and sets no adapter; for example, an
        // answer with zero results gives zero rows and a hidden table, while two results show the
        // table with two rows.
        if (gameLedgerList.size() == 0) {
            horizontal_scroll_view.setVisibility(View.GONE);
        } else {
            horizontal_scroll_view.setVisibility(View.VISIBLE);
            gameLedgerAdapter = new GameLederAdapter(getActivity(), gameLedgerList);
            recycler_view_played_game.setAdapter(gameLedgerAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onClickHomeScreenItem(Context context, int pos, String type)
    {
        // context, pos and type are ignored; every call opens the same activity with no extras.
        Intent single_game_intent = new Intent(getActivity(), SingleGameActivity.class);
        startActivity(single_game_intent);
    }

    @Override
    public void onClickOnGameNumber(Context context, int pos, String type, String game_points)
    {

    }
    public void callGameLedgerApi()
    {
        // The user id from the stored UserDetail is appended to the path, so the answer covers
        // only that user; getUser must return a user before this runs.
        Call<JsonObject> gameLedgerApiCall= allGameRelatedApi.gameLedgerApiCall("https://app-backend.example/api/mywinbalance/" +UserDetail.getUser().user_id);
        gameLedgerApiCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response)
            {
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // All ledger rows are deleted before parsing, so the table never mixes two
                    // answers; if parsing then fails partway, it keeps only the rows saved before
                    // the failure.
                    Delete deleteGameLedger = new Delete();
                    deleteGameLedger.from(GameLedger.class).execute();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }


                try {
                    JsonObject jsonObjTran = response.body();
                    // The body must be an object whose Transaction object holds a results array,
                    // with NetBalance beside Transaction at the top level; a missing body or key
                    // throws into the outer catch, which still dismisses the dialog.
                    JsonArray jsonArray  = jsonObjTran.getAsJsonObject("Transaction").getAsJsonArray("results");

                    // Each result becomes one row holding tr_amount and tr_narretion as strings;
                    // for example, three results save three rows.
                    for(int i=0; i<jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        GameLedger classData = new GameLedger();
                        classData.tr_amount = jsonObject.get("tr_amount").getAsString();
                        classData.tr_narretion = jsonObject.get("tr_narretion").getAsString();
                        classData.save();
                    }

                    // The balance has its own try so a missing NetBalance leaves the label
                    // unchanged without stopping the list from being shown. Example: a NetBalance
                    // of "250" gives "Total Amount:250" followed by the rupees string resource.
                    try {
                        total_amt.setVisibility(View.VISIBLE);
                        total_amt.setText("Total Amount:" + jsonObjTran.get("NetBalance").getAsString() + getResources().getString(R.string.rupess));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Adapter setup is posted to the main thread, where views may be changed.
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run() {
                            setGameLedgerAdapter();

                        }
                    });
                    ((MainActivity) getActivity()).progressDialog.dismiss();
                }catch (Exception e)
                {
                    ((MainActivity)getActivity()).progressDialog.dismiss();
                    e.printStackTrace();
                    Log.d("testing", "Exception On Played Game====="+ e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t)
            {
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity)getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Both floating buttons are hidden on this screen; any exception from the cast or the
        // fields is printed rather than thrown.
        try{
            ((MainActivity)getActivity()).call_fab_btn.setVisibility(View.GONE);
            ((MainActivity)getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
