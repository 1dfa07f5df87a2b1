/*
 * Gathers the server endpoint addresses and the text keys that the app reads by name, either as
 * Constant.X or by implementing the interface. The addresses are grouped by their leading path
 * segment, such as /api/member, /api/order, /api/goods, /api/cms, /api/orderCom, /api/orderProfit
 * and /api/PrePay, and all of them hang off the single base in Bean. Every field is final and set
 * during class initialization, so the values never change afterward and can be read from any
 * thread.
 */
package com.example.shopcg.utils;

/**
 * Interface fields are implicitly public static final. Bean is read once, when this interface is
 * first used, from the system property "shopcg.server" (default: the address below), and every
 * Url_* is built from it then. The other values are compile-time constants that Java inlines into
 * each class that reads them, so after changing one, rebuild every class that uses it.
 */
public interface Constant {

    String Bean = System.getProperty("shopcg.server", "https://server.shop.example");

    String Url_Alarm = Bean+"/user/alarm";
    String Url_Login = Bean+"/api/member/user/login";
    String Url_LoginWxCode = Bean+"/api/pay/weiXinLogin";
    String Url_Register_Code = Bean+"/api/member/sms/send";
    String Url_Register = Bean+"/api/member/user/register";
    String Url_OrderList = Bean+"/api/order/getOrderList";
    String Url_OrderSearchList = Bean+"/api/order/searchOrderList";
    String Url_OrderDetail = Bean+"/api/order/getOrderById";
    String Url_OrderRemove = Bean+"/api/order/removeOrder";
    String Url_OrderShare = Bean+"/api/order/exhibitionOrder";
    String Url_OrderOperate = Bean+"/api/order/ReceivGood";
    String Url_OrderRefund = Bean+"/api/order/backGood";
    String Url_OrderRefundPart = Bean+"/api/order/partBackGood";
    String Url_OrderRefundMsg = Bean+"/api/order/orderInformation";
    String Url_GetHomeNotice = Bean+"/api/cms/notice/list";
    String Url_GetHomeCate = Bean+"/api/blog/category";
    String Url_GetHomeList = Bean+"/api/blog/searchByCategory";
    String Url_EditCartNum = Bean+"/api/member/cart/addAndSub";
    String Url_GetFamousCate = Bean+"/api/goods/getBrandList";
    String Url_GetFamousGoods = Bean+"/api/goods/getBrandGoods";

    String Url_GetMineMsg = Bean+"/api/member/user/info";
    String Url_GetImgFile = Bean+"/api/cms/upload";
    String Url_GetImgFiles = Bean+"/api/common/uploads";
    String Url_GetMineInvite = Bean+"/api/member/code/list";
    String Url_GetMineQuestion = Bean+"/api/cms/qa/list";
    String Url_GetMineService = Bean+"/api/cms/personal/list";
    String Url_GetMineSetting = Bean+"/api/member/user/userDetail";
    String Url_UpdateMineSetting = Bean+"/api/member/user/update";
    String Url_GetMineSubmit = Bean+"/api/cms/suggest/add";
    String Url_GetMineSuggestList = Bean+"/api/cms/suggest/getList";
    String Url_GetLevelMsg = Bean+"/api/member/upDown";
    String Url_InviteMsg = Bean+"/api/member/user/invite";
    String Url_MineCancel = Bean+"/api/member/delFlag";
    String Url_ForgetPwd = Bean+"/api/member/user/changePd";
    String Url_Update_Pwd = Bean+"/api/member/user/changePwd";
    String Url_GetLevelUp = Bean+"/api/member/goUp";

    String Url_GetAddress = Bean+"/api/member/address/list";
    String Url_DelAddress = Bean+"/api/member/address/remove";
    String Url_AddAddress = Bean+"/api/member/address/add";
    String Url_MrAddress = Bean + "/api/member/address/default";
    String Url_EditAddress = Bean + "/api/member/address/change";
    String Url_WuLiuList = Bean + "/api/order/shopCodeList";
    String Url_WuLiu = Bean + "/api/order/express/message";
    String Url_GetRealData = Bean + "/api/member/getRealName";
    String Url_SubmitMineReal = Bean + "/api/member/realNameAuthen";
    String Url_SubmitBank = Bean + "/api/member/getCard";
    String Url_GetBankList = Bean + "/api/member/getBank";
    String Url_OrderChange = Bean + "/api/order/modifyGood";
    String Url_GetSystemNotice = Bean + "/api/cms/noticeSys/list";
    String Url_GetSystemDetail = Bean + "/api/cms/noticeSys/info";
    String Url_DeleteBank = Bean + "/api/member/delCard";

    /**
     * Team addresses are split between /api/member/team/... and bare /api/member/team* paths. The
     * slash matters: /api/member/teamNum and /api/member/team/num are different routes.
     */
    String Url_GetTeamIntroduce = Bean + "/api/cms/tim/list";
    String Url_GetMineTeamTotal = Bean + "/api/member/teamNum";
    String Url_GetMineTeamDetail = Bean + "/api/member/teamPerMoney";
    String Url_GetMineTeam = Bean + "/api/member/team/list";
    String Url_GetMineTeamNum = Bean + "/api/member/team/num";
    String Url_GetMineTeamHistory = Bean + "/api/member/teamRecord";

    String Url_GetGoodDetail = Bean + "/api/goods/goods/getDetail";
    String Url_OrderCreate = Bean + "/api/member/cart/enter";
    String Url_GetOrderTip = Bean + "/api/order/newOrder";
    String Url_OrderOk = Bean + "/api/order/addCartOrder";
    String Url_GetOrderNum = Bean + "/api/order/orderNumber";
    String Url_OrderMsg = Bean + "/api/order/getOrderListNum";
    String Url_WxPay = Bean + "/api/member/order/wechatPay";
    String Url_AliPay = Bean + "/api/member/order/aliPay";

    String Url_GetMiddleOutTotal = Bean + "/api/order/getSOrderListSum";
    String Url_GetMiddleCollect = Bean + "/api/order/getSOrderList";
    String Url_GetMiddleCollectOperate = Bean + "/api/order/confirmShou";
    String Url_GetCollectOutOrder = Bean + "/api/order/getSOrderListByUser";
    String Url_GetMiddleUserOperate = Bean + "/api/order/confirmShouByUser";
    String Url_GetMiddleNum = Bean + "/api/order/getSOrderMarker";

    String Url_GetDirectly = Bean + "/api/member/team/under";
    String Url_GetTeamDate = Bean + "/api/member/team/achieve";
    String Url_GetTeamDetailDate = Bean + "/api/member/achieve/infoTop";
    String Url_GetTeamDetailList = Bean + "/api/member/achieve/info";
    String Url_GetTeamList = Bean + "/api/member/achieve/list";
    String Url_GetIncomeAccountList = Bean + "/api/orderCom/moneyUserList";
    String Url_GetIncomeFrozenMineList = Bean + "/api/orderCom/futureList";
    String Url_GetIncomeRecordList = Bean + "/api/orderCom/recodeUserList";
    String Url_GetIncomeFrozenList = Bean + "/api/orderCom/frozenList";
    String Url_GetIncomeApplyList = Bean + "/api/orderCom/profitList";
    String Url_GetIncomeDate = Bean + "/api/orderCom/profit";
    String Url_GetIncomeRecordDetail = Bean + "/api/orderCom/recodeComList";
    String Url_GetAccountDetail = Bean + "/api/orderCom/moneyUserComList";
    String Url_GetIncomeApplyOperate = Bean + "/api/orderCom/profitConfirm";

    /**
     * From here on, the values are plain text keys rather than addresses. Because they are
     * Strings, two names holding equal text are equal under equals, so any lookup by value treats
     * them as the same key.
     */
    String Event_area="area";
    String Event_article_focus = "articleFocus";
    String SP_Login = "isLogin";
    String Event_login_success = "loginSuccess";
    String Event_user_msg = "userMsg";
    String Event_user_name = "userName";
    String Event_user_pwd = "userPwd";
    String Event_user_autograph = "userAutograph";
    String Event_user_phone = "userPhone";
    String Event_user_bank = "userBank";
    String Event_user_withdraw = "userWithdraw";
    String Event_user_logout = "userLogout";
    String Event_user_real = "userReal";
    String Event_user_bank_delete = "userBankDelete";
    String Event_upDate = "upDate";
    String Event_account_withdraw = "accountWithDraw";
    String Event_account_withdraw_cancle = "accountWithDrawCancle";
    String Event_middle_update = "middleUpdate";
    String Event_collect_operate = "collectOperate";
    String Event_collect_agree_user = "collectAgreeUser";
    String Event_collect_refuse_user = "collectRefuseUser";
    String Event_collect_agree_search = "collectAgreeSearch";
    String Event_collect_refuse_search = "collectRefuseSearch";
    String Event_collect_update = "collectUpdate";
    String Event_collect_update_search = "collectUpdateSearch";
    String Event_collect_agree = "collectAgree";
    String Event_collect_refuse = "collectRefuse";
    String Event_good_confirm = "goodConfirm";
    String Event_good_refund = "goodRefund";
    String Event_good_refund_confirm = "goodRefundConfirm";
    String Event_examine_update = "examineUpdate";
    String Event_middle_num = "middleNumUpdate";
    String Event_order_change = "orderChange";
    String Event_income_operate = "incomeOperate";
    String Event_income_dialog_agree = "incomeOperateDialogAgree";
    String Event_income_dialog_refuse = "incomeOperateDialogRefuse";
    String Event_income_sel_date = "incomeSelDate";

    String Event_msg_num = "msgNum";
    String Event_group_end = "groupEnd";
    String Event_spike_end = "spikeEnd";
    String Event_order_create = "orderCreate";

    String Event_home_cate = "homeCate";
    String Event_home_middle = "homeMiddle";
    String Event_area_update = "areaUpdate";
    String Event_area_delete = "areaDelete";
    String Event_area_create = "areaCreate";
    /**
     * Holds the same text as Event_area_delete, "areaDelete", so the two names are interchangeable
     * wherever values are compared with equals.
     */
    String Event_area_dialog_delete = "areaDelete";

    /**
     * Keep each SP_ value distinct from the others. Two keys with equal text would address the
     * same entry in any map or store keyed by them.
     */
    String SP_areaId = "areaId";
    String SP_areaPhone = "areaPhone";
    String SP_areaName = "areaName";
    String SP_areaAddress = "areaAddress";
    String SP_areaPro = "areaPro";
    String SP_areaCity = "areaCity";
    String SP_areaCounty = "areaCounty";
    String SP_userId = "userId";

    String Event_cart_dialog_delete = "cartDelete";
    String Event_cart_invalid_delete = "cartInvalidDelete";
    String Event_cart_invalid_delete_all = "cartInvalidDeleteAll";

    /**
     * These cart and goods addresses come after the event keys. Their position does not matter as
     * long as they stay below Bean.
     */
    String Url_GetCartList = Bean + "/api/member/cart/list";
    String Url_GetCartInvalidList = Bean + "/api/member/cart/listAntonym";
    String Url_DelCart = Bean + "/api/member/cart/cartRemove";
    String Url_AddCart = Bean + "/api/member/cart/add";
    String Url_GetGoodsList = Bean + "/api/goods/goodsListByClass";
    String Url_GetClassList = Bean + "/api/goods/class/list";
    String Url_GetClassBigList = Bean + "/api/goods/smallClassList";
    String Url_GetGoodsSearchList = Bean + "/api/goods/findGoods";

    String Url_OrderOkProduct = Bean + "/api/order/addOrder";
    /**
     * The PrePay segment keeps its capital letters. URL paths are case-sensitive, so the text must
     * match the server's route exactly.
     */
    String Url_AliPayPrescript = Bean + "/api/PrePay/aliPay";
    String Url_WxPayPrescript = Bean + "/api/PrePay/WeiXinPay";

    String Event_withdraw_dialog_all = "accountWithDrawAll";
    String Event_withdraw_dialog_single = "accountWithDrawSingle";
    String Event_withdraw_dialog_person="accountWithDrawPerson";
    String Event_withdraw_dialog_person_detail = "accountWithDrawPersonDetail";

    String SP_total = "total";
    String Url_GetNavigationList = Bean + "/api/cms/navigation";
    String Url_GetNavigationDetail = Bean + "/api/cms/navigationInfo";
    String APPLY = "Apply_AliPay";

    String Event_good_end = "goodEnd";
    String Event_order_pay = "orderPayOk";
    String Event_order_pay_prescript = "orderPayOkPrescript";
    String Event_order_confirm = "orderConfirm";
    String Event_order_dialog_delete = "orderDelete";
    String Event_order_dialog_cancel = "orderCancel";

    String Url_GetProduct = Bean + "/api/goods/getProduct";
    String Event_order_refresh = "orderRefresh";

    String Event_home_mine = "homeMine";
    String Url_GetHomeBanner = Bean + "/api/cms/slide/list";
    String Url_GetHomeAbout = Bean + "/api/cms/about/us";
    String Url_GetPersonDate = Bean + "/api/member/personal/infoTop";
    String Url_GetPersonList = Bean + "/api/member/personal/infoByUser";
    String Url_GetPersonDetailDate = Bean + "/api/member/personal/myInfoTop";
    String Url_GetPersonDetailList = Bean + "/api/member/personal/myInfo";
    String Url_GetPersonListHistory = Bean + "/api/member/personal/info";

    String Url_GetAccountNoteDate = Bean + "/api/orderCom/myRecodeHead";
    String Url_GetAccountNoteList = Bean + "/api/orderCom/myRecodeList";
    String Url_GetAccountSubmit = Bean + "/api/orderCom/agreeOrReject";

    String Url_GetSaleSpike = Bean + "/api/goods/getSpike";
    String Url_GetSaleNew = Bean + "/api/goods/getNewUserGoods";
    String Url_GetSaleGroup = Bean + "/api/goods/getGroupGoods";
    String Url_GetHomeRecommend = Bean + "/api/goods/recommend";
    String Url_GetUserMsgByPhone = Bean + "/api/member/member/getInfoByPhone";

    String Url_GetOfficialCate = Bean + "/api/cms/material/classList";
    String Url_GetOfficial = Bean + "/api/cms/material/list";

    /**
     * FileProvider.getUriForFile resolves only an authority that matches a provider declared in
     * the manifest, so this string and that declaration must change together.
     */
    String AUTHORITY = "com.example.shopcg.fileprovider";

    String Url_GetHomeAboutVideo = Bean +  "/api/cms/video/list";
    String Url_GetHomeAboutTxt = Bean +  "/api/cms/about/list";
    String Event_login_wx = "wxLogin";

    /**
     * These two addresses use the /api/orderProfit prefix, which is separate from the
     * /api/orderCom income addresses above, though both build on the same Bean.
     */
    String Url_GetIncomeNew = Bean +  "/api/orderProfit/preEarningsList";
    String Url_GetIncomeTotal = Bean +  "/api/orderProfit/preEarningsListTop";

    int City_Result_Code = 10000;
}
