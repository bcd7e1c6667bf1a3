/*
 * Lists the countries it is given, grouped under letter headers, and reports a tapped country
 * through OnPick. The flat rows list mixes header Strings and Country objects. View type, holder
 * choice and binding all read it by position. buildRows runs on setSelectedCountries and again
 * from the adapter's own observer on every notifyDataSetChanged.
 */
package com.ralranix.counttrypickerlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralranix.counttrypickerlibrary.R;
import com.ralranix.counttrypickerlibrary.entity.Country;
import com.ralranix.counttrypickerlibrary.listener.OnPick;
import com.ralranix.counttrypickerlibrary.view.LetterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the selected countries, in their order, under a header for each first letter of their
 * pinyin. The rows are rebuilt on every notifyDataSetChanged, since the caller changes the list
 * it handed over in place.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LETTER = 0;
    private static final int TYPE_COUNTRY = 1;

    private final LayoutInflater inflater;
    private OnPick onPick;
    /**
     * Replaced, not copied, by setSelectedCountries; buildRows reads it afresh each time.
     */
    private List<Country> selectedCountries = new ArrayList<>();
    /**
     * A String per letter header, a Country per country row.
     */
    private final List<Object> rows = new ArrayList<>();

    public Adapter(Context context) {
        inflater = LayoutInflater.from(context);
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildRows();
            }
        });
    }

    public void setOnPick(OnPick onPick) {
        this.onPick = onPick;
    }

    public void setSelectedCountries(ArrayList<Country> selectedCountries) {
        this.selectedCountries = selectedCountries;
        buildRows();
    }

    /**
     * Each header is the upper-cased first character of a pinyin, added whenever it differs from
     * the previous country's. Input must therefore be sorted for one header per letter: Aomen,
     * Baxi, Bolivia gives A, Aomen, B, Baxi, Bolivia. An empty pinyin makes substring throw.
     */
    private void buildRows() {
        rows.clear();
        String letter = null;
        for (Country country : selectedCountries) {
            String first = country.getPinyin().substring(0, 1).toUpperCase();
            if (!first.equals(letter)) {
                letter = first;
                rows.add(letter);
            }
            rows.add(country);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are headers and Country objects are country rows.
        return rows.get(position) instanceof Country ? TYPE_COUNTRY : TYPE_LETTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LETTER) {
            return new LetterHolder(inflater.inflate(R.layout.item_country_letter, parent, false));
        }
        return new CountryHolder(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // The holder's class matches the type from getItemViewType, so the casts below follow from
        // the row at the same position.
        if (holder instanceof LetterHolder) {
            ((LetterHolder) holder).textView.setText((String) row);
            return;
        }
        final Country country = (Country) row;
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.tvName.setText(country.name);
        // The int code is shown with a leading plus, so 86 becomes +86.
        countryHolder.tvCode.setText("+" + country.code);
        // A new listener on every bind captures this row's country, so a recycled holder never
        // reports the country it showed before.
        countryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPick.onPick(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    private static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCode;

        CountryHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_country_name);
            tvCode = itemView.findViewById(R.id.tv_country_code);
        }
    }
}
