/*
 * Edits one part of the user profile, chosen by the integer modify_type in the launch extras: 1
 * name, 2 age range, 3 region, 4 material, 5 password. initListeners reads modify_type and the
 * serialized UserBean, then sets the title, the toolbar behaviour and the input length limits.
 * initData switches on the same modifyType and expects userInfo from those extras for types 1 to
 * 4, so it relies on initListeners having read them first. Edits go to the presenter through
 * modifyInfo or changePassword. On success, showReportResult copies the new value into userInfo
 * and saves it through the presenter.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralranix.commonlibrary.util.InputFilterUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.ui.contract.setting.ReportContract;
import com.ralranix.readerphone.ui.adapter.AgeRangeAdapter;
import com.ralranix.readerphone.ui.mine.ModifyPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModifyActivity extends  BaseActivity<ModifyPresenter> implements ReportContract.View {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rel_complete)
    RelativeLayout relComplete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_origin_pwd)
    EditText etOriginPwd;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.rel_pwd)
    LinearLayout relPwd;
    @BindView(R.id.rv_age_range)
    RecyclerView rvAgeRange;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rel_modify_content)
    RelativeLayout relModifyContent;

    /**
     * Created only in showAgeRange, so it stays null for every type except 2.
     */
    private AgeRangeAdapter ageAdapter;
    /**
     * Zero-based row in the age_range array, while the stored age is one-based: a stored age of 3
     * selects row 2.
     */
    private int ageIndex = 0;
    /**
     * Starts at 2, the age editor, so an activity launched with no extras at all shows the age
     * list.
     */
    private int modifyType=2;
    /**
     * The profile passed in the extras. It is updated in place after a successful edit and then
     * handed to the presenter to save.
     */
    private UserBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_modify;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }


    /**
     * 初始化界面和数据*/
    @Override
    protected void initListeners() {
        // If a bundle exists but has no modify_type, getInt returns 0. That matches no case in
        // either switch, so the title stays empty and no layout is shown.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            modifyType = bundle.getInt("modify_type");
            userInfo = (UserBean) bundle.getSerializable("user_info");
        }

        String title = "";
        // Text types 1, 3 and 4 remove the navigation icon, show a cancel label instead, and cap
        // input at 10, 30 and 20 characters. Age and password keep the back arrow.
        switch (modifyType){
            case 1:
                title = getResources().getString(R.string.username);
                toolbar.setNavigationIcon(null);
                tvCancel.setVisibility(View.VISIBLE);
                etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                break;
            case 2:
                title = getResources().getString(R.string.user_age);
                toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
                // Going back from the age list needs no save step, because onAgeSelected sends
                // each pick as soon as it is tapped.
                toolbar.setNavigationOnClickListener(this::onAgeBackClicked);
                break;
            case 3:
                title = getResources().getString(R.string.user_location);
                toolbar.setNavigationIcon(null);
                tvCancel.setVisibility(View.VISIBLE);
                etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
                break;
            case 4:
                title = getResources().getString(R.string.mine_rec_material);
                toolbar.setNavigationIcon(null);
                tvCancel.setVisibility(View.VISIBLE);
                etContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
                break;
            case 5:
                title = getResources().getString(R.string.password_modify);
                toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
                toolbar.setNavigationOnClickListener(this::onPwdBackClicked);
                // Both password fields allow at most 12 characters, and validatePassword enforces
                // a minimum of 4.
                etOriginPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                etNewPwd.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
                break;
        }
        tvTitle.setText(title);
    }
    private void onAgeBackClicked(View v){
        finish();
    }
    private void onPwdBackClicked(View v){
        finish();
    }

    @Override
    protected void initData() {
        // Each text case cuts the stored value to that field's limit before filling it in and
        // moves the cursor to the end. For example, a 14-character name keeps its first 10
        // characters and the cursor lands at position 10.
        switch (modifyType){
            case 1:
                showContentLayout(1);
                String name = userInfo.getName();
                if(!TextUtils.isEmpty(name)) {
                    if(name.length()>10){
                        name = name.substring(0,10);
                    }
                    etContent.setText(name);
                    etContent.setSelection(name.length());
                }
                break;
            case 2:
                // A stored age of 1 selects row 0; a stored age of 0 gives -1.
                ageIndex = userInfo.getAge() - 1;
                showAgeRange();
                break;
            case 3:
                showContentLayout(2);
                String region = userInfo.getRegion();
                if(!TextUtils.isEmpty(region)) {
                    if(region.length()>30){
                        region = region.substring(0,30);
                    }
                    etContent.setText(region);
                    etContent.setSelection(region.length());
                }
                break;
            case 4:
                showContentLayout(3);
                String material = userInfo.getMaterial();
                if(!TextUtils.isEmpty(material)) {
                    if(material.length()>20){
                        material = material.substring(0,20);
                    }
                    etContent.setText(material);
                    etContent.setSelection(material.length());
                }
                break;
            case 5:
                // Only the password block is made visible; the content and age views keep whatever
                // visibility the layout gives them.
                showPwdLayout();
                InputFilterUtils.applyInputFilters(etOriginPwd,etNewPwd);
                break;
        }
    }

    // 上报结果
    @Override
    public void showReportResult(boolean result, String msg, boolean close) {
        Log.i("ModifyActivity","modifyResult: result = "+ result +"\t msg = "+ msg);
        if(result){
            // This is read for every type, but types 2 and 5 do not use it. Type 5 matches no
            // branch, so userInfo is saved without changes.
            String content = etContent.getText().toString().trim();
            if(2 == modifyType){
                userInfo.setAge(ageIndex+1);
            }else if(1 == modifyType){
                userInfo.setName(content);
            }else if(3 == modifyType){
                userInfo.setRegion(content);
            }else if(4 == modifyType){
                userInfo.setMaterial(content);
            }
            presenter.saveUserInfo(userInfo);
            showToast("修改成功");
            if(close){
                finish();
            }
        }else{
            // 弹窗失败
            showToast(msg);
        }
    }

    // 显示姓名/地址/素材
    private void showContentLayout(int type) {
        relModifyContent.setVisibility(View.VISIBLE);
        relComplete.setVisibility(View.VISIBLE);
        if(2==type){
            ivClear.setVisibility(View.GONE);
        }else{
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    // 显示年龄段
    private void showAgeRange() {
        // Builds a vertical list from the age_range strings, marks ageIndex as selected before
        // attaching the adapter, and sends taps to onAgeSelected.
        rvAgeRange.setVisibility(View.VISIBLE);
        String[] ages = getResources().getStringArray(R.array.age_range);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAgeRange.setLayoutManager(linearLayoutManager);
        List<String> list = new ArrayList<>(Arrays.asList(ages));
        ageAdapter = new AgeRangeAdapter(this,list);
        ageAdapter.setSelectedPosition(ageIndex);
        rvAgeRange.setAdapter(ageAdapter);
        ageAdapter.setItemClickListener(this::onAgeSelected);
    }
    /**
     * Each tap moves the highlight and at once sends the one-based age as a string, for example
     * row 0 sends "1". close is false, so the list stays open for another pick.
     */
    private void onAgeSelected(View view, int index) {
        ageIndex = index;
        ageAdapter.notifyDataSetChanged();
        presenter.modifyInfo(2,""+(ageIndex+1),false);
    }

    // 显示修改密码
    private void showPwdLayout() {
        relPwd.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the four views that the binding class wires with debounced click listeners.
     */
    @OnClick({R.id.btn_confirm, R.id.tv_cancel, R.id.rel_complete, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                String originPwd = etOriginPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                // The change is sent only when both fields pass validation; otherwise
                // validatePassword has already shown why.
                if(validatePassword(originPwd, newPwd)){
                    presenter.changePassword(originPwd, newPwd);
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rel_complete:
                // Because the text is trimmed, input made only of spaces counts as empty: a tip
                // for the current type is shown and nothing is sent.
                String content = etContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    // This default equals the type 1 tip, so any type without its own branch also
                    // sees it.
                    String tip = "请输入用户名";
                    if(1 == modifyType){
                        tip ="请输入用户名";
                    }else if(3==modifyType){
                        tip ="请输入地区";
                    }else if(4==modifyType){
                        tip ="请输入想要识别的素材";
                    }
                    showToast(tip);
                    return;
                }
                // modifyType also serves as the field code for the presenter. true is passed as
                // the close flag, unlike age taps, which pass false.
                presenter.modifyInfo(modifyType,content,true);
                break;
            case R.id.iv_clear:
                etContent.setText("");
                break;
        }
    }

    /**
     * Checks in this order: old password empty, new password empty, old shorter than 4, new
     * shorter than 4. It stops at the first failure and shows its message. For example, old "abc"
     * with an empty new password fails the new-empty check before the length check on "abc".
     */
    private boolean validatePassword(String originPwd, String newPwd) {
        if (TextUtils.isEmpty(originPwd)) {
            showToast(getResources().getString(R.string.mine_need_old_pwd));
            return false;
        } else if (TextUtils.isEmpty(newPwd)) {
            showToast(getResources().getString(R.string.mine_need_new_pwd));
            return false;
        } else if (originPwd.length() < 4) {
            showToast(getResources().getString(R.string.mine_correct_old_pwd));
            return false;
        } else if (newPwd.length() < 4) {
            showToast(getResources().getString(R.string.mine_correct_new_pwd));
            return false;
        }
        return true;
    }
}
