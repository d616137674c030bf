/*
 * Lists cities grouped by initial letter. Each position is a letter index, and its row shows the
 * letter from SideBar.LETTERS and a grid of that letter's cities. A tap on a city passes its id to
 * the listener. The map must hold a non-null list under every key from 0 to size-1, and its size
 * must not exceed the number of letters.
 */
package com.ixtezo.job.push.view.sortListview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.model.sort.SideBar;
import com.ixtezo.job.push.model.sort.SortModel;
import com.ixtezo.job.push.ui.adapter.CityIndexAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * One row a letter A-Z (the map's key is the letter's index): the letter, then a grid of its
 * cities. A letter with no city shows an empty row.
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private HashMap<Integer, List<SortModel>> citiesByLetter;
    private OnCitySelectedListener listener;

    public CityListAdapter(Context context, HashMap<Integer, List<SortModel>> citiesByLetter) {
        this.context = context;
        this.citiesByLetter = citiesByLetter;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return citiesByLetter.size();
    }

    @Override
    public Object getItem(int position) {
        return citiesByLetter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.a_item_city, null);
        final List<SortModel> cities = citiesByLetter.get(position);
        TextView letterText = (TextView) view.findViewById(R.id.catalog);
        letterText.setText(SideBar.LETTERS[position]);
        // A letter with no cities hides its whole row with GONE.
        view.setVisibility(cities.isEmpty() ? View.GONE : View.VISIBLE);
        GridView grid = (GridView) view.findViewById(R.id.gv_content);
        grid.setAdapter(new CityIndexAdapter(cities, context));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {
                if (listener != null) {
                    // Grid position i indexes the same captured list given to CityIndexAdapter, so
                    // the id is the tapped city's. With no listener set, the tap does nothing.
                    listener.onCitySelected(cities.get(i).getId());
                }
            }
        });
        return view;
    }

    public interface OnCitySelectedListener {
        void onCitySelected(int cityId);
    }
}
