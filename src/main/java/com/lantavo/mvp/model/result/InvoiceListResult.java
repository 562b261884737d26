/*
 * Wraps the user's invoices. Each invoice gives an id, an invoiceHead, a taxId, an email, a
 * createDate and an amountDesc, all as read-only strings.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class InvoiceListResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * amountDesc is text, not a number, so it must be parsed before any arithmetic.
         */
        private String amountDesc;
        private String createDate;
        private String email;
        private String id;
        private String invoiceHead;
        private String taxId;

        public String getAmountDesc() {
            return amountDesc;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getInvoiceHead() {
            return invoiceHead;
        }

        public String getTaxId() {
            return taxId;
        }
    }
}
