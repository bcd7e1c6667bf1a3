package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 反馈View
 */
public interface FeedbackView extends MessageView {}
