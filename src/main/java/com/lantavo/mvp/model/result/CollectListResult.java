/*
 * Wraps the user's favourite products. Each entry reuses every field of ProductBaseBean and adds
 * its own cid, which is read-only.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.ProductBaseBean;

import java.util.List;

public class CollectListResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A favourite product; cid is the id of the favourite itself, used to delete it.
     */
    public static class ListBean extends ProductBaseBean {
        private String cid;

        public String getCid() {
            return cid;
        }
    }
}
