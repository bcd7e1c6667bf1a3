/*
 * Lets the user pick one problem type from chips built from the fb_types array, type up to 200
 * characters, and submit both with the app version through the presenter. The chips sit in a
 * FlexboxLayout and are rebuilt from scratch on every pick. Each chip draws itself as selected or
 * not by comparing its index with selectedTypeIndex. Submission starts from the confirm button or
 * the keyboard's done action, and it stops with a toast if no type is picked or the trimmed text
 * is empty. showFeedbackResult closes the screen on success and otherwise shows the returned
 * message.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.setting.FeedbackContract;
import com.ralranix.readerphone.ui.mine.FeedbackSubmitPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackActivity extends BaseActivity<FeedbackSubmitPresenter> implements
        FeedbackContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_feedback_history)
    TextView tvFeedbackHistory;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.flex_layout)
    FlexboxLayout flexLayout;

    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;

    @BindView(R.id.tv_sum_text)
    TextView tvSumText;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Feedback type
     */
    private List<String> feedbackTypes;

    /**
     * problem type, 索引从0开始
     */
    private int selectedTypeIndex = -1;

    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        // 为toolbar左上角图标添加点击回调事件
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // 1.加载问题类型
        String[] types = getResources().getStringArray(R.array.fb_types);
        // Copied into an ArrayList so indexOf can give each chip its position; indexOf returns the
        // first equal string, so each chip gets the index of its text's first occurrence.
        feedbackTypes = new ArrayList<>(Arrays.asList(types));
        for (String typeStr : feedbackTypes) {
            addTypeChip(typeStr, feedbackTypes.indexOf(typeStr));
        }

        // 2.显示默认的“当前输入字数--/最大字数200”
        String maxLen = getResources().getString(R.string.fb_max_length);
        // Before any typing, the counter shows 0 followed by the fb_max_length suffix.
        tvSumText.setText("0" + maxLen);

        // 3.设置监听输入并且显示字数，同时过滤最大长度200
        etFeedbackContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // countChars adds one per char, so the counter equals the text length; for
                // example, "ab你" shows 3. While the text stays at 200, every further change shows
                // the toast again.
                int curTotal = (int) Math.round(countChars(charSequence));
                String tip = curTotal + getResources().getString(R.string.fb_max_length);
                tvSumText.setText(tip);
                if (curTotal >= 200) {
                    showToast("输入已到最大字数");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // LengthFilter caps the text at 200 chars, so typing or pasting cannot push curTotal past
        // 200; setFilters replaces any earlier filters instead of adding to them.
        etFeedbackContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etFeedbackContent.setOnEditorActionListener(this::onEditorAction);
        etFeedbackContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        tvFeedbackHistory.setOnClickListener(this::onHistoryClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 软键盘中点击完成按钮，提交反馈
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.i("FeedbackActivity", "onEditorAction: actionId = " + actionId);
        // Only the done action submits and is reported as consumed; returning false for other
        // actions lets the default handling continue.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitFeedback();
            return true;
        }
        return false;
    }

    private void onHistoryClick(View view) {
        navigateTo(FeedbackRecordActivity.class);
    }

    private void onConfirmClick(View view) {
        submitFeedback();
    }

    /**
     * 动态添加选择反馈类型的FlexboxLayout子控件LinearLayout
     */
    private void addTypeChip(String text, int index) {
        // Each chip is inflated with no parent, so its layout params are set here by hand: margins
        // of 0 dp left, 5 top, 8 right and 5 bottom, with a 60 dp minimum width.
        View childView = LayoutInflater.from(this).inflate(R.layout.item_feedback_type, null);
        LinearLayout linearLayout = childView.findViewById(R.id.line_layout);
        TextView typeText = childView.findViewById(R.id.tv_problem_type);
        ImageView checkImg = childView.findViewById(R.id.iv_checked);

        linearLayout.setMinimumWidth(AppInfoUtils.dpToPx(this, 60));
        FlexboxLayout.LayoutParams flp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int left = AppInfoUtils.dpToPx(this, 0), top = AppInfoUtils.dpToPx(this, 5);
        int right = AppInfoUtils.dpToPx(this, 8), bottom = AppInfoUtils.dpToPx(this, 5);

        flp.setMargins(left, top, right, bottom);
        childView.setLayoutParams(flp);
        typeText.setText(text);
        childView.setTag(text);

        // The style depends only on whether this index equals selectedTypeIndex, so with the start
        // value of -1 every chip is drawn unselected.
        if (selectedTypeIndex == index) {
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fb_bg_selected));
            typeText.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            checkImg.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fb_bg_unselected));
            typeText.setTextColor(ContextCompat.getColor(this, R.color.text_black_04));
            checkImg.setVisibility(View.GONE);
        }

        // Each chip's lambda captures its own index, so a click tells onTypeSelected which
        // position was tapped.
        childView.setOnClickListener(v -> onTypeSelected(index, v));
        flexLayout.addView(childView);
    }

    private void onTypeSelected(int index, View v) {
        Log.i("FeedbackActivity", "addChildToFlexboxLayout: click position = " + index);
        // Storing the index and rebuilding every chip is how the old selection loses its
        // highlight; no chip is restyled in place.
        selectedTypeIndex = index;
        refreshTypeChips();
    }

    /**
     * 点击切换类型后，刷新显示所有问题类型
     */
    private void refreshTypeChips() {
        // 选中之后要重新加载flexlayout
        flexLayout.removeAllViews();
        for (String text : feedbackTypes) {
            addTypeChip(text, feedbackTypes.indexOf(text));
        }
    }

    /**
     * 计算输入的字数，每个字符计 1 个字数
     */
    public double countChars(CharSequence text) {
        double totalCount = 0;
        // Chars from 1 to 126 and all other chars each add one, so "ab你" gives 3.0 and empty text
        // gives 0.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!(c < 127 && c > 0)) {
                // 非ASCII字符，如汉字
                totalCount++;
            } else {
                totalCount++;
            }
        }
        return totalCount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_feedback;
    }

    @Override
    protected void handleBleStatus(int status) {

    }

    @Override
    public void showFeedbackResult(boolean success, String msg) {
        // On success the screen closes after the toast; on failure it stays open and the typed
        // text is kept.
        if (success) {
            showToast(getResources().getString(R.string.fb_submit_success));
            finish();
        } else {
            showToast(msg);
        }
    }

    /**
     * 提交反馈信息
     */
    private void submitFeedback() {
        // 1.验证反馈类型及反馈内容
        if (-1 == selectedTypeIndex) {
            // -1 means no chip has been tapped yet, so a type must be picked before the content is
            // checked.
            showToast(getResources().getString(R.string.fb_need_type));
            return;
        }

        // Trimming makes text of only spaces count as empty; the type sent later is the chip index
        // plus one, so the first type goes as 1.
        String content = etFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getResources().getString(R.string.fb_need_content));
            return;
        }

        // 2.获取APP的版本号
        String appVersion = AppInfoUtils.getVersionName(this);

        // 3.提交反馈
        presenter.submitFeedback(selectedTypeIndex + 1, content, appVersion);
    }
}
