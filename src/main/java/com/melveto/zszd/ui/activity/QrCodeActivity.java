/*
 * Shows a card with the stored avatar, nickname and serial number, plus a QR code for the app
 * download address with the serial number added as an IMEI query parameter. Every value is read
 * from SharedPref in initView; there is no presenter, and initData does nothing.
 */
package com.melveto.zszd.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class QrCodeActivity extends XActivity {

    private SharedPref globalVariablesp;
    private Context context;

    private CircleImageView HeadImage_ImageView;
    private TextView Name_TextView,ID_TextView,Tips_TextView;
    private ImageView QRcode_ImageView;

    @Override
    protected void initView() {
        // context must be set first because the SharedPref lookup and the Glide call below both
        // read it.
        context = this;
        globalVariablesp = SharedPref.getInstance(context);

        HeadImage_ImageView = (CircleImageView) findViewById(R.id.HeadImage_ImageView);
        // Shows the default head icon when the avatar fails to load.
        Glide.with(context)
                .load(globalVariablesp.getString("Avatar",""))
                .error(R.mipmap.head_default_icon)
                .into(HeadImage_ImageView);
        Name_TextView=(TextView)findViewById(R.id.Name_TextView);
        Name_TextView.setText(globalVariablesp.getString("NickName",""));
        ID_TextView=(TextView)findViewById(R.id.ID_TextView);
        // The serial number is shown after an "ID:" prefix.
        ID_TextView.setText("ID:"+globalVariablesp.getString("SerialNumber",""));
        // 动态获取字符串信息设置标签
        String shareString =  context.getString(R.string.TDCVC_Tips_ScanToAttention)+"/"+context.getString(R.string.TDCVC_Tips_Install);
        Tips_TextView=(TextView)findViewById(R.id.Tips_TextView);
        Tips_TextView.setText(shareString);
        QRcode_ImageView=(ImageView)findViewById(R.id.QRcode_ImageView);
        // For a download address U and serial S, the encoded text is U?IMEI=S.
        QRcode_ImageView.setImageBitmap(encodeAsBitmap(globalVariablesp.getString("AppDownloadURL","")+"?IMEI="+globalVariablesp.getString("SerialNumber","")));

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return  R.layout.qr_code_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TDCVC_Title);
    }

    // 生成二维码
    Bitmap encodeAsBitmap(String content) {
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix result = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, 512, 512);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(result);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {

        }
        return bitmap;
    }
}
