/*
 * Fetches the user's played games, replaces the local PlayedGame table with them and lists them.
 * onCreateView shows the host's progress dialog and starts the request; the callback clears the
 * table, saves one row per array element, builds the adapter from the table and dismisses the
 * dialog. The fragment casts its activity to MainActivity to reach that dialog and the floating
 * buttons.
 */
package com.app.androidappMatka365.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Delete;
import com.app.androidappMatka365.MainActivity;
import com.app.androidappMatka365.R;
import com.app.androidappMatka365.adapter.PlayedGameAdapter;
import com.app.androidappMatka365.api.AllGameRelatedApi;
import com.app.androidappMatka365.api.ApiUtils;
import com.app.androidappMatka365.datamodel.PlayedGame;
import com.app.androidappMatka365.datamodel.UserDetail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's played games: date, market, net amount and the numbers played, newest as the server
 * sends them.
 */
public class PlayedGameFragment extends Fragment {
    View rootView;
    AllGameRelatedApi allGameRelatedApi;
    PlayedGameAdapter playedGameAdapter;
    RecyclerView recycler_view_played_game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.game_timing, container, false);
        recycler_view_played_game = (RecyclerView) rootView.findViewById(R.id.recycler_view_played_game);
        allGameRelatedApi = ApiUtils.callGamerelatedApi();
        ((MainActivity) getActivity()).setProgressforSignup("Please Wait..");
        // The request starts before the view is returned, so the list stays empty until the answer
        // arrives.
        callPlayedGameApi();
        return rootView;
    }

    private void setPlayedGameAdapter() {
        recycler_view_played_game.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The rows are read back from the table rather than from the response, so the list shows
        // exactly what was saved; the second argument is passed as null.
        playedGameAdapter = new PlayedGameAdapter(getActivity(), null, PlayedGame.getAllPlayedGame());
        recycler_view_played_game.setAdapter(playedGameAdapter);
    }

    private void callPlayedGameApi() {
        // The user id is appended to the path, so a stored user is needed before this screen
        // opens.
        Call<JsonArray> playedGameApiCall = allGameRelatedApi.playedGameApiCall("https://app-backend.example/api/playedgames/" + UserDetail.getUser().user_id);
        playedGameApiCall.enqueue(new Callback<JsonArray>() {
            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Old rows are deleted first so games from an earlier fetch never mix with the
                    // new ones.
                    new Delete().from(PlayedGame.class).execute();
                    JsonArray jsonArray = response.body();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                        PlayedGame playedGame = new PlayedGame();
                        playedGame.game_date = jsonObject.get("game_date").getAsString();
                        playedGame.BazarMasterName = jsonObject.get("BazarMasterName").getAsString();
                        playedGame.net_amount = jsonObject.get("net_amount").getAsString();
                        // toString keeps playamount as raw JSON text, as PlayedGame expects,
                        // whether it is an array or an object; a JSON string value would keep its
                        // quotes this way, unlike getAsString.
                        playedGame.playamount = jsonObject.get("playamount").toString();
                        playedGame.save();
                    }
                    // The adapter is built only after every row is saved.
                    setPlayedGameAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {
                t.printStackTrace();
                // An answer that comes after the screen is gone is dropped.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).call_fab_btn.setVisibility(View.GONE);
        ((MainActivity) getActivity()).whatsapp_fab_btn.setVisibility(View.GONE);
    }
}
