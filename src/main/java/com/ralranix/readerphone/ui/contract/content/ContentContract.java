/*
 * Declares empty view and presenter interfaces for content; neither adds anything to its base
 * type.
 */
package com.ralranix.readerphone.ui.contract.content;

import com.ralranix.readerphone.base.message.MessageView;

public interface ContentContract {

    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
