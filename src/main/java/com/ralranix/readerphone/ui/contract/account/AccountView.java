package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 账户View
 */
public interface AccountView extends MessageView {}
