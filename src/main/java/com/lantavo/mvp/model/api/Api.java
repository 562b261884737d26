/*
 * Holds the app's server addresses as string constants of two kinds. Full web-page URLs append a
 * path to APP_DOMAIN. Relative endpoint paths append a path to one of the API_V4 to API_V8 version
 * prefixes, carry no scheme or host, and must be joined to a base address by whatever sends the
 * request. Each endpoint picks its own prefix, so one feature often spans several versions, and
 * moving one endpoint means changing only its prefix reference. Every value is a plain
 * concatenation of literals, so there is no state and no call order to respect.
 */
package com.lantavo.mvp.model.api;

/**
 * Interface fields are implicitly public, static and final, and since every value here is a
 * constant expression the compiler inlines it into each class that reads it; after editing a
 * value, every class using it must be recompiled or it keeps the old string.
 */
public interface Api {
    /**
     * Ends without a slash and every suffix joined to it starts with one, so adding a trailing
     * slash here would give double slashes such as "//info/Privacy".
     */
    String APP_DOMAIN = "https://m.app.example";  //正式域名


    /**
     * Unlike the other page URLs this one ends in a slash, so a value appended needs no leading
     * slash: appending "abc" gives APP_DOMAIN followed by "/d/abc".
     */
    String appurl = APP_DOMAIN + "/d/";
    String discoveryurl = APP_DOMAIN + "/discovery/index";
    /**
     * Ends in the query key "url=", so the target appended after it becomes a query value; a
     * target containing '&' or '#' must be percent-encoded first or those characters end the
     * parameter early.
     */
    String redirecturl = APP_DOMAIN + "/redirect?url=";
    String reginfourl = APP_DOMAIN + "/info/clause";
    String DPregInfo = APP_DOMAIN + "/info/regInfo";
    String privacyurl = APP_DOMAIN + "/info/Privacy";   //隐私政策
    String aboutusurl = APP_DOMAIN + "/info/aboutUs";   //关于我们
    String privacychildurl = APP_DOMAIN + "/info/ChildrenPrivacy";   //儿童隐私政策
    /**
     * Spells the v4 prefix as a literal instead of using API_V4 and joins it to APP_DOMAIN, so it
     * is a full page URL; changing API_V4 leaves this value untouched.
     */
    String contentInfourl = APP_DOMAIN + "/VirtualCard-v4/info/contentInfo";   //新手帮助

    /**
     * Each endpoint appends its path to one of these, e.g. LOUNGE_DETAIL is "/VirtualCard-v7" plus
     * "/lounge/detail", giving "/VirtualCard-v7/lounge/detail"; changing a prefix moves every
     * endpoint built on it at once.
     */
    String API_V4 = "/VirtualCard-v4";
    String API_V5 = "/VirtualCard-v5";
    String API_V6 = "/VirtualCard-v6";
    String API_V7 = "/VirtualCard-v7";
    String API_V8 = "/VirtualCard-v8";

    /**
     * 新手手册
     */
    String URL_QUESTIONLIST = API_V4 + "/question/list";
    /**
     * 未登录的验卡
     */
    String URL_CARDCHECKCODE = API_V5 + "/activation/checkCode";
    /**
     * 激活时根据手机号获取验证码
     */
    String URL_GETVERIFICATIONCODEBYPHONE = API_V5 + "/activation/getVerificationCodeByPhone";
    /**
     * 添加卡
     */
    String URL_CARDSAVE = API_V8 + "/activation/save";
    /**
     * 更改用户的隐私协议状态
     */
    String URL_CHANGEPROVISIONSTATE = API_V5 + "/user/updateAgreement";

    /**
     * 找回密码第一步(获取手机验证码)
     */
    String URL_FINDPASSWORD = API_V5 + "/login/findPassword";
    /**
     * 找回密码校验
     */
    String URL_FINDPASSWORDCHECK = API_V5 + "/login/findPasswordCheck";
    /**
     * 找回密码保存
     */
    String URL_FINDPASSWORDSAVE = API_V5 + "/login/findPasswordSave";
    /**
     * 设置支付密码开关状态
     */
    String ALTER_PAY_STATE = API_V5 + "/userAccount/setPayPwdStatus";
    /**
     * 新绑定的手机（换绑的时候）
     */
    String BIND_PHONE_NEW_PHONE_GET_CODE = API_V7 + "/user/bindPhoneNewPhoneGetCode";
    /**
     * 保存修改手机号后
     */
    String BIND_PHONE_SAVE = API_V8 + "/user/bindPhoneSave";
    //静享贵宾厅
    /**
     * 座位状态提示
     */
    String LOUNGE_STATUS = API_V6 + "/lounge/status";
    /**
     * 贵宾厅详情
     */
    String LOUNGE_DETAIL = API_V7 + "/lounge/detail";
    /**
     * 贵宾厅分享数量
     */
    String LOUNGE_SHARE_COUNT = API_V6 + "/share/count/lounge";
    /**
     * 贵宾厅按钮显示
     */
    String LOUNGE_BUTTONSHOW = API_V6 + "/lounge/buttonShow";

    /**
     * 汇约车
     */
    String VIPCAR_AIRPORT = API_V6 + "/trafficsite/list/limousine";
    /**
     * The booking-car constants mix versions: cost is on v8 while the airport list, provider and
     * evaluate paths stay on v6.
     */
    String VIPCAR_COST = API_V8 + "/limousine/cost";
    String VIPCAR_PROVIDER = API_V6 + "/limousine/displayProvider";
    String MAKEEVALUATE = API_V6 + "/limousine/makeEvaluate";//评价

    /**
     * dragoncard
     */
    String DRAGONCARD_BIND = API_V6 + "/dragoncard/bind";
    /**
     * Dragon card paths spread over v6, v7 and v8; the two list paths differ only in the "list"
     * and "listAll" ending.
     */
    String DRAGONCARD_OPERATIVE = API_V7 + "/dragoncard/operative";
    /**
     * A /user path placed among the card constants; its position in the group has no effect on its
     * value.
     */
    String USER_CHECKUPDATEUSERNAME = API_V8 + "/user/checkUpdateUserName";
    String DRAGONCARD_LIST = API_V8 + "/dragoncard/list";
    String DRAGONCARD_LISTALL = API_V8 + "/dragoncard/listAll";
    String DRAGONCARD_VAILWITHBIND = API_V7 + "/dragoncard/vailWithBind";


    /**
     * The two consumption detail paths split by record kind, one for restaurants and one for
     * lounges, both on v7.
     */
    String SHOP_DETAIL = API_V8 + "/shop/detail"; //商户详情
    String CONSUMERECORD_LIST = API_V7 + "/consumeRecord/list";//消费明细
    String RESDETAIL = API_V7 + "/consumeRecord/resDetail";//消费详情（餐饮）
    String LOUNGEDETAIL = API_V7 + "/consumeRecord/loungeDetail";//消费详情（贵宾厅）
    String USER_GETEQUITIES = API_V8 + "/user/getEquities";//权益明细

    /**
     * Each constant stands alone with no reference to its neighbours, so the order of constants in
     * this interface carries no meaning.
     */
    String FLIGHT_ATTENTBYORDERNO = API_V6 + "/flight/attentByOrderNo";//根据订单详情获取关注对象信息
    String CIP_DETAIL = API_V5 + "/cip/detail";//机场贵宾行程详情
    String ORDERPARKING_UPDATE = API_V5 + "/orderParking/update";//更新停车数据
    String LOUNGE_GETPRICE = API_V7 + "/orderLoungeserv/getPrice";//查看贵宾厅串码即时兑换价格
    String SHARE_DETAIL = API_V7 + "/share/detail";//行程分享详情
    String RESTICKETUSE = API_V5 + "/resTicket/use";//使用体验票
    String SET_PAY_PWD = API_V5 + "/userAccount/setPayPwd";//设置支付密码
    String SEARCH_HOT = API_V7 + "/search/getHotSearch";//获取热门搜索词
    String SEARCH_HISTORY = API_V7 + "/search/getHistorySearch";//获取历史搜索词
    String SEARCH_CLEAR = API_V7 + "/search/clear";//清空历史搜索词
    String LOUNGE_CATEGORY = API_V7 + "/lounge/category";//查询贵宾厅类别
    /**
     * A separate v5 path from SET_PAY_PWD above: "/setPayPwd" and "/updatePayPwd" are different
     * segments.
     */
    String UPDATE_PAYPWD = API_V5 + "/userAccount/updatePayPwd";//更新支付密码（新设置/忘记密码强制修改）
    String PAY_PAYBUYFAVOR = API_V5 + "/pay/payByFavor";//单张优惠支付
    String PAY_CALCORDERAMOUNT = API_V5 + "/pay/calcOrderAmount";//单张优惠计算金额
    String TICKET_USE = API_V7 + "/ticket/use";//车票详情
    String ORDER_DETAIL = API_V6 + "/order/detail";//订单详情
    String SHARE_REPLY = API_V7 + "/share/reply";//评论分享
    /**
     * Search home categories sit on v8 while the hot, history and clear search paths above are on
     * v7.
     */
    String SEARCH_SEARCH = API_V8 + "/search/search";//搜索首页分类

    /**
     * These comment-thread paths are on v8, while other share paths are on v6 or v7; the complaint
     * and blacklist paths end in a nested "/save" segment.
     */
    String SHARE_ZAB = API_V8 + "/share/addFavour";//点赞
    String SHARE_REPLYDETAIL = API_V8 + "/share/replyDetail";//评论详情
    String SHARE_COMPLAINT = API_V8 + "/share/complaints/save";//投诉评论
    String SHARE_BLACKLIST = API_V8 + "/share/blackList/save";//加入黑名单
    String MYCOMMENTLIST = API_V8 + "/share/commentSends";//我发出的评论
    String MYREPLYLIST = API_V8 + "/share/commentReplys";//我收到的回复

    /**
     * User profile paths mostly on v6; binding by uid uses two different paths, v5 "userBindByUid"
     * and v7 "bindUserByUid".
     */
    String USER_COUPONLIST = API_V6 + "/user/getCouponList"; //优惠券列表
    String USER_GETUSERINFO = API_V6 + "/user/getUserInfo";//用户信息
    String USER_SAVEHEADIMG = API_V6 + "/user/saveHeadImg";//保存头像
    String USER_UPDATEUSERINFO = API_V6 + "/user/updateUserInfo";//修改用户信息
    String USER_UPDATEITEM = API_V6 + "/user/updateItem";//修改用户单个项的信息
    String USER_USERBINDBYUID = API_V5 + "/user/userBindByUid";//绑定账号户
    String USER_BINDUSERBYUID = API_V7 + "/user/bindUserByUid";//已绑定账号的多个账号时选择绑定
    String USER_UNBINDUID = API_V5 + "/user/unBindUid";//解绑
    String USER_WRITEOFF = API_V8 + "/user/writeOffUser";//注销账户
    String USER_WRITEOFF_INFO = API_V8 + "/user/getWriteOffInfo";//注销账户信息
    String USER_UIDACCOUNTS = API_V8 + "/user/uidAccounts";//查询uid
    String USER_EQUITEDETAIL = API_V6 + "/user/getEquitieDetail";//权益详情
    String USER_EQUITIEMOREDETAIL = API_V6 + "/user/getEquitieMoreDetail";//权益更多详情
    String ORDER_LIST = API_V6 + "/order/list";//我的订单列表
    String SCREENORDERTYPE = API_V7 + "/order/screenOrderType";//订单筛选类型
    String FLIGHT_DETAIL = API_V7 + "/flight/detail";//航班详情
    String FLIGHT_MYLIST = API_V7 + "/flight/myList";//我关注的航班
    String FLIGHT_MYLISTALL = API_V7 + "/flight/myListAll";//我关注的航班合并专车
    String FLIGHT_ADDREMARKS = API_V7 + "/flight/addRemarks";//添加航班备注
    String FLIGHT_PRODUCTSSORT = API_V7 + "/flight/productsSort";//按乘机人获取航班相关产品
    /**
     * Getting an experience ticket uses v6 while using one, RESTICKETUSE, uses v5.
     */
    String GETRESTICKET = API_V6 + "/resTicket/get";//获取体验票
    String ORDER_GETPOINTPRICE = API_V5 + "/order/getPointPrice";//根据积分数查询折合人民币
    String PAY_GETUSERCOUPONS = API_V7 + "/pay/getUserCoupons";//有优惠的支付时获取用户优惠信息
    String PAY_GETUSEREQUITIES = API_V7 + "/pay/getUserEquities";//获取用户券

    String SHARE_POPULARLIST = API_V7 + "/share/popularList";//热门行程
    String SHARE_INDEX = API_V7 + "/share/index";//新的行程首页
    String SHARE_LIST_BYCODE = API_V7 + "/share/list";//根据code获取行程列表
    String SHARE_MONTHSTAR = API_V7 + "/share/monthStar";//月星榜
    String MONTH_STAR_BY_USERID = API_V7 + "/share/monthStarByUserId";//根据用户获取月星榜
    /**
     * A dragoncard path kept with the share group.
     */
    String GET_BINDCARD_TIPS = API_V8 + "/dragoncard/getBindCardTips";//绑卡提示

    /**
     * Share info fetch and callback are both on v6.
     */
    String SHAREINFO_GETSHAREINFO = API_V6 + "/shareInfo/getShareInfo";//获取分享信息
    String SHAREINFO_CALLBACK = API_V6 + "/shareInfo/callBack";//分享回调

    /**
     * Restaurant list is on v8 while detail stays on v6 and category and class on v7.
     */
    String RESTAURANT_LIST = API_V8 + "/restaurant/list";//餐厅列表
    String RESTAURANT_DETAIL = API_V6 + "/restaurant/detail";//餐厅详情
    String RESTAURANT_CATEGORY = API_V7 + "/restaurant/category";//餐厅类别
    String RESTAURANT_CLAZZ = API_V7 + "/restaurant/clazz";//餐厅分类
    /**
     * Share counts follow "/share/count/<kind>" on v6 for lounge, restaurant, shop and vvip.
     */
    String RESTAURANT_SHARE_COUNT = API_V6 + "/share/count/restaurant";//餐厅行程数

    String SHOP_LIST = API_V8 + "/shop/list";//商户列表
    String SHOP_CATEGORY = API_V6 + "/shop/category";//商户类别
    String SHOP_SHARE_COUNT = API_V6 + "/share/count/shop";//商户行程数
    /**
     * A CIP order path placed in the shop group; CIP list and detail paths live elsewhere on v8
     * and v5.
     */
    String ORDER_CIP_SAVE = API_V5 + "/orderCip/save";//cip下单

    String VVIP_SHARE_COUNT = API_V6 + "/share/count/vvip";//VVIP行程数

    String SHARE_ADD = API_V7 + "/share/save";//发布行程
    String SHARE_MYLIST = API_V7 + "/share/myList";//我的行程
    String SHARE_DELETE = API_V7 + "/share/delShare";//删除我的行程
    String SHARE_ADDREPLY = API_V6 + "/share/addReply";//评论行程添加
    String SCHEDULE_MYLIST = API_V6 + "/schedule/myList";//智能行程列表


    String QUESTION_CATEGORY = API_V6 + "/question/category";//“我的服务”意见反馈问题类别
    String QUESTION_ADDADVISE = API_V6 + "/question/addAdvise";//“我的服务”意见反馈保存


    String ORDERCIP_LISTCIP = API_V6 + "/orderCip/listCip";//空港行程列表
    String PAY_GETDEDUCTION = API_V6 + "/pay/getDeduction";//查询用户抵扣


    /**
     * Holds the same string as USER_ACCOUNT_PAY_PWD_INFO further down,
     * "/VirtualCard-v5/userAccount/payPwdInfo", so either constant reaches the same path.
     */
    String PAY_PWDINFO = API_V5 + "/userAccount/payPwdInfo";//获取支付密码信息
    String PUSH_GETACTION = API_V6 + "/push/getAction";//获取推送类型


    /**
     * Verification codes come from three different paths: "/user/getVerifiCode" here,
     * "/login/getVerifiCode" in URL_GET_LOGIN_VERIFICODE and "/verify/getVerifiCode" in
     * VERIFY_GETVERIFICODE, on v7, v7 and v6.
     */
    String URL_USER_EXISTUID = API_V7 + "/user/existUid";//判断uid是否存在
    String URL_USER_GETVERIFICODE = API_V7 + "/user/getVerifiCode";//登录前获取验证码(登录/注册时使用,修改密码时去掉绑定)

    /**
     * cip
     */
    String CIP_LIST = API_V8 + "/cip/cipList";//cip列表
    /**
     * The segment is lowercase "mylist" here but "myList" in FLIGHT_MYLIST and SHARE_MYLIST;
     * values are kept exactly as written.
     */
    String CIP_MYLIST = API_V8 + "/cip/mylist";//我的cip列表
    String CIP_APPLYAIRPORT = API_V5 + "/cip/applyAirPort";//适用机场列表
    String ORDER_CHARGEPOINT = API_V7 + "/order/chargePoint";//使用积分后的价格

    /**
     * 现金券
     */
    String CASHCOUPONFLASHGETAMOUNTS = API_V5 + "/cashCouponFlash/getAmounts";//查询指定城市现金券列表
    /**
     * Cash coupon amounts and use are on v5 and the index on v7.
     */
    String URL_CASHCOUPONFLASHUSE = API_V5 + "/cashCouponFlash/use";//现金券验券
    String CASHCOUPONFLASHINDEX = API_V7 + "/cashCouponFlash/index";//现金券首页

    /**
     * 餐饮券
     */
    String MEALCOUPONRESLISTBYAIRPORT = API_V5 + "/mealCoupon/resListByAirport";//根据机场Code查询餐饮列表
    /**
     * Meal coupon lookups by airport code are on v5; list, detail, ticket order, tickets and
     * native resource list are on v8.
     */
    String MEALCOUPONTRAFFLISTBYCODE = API_V5 + "/mealCoupon/traffListByCode";//根据机场Code查询所有航站列表
    String MEALCOUPON_LIST = API_V8 + "/mealCoupon/list";//餐饮列表
    String MEALCOUPON_DETAIL = API_V8 + "/mealCoupon/detail";//餐饮券券详情
    String MEALTICKETORDER = API_V8 + "/mealTicket/mealTicketOrder";//生成订单及验券
    String MEALTICKETS = API_V8 + "/mealTicket/mealTickets";//获取餐饮券列表
    String NATIVERESOURCELIST = API_V8 + "/nativeResource/list";//获取支付入口权益列表


    String VIPCAR_ADDRESSLIST = API_V6 + "/limousine/addrList";  //汇约车城市列表
    String VIPCAR_CARTYPELIST = API_V6 + "/limousine/carTypeList";  //汇约车车型列表
    /**
     * A v8 path distinct from the v6 car-type list above it, though both carry the same trailing
     * comment.
     */
    String VIPCAR_CARTYPELIST_BYADDRESS = API_V8 + "/limousine/carTypeListByCity";  //汇约车车型列表
    String VIPCAR_NOTICE = API_V6 + "/limousine/notice";  //预订须知
    String FLIGHT_CANCELATTENT = API_V6 + "/flight/cancelAttent";  //取消关注（航班）
    String FLIGHT_ATTENT = API_V7 + "/flight/attent";  //关注航班列表
    String FLIGHT_LIST = API_V6 + "/flight/list";  //获取航班列表
    String PRODUCT_LOCATION = API_V8 + "/product/getProductLocation";  //获取产品对于当前城市的位置
    String ORDER_VIPCAR_SAVE = API_V6 + "/limousine/save";  //汇约车下单
    String ORDER_PROMACTIVITY = API_V5 + "/order/gotoPromActivity";  //跳转促销活动
    String GETCOMMONLINK = API_V8 + "/link/getCommonLink";  //获取公共链接
    String ORDER_BUYCARDTOFRIEND = API_V8 + "/buyCard/buyCardToFriend";  //平台提供的“赠送好友”
    /**
     * A "v2" marker sits inside the path after the v8 prefix, giving
     * "/VirtualCard-v8/buyCard/v2/buyCardToFriend", separate from the plain path on the line
     * above.
     */
    String ORDER_V2_BUYCARDTOFRIEND = API_V8 + "/buyCard/v2/buyCardToFriend";  //平台提供的“赠送好友”(新增keycode支持)


    /**
     * Collection paths: judge, add and delete on v6, count and list on v8.
     */
    String COLLECT_JUDGE = API_V6 + "/collect/judge";  //判断是否已收藏
    String COLLECT_ADD = API_V6 + "/collect/add";  //添加收藏
    String COLLECT_COLLECTCOUNT = API_V8 + "/collect/collectCount";  //收藏数量
    String COLLECT_DELETE = API_V6 + "/collect/delete";  //取消收藏
    String COLLECT_LIST = API_V8 + "/collect/list";  //收藏列表


    /**
     * Airport lists follow "/trafficsite/list/<kind>" and hot lists "/trafficsite/listHot/<kind>",
     * with kinds such as limousine, vvip, parking, cip and index spread through this interface.
     */
    String VIPCAR_HOT_AIRPORT = API_V6 + "/trafficsite/listHot/limousine";  //汇约车热门机场列表
    String VIPCAR_COSTDETAIL = API_V6 + "/limousine/costDetail";  //汇约车费用明细


    String PUSH_FOCUS = API_V8 + "/push/focus";  //推荐配置


    /**
     * All invoice paths are on v6.
     */
    String INVOICE_SEND_EMAIL = API_V6 + "/invoice/sendEmail";  //获取接收发票的邮箱
    String INVOICE_LIST = API_V6 + "/invoice/list";  //该列表是由已支付完成售出的专车订单创建（但专车订单状态为完成态时）,发票列表;专车订单完成态时，显示专车完成时间、订单号及专车金额；
    String INVOICE_SAVE = API_V6 + "/invoice/save";  //开发票（发票信息）
    String INVOICE_RECORDLIST = API_V6 + "/invoice/recordList";  //发票列表（开票记录）


    /**
     * Holds the same string as SYNSCREENSHOT below, so either constant reaches the same path.
     */
    String URL_SYNSCREENSHOT = API_V7 + "/publics/synScreenShot";//截图记录
    String URL_HOTAIRPORT = API_V6 + "/trafficsite/listHot/index";//获取热门机场
    String URL_PARKTRAFFICSITELIST = API_V6 + "/trafficsite/list/parking";//获取车站列表
    /**
     * The segment ends in "getUserNum2", with the digit part of the path.
     */
    String URL_GETUSERNUM = API_V5 + "/user/getUserNum2";//获取会员号
    String URL_SHAREALLOW = API_V7 + "/share/allow";//行程分享
    String URL_PARKITEMS = API_V6 + "/parking/items";//服务项目
    String URL_UPGRADELATER = API_V7 + "/index/upgradeLater";//稍后更新
    String SYNSCREENSHOT = API_V7 + "/publics/synScreenShot";//截图记录
    String UPGRADEPROMPT = API_V7 + "/index/upgradePrompt";//更新提示
    String CLIPBOARD_ACTION = API_V7 + "/clipboard/getAction";//剪切板口令
    String URL_GETCUSTOMERSERVICE = API_V7 + "/user/getCustomerService";//获取客服
    String LOUNGE_FILTERLIST = API_V8 + "/lounge/filterList";//贵宾厅筛选列表
    String PARKING_INDEX = API_V6 + "/parking/index";//停车首页

    /**
     * The VVIP index is on v6 and the addition service list on v5.
     */
    String VVIP_INDEX = API_V6 + "/vvip/index";//VVIP列表
    String VVIP_ADDITION_SERVICE = API_V5 + "/vvip/additionServiceList";//VVIP服务类型列表

    String URL_GET_LOGIN_VERIFICODE = API_V7 + "/login/getVerifiCode";   //登录获取验证码 / 注册 （不用绑定） / 更新绑定时则应绑定再获取验证码

    String LOGIN_BY_VERIFYCODE = API_V7 + "/login/loginByVerifyCode"; //验证码登录


    /**
     * app登录界面引导页
     */
    String URL_GETBOOTIMAGE = API_V6 + "/index/getBootImage";//获取app引导图

    String LOUNGE_COMBOSETLIST = API_V7 + "/lounge/combosetList";//获取组合套餐列表

    /**
     * 机场贵宾认证（APP端）
     */
    String VVIP_AIRPORT = API_V6 + "/trafficsite/list/vvip";//VVIP机场列表
    /**
     * VVIP paths mix v5, v6 and v8; the airport and hot-airport lists use the shared trafficsite
     * patterns, while VVIP_AREALIST is its own /vvip path.
     */
    String VVIP_COST = API_V5 + "/vvip/cost";//计算VVIP金额
    String VVIP_AREALIST = API_V5 + "/vvip/areaList";//服务地区列表（机场列表）
    String VVIP_HOT_AIRPORT = API_V6 + "/trafficsite/listHot/vvip";//VVIP热门机场列表
    String VVIP_CARLIST = API_V8 + "/vvip/limousineList";//VVIP车型列表
    String ORDER_VVIP_SAVE = API_V5 + "/vvip/save";//VVIP下单
    String PAY_ENTRANCE = API_V5 + "/pay/entrance";//支付入口
    String PAY_PAYTYPE = API_V6 + "/pay/listPayType";//支付方式列表
    String ORDER_LOUNGE_SAVE = API_V6 + "/orderLoungeserv/save";// 预约贵宾厅下单
    String ORDER_MEMBERSHIP_SAVE = API_V6 + "/membership/save";// 办理权益下单

    /**
     * 双重验证（APP端）
     */
    String VERIFY_GETVERIFICODE = API_V6 + "/verify/getVerifiCode";//获取验证码
    /**
     * Fetching and checking a code in this group both use v6 /verify paths.
     */
    String VERIFY_CHECKCODE = API_V6 + "/verify/checkCode";//校验验证码

    /**
     * 推荐WIKI
     */
    String INDEX_BANNER = API_V7 + "/index/getBanner";//首页banner
    String INDEX_GETENTRANCE = API_V7 + "/index/getEntrance";//首页入口
    String INDEX_LOUNGELIST = API_V7 + "/index/loungeList";//推荐WIKI贵宾厅列表
    String INDEX_RESTAURANTLIST = API_V7 + "/index/restaurantList";//推荐wiki餐厅列表
    String INDEX_SHOPLIST = API_V7 + "/index/shopList";//推荐wiki商贸列表
    String INDEX_SURPRISED = API_V7 + "/index/surprised";//推荐WIKI惊喜
    /**
     * Although grouped with the /index paths, this one is "/institute/index".
     */
    String INDEX_TRAVEL = API_V7 + "/institute/index";//研究院首页

    /**
     * 会员
     */
    String MEMBERSHIP_BUYINDEX = API_V7 + "/membership/buyIndex";//订阅
    String MEMBERSHIP_COST = API_V6 + "/membership/cost";//订阅费用

    /**
     * 用户
     */
    String LOGIN_SKIPPWD = API_V7 + "/login/skipPwd";//跳过输入密码
    /**
     * Skip-password, login and device-token saving are on v7, logout on v6.
     */
    String LOGIN_INDEX = API_V7 + "/login/index";//登录
    String LOGIN_OUT = API_V6 + "/login/out";//退出登录
    String LOGIN_SAVEDEVICETOKEN = API_V7 + "/login/saveDeviceToken";//保存设备token
    /**
     * Password, user-name and phone-change paths here are on v8, as is USER_CHECKUPDATEUSERNAME.
     */
    String USER_UPDATEPASSWORD = API_V8 + "/user/updatePassword";//修改密码
    String USER_UPDATEUSERNAME = API_V8 + "/user/updateUserName";//修改用户名
    String UPDATE_PHONE_AND_PWD_GET_CODE = API_V8 + "/user/updatePhoneAndPwdGetCode";//修改手机号和密码获取验证码
    String UPDATE_PHONE_AND_PWD_CHECK = API_V8 + "/user/updatePhoneAndPwdCheck";//修改手机号和密码校验
    /**
     * Same string as PAY_PWDINFO above.
     */
    String USER_ACCOUNT_PAY_PWD_INFO = API_V5 + "/userAccount/payPwdInfo";//获取支付密码信息

    String DRAGONCARD_PRESENTLIST = API_V8 + "/dragoncard/listToPresent";//赠送汇龙卡列表
    String GETLIMOUSINEDETAIL = API_V7 + "/index/getLimousineDetail";//汇约车完成页面信息
    String DRAGONCARD_GETCHARGE = API_V6 + "/dragoncard/getCharge";//获取充值金额
    String DRAGONCARD_AIRPORTLIST = API_V8 + "/dragoncard/getRegionalLimitList";//汇龙卡地区限制列表
    String DRAGONCARD_GETCARDQRCODE = API_V6 + "/dragoncard/getCardQrcode";//充值二维码信息
    String DRAGONCARD_GETCONSUMERECORD = API_V8 + "/dragoncard/getConsumerecord";//消费记录
    /**
     * The only constant besides URL_QUESTIONLIST built on API_V4; its path is "/card/delete", not
     * under /dragoncard.
     */
    String DRAGONCARD_DELET = API_V4 + "/card/delete";//删除卡
    String DRAGONCARD_BINDFULLNAME = API_V7 + "/dragoncard/bindFullName";//绑定姓名
    String DRAGONCARD_BINDBYPWD = API_V7 + "/dragoncard/bindByPwd";//输入密码绑定汇龙卡
    String DRAGONCARD_UNBINDLIST = API_V6 + "/dragoncard/getUnbounds";//未绑定的卡列表
    String DRAGONCARD_HASPRESENTCARD = API_V6 + "/dragoncard/hasPresentCard";//有赠送的汇龙卡

    /**
     * All friend paths are on v7.
     */
    String USERFRIEND_DELETE = API_V7 + "/userFriend/delete";//删除暂用的好友
    String USERFRIEND_LIST = API_V7 + "/userFriend/list";//好友列表
    String USERFRIEND_SAVE = API_V7 + "/userFriend/save";//新增好友

    /**
     * All message paths are on v6.
     */
    String USERMSG_CLEAR = API_V6 + "/userMsg/clear";//清空消息
    String USERMSG_GETLATESTMSGS = API_V6 + "/userMsg/getLatestMsgs";//最新的N条消息
    String USERMSG_GETTOTALUNREADNUM = API_V6 + "/userMsg/getTotalUnReadNum";//查询未读条数
    String USERMSG_LIST = API_V6 + "/userMsg/list";//消息
    String USERMSG_UPDATEREADSTATUSALL = API_V6 + "/userMsg/updateReadStatusAll";//全部消息设置为已读

    /**
     * Nearby airports use "/trafficsite/nearby", outside the list and listHot patterns.
     */
    String NETWORKLOCATION = API_V6 + "/trafficsite/nearby";//附近机场
    String AREA_LIST = API_V6 + "/area/list";//地区列表
    String DISCOVERYNEWCOUNT = API_V5 + "/discovery/getNewCount";//获发现有新内容
    /**
     * Discovery new-count is on v5 and the list on v8, while the discovery page itself is the full
     * URL discoveryurl on APP_DOMAIN.
     */
    String DISCOVERY_LIST = API_V8 + "/discovery/list";//发现列表
    String INDEX_BINDTIP = API_V7 + "/index/bindTip";//绑定提示
    String UPDATE_BIND_TIP = API_V7 + "/index/updateBindTip";//更新绑定提示
    String INDEX_LIMOUSINELISTSTIP = API_V7 + "/index/getLimousineListsTip";//专车列表提示
    /**
     * Order cancelling lives under /pay on v8, not under /order.
     */
    String CANCELORDER = API_V8 + "/pay/cancel";//取消订单

    /**
     * Parking order paths are all on v5, while the parking index and item paths are on v6.
     */
    String ORDER_PARKING_SAVE = API_V5 + "/orderParking/save";//停车场下单
    String ORDER_PARKING_TAKECAR = API_V5 + "/orderParking/takeCar";//取车界面
    String ORDER_PARKING_TAKECARSAVE = API_V5 + "/orderParking/takeCarSave";//取车保存

    /**
     * Three trafficsite lookups on v6: the home list, a search list at "/trafficsite/listSearch"
     * and the cip list following the "/list/<kind>" pattern.
     */
    String AIRPORT_LIST = API_V6 + "/trafficsite/list/index"; //首页选择起点/终点的机场列表（不包含停车场机场）
    String AIRPORTLISTSEARCH = API_V6 + "/trafficsite/listSearch"; //搜索首页，折叠            航站列表城市接口
    String TRAFFICSITE_LIST_CIP = API_V6 + "/trafficsite/list/cip"; //cip机场列表
}
