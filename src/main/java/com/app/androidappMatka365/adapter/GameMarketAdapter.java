/*
 * Shows the markets in gameBazarList and reports each tap to an OnClickHomeScreenItem listener,
 * which decides what to do and can call setList to mark a chosen market, after which every row is
 * redrawn. A row's colour depends on both the selection and the market's open flag, while the tap
 * result depends only on the flag.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.GameBazar;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;

import java.util.List;

/**
 * The market grid of the game screens. A tap on an open market ("1") reports "MARKET", on a closed
 * one "FAILED"; the chosen market is shown green, closed ones grey.
 */
public class GameMarketAdapter extends RecyclerView.Adapter<GameMarketAdapter.GameNameHolder> {
    Context context;
    List<GameBazar> gameBazarList;
    OnClickHomeScreenItem onClickHomeScreenItem;
    /**
     * -1 matches no position, so no row is green until setList passes a real index.
     */
    int selectedPosition = -1;
    private LayoutInflater mInflater;

    public GameMarketAdapter(Context context, List<GameBazar> gameBazarList, OnClickHomeScreenItem onClickHomeScreenItem) {
        this.context = context;
        this.gameBazarList = gameBazarList;
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        mInflater = LayoutInflater.from(context);
    }

    /** Swaps the list and marks selectedPosition as the chosen market (-1: none). */
    public void setList(List<GameBazar> gameBazarList, int selectedPosition) {
        this.gameBazarList = gameBazarList;
        this.selectedPosition = selectedPosition;
        // The whole list is redrawn because both the old and the new selected rows change colour.
        notifyDataSetChanged();
    }

    @Override
    public GameNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_timing_list_item, parent, false);
        return new GameNameHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNameHolder holder, final int position) {
        final GameBazar gameBazar = gameBazarList.get(position);
        holder.market_name_txt.setText(gameBazar.BazarMasterName);
        holder.open_time_txt.setText(gameBazar.open_time);
        holder.close_time_txt.setText(gameBazar.close_time);
        // Only the exact string "1" counts as open; null, "0" or any other value is treated as
        // closed.
        final boolean open = "1".equals(gameBazar.market_open_close);
        // Selection wins over the open flag, so a selected closed market is green too. Example:
        // with selectedPosition 2, a closed row 2 gets light_green, an open row 3 white and a
        // closed row 4 market_closed_cell.
        int color = position == selectedPosition ? R.color.light_green : open ? R.color.white : R.color.market_closed_cell;
        holder.linear_layout_top.setBackgroundColor(context.getResources().getColor(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed market is still reported, as "FAILED", so the listener can tell the
                // user instead of the tap being ignored; position is the one captured when this
                // row was bound.
                onClickHomeScreenItem.onClickHomeScreenItem(context, position, open ? "MARKET" : "FAILED");
            }
        });
    }

    @Override
    public int getItemCount() {
        return gameBazarList.size();
    }

    public class GameNameHolder extends RecyclerView.ViewHolder {
        TextView market_name_txt, open_time_txt, close_time_txt;
        LinearLayout linear_layout_top;

        public GameNameHolder(View itemView) {
            super(itemView);
            market_name_txt = (TextView) itemView.findViewById(R.id.market_name_txt);
            open_time_txt = (TextView) itemView.findViewById(R.id.open_time_txt);
            close_time_txt = (TextView) itemView.findViewById(R.id.close_time_txt);
            linear_layout_top = (LinearLayout) itemView.findViewById(R.id.linear_layout_top);
        }
    }
}
