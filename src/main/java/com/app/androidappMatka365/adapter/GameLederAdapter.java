/*
 * Binds a list of GameLedger rows to game_ledger_list_item views, one row per list entry, showing
 * each amount and narration string as given. The list is held by reference and no method swaps it,
 * so showing a new list needs a new adapter.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.GameLedger;

import java.util.List;

/**
 * The win ledger: one row per transaction with its amount and narration.
 */
public class GameLederAdapter extends RecyclerView.Adapter<GameLederAdapter.GameNameHolder> {
    Context context;
    List<GameLedger> gameLedgerList;
    private LayoutInflater mInflater;

    public GameLederAdapter(Context context, List<GameLedger> gameLedgerList) {
        this.context = context;
        this.gameLedgerList = gameLedgerList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_ledger_list_item, parent, false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, int position) {
        // Both values are set as text unchanged; a null value shows as an empty field.
        holder.tr_amount_txt.setText(gameLedgerList.get(position).tr_amount);
        holder.tr_narretion_txt.setText(gameLedgerList.get(position).tr_narretion);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return gameLedgerList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView tr_amount_txt, tr_narretion_txt;

        public GameNameHolder(View itemView) {
            super(itemView);
            tr_amount_txt = (TextView) itemView.findViewById(R.id.tr_amount_txt);
            tr_narretion_txt = (TextView) itemView.findViewById(R.id.tr_narretion_txt);
        }
    }
}
