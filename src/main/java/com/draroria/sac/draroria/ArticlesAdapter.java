/*
 * Feeds a list of ArticleInfo items to a list view, one row per item. The list view calls getView,
 * which hands off to getViewOptimize; that method either inflates a new row and caches its five
 * text views in a holder stored as the view's tag, or takes the holder from a recycled row, then
 * copies the item's five strings into those views.
 */
package com.draroria.sac.draroria;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class ArticlesAdapter extends ArrayAdapter<ArticleInfo> {

    //constructor, call on creation
    public ArticlesAdapter(Context context, int resource, List<ArticleInfo> articles) {
        super(context, resource, articles);
    }

    //called when rendering the list
    public View getView(int position, View convertView, ViewGroup parent) {

        return getViewOptimize(position, convertView, parent);

    }

    public int getCount() {
        return (super.getCount());
    }

    public ArticleInfo getItem(int position) {

        return (super.getItem(position));
    }

    public long getItemId(int pos) {
        return (super.getItemId(pos));
    }

    // ViewHolder pattern

    private class ViewHolder {
        public TextView articolo;
        public TextView prezzo;
        public TextView prezzoPrecedente;
        public TextView variazione;
        public TextView data;
    }

    public View getViewOptimize(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.
                                                                                 LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_listactivity_row_article, null);

            holder = new ViewHolder();
            holder.articolo = (TextView) convertView.findViewById(R.id.articolo);
            holder.prezzo = (TextView) convertView.findViewById(R.id.prezzo);
            holder.data = (TextView) convertView.findViewById(R.id.data);
            holder.prezzoPrecedente = (TextView) convertView.findViewById(R.id.prezzoPrecedente);
            holder.variazione = (TextView) convertView.findViewById(R.id.variazione);

            convertView.setTag(holder);
        } else {

            // A recycled view must be one this method returned earlier, since only those carry a
            // ViewHolder tag; any other view would fail the cast or yield a null holder.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, so a reused row never keeps text from the item it
        // showed before.
        ArticleInfo item = getItem(position);
        holder.articolo.setText(item.getArticolo());
        holder.prezzo.setText(item.getPrezzo());
        holder.data.setText(item.getData());
        holder.prezzoPrecedente.setText(item.getPrezzoPrecedente());
        holder.variazione.setText(item.getVariazione());

        return convertView;
    }

}
