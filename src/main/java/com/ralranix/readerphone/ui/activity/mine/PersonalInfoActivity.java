/*
 * Shows the user's profile and opens ModifyActivity for the tapped row. onResume reloads the
 * profile from the presenter each time, so values saved while editing appear when the user
 * returns. Each editable row sends a modify_type code that matches ModifyActivity's switch (5
 * password, 1 name, 2 age, 3 region, 4 material) together with the current profile. The avatar row
 * opens nothing.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.ui.contract.setting.HelpContract;
import com.ralranix.readerphone.ui.mine.PersonalInfoPresenter;

public class PersonalInfoActivity extends BaseActivity<PersonalInfoPresenter> implements HelpContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.modify_pwd)
    TextView modifyPwd;
    @BindView(R.id.rel_modify_pwd)
    RelativeLayout relModifyPwd;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.rel_address)
    RelativeLayout relAddress;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.avatar)
    TextView avatar;
    @BindView(R.id.rel_avatar)
    RelativeLayout relAvatar;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.rel_user_name)
    RelativeLayout relUserName;
    @BindView(R.id.age_range)
    TextView ageRange;
    @BindView(R.id.rel_age_range)
    RelativeLayout relAgeRange;
    @BindView(R.id.material)
    TextView material;
    @BindView(R.id.rel_material)
    RelativeLayout relMaterial;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.rel_phone_number)
    RelativeLayout relPhoneNumber;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_age_range)
    TextView tvAgeRange;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_material)
    TextView tvMaterial;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    /**
     * Refreshed in every onResume and may be null; it is passed to ModifyActivity either way.
     */
    private UserBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_personal_info;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    @Override
    protected void initListeners() {
        tvTitle.setText(getResources().getString(R.string.personal_information));
        toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back));
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }
    private void onBackClicked(View v){
        finish();
    }

    /**
     * Loading here instead of in initData covers both the first display and the return from
     * ModifyActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    // 刷新个人信息
    private void refreshUserInfo() {
        userInfo = presenter.getUserInfo();
        String[] ages = getResources().getStringArray(R.array.age_range);
        if (userInfo != null) {
            // The head picture is loaded with Glide only when it is set; otherwise the image view
            // keeps what it already shows.
            if (!TextUtils.isEmpty(userInfo.getHeadPic())) {
                Glide.with(this).load(userInfo.getHeadPic()).into(ivAvatar);
            }
            // An empty name shows the unnamed label rather than a blank field.
            if (!TextUtils.isEmpty(userInfo.getName())) {
                tvNickName.setText(userInfo.getName());
            } else {
                tvNickName.setText(getResources().getString(R.string.mine_un_named));
            }

            // Age is one-based. If age_range had five entries, an age of 5 would give index 4 and
            // show the last entry, while 0 or 6 would fail the bounds check and leave the text
            // unchanged.
            int index = userInfo.getAge() - 1;
            if(index<ages.length && index>=0){
                tvAgeRange.setText(ages[index]);
            }

            // An empty region or material leaves the text view as it was, without clearing it.
            if (!TextUtils.isEmpty(userInfo.getRegion())) {
                tvAddress.setText(userInfo.getRegion());
            }
            if (!TextUtils.isEmpty(userInfo.getMaterial())) {
                tvMaterial.setText(userInfo.getMaterial());
            }
            tvPhoneNumber.setText(userInfo.getMobile());
        } else {
            // Placeholders shown when the presenter returns no profile.
            tvNickName.setText("......");
            tvAgeRange.setText("......");
            tvAddress.setText("......");
            tvMaterial.setText("......");
            tvPhoneNumber.setText("......");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rel_modify_pwd, R.id.rel_avatar, R.id.rel_user_name, R.id.rel_age_range, R.id.rel_address, R.id.rel_material})
    public void onViewClicked(View view) {
        // jump starts as true, so every row except the avatar opens the editor.
        Bundle bundle = new Bundle();
        boolean jump = true;
        switch (view.getId()) {
            case R.id.rel_modify_pwd:
                bundle.putInt("modify_type",5);
                break;
            case R.id.rel_avatar:
                jump = false;
                break;
            case R.id.rel_user_name:
                bundle.putInt("modify_type",1);
                break;
            case R.id.rel_age_range:
                bundle.putInt("modify_type",2);
                break;
            case R.id.rel_address:
                bundle.putInt("modify_type",3);
                break;
            case R.id.rel_material:
                bundle.putInt("modify_type",4);
                break;
        }
        if(jump){
            // The whole profile travels as a Serializable, so ModifyActivity can fill in the
            // current value and update that copy.
            bundle.putSerializable("user_info",userInfo);
            navigateTo(ModifyActivity.class,bundle);
        }
    }
}
