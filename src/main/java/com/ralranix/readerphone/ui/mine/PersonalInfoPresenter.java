/*
 * Serves the personal info screen. getUserInfo reads the stored account name, looks up the
 * matching user record through DataManager, and copies it into a UserBean. attachView creates a
 * Handler that holds the presenter weakly, and detachView clears its queue. For message code 10001
 * the handler asks the BLE client to enable notifications, but only while it is connected.
 */
package com.ralranix.readerphone.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.ui.contract.setting.HelpContract;

import java.lang.ref.WeakReference;

public class PersonalInfoPresenter extends BasePresenter<HelpContract.View> implements HelpContract.Presenter {

    private DataManager repository;
    /**
     * Created in attachView and not in the constructor, so it is null until the first attach;
     * detachView checks for that.
     */
    private NotifyHandler notifyHandler;
    PersonalInfoPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so attachView must
     * run on a thread that has one, such as the main thread.
     */
    @Override
    public void attachView(HelpContract.View view) {
        super.attachView(view);
        notifyHandler = new NotifyHandler(this);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message and callback, so nothing queued
     * before the detach reaches the BLE client afterwards.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Never returns null. If no record matches the stored account name, the result is an empty
     * UserBean with no fields set.
     */
    public UserBean getUserInfo() {
        String userName = PreferenceUtils.getString("account_name");
        UserDataEntity entity = repository.getUserData(userName);
        UserBean bean = new UserBean();
        // Eight fields are copied; the record's avatar URL becomes headPic and its userName
        // becomes name.
        if (entity != null) {
            bean.setAreaCode(entity.getAreaCode());
            bean.setMobile(entity.getMobile());
            bean.setVision(entity.getVision());
            bean.setHeadPic(entity.getAvatarUrl());
            bean.setName(entity.getUserName());
            bean.setAge(entity.getAge());
            bean.setRegion(entity.getRegion());
            bean.setMaterial(entity.getMaterial());
        }

        return bean;
    }

    /**
     * The presenter is held through a WeakReference so that a queued message does not by itself
     * keep the presenter reachable.
     */
    @SuppressLint("HandlerLeak")
    private class NotifyHandler extends Handler {
        WeakReference<PersonalInfoPresenter> presenterRef;

        private NotifyHandler(PersonalInfoPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A presenter that has already been collected makes the handler ignore the message.
            PersonalInfoPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            // Any other message code is ignored, and so is 10001 when the BLE client is not
            // connected.
            if (10001 == msg.what) {
                if (BleClientManager.getInstance().isConnected()) {
                    BleClientManager.getInstance().enableNotify();
                    Log.i("PersonalInfoPresenter", "setNotify: send notify to server");
                }
            }
        }
    }

}
