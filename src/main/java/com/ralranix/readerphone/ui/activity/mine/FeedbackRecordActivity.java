/*
 * Shows past feedback one type at a time. Type chips from fb_types sit above a RecyclerView, and
 * only records whose type equals the chosen chip's position plus one go to the adapter. The full
 * list from the presenter is kept in records, so switching chips filters again locally without a
 * new query. The first chip starts selected, which matches type 1, and picking a chip rebuilds all
 * chips so only the new one is highlighted.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.ui.contract.setting.FeedbackListContract;
import com.ralranix.readerphone.ui.adapter.FeedbackRecordAdapter;
import com.ralranix.readerphone.ui.mine.FeedbackRecordPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackRecordActivity extends BaseActivity<FeedbackRecordPresenter> implements
        FeedbackListContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_feedback_record)
    RecyclerView rvFeedbackRecord;

    @BindView(R.id.flex_layout)
    FlexboxLayout flexLayout;

    /**
     * Feedback type
     */
    private List<String> typeNames;

    /**
     * feed records
     */
    private List<FeedbackRecordBean> records = new ArrayList<>();

    /**
     * Created in initData before the query is sent; showFeedbackRecords skips the update while it
     * is null.
     */
    private FeedbackRecordAdapter adapter;

    /**
     * problem type position
     */
    private int selectedTypeIndex = 0;

    /**
     * selected problem type
     */
    private int selectedType = 1;

    @Override
    protected void initListeners() {
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        // 为toolbar左上角图标添加点击回调事件
        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        // 1.初始化反馈类型数据，从资源文件中获取数组
        String[] typeArr = getResources().getStringArray(R.array.fb_types);
        // indexOf gives each chip the position of the first entry equal to its text.
        typeNames = new ArrayList<>(Arrays.asList(typeArr));
        for (String typeStr : typeNames) {
            addTypeChip(typeStr, typeNames.indexOf(typeStr));
        }

        // 2.设置反馈历史记录列表，显示/隐藏不同类型的反馈记录
        // 2.1)创建布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // 2.2)设置布局管理器
        rvFeedbackRecord.setLayoutManager(layoutManager);
        // 2.3)设置分割线
        rvFeedbackRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 2.4)创建适配器
        adapter = new FeedbackRecordAdapter(activity, records, selectedType);
        // 2.5)设置适配器
        rvFeedbackRecord.setAdapter(adapter);

        // 3.获取反馈记录
        presenter.queryRecord();
    }

    /**
     * show feed record
     */
    @Override
    public void showFeedbackRecords(List<FeedbackRecordBean> records) {
        // records is replaced even when the new list is null or empty, so a later chip switch
        // filters this latest list; filterByType returns an empty list for null.
        this.records = records;
        if (records != null && adapter != null) {
            // An empty list returns without calling setRecords, so the adapter keeps whatever it
            // already shows.
            if (records.size() == 0) {
                return;
            }
            // The adapter gets only matching records; for example, with selectedType 2, a list
            // with types 1, 2, 2, 3 passes the two type-2 entries.
            adapter.setRecords(filterByType(records, selectedType));
        }
    }

    @Override
    public void showFeedbackError(String msg) {
        showToast(msg);
    }

    /**
     * 动态添加选择反馈类型的FlexboxLayout子控件LinearLayout
     */
    private void addTypeChip(String text, int index) {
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

        // Because selectedTypeIndex starts at 0, the first chip is drawn as selected on the first
        // build.
        if (selectedTypeIndex == index) {
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fb_bg_selected));
            typeText.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
            checkImg.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.fb_bg_unselected));
            typeText.setTextColor(ContextCompat.getColor(this, R.color.text_black_light));
            checkImg.setVisibility(View.GONE);
        }

        childView.setOnClickListener(v -> onTypeSelected(index, v));
        flexLayout.addView(childView);
    }

    private void onTypeSelected(int index, View v) {
        Log.i("FeedbackRecordActivity", "addChildToFlexboxLayout: click position = " + index);
        selectedTypeIndex = index;
        // Chip positions start at 0 and record types start at 1, so tapping the third chip (index
        // 2) shows records of type 2 + 1 = 3.
        selectedType = selectedTypeIndex + 1;
        // The adapter is filtered again from the cached records before the chips are rebuilt;
        // refreshRecords is used here, while setRecords is used when data arrives.
        adapter.refreshRecords(filterByType(records, selectedType));
        refreshTypeChips();
    }

    /**
     * 点击切换类型后，刷新显示所有问题类型
     */
    private void refreshTypeChips() {
        // 选中之后要重新加载flexlayout
        flexLayout.removeAllViews();
        for (String text : typeNames) {
            addTypeChip(text, typeNames.indexOf(text));
        }
    }

    /**
     * type choose policy
     */
    private List<FeedbackRecordBean> filterByType(List<FeedbackRecordBean> records, int type) {
        // Null or empty input gives a new empty list, never null, so callers can pass the result
        // straight to the adapter.
        List<FeedbackRecordBean> filters = new ArrayList<>();
        if (records == null) return filters;
        if (records.size() == 0) return filters;

        FeedbackRecordBean bean;
        for (int i = 0; i < records.size(); i++) {
            bean = records.get(i);
            // Matching entries keep their original order; any record whose getType differs is
            // dropped.
            if (type == bean.getType()) {
                filters.add(bean);
            }
        }
        return filters;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_feedback_history;
    }

    @Override
    protected void handleBleStatus(int status) {

    }
}
