/*
 * Shows the signed-in user's avatar and name on a profile screen and routes taps on its rows to
 * other screens. setData reads the avatar URL and user name from SharedPref, then draws the avatar
 * into the round image and also as the header background. initData calls setData once, then again
 * for every ModifyHeadEvent on the bus, and onDestroyView ends that subscription. No presenter is
 * created.
 */
package com.melveto.zszd.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.melveto.zszd.App;
import com.melveto.zszd.R;
import com.melveto.zszd.event.ModifyHeadEvent;
import com.melveto.zszd.ui.activity.AboutActivity;
import com.melveto.zszd.ui.activity.ChangePasswordActivity;
import com.melveto.zszd.ui.activity.ContactUsActivity;
import com.melveto.zszd.ui.activity.NotifyCenterActivity;
import com.melveto.zszd.ui.activity.PersonalInfoActivity;
import com.melveto.zszd.ui.activity.WebActivity;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class MyFragment extends XFragment {
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.head_rl)
    RelativeLayout head_rl;
    /**
     * Filled in init with two localized map-app labels, in that order.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    private SharedPref sp;
    /**
     * Held so onDestroyView can end the bus subscription opened in initData; it is null until
     * initData runs, which the null check there allows for.
     */
    private Subscription headSubscription;

    @Override
    public void init() {
        mapList.add(getString(R.string.DeviceLocationVC_IosAMaps));
        mapList.add(getString(R.string.DeviceLocationVC_GoogleMaps));
        sp = SharedPref.getInstance(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        setData();
        // Each ModifyHeadEvent rebuilds the header from stored prefs and ignores the event's own
        // content, so whatever changes the avatar or name must save it to SharedPref before
        // posting.
        headSubscription = BusProvider.getBus().toObservable(ModifyHeadEvent.class).subscribe(new Action1<ModifyHeadEvent>() {
            @Override
            public void call(ModifyHeadEvent modifyNameEvent) {
                LogUtils.e("ModifyHeadEvent");
                setData();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the views go away stops later events from calling setData on this
        // fragment; the isUnsubscribed check avoids ending the subscription twice.
        if (headSubscription != null && !headSubscription.isUnsubscribed()) {
            headSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void setData() {
        sp = SharedPref.getInstance(App.getContext());
        // Both values default to an empty string, so with nothing stored the avatar request fails,
        // headerImg shows head_default_icon and name_tv is blank.
        String UserHeadImage=sp.getString("UserHeadImage","");

        Glide.with(context).load(UserHeadImage).error(R.mipmap.head_default_icon).into(headerImg);
        name_tv.setText(sp.getString("UserName",""));

        // A second load of the same URL feeds head_rl's background. The listener sets the drawable
        // only on success, so after a failure the header keeps its previous background. Returning
        // false in both callbacks lets Glide go on with its usual handling of the target.
        Glide.with(this).load(UserHeadImage).error(R.mipmap.head_default_icon).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }
            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                head_rl.setBackground(drawable);
                return false;
            }
        }).into(new CustomTarget<Drawable>() {
            // The target only starts the request; the listener above runs on the main thread.
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public Object newP() {
        // No presenter is made, so getP() has nothing to return here; nothing in this class calls
        // it.
        return null;
    }

    /**
     * name_tv is bound to this handler but has no case below, so tapping the name does nothing.
     */
    @OnClick({R.id.header_img, R.id.notification_stv, R.id.change_pwd_stv, R.id.instructions_stv, R.id.contact_us_stv, R.id.about_stv, R.id.name_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img:
                //个人资料管理
                Router.newIntent(context).to(PersonalInfoActivity.class).launch();
                break;
            case R.id.notification_stv:
                //消息通知
                Router.newIntent(context).to(NotifyCenterActivity.class).launch();

                break;
            case R.id.change_pwd_stv:
                //修改密码
                Router.newIntent(context).to(ChangePasswordActivity.class).launch();
                break;
            case R.id.instructions_stv:
                //常见问题
                Router.newIntent(context).to(WebActivity.class)
                        .putString("Mark", "Instructions")
                        .putString("TitleText", getString(R.string.MyInfoVC_Instructions))
                        .launch();
                break;
            case R.id.contact_us_stv:
                //联系我们
                Router.newIntent(context).to(ContactUsActivity.class).launch();
                break;
            case R.id.about_stv:
                //关于
                Router.newIntent(context).to(AboutActivity.class).launch();
                break;
        }
    }

}
