/*
 * Wraps one ShareBean, stored and returned by reference with no validation.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ShareBean;

public class ShareDetailResult {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

}
