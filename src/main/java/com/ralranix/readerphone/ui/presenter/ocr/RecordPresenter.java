/*
 * Drives the reading-record screen, paging stored OCR logs into the view and pulling new records
 * from a BLE-connected device. A pull sends a BLE event with the phone's local IP and the last
 * log's name. A background TCP listener on port 8080 then accepts files pushed back, each as two
 * connections: one carrying the name line, the next carrying the bytes. An image arrival is
 * remembered in shared fields, and a following text arrival saves a log pairing them, then posts a
 * handler message that reloads the first page. attachView starts the listener; detachView stops it
 * and drops pending messages.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.commonlibrary.util.FileUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.ocr.OcrLogContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 识读记录页面具体操作
 */
public class RecordPresenter extends BasePresenter<OcrLogContract.View> implements OcrLogContract.Presenter {

    private static final String TAG = "RecordPresenter";

    /**
     * Created in attachView; the io-thread receive loop and loadRecords post to it, so view
     * updates run on the thread that created it.
     */
    private MessageHandler handler;
    
    private DataManager repository;

    /**
     * Static volatile so the io thread running runServer sees the write from stopServer; once
     * false, the loop exits after the current accept returns or fails.
     */
    private static volatile boolean listening = false;

    /**
     * True from the moment a file name has been read until receiveFile returns;
     * checkAndSendRequest refuses new requests while it is set.
     */
    private static volatile boolean receiving = false;

    /**
     * Bound lazily in runServer and closed and nulled in stopServer; closing it makes a blocked
     * accept throw, which ends the current receiveFile.
     */
    private ServerSocket serverSocket;

    /**
     * Timer subscription that launches runServer; disposed before every reschedule and on detach.
     */
    private Disposable delayDisposable;

    /** 当前接收的文件的文件名 */
    private String currentFileName;

    /** 当前记录图片路径 */
    private String currentImagePath;

    RecordPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(OcrLogContract.View view) {
        super.attachView(view);

        // Must exist before the server starts, because receiveFile posts to it after saving a text
        // record.
        handler = new MessageHandler(this);

        scheduleServer();
    }

    @Override
    public void detachView() {
        super.detachView();

        // Disposed first so a timer that has not fired yet cannot start runServer after stopServer
        // has cleared the flags.
        disposeIfNeeded(delayDisposable);
        stopServer();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reads one page of logs, deletes from the repository each log whose image file is missing,
     * and shows the rest. A null result reports code 1 with a failure string instead. Example:
     * skip 0, limit 10, with 10 rows of which 2 lack images, shows 8 rows and deletes 2, so a page
     * can be shorter than the limit.
     */
    public void loadRecords(int skip, int limit) {
        List<OcrLogEntity> records = repository.getOcrLogs(skip, limit);

        if (records == null) {
            view.onLoadResult(1, view.getContext().getResources().getString(R.string.record_query_failure));
            return;
        }

        // An empty first page means no log is left, so the whole received directory is removed
        // recursively.
        if (skip == 0 && records.size() == 0) {
            FileUtils.deleteFile(AppPaths.RECEIVED_DIR, true);
        }

        List<OcrLogEntity> existingRecords = new ArrayList<>();

        // 判断识读记录的图片文件是否存在
        for (int i = 0; i < records.size(); i++) {
            OcrLogEntity record = records.get(i);
            String imagePath = record.getImagePath();
            if (new File(imagePath).exists()) {
                existingRecords.add(record);
            } else {
                repository.deleteOcrLog(record);
            }
        }

        view.showOcrLogs(existingRecords);

        // Sent through the handler 500 ms later, so onLoadComplete follows the list update and is
        // dropped if the view has left the foreground.
        handler.sendEmptyMessageDelayed(MessageHandler.MSG_LOAD_COMPLETE, 500);
    }

    public void fetchNewRecords() {
        checkAndSendRequest();
    }

    /**
     * Uses the application context, so it works without the view's context; the clip label is
     * fixed.
     */
    public void copyToClipboard(String source, String text) {
        // 获取剪切板管理器
        ClipboardManager cm = (ClipboardManager) AppApplication.getInstance().getApplicationContext().
                getSystemService(Context.CLIPBOARD_SERVICE);
        // 设置内容到剪切板
        ClipData myClip = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(myClip);
    }

    /**
     * Removes the log keyed by the image path, then the file. Returns true when the file is
     * already absent, otherwise the result of File.delete.
     */
    public boolean deleteRecord(String path) {
        repository.deleteOcrLog(path);
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * Uploads the image together with its derived text file as one multipart request, and reports
     * the outcome as a toast. The subscription is registered through addDisposable; a missing
     * image only logs.
     */
    public void uploadRecord(String picture) {
        if (FileUtils.fileExists(picture)) {
            addDisposable(repository.uploadMediaFile(buildUploadParts(picture))
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new BaseObserver(view, true) {
                        @Override
                        protected void onHttpSuccess(Object data) {
                            // The success payload is cast to String, so the server result is
                            // expected to be a string.
                            onUploadSuccess((String) data);
                        }

                        protected void onUploadSuccess(String url) {
                            showToast(R.string.record_file_upload_success);
                        }

                        @Override
                        protected void onHttpError(ApiException ex) {
                            showToast(R.string.record_file_upload_failure);
                        }
                    }));
        } else {
            Log.i(TAG, "uploadRecord: image file is't exists");
        }
    }

    /**
     * The text path is derived by replacing every "image" with "txt" and ".jpg" with ".txt". For
     * example, ".../image/0001.jpg" becomes ".../txt/0001.txt".
     */
    private List<MultipartBody.Part> buildUploadParts(String picture) {
        Log.i(TAG, "getFiles: picture path = " + picture);

        String txt = picture.replace("image", "txt").replace(".jpg", ".txt");

        Log.i(TAG, "getFiles: txt path = " + txt);

        List<File> files = new ArrayList<>();

        files.add(new File(picture));
        files.add(new File(txt));

        return buildMultipartBody(files);
    }

    /**
     * Adds fixed product_id, serial_no and user_id fields taken from preferences, then one
     * upload_files part per file, named after the file. It returns the parts so the repository can
     * assemble the request.
     */
    private List<MultipartBody.Part> buildMultipartBody(List<File> sources) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("product_id", "2");
        builder.addFormDataPart("serial_no", PreferenceUtils.getString("serial_no"));
        builder.addFormDataPart("user_id", PreferenceUtils.getString("user_token"));

        for (int i = 0; i < sources.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), sources.get(i));
            builder.addFormDataPart("upload_files", sources.get(i).getName(), body);
        }

        return builder.build().parts();
    }
    
    /**
     * 判断当前状态，决定是否发送指令给服务器端
     */
    private void checkAndSendRequest() {
        // Checks run in this order: transfer in progress, BLE connected, view on Wi-Fi. The first
        // failing check shows its toast and stops.
        if (receiving) {
            showToast(R.string.record_file_is_receiving);
            return;
        }

        if (!BleClientManager.getInstance().isConnected()) {
            showToast(R.string.record_device_disconnect);
            return;
        }

        // 检查设备是否链接到wifi
        if (!view.isOnWifi()) {
            showToast(R.string.record_device_wifi_disconnect);
            return;
        }

        sendRequestToServer();
    }

    /**
     * 向服务器端发送指令
     */
    private void sendRequestToServer() {
        // With no stored logs the requested name stays empty. Otherwise the last log's time is
        // sent, and that log's name and image seed the current fields, so a text file arriving
        // before any image is saved against that log's image.
        String fileName = "";
        OcrLogEntity ocrLog = repository.getLastOcrLog();
        if (ocrLog != null) {
            fileName = ocrLog.getTime();
            currentFileName = fileName;
            currentImagePath = ocrLog.getImagePath();
        }
        Log.i(TAG, "sendRequestToServer: request file name = " + fileName);
        
        // The phone's local IP address travels with the request, built by the view.
        ReaderEvents.DeviceIpMessage deviceIp = ReaderEvents.DeviceIpMessage.newBuilder()
                .setIpAddress(view.getLocalIpAddress())
                .build();

        // 默认取50条识读记录
        ReaderEvents.FileRequest fileRequest = ReaderEvents.FileRequest.newBuilder()
                .setFileName(fileName)
                .setCount(50)
                .build();

        // Type 2 event carrying both the file request and the address.
        ReaderEvents.BleDataEvent bleDataEvent = ReaderEvents.BleDataEvent.newBuilder()
                .setType(2)
                .setFileRequest(fileRequest)
                .setDeviceIp(deviceIp)
                .build();

        Log.i(TAG, "sendRequestToServer: send message to server");

        BleClientManager.getInstance().writeMessage(bleDataEvent);
    }

    /**
     * 创建一个循环程序在后台持续监听8080端口
     */
    private void scheduleServer() {
        // Cancels a pending start so repeated attaches do not queue several runServer calls.
        disposeIfNeeded(delayDisposable);

        // The 10 ms timer plus observeOn(io) moves the blocking accept loop off the calling
        // thread.
        delayDisposable = Observable.timer(10, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(this::runServer);
    }

    /**
     * Marks the loop active, binds port 8080 if no socket is open, then calls receiveFile until
     * listening turns false.
     */
    private void runServer(Long time) throws IOException {
        listening = true;

        // 每次进入页面都重新创建一个ServerSocket
        if (serverSocket == null) {
            serverSocket = new ServerSocket(8080);
        }

        while (listening) {
            String result = receiveFile();
            
            Log.i(TAG, "setListener: result = " + result);

            // Cleared after every attempt, success or error, so a failed transfer does not block
            // later requests.
            receiving = false;

            // After stopServer closes the socket, accept throws, receiveFile returns an error
            // string, and the loop ends here.
            if (!listening) {
                break;
            }
        }
    }

    /**
     * 获取识读记录的文件名，并接收文件
     * @return 返回接收结果
     */
    private String receiveFile() {
        // The first accepted connection supplies the file name as its first line and is closed.
        // The next accepted connection supplies the raw bytes until end of stream. Any exception
        // becomes a returned error string instead of propagating.
        try {
            Socket fileNameClient = serverSocket.accept();
            InputStream inputStream = fileNameClient.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(inputStreamReader);
            String fileName = br.readLine();

            Log.i(TAG, "receiveFile: file name = " + fileName);

            br.close();
            inputStreamReader.close();
            inputStream.close();
            fileNameClient.close();

            // Set only after a name has arrived, so an idle wait does not block new requests.
            receiving = true;

            int fileType = 0;
            String filePath;

            // A name ending in ".txt" goes to the text directory as type 0; every other name is
            // treated as an image (type 1).
            if (fileName.endsWith(".txt")) {
                fileType = 0;
                filePath = AppPaths.TXT_DIR;
            } else {
                fileType = 1;
                filePath = AppPaths.IMAGE_DIR;
            }

            Socket dataClient = serverSocket.accept();
            InputStream input = dataClient.getInputStream();

            // 将识读记录存储到本地
            File dir = new File(filePath);
            if (!dir.exists()) {
                boolean flag = dir.mkdirs();
                Log.i(TAG, "receiveFile: create save file = " + flag);
            }

            // 只取文件名部分，避免写到目录之外
            String file = filePath + new File(fileName).getName();

            if (fileType == 0) {
                File textFile = new File(file);
                if (textFile.exists()) {
                    boolean deleteSuccess = textFile.delete();
                    Log.i(TAG, "receiveFile: delete exists txt file" + deleteSuccess);
                } else {
                    Log.i(TAG, "receiveFile: file is not exists");
                }
            }

            // Opened with append false, so an existing file of the same name is truncated.
            FileOutputStream fos = new FileOutputStream(file, false);

            // Copies in 1024-byte chunks until read returns -1, that is, until the sender closes
            // the data connection.
            byte[] b = new byte[1024];

            int len;

            while ((len = input.read(b)) != -1) {
                fos.write(b, 0, len);
            }

            fos.close();
            input.close();
            dataClient.close();
            Log.e(TAG, "receiveFile: file name = " + fileName
                + "\n file path = " + filePath
                + "\n file save path = " + file);

            // A text arrival saves a log that pairs the current image path and name with the
            // file's text. It then clears both fields and posts a reload. An image arrival only
            // records its name and saved path for the text that follows.
            if (fileType == 0) {
                String text = readTextFromFile(file);
                repository.saveOcrLog(currentImagePath, currentFileName, text);
                currentFileName = "";
                currentImagePath = "";
                handler.sendEmptyMessage(MessageHandler.MSG_UPDATE_OCR_LOG);
            } else {
                currentFileName = fileName;
                currentImagePath = file;
                Log.i(TAG, "receiveFile: receive picture");
            }

            // The returned string is only logged by runServer.
            return fileName + " 接收完成";
        } catch (Exception e) {
            return "接收错误:\n" + e.getMessage();
        }
    }

    /**
     * Returns "" for a missing file. Each line gets "\n" appended, so content "a\nb" yields
     * "a\nb\n". On IOException it returns whatever was read before the failure.
     */
    private String readTextFromFile(String path) {

        if (!new File(path).exists()) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            FileInputStream inputStream = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);

            String receiveString;

            while ((receiveString = reader.readLine()) != null ) {
                stringBuilder.append(receiveString);
                stringBuilder.append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.getMessage();
        }

        Log.i(TAG, "readTextFromFile: " + stringBuilder.toString());

        return stringBuilder.toString();
    }

    /**
     * Resolves the string through the view's context, so the view must still be attached.
     */
    private void showToast(int resId) {
        String text = view.getContext().getResources().getString(resId);
        view.showToast(text);
    }

    /**
     * Flags are cleared before the socket closes, so the loop sees listening false when accept
     * fails. Nulling the socket makes the next runServer bind a new one.
     */
    private void stopServer() {
        listening = false;
        receiving = false;

        if (serverSocket == null) {
            return;
        }

        try {
            serverSocket.close();
            serverSocket = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe and idempotent, so it can be called whether or not the timer ever ran.
     */
    private void disposeIfNeeded(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
    
    /**
     * Applies messages posted by loadRecords and the receive loop. It drops them when the
     * presenter has been collected, the view is detached, or the view is not in the foreground.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {

        static final int MSG_UPDATE_OCR_LOG = 10001;

        static final int MSG_LOAD_COMPLETE = 10002;

        WeakReference<RecordPresenter> presenterRef;

        private MessageHandler(RecordPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecordPresenter presenter = presenterRef.get();
            if (presenter == null || view == null || !view.isInForeground()) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_OCR_LOG:
                    // Passes -1 to onItemRemoved, then reloads the first page of 10, which picks
                    // up the newly saved log.
                    view.onItemRemoved(-1);
                    loadRecords(0, 10);
                    break;

                case MSG_LOAD_COMPLETE:
                    view.onLoadComplete();
                    break;
            }
        }
    }
}
