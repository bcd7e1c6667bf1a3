/*
 * Wires PersonalInfoActivity's view fields to the views of its layout with ButterKnife, and sends
 * clicks on six rows (avatar, user name, age range, address, material and password change) to the
 * activity's single onViewClicked handler. The constructor looks up each view in the source view,
 * stores it in the target field and keeps the six clickable views in its own fields. unbind undoes
 * both steps once: it clears the activity's fields and detaches the click listeners, and a second
 * call throws.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity from construction until unbind; null afterwards marks the bindings as
     * cleared.
     */
    private PersonalInfoActivity target;

    /**
     * Each of these keeps a clickable row so unbind can still remove its listener after the
     * matching target field has been set to null.
     */
    private View relAvatarView;
    private View relUserNameView;
    private View relAgeRangeView;
    private View relAddressView;
    private View relMaterialView;
    private View relModifyPwdView;

    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from the layout or the view has another type. A layout change that drops or
        // retypes one of these views therefore fails at bind time rather than later.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", TextView.class);
        // The view is fetched untyped first because the same instance is used three ways: it is
        // cast into the field, kept in relAvatarView and given the listener.
        View view = Utils.findRequiredView(source, R.id.rel_avatar, "field 'relAvatar' and method 'onViewClicked'");
        target.relAvatar = Utils.castView(view, R.id.rel_avatar, "field 'relAvatar'", RelativeLayout.class);
        relAvatarView = view;
        // Each clickable row gets its own listener, but all of them call the same onViewClicked,
        // so the activity tells the rows apart by the view passed in. The debouncing listener
        // drops a click that arrives right after one it has already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_user_name, "field 'relUserName' and method 'onViewClicked'");
        target.relUserName = Utils.castView(view, R.id.rel_user_name, "field 'relUserName'", RelativeLayout.class);
        relUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.ageRange = Utils.findRequiredViewAsType(source, R.id.age_range, "field 'ageRange'", TextView.class);
        target.tvAgeRange = Utils.findRequiredViewAsType(source, R.id.tv_age_range, "field 'tvAgeRange'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_age_range, "field 'relAgeRange' and method 'onViewClicked'");
        target.relAgeRange = Utils.castView(view, R.id.rel_age_range, "field 'relAgeRange'", RelativeLayout.class);
        relAgeRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_address, "field 'relAddress' and method 'onViewClicked'");
        target.relAddress = Utils.castView(view, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
        relAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.material = Utils.findRequiredViewAsType(source, R.id.material, "field 'material'", TextView.class);
        target.tvMaterial = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'tvMaterial'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_material, "field 'relMaterial' and method 'onViewClicked'");
        target.relMaterial = Utils.castView(view, R.id.rel_material, "field 'relMaterial'", RelativeLayout.class);
        relMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        // The phone number row is bound as a plain field with no listener, so tapping it does
        // nothing through this binding.
        target.relPhoneNumber = Utils.findRequiredViewAsType(source, R.id.rel_phone_number, "field 'relPhoneNumber'", RelativeLayout.class);
        target.modifyPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwd, "field 'modifyPwd'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_modify_pwd, "field 'relModifyPwd' and method 'onViewClicked'");
        target.relModifyPwd = Utils.castView(view, R.id.rel_modify_pwd, "field 'relModifyPwd'", RelativeLayout.class);
        relModifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // After the first unbind, target is null, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views of its layout.
        target.toolbar = null;
        target.ivAvatar = null;
        target.avatar = null;
        target.relAvatar = null;
        target.nickName = null;
        target.tvNickName = null;
        target.relUserName = null;
        target.ageRange = null;
        target.tvAgeRange = null;
        target.relAgeRange = null;
        target.address = null;
        target.tvAddress = null;
        target.relAddress = null;
        target.material = null;
        target.tvMaterial = null;
        target.relMaterial = null;
        target.phoneNumber = null;
        target.tvPhoneNumber = null;
        target.relPhoneNumber = null;
        target.modifyPwd = null;
        target.ivArrow = null;
        target.relModifyPwd = null;
        target.tvTitle = null;

        // The anonymous listeners capture the target activity, so detaching them removes the
        // views' references to it through those listeners. The kept views are then cleared as
        // well.
        relAvatarView.setOnClickListener(null);
        relAvatarView = null;
        relUserNameView.setOnClickListener(null);
        relUserNameView = null;
        relAgeRangeView.setOnClickListener(null);
        relAgeRangeView = null;
        relAddressView.setOnClickListener(null);
        relAddressView = null;
        relMaterialView.setOnClickListener(null);
        relMaterialView = null;
        relModifyPwdView.setOnClickListener(null);
        relModifyPwdView = null;
    }
}
