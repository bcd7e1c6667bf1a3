/*
 * Embeds the country picker fragment from the picker library in this page and turns a pick into
 * this activity's result. initListeners only sets the title and the back button. initData installs
 * the fragment with onCountryPicked as its callback, and that callback ends the page.
 */
package com.ralranix.readerphone.ui.activity.account;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralranix.counttrypickerlibrary.entity.Country;
import com.ralranix.counttrypickerlibrary.ui.CountryPicker;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.account.UserPresenter;
import com.ralranix.readerphone.ui.contract.account.AccountView;

/**
 * 国家和地区选择页面: shows the searchable country list of the picker library and returns
 * RESULT_OK with the picked country as JSON in the extra "country".
 */
public class CountryPickerActivity extends BaseActivity<UserPresenter> implements AccountView {

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_country_picker;
    }

    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    protected void initListeners() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.country_picker_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        // Leaving through the back arrow sets no result, so the caller receives the default
        // RESULT_CANCELED and no country.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        // The picker is embedded in the page rather than shown as a dialog. replace also drops a
        // picker restored after recreation, which has lost its callback.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_country_picker, CountryPicker.newInstance(null, this::onCountryPicked))
                .commit();
    }

    /**
     * Called by the picker fragment. setResult has to come before finish so the caller's
     * onActivityResult sees RESULT_OK and the JSON.
     */
    private void onCountryPicked(Country country) {
        setResult(RESULT_OK, new Intent().putExtra("country", country.toJson()));
        finish();
    }
}
