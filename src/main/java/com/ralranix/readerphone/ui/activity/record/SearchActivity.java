/*
 * Lets the user search reading records by keyword and keeps a tag cloud of past keywords. initData
 * sets up the keyboard action handler, caps input at 20 characters and fills the FlexboxLayout
 * from presenter.getHistory(); tapping a tag copies its text into the field. A search trims the
 * text, saves it to history through the presenter and asks the presenter for matching OcrLogEntity
 * rows. It opens SearchResultActivity only when at least one row matches, passing the keyword
 * rather than the list, so the result page queries again. The tag area is rebuilt after a search
 * and after each clear action.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.ui.contract.ocr.OcrDetailContract;
import com.ralranix.readerphone.ui.presenter.ocr.HistoryPresenter;

import java.util.List;

/**
 * <p>功能描述：</p>搜索识读记录类
 */

public class SearchActivity extends BaseActivity<HistoryPresenter>
implements OcrDetailContract.View {

    private static final String TAG = "SearchActivity";

    @BindView(R.id.et_search_content) EditText etSearchContent;
    @BindView(R.id.flex_layout) FlexboxLayout flexLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_records;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Keyboard actions go through handleEditorAction, which decides which action ids start a
        // search.
        etSearchContent.setOnEditorActionListener(this::handleEditorAction);
        // The length filter also applies to text set through setText, so typed, pasted and
        // tag-filled keywords are all held to 20 characters.
        etSearchContent.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        // History is loaded at start so the tags show before any search.
        loadHistory();
    }

    /**
     * 当输入框获取焦点的时候，处理用户的点击事件
     *
     * @param view 输入框对象
     * @param actionId 当前事件类型，回车、发送、完成、下一步等
     * @param event 事件信息
     * @return 处理后的结果
     */
    private boolean handleEditorAction(TextView view, int actionId,
                                       KeyEvent event) {
        Log.i(TAG, "initEventAndData: actionId = " + actionId);
        // Only search, done and IME_NULL, which a hardware Enter sends, lead to a search; any
        // other id returns false so the system handles it.
        if (EditorInfo.IME_ACTION_SEARCH != actionId
                && EditorInfo.IME_NULL != actionId
                && EditorInfo.IME_ACTION_DONE != actionId) {
            return false;
        }
        // A hardware Enter key reports IME_NULL on key down and again on key up: only the key
        // down searches, the key up is consumed.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // 此处用户点击到键盘上的“回车”、“完成”、“搜索”等响应
        search(etSearchContent.getText().toString().trim());
        // After the search the soft keyboard is hidden through the decor view's window token,
        // which works whichever view holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focusView = getWindow().getDecorView();
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        return true;
    }

    @OnClick(value = {R.id.tv_search_cancel, R.id.iv_clear_content,
            R.id.iv_clear_history})
    public void onViewClicked(View view) {
        // Each of the three bound ids has its own branch; the default branch does nothing.
        switch (view.getId()) {
            // 取消按钮的点击事件
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_clear_content:
                // 清空输入框
                etSearchContent.setText("");
                // History is re-read so the tag area matches the presenter's current list.
                loadHistory();
                break;
            case R.id.iv_clear_history:
                // 清空历史记录
                presenter.clearHistory();
                // Reloading right after clearHistory shows an empty tag area when the presenter
                // returns no entries.
                loadHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 读取历史记录列表并展示在页面上
     */
    private void loadHistory() {
        // Old tags are removed first, so a null or empty history leaves the area blank rather than
        // stale; null entries in the list are skipped.
        flexLayout.removeAllViews();
        List<HistoryEntity> entityList = presenter.getHistory();
        if (null == entityList) {
            return;
        }
        if (entityList.size() <= 0) {
            return;
        }
        for (int i = 0; i < entityList.size(); i++) {
            HistoryEntity entity = entityList.get(i);
            if (null == entity) {
                continue;
            }
            flexLayout.addView(createTagView(entity.getTagName()));
        }
    }

    /**
     * 根据历史记录的字符创建TextView展示在页面上
     *
     * @param tagName TextView上面展示的字符
     * @return 创建的TextView对象
     */
    private TextView createTagView(final String tagName) {
        // Each tag is a TextView built in code, with 12sp centered text on the bg_flex_item
        // drawable.
        TextView tagView = new TextView(this);
        // 设置文字在TextView中屏幕中心显示
        tagView.setGravity(Gravity.CENTER);
        tagView.setText(tagName);
        tagView.setTextSize(12);
        tagView.setTextColor(ContextCompat.getColor(this, R.color.text_black));
        tagView.setBackgroundResource(R.drawable.bg_flex_item);
        // Padding and margins are given in dp and converted through dpToPx.
        int paddingVertical = AppInfoUtils.dpToPx(this, 5);
        int paddingHorizontal = AppInfoUtils.dpToPx(this, 10);
        ViewCompat.setPaddingRelative(tagView, paddingHorizontal, paddingVertical,
                paddingHorizontal, paddingVertical);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are 0dp left, 5dp top, 10dp right and 5dp bottom, so tags in a row sit 10dp
        // apart and stacked rows 10dp apart (5 + 5).
        layoutParams.setMargins(AppInfoUtils.dpToPx(this, 0),
                AppInfoUtils.dpToPx(this, 5),
                AppInfoUtils.dpToPx(this, 10),
                AppInfoUtils.dpToPx(this, 5));
        tagView.setLayoutParams(layoutParams);
        // The lambda captures tagName, so a tap fills the field with this tag's own text.
        tagView.setOnClickListener(view -> fillSearchContent(tagName, view));
        return tagView;
    }

    /**
     * 将历史记录中的文字填充到输入框中，并将光标移到最后
     *
     * @param tagName 待填充的历史记录
     * @param view 事件响应的视图
     */
    private void fillSearchContent(String tagName, View view) {
        etSearchContent.setText(tagName);
        etSearchContent.setSelection(tagName.length());
    }

    /**
     * 功能描述： 查询与当前搜索关键字匹配的数据项
     *
     * @param searchContent 搜索的关键字
     */
    private void search(String searchContent) {
        // An empty keyword stops here, before anything is saved to history; a keyword of only
        // spaces arrives here empty because the caller trims it.
        if (TextUtils.isEmpty(searchContent)) {
            showToast(getResources().getString(R.string.record_search_content_null));
            return;
        }
        // The keyword is saved before the lookup, so it enters history even when nothing matches.
        presenter.saveHistory(searchContent);
        List<OcrLogEntity> ocrLogEntityList = presenter.findOcrLogs(searchContent);
        // A null list and an empty list both show the no-result toast, but the null case returns
        // before loadHistory, so the tags are not refreshed then.
        if (null == ocrLogEntityList) {
            showToast(getResources().getString(R.string.record_search_result_null));
            return;
        }
        if (ocrLogEntityList.size() == 0) {
            showToast(getResources().getString(R.string.record_search_result_null));
        } else {
            // The match count fills the format string, e.g. 3 matches put 3 into the result text,
            // and then the result page opens.
            showToast(String.format(getResources().getString(R.string.record_search_result),
                    ocrLogEntityList.size()));
            openSearchResult(searchContent);
        }
        loadHistory();
    }

    /**
     * 功能描述： 打开搜索记录匹配的结果
     *
     * @param content 搜索到的内容
     */
    private void openSearchResult(String content) {
        Bundle bundle = new Bundle();
        // Only the keyword is passed, under search_content, the key SearchResultActivity reads
        // before running its own query.
        bundle.putString("search_content", content);
        navigateTo(SearchResultActivity.class, bundle);
    }

    /**
     * Bluetooth status changes are ignored on this page.
     */
    @Override
    protected void handleBleStatus(int status) {

    }
}
