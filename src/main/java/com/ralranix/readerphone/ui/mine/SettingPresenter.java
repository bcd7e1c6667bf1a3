/*
 * Serves the settings screen. getUserInfo turns the stored account name into a UserBean built from
 * the local user record. A weakly bound Handler lives from attachView to detachView. That handler
 * enables BLE notifications when it gets message code 10001 while the BLE client is connected. The
 * user lookup and the handler work the same way as in PersonalInfoPresenter.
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
import com.ralranix.readerphone.ui.contract.setting.UpdateContract;

import java.lang.ref.WeakReference;

public class SettingPresenter extends BasePresenter<UpdateContract.View> implements UpdateContract.Presenter {

    private DataManager repository;
    /**
     * Stays null until attachView first runs, which is why detachView checks it before clearing.
     */
    private NotifyHandler notifyHandler;

    SettingPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * The new Handler uses the Looper of whichever thread calls attachView, so the call needs a
     * thread that has one.
     */
    @Override
    public void attachView(UpdateContract.View view) {
        super.attachView(view);
        notifyHandler = new NotifyHandler(this);
    }

    /**
     * Clearing with a null token removes every queued message, so a pending 10001 cannot trigger
     * enableNotify after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (notifyHandler != null) {
            notifyHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The result is never null; a missing record for the stored account name yields a UserBean
     * with every field unset.
     */
    public UserBean getUserInfo() {
        String userName = PreferenceUtils.getString("account_name");
        UserDataEntity entity = repository.getUserData(userName);
        UserBean bean = new UserBean();
        // The avatar URL is copied into headPic and userName into name, next to six fields with
        // matching names.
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
     * Holds the presenter only weakly, so queued messages do not on their own keep the presenter
     * reachable.
     */
    @SuppressLint("HandlerLeak")
    private class NotifyHandler extends Handler {
        WeakReference<SettingPresenter> presenterRef;

        private NotifyHandler(SettingPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message is dropped if the presenter has already been collected.
            SettingPresenter presenter = presenterRef.get();
            if (presenter == null) {
                return;
            }
            // Only code 10001 is handled, and only while the BLE client reports a connection.
            if (10001 == msg.what) {
                if (BleClientManager.getInstance().isConnected()) {
                    BleClientManager.getInstance().enableNotify();
                    Log.i("SettingPresenter", "setNotify: send notify to server");
                }
            }
        }
    }
}
