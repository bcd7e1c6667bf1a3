package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 关于View
 */
public interface AboutView extends MessageView {}
