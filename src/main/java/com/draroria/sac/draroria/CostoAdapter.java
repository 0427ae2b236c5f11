/*
 * Shows CostoInfo items in a list view with a row-recycling scheme: getView forwards to
 * getViewOptimize, which inflates a row holding three text views only when no recycled view is
 * given, keeps them in a ViewHolder set as the row's tag, and writes the item's name, cost and
 * date into them.
 */
package com.draroria.sac.draroria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class CostoAdapter extends ArrayAdapter<CostoInfo> {

    //constructor, call on creation
    public CostoAdapter(Context context, int resource, List<CostoInfo> costi) {
        super(context, resource, costi);
    }

    //called when rendering the list
    public View getView(int position, View convertView, ViewGroup parent) {

        return getViewOptimize(position, convertView, parent);

    }

    public int getCount() {
        return (super.getCount());
    }

    public CostoInfo getItem(int position) {

        return (super.getItem(position));
    }

    public long getItemId(int pos) {
        return (super.getItemId(pos));
    }

    // ViewHolder pattern

    private class ViewHolder {
        public TextView nomeRicetta;
        public TextView costoRicetta;
        public TextView dataRicetta;
    }

    public View getViewOptimize(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating happens only for a brand new row; the findViewById lookups run once per row
        // and later calls reuse them through the tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.
                                                                                 LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_riga_costo, null);

            holder = new ViewHolder();
            holder.nomeRicetta = (TextView) convertView.findViewById(R.id.nomeRicetta);
            holder.costoRicetta = (TextView) convertView.findViewById(R.id.costoRicetta);
            holder.dataRicetta = (TextView) convertView.findViewById(R.id.dataRicetta);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // getItem throws for a position outside the list; all three views are set every time, so a
        // recycled row shows only the current item's values.
        CostoInfo item = getItem(position);
        holder.nomeRicetta.setText(item.getNomeRicetta());
        holder.costoRicetta.setText(item.getCostoRicetta());
        holder.dataRicetta.setText(item.getDataRicetta() );
        return convertView;
    }

}
