/*
 * Binds each friend or permission request into a row with avatar, info text, user name and
 * nickname, creation date, and either agree/refuse buttons or a result label chosen by Status. In
 * delete mode (the public isShowDelete flag), tapping a row toggles its selection. Selections are
 * kept as RequestId strings in the owning fragment's deleteFilePositionList, and the parent
 * MessageFragment's edit label switches between Cancel and Delete to match. Agree and refuse fill
 * one shared processRequestModel, show a progress view and call process. process posts the model
 * as JSON with the stored access token and updates the row when the server answers with State 0.
 */
package com.melveto.zszd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melveto.zszd.R;
import com.melveto.zszd.model.ExceptionMessageListModel;
import com.melveto.zszd.model.ProcessRequestModel;
import com.melveto.zszd.model.RequestListModel;
import com.melveto.zszd.model.StateModel;
import com.melveto.zszd.net.Api;
import com.melveto.zszd.net.GsonProvider;
import com.melveto.zszd.ui.fragment.MessageFragment;
import com.melveto.zszd.ui.fragment.NotificationFragment;
import com.melveto.zszd.utils.ToolsClass;
import com.melveto.zszd.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationAdapter extends BaseQuickAdapter<RequestListModel> {
    /**
     * Source of the "Access_Token" value sent with every process call; a missing token is sent as
     * an empty string.
     */
    private SharedPref sp;
    /**
     * Read on every bind and inside the row click handler, so after changing it the caller must
     * refresh the adapter for the delete icons to appear or disappear.
     */
    public boolean isShowDelete = false;
    /**
     * Owns deleteFilePositionList, which this adapter reads and writes directly; its parent
     * fragment must be a MessageFragment because click casts to it.
     */
    private NotificationFragment fragment;
    /**
     * Created once from the fragment's context; shown before each request and hidden in both the
     * success and failure callbacks.
     */
    private ProgressView progressView;
    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    /**
     * One instance reused for every row: each button tap overwrites RequestId and TypeId just
     * before process serializes it.
     */
    private ProcessRequestModel processRequestModel;

    /**
     * Must be called while the fragment is attached, since getContext() supplies the context for
     * the progress view and the preferences.
     */
    public NotificationAdapter(int layoutResId, List<RequestListModel> data,
                               NotificationFragment fragment) {
        super(layoutResId, data);

        this.fragment = fragment;
        progressView = new ProgressView(fragment.getContext());
        sp = SharedPref.getInstance(fragment.getContext());
        processRequestModel = new ProcessRequestModel();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RequestListModel item) {
        // Using the ImageView's current drawable as the placeholder lets a recycled row keep its
        // previous picture until the new avatar loads; a failed load falls back to
        // head_default_icon.
        Glide.with(mContext).load(item.Avatar).dontAnimate().placeholder(((ImageView) helper.getView(R.id
                .header_img)).getDrawable()).error(R.mipmap.head_default_icon).into((ImageView) helper
                .getView(R.id.header_img));
        helper.setText(R.id.name_tv, item.Info);
        // Builds the line as UserName, a localized label, a colon and Nickname.
        helper.setText(R.id.info_tv, item.UserName + mContext.getResources().getString(R.string
                .MessageVC_infoinfo) + ":" + item.Nickname);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.Created));

        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }

        // Selection is rebuilt from the fragment's list instead of trusting item.isDelete, so it
        // survives rebinding; RequestId 42 matches the stored string "42".
        if (fragment.deleteFilePositionList.contains(String.valueOf(item.RequestId))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);

        }

        // Row taps do nothing unless delete mode is on.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper,item);
                }
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper,item);
                }
            }
        });

        // Agree sends TypeId 1; getAdapterPosition() is read at tap time, so the position matches
        // the row's current place rather than its place when bound.
        helper.getView(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.show();
                processRequestModel.RequestId = item.RequestId;
                processRequestModel.TypeId = 1;
                process(sp.getString("Access_Token", ""), processRequestModel, helper.getAdapterPosition());
            }
        });

        // Refuse follows the same path as agree but sends TypeId 2.
        helper.setOnClickListener(R.id.refuse_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressView.show();
                processRequestModel.RequestId = item.RequestId;
                processRequestModel.TypeId = 2;
                process(sp.getString("Access_Token", ""), processRequestModel, helper.getAdapterPosition());
            }
        });

        // Status 0 (pending) shows both buttons; 1, 2 and 3 hide them and show the agreed,
        // disagreed or processing text. Any other value changes nothing, so a recycled row keeps
        // whatever it showed before.
        switch (item.Status) {
            case 0:
                helper.setVisible(R.id.agree_btn, true);
                helper.setVisible(R.id.refuse_btn, true);
                helper.setVisible(R.id.result_tv, false);
                break;
            case 1:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string
                        .MessageVC_agreed));
                break;
            case 2:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string
                        .MessageVC_disagreed));
                break;
            case 3:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string
                        .MessageVC_Processing));
                break;
        }
    }

    /**
     * Flips item.isDelete and mirrors it into the fragment's list, updating the icon in place
     * without a rebind. Selecting one row makes the list size 1 and the label Delete; deselecting
     * it empties the list and restores Cancel.
     */
    private void click(BaseViewHolder helper,RequestListModel item) {
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteFilePositionList.add(String.valueOf(item.RequestId));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteFilePositionList.remove(String.valueOf(item
                    .RequestId));
        }

        if (fragment.deleteFilePositionList.isEmpty()) {
            ((MessageFragment) fragment.getParentFragment()).edit_tv
                    .setText(R.string.App_Cancel);
        } else {
            ((MessageFragment) fragment.getParentFragment()).edit_tv
                    .setText(R.string.App_Delete);
        }
    }

    /**
     * Serializes the model with the shared Gson into a UTF-8 JSON body and sends it with the
     * token. The API transformer and the scheduler transformer are applied before subscribing.
     */
    public void process(String token, final ProcessRequestModel model, final int position) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().process(token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.hide();
                    }

                    @Override
                    public void onNext(StateModel results) {
                        // Only State 0 changes data: TypeId 1 sets the row's Status to 1 (agreed),
                        // 2 sets it to 2 (disagreed), and 3 removes the row at position.
                        if (results.State == 0) {
                            if (model.TypeId == 1) {
                                mData.get(position).Status = 1;
                            } else if (model.TypeId == 2) {
                                mData.get(position).Status = 2;
                            } else if (model.TypeId == 3) {
                                remove(position);
                            }
                        }
                        // The list is refreshed and the server's Message is toasted whatever State
                        // came back.
                        notifyDataSetChanged();
                        progressView.hide();
                        Toast.makeText(mContext, results.Message, Toast
                                .LENGTH_SHORT).show();
                    }
                });
    }
}
