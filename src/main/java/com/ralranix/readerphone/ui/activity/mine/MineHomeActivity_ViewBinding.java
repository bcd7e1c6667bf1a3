/*
 * Binds MineHomeActivity to its inflated layout. The constructor assigns every @BindView field of
 * the activity and gives each of the eight clickable rows a debouncing listener that forwards to
 * onViewClicked. Each clickable row is looked up once, cast to RelativeLayout for the activity
 * field, and also stored in a private field, so unbind can detach its listener after the
 * activity's reference has been nulled. unbind may run only once: it clears the target, nulls
 * every bound field, and then removes each row listener.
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

public class MineHomeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null means the bindings are already
     * cleared.
     */
    private MineHomeActivity target;

    private View avatarView;
    private View instructionView;
    private View faqView;
    private View feedbackView;
    private View aboutView;
    private View settingsView;
    private View wechatOfficialAccountView;
    private View contactView;

    /**
     * target is final because each anonymous listener captures it, so the listeners keep calling
     * the activity passed here and not this.target.
     */
    public MineHomeActivity_ViewBinding(final MineHomeActivity target, View source) {
        this.target = target;

        View view;
        // Plain fields use findRequiredViewAsType, which fails at bind time if the id is missing
        // from the layout or the view has another class, and names the field in the message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // Clickable rows are fetched untyped first because the same view has two roles, so the
        // description mentions both the field and the method.
        view = Utils.findRequiredView(source, R.id.rel_avatar, "field 'relAvatar' and method 'onViewClicked'");
        // castView checks that the view is a RelativeLayout before it becomes the activity field;
        // the untyped view is the one that keeps the listener.
        target.relAvatar = Utils.castView(view, R.id.rel_avatar, "field 'relAvatar'", RelativeLayout.class);
        avatarView = view;
        // Passes the clicked view so that onViewClicked can switch on its id. For example, a tap
        // on rel_avatar reaches the branch that opens PersonalInfoActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The icon, label and arrow of each row are bound only as fields and get no listener of
        // their own.
        target.iconInstruction = Utils.findRequiredViewAsType(source, R.id.icon_instruction, "field 'iconInstruction'", ImageView.class);
        target.instruction = Utils.findRequiredViewAsType(source, R.id.instruction, "field 'instruction'", TextView.class);
        target.instructionArrow = Utils.findRequiredViewAsType(source, R.id.instruction_arrow, "field 'instructionArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_instruction, "field 'relInstruction' and method 'onViewClicked'");
        target.relInstruction = Utils.castView(view, R.id.rel_instruction, "field 'relInstruction'", RelativeLayout.class);
        instructionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconFaq = Utils.findRequiredViewAsType(source, R.id.icon_faq, "field 'iconFaq'", ImageView.class);
        target.faq = Utils.findRequiredViewAsType(source, R.id.faq, "field 'faq'", TextView.class);
        target.faqArrow = Utils.findRequiredViewAsType(source, R.id.faq_arrow, "field 'faqArrow'", ImageView.class);
        // Uses the same untyped lookup, cast and listener pattern as the avatar row; only the id
        // and field names change, down to the contact row.
        view = Utils.findRequiredView(source, R.id.rel_faq, "field 'relFaq' and method 'onViewClicked'");
        target.relFaq = Utils.castView(view, R.id.rel_faq, "field 'relFaq'", RelativeLayout.class);
        faqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconFeedback = Utils.findRequiredViewAsType(source, R.id.icon_feedback, "field 'iconFeedback'", ImageView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
        target.feedbackArrow = Utils.findRequiredViewAsType(source, R.id.feedback_arrow, "field 'feedbackArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_feedback, "field 'relFeedback' and method 'onViewClicked'");
        target.relFeedback = Utils.castView(view, R.id.rel_feedback, "field 'relFeedback'", RelativeLayout.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconAbout = Utils.findRequiredViewAsType(source, R.id.icon_about, "field 'iconAbout'", ImageView.class);
        target.about = Utils.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
        target.aboutArrow = Utils.findRequiredViewAsType(source, R.id.about_arrow, "field 'aboutArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_about, "field 'relAbout' and method 'onViewClicked'");
        target.relAbout = Utils.castView(view, R.id.rel_about, "field 'relAbout'", RelativeLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconSettings = Utils.findRequiredViewAsType(source, R.id.icon_settings, "field 'iconSettings'", ImageView.class);
        target.settings = Utils.findRequiredViewAsType(source, R.id.settings, "field 'settings'", TextView.class);
        target.settingsArrow = Utils.findRequiredViewAsType(source, R.id.settings_arrow, "field 'settingsArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_settings, "field 'relSettings' and method 'onViewClicked'");
        target.relSettings = Utils.castView(view, R.id.rel_settings, "field 'relSettings'", RelativeLayout.class);
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconWechatOfficialAccount = Utils.findRequiredViewAsType(source, R.id.icon_wechat_official_account, "field 'iconWechatOfficialAccount'", ImageView.class);
        target.wechatOfficialAccount = Utils.findRequiredViewAsType(source, R.id.wechat_official_account, "field 'wechatOfficialAccount'", TextView.class);
        target.wechatOfficialAccountArrow = Utils.findRequiredViewAsType(source, R.id.wechat_official_account_arrow, "field 'wechatOfficialAccountArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_wechat_official_account, "field 'relWechatOfficialAccount' and method 'onViewClicked'");
        target.relWechatOfficialAccount = Utils.castView(view, R.id.rel_wechat_official_account, "field 'relWechatOfficialAccount'", RelativeLayout.class);
        wechatOfficialAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // phoneNumber and tvPhoneNumber are bound as plain fields, while the enclosing rel_contact
        // row carries the click that dials.
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rel_contact, "field 'relContact' and method 'onViewClicked'");
        target.relContact = Utils.castView(view, R.id.rel_contact, "field 'relContact'", RelativeLayout.class);
        contactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The title and toolbar come last and have no listener; the activity sets the toolbar's
        // navigation handler itself in initListeners.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    /**
     * Must be called at most once; the private view fields hold references to the rows until the
     * end of this method.
     */
    @Override
    public void unbind() {
        MineHomeActivity target = this.target;
        // A second call throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the guard holds, even though the local copy is still used
        // below.
        this.target = null;

        // Every bound field of the activity is nulled, so the activity no longer references the
        // inflated views.
        target.ivAvatar = null;
        target.tvUserName = null;
        target.relAvatar = null;
        target.iconInstruction = null;
        target.instruction = null;
        target.instructionArrow = null;
        target.relInstruction = null;
        target.iconFaq = null;
        target.faq = null;
        target.faqArrow = null;
        target.relFaq = null;
        target.iconFeedback = null;
        target.feedback = null;
        target.feedbackArrow = null;
        target.relFeedback = null;
        target.iconAbout = null;
        target.about = null;
        target.aboutArrow = null;
        target.relAbout = null;
        target.iconSettings = null;
        target.settings = null;
        target.settingsArrow = null;
        target.relSettings = null;
        target.iconWechatOfficialAccount = null;
        target.wechatOfficialAccount = null;
        target.wechatOfficialAccountArrow = null;
        target.relWechatOfficialAccount = null;
        target.phoneNumber = null;
        target.tvPhoneNumber = null;
        target.relContact = null;
        target.tvTitle = null;
        target.toolbar = null;

        // Listeners are removed after the activity fields are nulled. This works because the row
        // views are reached through the private copies and not through the activity fields.
        avatarView.setOnClickListener(null);
        avatarView = null;
        instructionView.setOnClickListener(null);
        instructionView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        wechatOfficialAccountView.setOnClickListener(null);
        wechatOfficialAccountView = null;
        // The contact row is the last of the eight; each private view field ends as null, so this
        // binding keeps no view references after unbind.
        contactView.setOnClickListener(null);
        contactView = null;
    }
}
