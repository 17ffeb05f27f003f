/*
 * Loads the member's invitation text from the server, shows it, and draws it as a QR code.
 * initView calls getRrcodeContent; on success qrBitmap turns the text into a bitmap for the image
 * view, and on error a toast shows the message.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.T;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 我的二维码: the signed-in member's invitation content from getRrcodeContent, drawn as a QR code.
 */
public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.qrImg)
    ImageView qrImg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("我的二维码");
        // The callbacks run after the answer arrives, by which time initView has returned and the
        // views are bound.
        StoreService.getRrcodeContent(new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                content.setText(s);
                // 480 is the side length in pixels, so the returned bitmap is 480 × 480.
                qrImg.setImageBitmap(qrBitmap(s, 480));
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);
            }
        });
    }

    private static Bitmap qrBitmap(String text, int size) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // RGB_565 takes 2 bytes per pixel, so 480 × 480 costs 460,800 bytes, half of
            // ARGB_8888; a QR code needs no alpha.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            // Copies every cell, which is 230,400 setPixel calls for size 480: a set cell becomes
            // black and an unset one white.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            // On an encoding failure this returns null, and setImageBitmap(null) leaves the image
            // view empty.
            return null;
        }
    }

    @OnClick(R.id.left)
    public void click(View view) {
        finish();
    }
}
