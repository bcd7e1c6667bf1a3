/*
 * Shows a Wi-Fi network QR code built from the SSID and password in the intent extras. onCreate
 * formats the payload and renders it through the nested QrCodeGenerator into a 720 by 720 bitmap.
 * activity_type then picks the step text and whether the quit link is visible. Leaving via
 * btn_done, or via tv_quit when activity_type is "1", calls AppManager's finishAllActivities and
 * opens RecordActivity.
 */
package com.ralranix.readerphone.ui.activity.guide;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppManager;
import com.ralranix.readerphone.base.activity.BaseGuideActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.util.QrCodeUtils;

import java.util.Hashtable;

public class GuideQRScanActivity extends BaseGuideActivity {

  /**
   * True when activity_type is "1", which GuideQRCodeActivity passes.
   */
  private boolean fromUserGuide = true;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  /**
   * Holds no state, so one instance serves every encode call.
   */
  private QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Bundle extras = getIntent().getExtras();
    // Builds the Wi-Fi QR payload: network type WPA, then P: the escaped password and S: the
    // escaped SSID, each field ended by a semicolon.
    String qrcode = String.format("WIFI:T:WPA;P:%s;S:%s;",QrCodeUtils.escapeWifiText(extras.getString("wifiPwd")),
        QrCodeUtils.escapeWifiText(extras.getString("wifiSsid")));
    Log.d("","qrcode ssid : "+ extras.getString("wifiSsid"));

    // TextUtils.equals accepts null, so a missing activity_type simply gives false.
    fromUserGuide = TextUtils.equals("1", extras.getString("activity_type"));

    // The layout must be set before the findViewById calls below, or they would find nothing.
    setContentView(R.layout.guide_activity_qrscan);
    ImageView qrview = findViewById(R.id.qrcode);
    // 720 x 720 ARGB_8888 is 518,400 pixels, about 2 MB. A null result from encode leaves the
    // view empty.
    qrview.setImageBitmap(qrCodeGenerator.generate(qrcode, 720, 720));

    TextView tv_step_02 = findViewById(R.id.tv_step_02);
    tv_step_02.setText(fromUserGuide ? R.string.guide_qrscan_phone : R.string.qrscan);

    // Binding fills toolbar, which initViews uses, so it must run before that call.
    ButterKnife.bind(this);

    TextView tv_quit = findViewById(R.id.tv_quit);
    tv_quit.setVisibility(fromUserGuide ? View.VISIBLE : View.GONE);

    initViews();
  }

  private void initViews() {

    toolbar.setNavigationContentDescription(getResources().getString(R.string.text_back_last));
    toolbar.setNavigationOnClickListener(this::onBackClicked);
  }

  private void onBackClicked(View view) {
    finish();
  }

  @OnClick({ R.id.btn_done, R.id.tv_quit }) public void onViewClicked(View view) {
    Bundle bundle = new Bundle();
    int id = view.getId();
    // the quit link only leaves the guide when it was opened from the user guide
    if (id == R.id.btn_done || id == R.id.tv_quit && fromUserGuide) {
      AppManager.getInstance().finishAllActivities();
      bundle.putString("activity_type", "1");
      navigateTo(RecordActivity.class, bundle);
    }
  }

  /**
   * Turns a string into a QR bitmap with ZXing, reading the bit matrix one pixel at a time.
   */
  private class QrCodeGenerator {

    /**
     * 根据字符串生成一个二维码图片，默认采用UTF-8编码，纠错等级为“H”，边框宽度为2
     *
     * @param content 字符串形式的二维码内容
     * @param width   宽度（单位：像素）
     * @param height  高度（单位：像素）
     * @return Bitmap 二维码图片
     */
    public Bitmap generate(String content, int width, int height) {
      // Fixed settings: UTF-8 charset, error correction level H and a margin of 2, drawn as black
      // modules on white.
      return encode(content, width, height, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    /**
     * @param content          字符串内容
     * @param width            位图宽度，要求>=0（单位：像素）
     * @param height           位图高度，要求>=0（单位：像素）
     * @param character_set    字符集/字符转码格式，为空时不设置
     * @param error_coorection 容错级别，为空时不设置
     * @param margin           空白边距，为空时不设置
     * @param color_black      黑色色块的自定义颜色值
     * @param color_white      白色色块的自定义颜色值
     * @return 二维码图片，内容为空、宽高小于0或生成失败时返回null
     */
    public Bitmap encode(String content, int width, int height, String character_set, String error_coorection, String margin, int color_black, int color_white) {
      // 字符串内容判空
      if (TextUtils.isEmpty(content)) {
        return null;
      }

      // 宽和高>=0
      if (width < 0 || height < 0) {
        return null;
      }

      try {

        /** 1.设置二维码相关配置 */
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();

        // 字符转码格式设置
        if (!TextUtils.isEmpty(character_set)) {
          // Each hint is added only for a non-empty argument, so null or "" leaves ZXing's own
          // default for that setting.
          hints.put(EncodeHintType.CHARACTER_SET, character_set);
        }

        // 容错级别设置
        if (!TextUtils.isEmpty(error_coorection)) {
          hints.put(EncodeHintType.ERROR_CORRECTION, error_coorection);
        }

        // 空白边距设置
        if (!TextUtils.isEmpty(margin)) {
          hints.put(EncodeHintType.MARGIN, margin);
        }

        /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
        BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

        /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
        int[] pixels = new int[width * height];
        // Fills pixels row by row: cell (x, y) goes to index y * width + x, so at width 720 the
        // cell at x 3, y 2 lands at index 1443.
        for (int y = 0; y < height; y++) {
          for (int x = 0; x < width; x++) {
            // bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
            if (bitMatrix.get(x, y)) {
              pixels[y * width + x] = color_black;//黑色色块像素设置
            } else {
              pixels[y * width + x] = color_white;// 白
            }
          }
        }

        /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride width match the row-major layout of pixels, so the whole array is
        // copied into the bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

      } catch (WriterException e) {
        // Only ZXing's WriterException is caught; it is printed, and the method falls through to
        // return null.
        e.printStackTrace();
      }
      return null;
    }
  }


}
