/*
 * Shows a single FAQ entry, filling the ButterKnife-bound question and answer views from the
 * starting intent. The toolbar's back arrow does not just close the page: it opens MineFAQActivity
 * with a fixed activity_type and then finishes this one.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.ProtocolContract;
import com.ralranix.readerphone.ui.mine.SettingsDetailPresenter;

/**
 * Answer page for one FAQ question. MineFAQActivity passes the question and answer text as the
 * extras Q and A.
 */
public class MineFAQAnswersActivity extends BaseActivity<SettingsDetailPresenter> implements ProtocolContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.answer)
    TextView answer;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_faq_answers;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::goBackToFaq);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, both views keep their layout text. A missing key gives null, which a
        // TextView shows as empty text.
        if (bundle != null) {
            question.setText(bundle.getString("Q"));
            answer.setText(bundle.getString("A"));
        }
    }

    /**
     * Returns to the FAQ list the same way MineFAQBootUpActivity does.
     */
    private void goBackToFaq(View view) {
        Bundle bundle = new Bundle();
        // activity_type "1" is the value this return path hands to MineFAQActivity through the
        // BaseActivity helper navigateTo.
        bundle.putString("activity_type", "1");
        navigateTo(MineFAQActivity.class, bundle);
        // Finishing after the navigation keeps this answer page off the back stack behind the
        // list.
        finish();
    }
}
