package com.norlarix.unitsconverter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row is a map with the keys "convalue", "shortname", "unit", "lightColorStr" and
 * "darkColorStr".
 */
public class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.viewHolder> {
    private ArrayList<HashMap<String, String>> mDataset = new ArrayList<>();

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class viewHolder extends RecyclerView.ViewHolder {
        public TextView unitVal, shortnameVal, unit;
        public viewHolder(LinearLayout l) {
            super(l);
            unitVal = l.findViewById(R.id.unitValTV);
            shortnameVal = l.findViewById(R.id.shortnameTV);
            unit = l.findViewById(R.id.unitTV);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public recyclerAdapter(ArrayList<HashMap<String, String>> myDataset) {
        // The caller's list itself is kept, not a copy, so the caller's later edits to it show up
        // here.
        mDataset = myDataset;
    }

    @Override
    public recyclerAdapter.viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerlist, parent, false);
        recyclerAdapter.viewHolder vh = new recyclerAdapter.viewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(recyclerAdapter.viewHolder holder, int position) {
        HashMap<String, String> row = mDataset.get(position);

        String convalue = row.get("convalue");
        String shortname = row.get("shortname");
        String unit = row.get("unit");
        holder.unitVal.setText(convalue);
        holder.shortnameVal.setText(shortname);
        holder.unit.setText(unit);

        //set background colors if it is not header
        String lightColorStr = row.get("lightColorStr");
        String darkColorStr = row.get("darkColorStr");
        // A row with an empty unit is treated as a header and gets the layout's plain background,
        // also when its view was recycled from a coloured row. Both color keys must be present, or
        // length() fails on null.
        if(lightColorStr.length()>0 && darkColorStr.length()>0 && !unit.equals("")){
            //apply alternate background color
            int lightColor = Integer.parseInt(lightColorStr);
            int darkColor = Integer.parseInt(darkColorStr);
            int bgcolor = 0;
            // The count includes header rows, so row 0 is dark, row 1 light, and so on across the
            // whole list.
            if (position%2==0) {
                //dark color
                bgcolor = darkColor;
            }
            else {
                bgcolor = lightColor;
            }
            holder.unitVal.setBackgroundColor(bgcolor);
            holder.shortnameVal.setBackgroundColor(bgcolor);
            holder.unit.setBackgroundColor(bgcolor);
        } else {
            holder.unitVal.setBackground(null);
            holder.shortnameVal.setBackground(null);
            holder.unit.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
