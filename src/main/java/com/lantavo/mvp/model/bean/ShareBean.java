/*
 * Models one share post: author fields, content, pictures, per-type scores, counts, a linked
 * product summary and an officialReply object. Nested static classes hold the list items and
 * sub-objects. Most accessors pass values straight through. The favour and reply counts are the
 * exception: they are held as strings but returned as ints parsed on each call.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

public class ShareBean {
    private String id;
    private String head;
    private String username;
    private String time;
    private String device;
    private String content;
    private List<PicListBean> picList;
    private List<ScoreList> scoreList;
    /**
     * favour and reply are kept as text, yet setFavour and setReply take a String while getFavour
     * and getReply return an int. Copying a value from one to the other therefore needs
     * String.valueOf.
     */
    private String favour;
    /**
     * myFavour is a boxed Boolean and may be null; unboxing it straight into a boolean then throws
     * NullPointerException.
     */
    private Boolean myFavour;
    private String reply;
    private ShareProductBean shareProduct;
    private String avgExpenseDesc;
    /**
     * top and officialFlag are ints that default to 0 when unset; the class gives their values no
     * meaning.
     */
    private int top;
    private OfficialReplyBean officialReply;
    private int officialFlag;

    public String getAvgExpenseDesc() {
        return avgExpenseDesc;
    }

    public String getContent() {
        return content;
    }

    public String getDevice() {
        return device;
    }

    public int getFavour() {
        // Parses favour on every call and returns 0 when parsing fails. For example, "12" gives 12
        // and "-3" gives -3, while null, "abc", "1.5" and out-of-range "3000000000" all give 0. A
        // real 0 and an unparseable value therefore look the same to the caller.
        int temp = 0;
        try {
            temp = Integer.parseInt(favour);
        } catch (Exception e) {

        }
        return temp;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public Boolean getMyFavour() {
        return myFavour;
    }

    public int getOfficialFlag() {
        return officialFlag;
    }

    public OfficialReplyBean getOfficialReply() {
        return officialReply;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public int getReply() {
        // Applies the same rule as getFavour to reply: "7" gives 7, while null or "7 replies" give
        // 0.
        int temp = 0;
        try {
            temp = Integer.parseInt(reply);
        } catch (Exception e) {

        }
        return temp;
    }

    public List<ScoreList> getScoreList() {
        return scoreList;
    }

    public ShareProductBean getShareProduct() {
        return shareProduct;
    }

    public String getTime() {
        return time;
    }

    public int getTop() {
        return top;
    }

    public String getUsername() {
        return username;
    }

    public void setAvgExpenseDesc(String avgExpenseDesc) {
        this.avgExpenseDesc = avgExpenseDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setFavour(String favour) {
        this.favour = favour;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMyFavour(Boolean myFavour) {
        this.myFavour = myFavour;
    }

    public void setOfficialFlag(int officialFlag) {
        this.officialFlag = officialFlag;
    }

    public void setOfficialReply(OfficialReplyBean officialReply) {
        this.officialReply = officialReply;
    }

    /**
     * The picture list is stored by reference rather than copied, so later edits by the caller
     * appear here.
     */
    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setScoreList(List<ScoreList> scoreList) {
        this.scoreList = scoreList;
    }

    public void setShareProduct(ShareProductBean shareProduct) {
        this.shareProduct = shareProduct;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class Label {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each PicListBean carries a pic string, a bigPic string and a type string; any choice between
     * the two pictures is made outside this class.
     */
    public static class PicListBean {

        private String bigPic;
        private String pic;
        private String type;

        public String getBigPic() {
            return bigPic;
        }

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * ShareProductBean repeats a subset of product fields with an untyped action, so consumers
     * must check the action's runtime type before casting, as with ProductBaseBean.
     */
    public static class ShareProductBean {
        private String name;
        private String code;
        private String codeType;
        private String id;
        /**
         * score here stays a String, unlike the int-returning count getters on the outer class.
         */
        private String score;
        private Object action;

        public Object getAction() {
            return action;
        }

        public String getCode() {
            return code;
        }

        public String getCodeType() {
            return codeType;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public void setAction(Object action) {
            this.action = action;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodeType(String codeType) {
            this.codeType = codeType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }

    /**
     * ScoreList pairs a score string with a type string, and nothing stops two entries in
     * scoreList from sharing a type.
     */
    public static class ScoreList {
        private String score;
        private String type;

        public String getScore() {
            return score;
        }

        public String getType() {
            return type;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * OfficialReplyBean holds reply content and a userName; officialReply stays null when unset,
     * so check it before reading these fields.
     */
    public static class OfficialReplyBean {
        private String content;
        private String userName;

        public String getContent() {
            return content;
        }

        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
