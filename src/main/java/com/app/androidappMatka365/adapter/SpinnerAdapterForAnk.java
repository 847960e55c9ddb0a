/*
 * Supplies spinner rows from a list of strings, drawing both the closed view and the drop-down
 * rows with the same spinner_row layout. getView and getDropDownView both call rowview. rowview
 * reuses a recycled row through the holder stored in its tag, colours "Line Of" labels red and all
 * others black, and then sets the label text.
 */
package com.app.androidappMatka365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.androidappMatka365.R;

import java.util.List;

public class SpinnerAdapterForAnk extends ArrayAdapter<String> {
    /**
     * Used only for colour lookups, while rows are inflated through getContext().
     */
    Context context;
    LayoutInflater flater;
    public SpinnerAdapterForAnk(Context context, int resouceId, int textviewId, List<String> list) {
        super(context, resouceId, textviewId, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    private View rowview(View convertView, int position) {
        viewHolder holder;
        View rowview = convertView;
        // A new row is inflated without a parent and its TextView is cached in the tag. A recycled
        // row reuses that holder instead of searching for the view again.
        if (rowview == null) {

            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.spinner_row, null, false);
            holder.txtTitle = (TextView) rowview.findViewById(R.id.tvCust);
            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }
        // "Line Of" headers are shown in red
        if(getItem(position).toString().equals("Line Of 1") ||  getItem(position).toString().equals("Line Of 2") || getItem(position).toString().equals("Line Of 3")||  getItem(position).toString().equals("Line Of 4") ||   getItem(position).toString().equals("Line Of 5") ||   getItem(position).toString().equals("Line Of 6")|| getItem(position).toString().equals("Line Of 7")||  getItem(position).toString().equals("Line Of 8")|| getItem(position).toString().equals("Line Of 9")) {
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));
        }
        // "-5" is the stored value for the "000" entry
        if(getItem(position).toString().equals("-5")) {
            holder.txtTitle.setText("000");
        }else{
            holder.txtTitle.setText(getItem(position).toString());
        }

        return rowview;
    }

    private class viewHolder {
        TextView txtTitle;
    }
}
