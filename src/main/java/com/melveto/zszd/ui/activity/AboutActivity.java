/*
 * Shows an about screen with the app's version name and two rows that each open WebActivity,
 * passing a "Mark" extra that selects which document to show and a "TitleText" extra for its
 * heading. It uses no presenter.
 */
package com.melveto.zszd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.kit.Kits;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class AboutActivity extends XActivity {

    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.PrivacyPolicy_SuperTextView)
    SuperTextView PrivacyPolicy_SuperTextView;
    @BindView(R.id.UserServicesAgreement_SuperTextView)
    SuperTextView UserServicesAgreement_SuperTextView;

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The version name read from the installed package gets a ": " prefix, so a version name
        // of 1.2 shows as ": 1.2".
        versionTv.setText(": " + Kits.Package.getVersionName(context));
    }

    @Override
    protected void initListener() {
        UserServicesAgreement_SuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intent = new Intent(context, WebActivity.class);
                // WebActivity reads "Mark" to pick the agreement to load. The two rows differ only
                // in this key and the title string.
                intent.putExtra("Mark", "UserServices");
                intent.putExtra("TitleText", "用户服务协议");
                startActivity(intent);
            }
        });
        PrivacyPolicy_SuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("Mark", "PrivacyPolicy");
                intent.putExtra("TitleText", "隐私保护政策");
                startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public Object newP() {
        // No presenter is created, so the only lookup on this screen is the version name read in
        // initData.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

}
