/*
 * Keeps each number's typed points in its GameBox both in memory and in the database, so points
 * survive scrolling and can be read back from the table. Each holder's TextWatcher writes to
 * whichever GameBox is attached to that holder; onBindViewHolder detaches the box while it fills
 * the fields, and clearPoints resets every box and redraws. The listener hears only real typing,
 * with the position, the number and its points.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.androidappMatka365.R;
import com.app.androidappMatka365.datamodel.GameBox;
import com.app.androidappMatka365.interfaces.OnClickHomeScreenItem;

import java.util.List;

/**
 * The number grid of the single game screen: each number with a field for its points. Typed
 * points are stored as that GameBox's katamount and reported through onClickOnGameNumber.
 */
public class GameNumberAdapter extends RecyclerView.Adapter<GameNumberAdapter.GameNumberHolder> {
    Context context;
    OnClickHomeScreenItem onClickHomeScreenItem;
    List<GameBox> gameBoxList;
    private LayoutInflater mInflater;

    public GameNumberAdapter(Context context, OnClickHomeScreenItem onClickHomeScreenItem, List<GameBox> gameBoxList) {
        this.context = context;
        this.onClickHomeScreenItem = onClickHomeScreenItem;
        this.gameBoxList = gameBoxList;
        mInflater = LayoutInflater.from(context);
    }

    /** Empties the points of every number. */
    public void clearPoints() {
        for (GameBox gameBox : gameBoxList) {
            // An empty string rather than null, matching the field's default, so the next bind
            // shows an empty field.
            gameBox.katamount = "";
            // Boxes are saved one at a time, so clearing n numbers makes n database writes.
            gameBox.save();
        }
        // The redraw rebinds every visible row, and because binding detaches the box first,
        // clearing reports nothing to the listener.
        notifyDataSetChanged();
    }

    @Override
    public GameNumberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.game_number_list_item, parent, false);
        return new GameNumberHolder(view);
    }

    @Override
    public void onBindViewHolder(GameNumberHolder holder, int position) {
        // The box is attached after the text is set, so binding does not count as typing.
        holder.gameBox = null;
        holder.game_num_txt.setText(gameBoxList.get(position).pananumber);
        holder.points_edittext.setText(gameBoxList.get(position).katamount);
        // Without the detach above, a recycled holder still pointing at its previous box would
        // write the new row's text into that old box.
        holder.gameBox = gameBoxList.get(position);
    }

    @Override
    public int getItemCount() {
        return gameBoxList.size();
    }

    public class GameNumberHolder extends RecyclerView.ViewHolder {
        TextView game_num_txt;
        EditText points_edittext;
        GameBox gameBox;

        public GameNumberHolder(View itemView) {
            super(itemView);
            game_num_txt = (TextView) itemView.findViewById(R.id.game_num_txt);
            points_edittext = (EditText) itemView.findViewById(R.id.points_edittext);
            // The watcher is added once per holder, not per bind, so a recycled holder never
            // collects a second watcher.
            points_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (gameBox == null) {
                        return;
                    }
                    // Any text is stored as is, including empty or non-numeric input, and every
                    // keystroke saves and reports. Example: typing "50" saves and reports "5",
                    // then "50".
                    gameBox.katamount = s.toString();
                    gameBox.save();
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // not placed in the current layout, so the listener can receive -1.
                    onClickHomeScreenItem.onClickOnGameNumber(context, getAdapterPosition(), gameBox.pananumber, gameBox.katamount);
                }
            });
        }
    }
}
