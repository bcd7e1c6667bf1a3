package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 版本信息View
 */
public interface VersionView extends MessageView {}
