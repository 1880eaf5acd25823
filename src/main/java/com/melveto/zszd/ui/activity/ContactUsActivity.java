/*
 * Shows the contact-us screen and opens the WeChat contact screen when its WeChat row is tapped.
 */
package com.melveto.zszd.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melveto.zszd.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

public class ContactUsActivity extends XActivity {
    @BindView(R.id.wechat_relative)
    RelativeLayout wechat_relative;

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        // wechat_relative is filled by the @BindView binding, so it must be bound before this
        // listener is set.
        wechat_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Router starts ContactUsWeChatActivity without passing any extras.
                Router.newIntent(ContactUsActivity.this)
                        .to(ContactUsWeChatActivity.class)
                        .launch();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public Object newP() {
        // This screen creates no presenter.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title comes from string resources, so it follows the device language.
        return getResources().getString(R.string.MyInfoVC_ContactUs);
    }
}
