/*
 * Checks whether a share may be posted and posts one: hasAllow sends a code to the allow path, and
 * addShare copies a ShareAddBean into one request that carries text fields plus image, video and
 * video thumbnail files.
 */
package com.lantavo.mvp.model;

import com.lantavo.app.api.ApiRequestFactory;
import com.lantavo.arms.http.request.BaseBodyRequest;
import com.lantavo.arms.http.request.RxRequest;
import com.lantavo.arms.mvp.BaseModel;
import com.lantavo.mvp.model.bean.ShareAddBean;

import app.contract.ShareAddModel2;

import io.reactivex.Observable;

public class ShareAddModel extends BaseModel implements ShareAddModel2 {

    @Override
    public Observable<Object> hasAllow(String code) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/share/allow");
        apiRequest.addParam("code", code);
        return apiRequest.execute(Object.class);
    }

    @Override
    public Observable<Object> addShare(ShareAddBean bean) {
        RxRequest apiRequest = ApiRequestFactory.create("/VirtualCard-v7/share/save");
        // Files are added by casting apiRequest to BaseBodyRequest, so the factory must return a
        // body request for this path or the cast fails.
        apiRequest.addParam("score", bean.getScore());
        apiRequest.addParam("code", bean.getCode());
        apiRequest.addParam("codeType", bean.getCodeType());
        apiRequest.addParam("recommend", bean.getRecommend());
        apiRequest.addParam("avgExpense", bean.getAvgExpense());
        apiRequest.addParam("contextStr", bean.getContextStr());
        ((BaseBodyRequest) apiRequest).addFileParams("image", bean.getImage(), null);
        ((BaseBodyRequest) apiRequest).addFileParams("video", bean.getVideo(), null);
        ((BaseBodyRequest) apiRequest).addFileParams("videoThumbImg", bean.getVideoThumbImg(), null);
        apiRequest.addParam("labels", bean.getLabels());
        apiRequest.addParam("detailScore", bean.getDetailScore());
        // Set to PART before execute so the file parameters added above go out as parts of the
        // same request.
        apiRequest.setUploadType(BaseBodyRequest.UploadType.PART);
        return apiRequest.execute(Object.class);
    }
}
