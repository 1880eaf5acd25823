package com.melveto.zszd.model;

import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

/**
 * 模型基类
 * <p>
 * No fields, so Gson writes nothing extra into request bodies. Every reply reaches onNext;
 * callers judge it by its State.
 */
public class BaseModel implements IModel {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }
}
