/*
 * Abstract callback with two separate handlers, one for JSON parsing failures and one for I/O
 * failures; a subclass must implement both.
 */
package com.ralranix.counttrypickerlibrary.listener;

import java.io.IOException;

import org.json.JSONException;

public abstract class ExceptionCallback {

    public abstract void onJSONException(JSONException jsonException);

    public abstract void onIOException(IOException ioException);

}
