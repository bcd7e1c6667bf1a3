/*
 * Renders the user's profile header and menu rows and routes each row to its screen. initData gets
 * the user from SettingPresenter, loads the avatar with Glide when a picture address is present,
 * and shows either the name or a fallback string. The same user object is passed to
 * PersonalInfoActivity when the avatar row is tapped. The instruction and FAQ rows share
 * CommonWebActivity, the contact row dials the service number, and the toolbar arrow just
 * finishes.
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
import com.ralranix.commonlibrary.util.PhoneUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.ui.contract.setting.UpdateContract;
import com.ralranix.readerphone.ui.activity.common.CommonWebActivity;
import com.ralranix.readerphone.ui.activity.settings.SettingActivity;
import com.ralranix.readerphone.ui.mine.SettingPresenter;

public class MineHomeActivity extends BaseActivity<SettingPresenter> implements UpdateContract.View {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rel_avatar)
    RelativeLayout relAvatar;
    @BindView(R.id.icon_instruction)
    ImageView iconInstruction;
    @BindView(R.id.instruction)
    TextView instruction;
    @BindView(R.id.instruction_arrow)
    ImageView instructionArrow;
    @BindView(R.id.rel_instruction)
    RelativeLayout relInstruction;
    @BindView(R.id.icon_faq)
    ImageView iconFaq;
    @BindView(R.id.faq)
    TextView faq;
    @BindView(R.id.faq_arrow)
    ImageView faqArrow;
    @BindView(R.id.rel_faq)
    RelativeLayout relFaq;
    @BindView(R.id.icon_feedback)
    ImageView iconFeedback;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.feedback_arrow)
    ImageView feedbackArrow;
    @BindView(R.id.rel_feedback)
    RelativeLayout relFeedback;
    @BindView(R.id.icon_about)
    ImageView iconAbout;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.about_arrow)
    ImageView aboutArrow;
    @BindView(R.id.rel_about)
    RelativeLayout relAbout;
    @BindView(R.id.icon_settings)
    ImageView iconSettings;
    @BindView(R.id.settings)
    TextView settings;
    @BindView(R.id.settings_arrow)
    ImageView settingsArrow;
    @BindView(R.id.rel_settings)
    RelativeLayout relSettings;
    @BindView(R.id.icon_wechat_official_account)
    ImageView iconWechatOfficialAccount;
    @BindView(R.id.wechat_official_account)
    TextView wechatOfficialAccount;
    @BindView(R.id.wechat_official_account_arrow)
    ImageView wechatOfficialAccountArrow;
    @BindView(R.id.rel_wechat_official_account)
    RelativeLayout relWechatOfficialAccount;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.rel_contact)
    RelativeLayout relContact;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set in initData and read later by the avatar click, which puts it into the bundle.
     */
    private UserBean user;

    @Override
    protected void initData() {
        // user is dereferenced without a null check, so getUserInfo must return a user object.
        user = presenter.getUserInfo();
        // TextUtils.isEmpty is true for null as well as for "", so a missing picture skips Glide
        // and leaves ivAvatar as it was inflated.
        if (!TextUtils.isEmpty(user.getHeadPic())) {
            Glide.with(this).load(user.getHeadPic()).into(ivAvatar);
        }
        // The same null-or-empty test applies to the name; both cases show the mine_un_named
        // string.
        if (!TextUtils.isEmpty(user.getName())) {
            tvUserName.setText(user.getName());
        } else {
            tvUserName.setText(getResources().getString(R.string.mine_un_named));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_home;
    }

    @Override
    protected void handleBleStatus(int bleStatus) {

    }

    @Override
    protected void initListeners() {
        // The arrow's accessible label names the record page, while the handler only finishes this
        // activity.
        toolbar.setNavigationContentDescription(getResources().getString(R.string.jump_to_record_page));
        toolbar.setNavigationOnClickListener(this::goBack);
    }

    private void goBack(View view) {
        finish();
    }

    /**
     * These are eight row ids, each wired with a debouncing listener by
     * MineHomeActivity_ViewBinding. Unlike the FAQ screens, this screen does not call finish after
     * navigateTo.
     */
    @OnClick({R.id.rel_avatar, R.id.rel_instruction, R.id.rel_faq, R.id.rel_feedback, R.id.rel_about, R.id.rel_settings,
            R.id.rel_wechat_official_account, R.id.rel_contact})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rel_avatar:
                bundle = new Bundle();
                // putSerializable only compiles because UserBean is Serializable; the receiver
                // gets the user as loaded in initData.
                bundle.putSerializable("user_info", user);
                navigateTo(PersonalInfoActivity.class, bundle);
                break;
            case R.id.rel_instruction:
                bundle = new Bundle();
                // The instruction and faq rows open the same CommonWebActivity, and web_type is
                // the only thing that tells them apart.
                bundle.putString("web_type", "instruction");
                navigateTo(CommonWebActivity.class, bundle);
                break;
            case R.id.rel_faq:
                bundle = new Bundle();
                bundle.putString("web_type", "faq");
                navigateTo(CommonWebActivity.class, bundle);
                break;
            case R.id.rel_feedback:
                // These four rows need no extras, so they use the navigateTo overload without a
                // bundle.
                navigateTo(FeedbackActivity.class);
                break;
            case R.id.rel_about:
                navigateTo(AboutActivity.class);
                break;
            case R.id.rel_settings:
                navigateTo(SettingActivity.class);
                break;
            case R.id.rel_wechat_official_account:
                navigateTo(MineWeChatActivity.class);
                break;
            case R.id.rel_contact:
                // the service number is shown with dashes; strip them before dialing
                PhoneUtils.callPhone(this, getResources().getString(R.string.custom_service_telephone_numbers).replace("-", ""));
                break;
        }
    }
}
