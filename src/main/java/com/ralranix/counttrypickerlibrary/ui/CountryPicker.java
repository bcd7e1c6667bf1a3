/*
 * Dialog that lists the countries from Country.getAll and narrows the list as the user types in
 * the search field. onCreateView loads allCountries and copies it into selectedCountries. It then
 * hands that same list object to the adapter, so the text watcher can clear and refill it in place
 * and then notify the adapter. When the user picks a country in the adapter, the dialog is
 * dismissed and the country is passed on to the OnPick given to newInstance.
 */
package com.ralranix.counttrypickerlibrary.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralranix.counttrypickerlibrary.R;
import com.ralranix.counttrypickerlibrary.adapter.Adapter;
import com.ralranix.counttrypickerlibrary.entity.Country;
import com.ralranix.counttrypickerlibrary.listener.OnPick;

import java.util.ArrayList;

public class CountryPicker extends DialogFragment {
    private OnPick onPick;

    private ArrayList<Country> allCountries = new ArrayList<>();
    private ArrayList<Country> selectedCountries = new ArrayList<>();

    /**
     * The listener goes into a plain field, not into the arguments Bundle. A fragment that the
     * system recreates through the no-argument constructor therefore has a null onPick, which is
     * why the callback below checks for null.
     */
    public static CountryPicker newInstance(Bundle bundle, OnPick onPick) {
        CountryPicker countryPicker = new CountryPicker();
        countryPicker.setArguments(bundle);
        countryPicker.onPick = onPick;
        return countryPicker;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_country_picker, container, false);
        EditText searchField = view.findViewById(R.id.et_search);
        RecyclerView rvCountry = view.findViewById(R.id.rv_country);

        // Both lists are cleared before they are refilled because onCreateView can run again on
        // the same fragment instance; without the clear, countries would appear twice.
        allCountries.clear();
        allCountries.addAll(Country.getAll(getContext(), null));

        selectedCountries.clear();
        selectedCountries.addAll(allCountries);

        final Adapter recyclerViewAdapter = new Adapter(getContext());
        recyclerViewAdapter.setOnPick(new OnPick() {
            @Override
            public void onPick(Country country) {
                // The dialog is dismissed before the caller is notified. The null check covers a
                // fragment that was not built through newInstance.
                dismiss();
                if (onPick != null) {
                    onPick.onPick(country);
                }
            }
        });
        // The filter below refills selectedCountries in place and then only calls
        // notifyDataSetChanged, so it depends on the adapter reading from this same list object.
        recyclerViewAdapter.setSelectedCountries(selectedCountries);
        rvCountry.setAdapter(recyclerViewAdapter);
        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable keyword) {
                // The match is a case-insensitive substring test on country.name. For example,
                // typing "CHI" becomes "chi" and keeps both "China" and "Chile". An empty keyword
                // matches every name, which restores the full list.
                String word = keyword.toString();
                selectedCountries.clear();
                for (Country country : allCountries) {
                    if (country.name.toLowerCase().contains(word.toLowerCase())) {
                        selectedCountries.add(country);
                    }
                }
                // A full refresh is used because any keystroke can shrink or grow the filtered
                // list by an arbitrary amount.
                recyclerViewAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }
}
