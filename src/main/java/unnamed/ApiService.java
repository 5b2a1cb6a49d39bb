/*
 * Declares the app's HTTP API as a Retrofit service interface. Retrofit turns each abstract method
 * into one request, taking the verb, path and body from the annotations, and converts the reply
 * into the bean named in the Observable type. Most calls are form-encoded POSTs whose @Field
 * parameters become key=value pairs in the body; some POSTs carry no body, one is a multipart
 * upload, and four GETs send @Query parameters to absolute WeChat OAuth URLs. The interface holds
 * no state and no method calls another, so any order between requests, and passing ids from one
 * reply into the next request, is left to callers.
 */
package unnamed;

import com.belvalor.ddmp.bean.AdminSetData;
import com.belvalor.ddmp.bean.ApplyDukeData;
import com.belvalor.ddmp.bean.ApplyEnterpriseBaseInfoBean;
import com.belvalor.ddmp.bean.ApplyServicerData;
import com.belvalor.ddmp.bean.AssetTransformationBean;
import com.belvalor.ddmp.bean.AutoReplyData;
import com.belvalor.ddmp.bean.AwardsUnfreeze;
import com.belvalor.ddmp.bean.BandCardListData;
import com.belvalor.ddmp.bean.BankListInfoBean;
import com.belvalor.ddmp.bean.BarterBaseBean;
import com.belvalor.ddmp.bean.BarterPaySuccessBean;
import com.belvalor.ddmp.bean.BigDataStaffData;
import com.belvalor.ddmp.bean.BigDataWebUrlBean;
import com.belvalor.ddmp.bean.BindMobileBean;
import com.belvalor.ddmp.bean.BlogCommentInfoBean;
import com.belvalor.ddmp.bean.BlogIndexDataBean;
import com.belvalor.ddmp.bean.BlogIndexInfoBean;
import com.belvalor.ddmp.bean.BlogLikeInfoBean;
import com.belvalor.ddmp.bean.BrandAllianceSearchDetailData;
import com.belvalor.ddmp.bean.BusinessCollegeGetContentList;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.CardList;
import com.belvalor.ddmp.bean.CardMouldData;
import com.belvalor.ddmp.bean.CashBankData;
import com.belvalor.ddmp.bean.ChangeDdbPayTypeBean;
import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.ChatListInfoBean;
import com.belvalor.ddmp.bean.CityLordData;
import com.belvalor.ddmp.bean.CityLordDepData;
import com.belvalor.ddmp.bean.CompanyCardBean;
import com.belvalor.ddmp.bean.ConfirmOrderData;
import com.belvalor.ddmp.bean.ContributionValueListBean;
import com.belvalor.ddmp.bean.CreatOrderData;
import com.belvalor.ddmp.bean.CreateOrderBean;
import com.belvalor.ddmp.bean.CreateServiceNoData;
import com.belvalor.ddmp.bean.CreditRecordBean;
import com.belvalor.ddmp.bean.CtrInfoBean;
import com.belvalor.ddmp.bean.CustomerAnalysisDataBean;
import com.belvalor.ddmp.bean.CustomerManageCommListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageFollowInfoBean;
import com.belvalor.ddmp.bean.CustomerManageListInfoBean;
import com.belvalor.ddmp.bean.CustomerManageSetInfoBean;
import com.belvalor.ddmp.bean.CustumerData;
import com.belvalor.ddmp.bean.DDCToDDBRecordsData;
import com.belvalor.ddmp.bean.DDCToDDBRuleBean;
import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.DailPostersData;
import com.belvalor.ddmp.bean.DataBoardDataBean;
import com.belvalor.ddmp.bean.DdaPriceBean;
import com.belvalor.ddmp.bean.DdaToDdbRuleBean;
import com.belvalor.ddmp.bean.DdbToDdaRuleBean;
import com.belvalor.ddmp.bean.Ddc2USDTDetail;
import com.belvalor.ddmp.bean.Ddc2USDTDrawRecordListBean;
import com.belvalor.ddmp.bean.DepartmentListData;
import com.belvalor.ddmp.bean.DevelopListData;
import com.belvalor.ddmp.bean.DevelopmentPeopleBean;
import com.belvalor.ddmp.bean.DynamicCommentInfoBean;
import com.belvalor.ddmp.bean.DynamicIndexDataBean;
import com.belvalor.ddmp.bean.DynamicIndexInfoBean;
import com.belvalor.ddmp.bean.EnvironmentalContactListBean;
import com.belvalor.ddmp.bean.EscrowUSDTRuleBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.GoodListBean;
import com.belvalor.ddmp.bean.GroupCardDetailInfoBean;
import com.belvalor.ddmp.bean.GroupCardInfoBean;
import com.belvalor.ddmp.bean.GroupCardQRCodeInfoBean;
import com.belvalor.ddmp.bean.GroupCardTypeInfoBean;
import com.belvalor.ddmp.bean.IncentivePlanBean;
import com.belvalor.ddmp.bean.InformationInfoBean;
import com.belvalor.ddmp.bean.IntroducerResultBean;
import com.belvalor.ddmp.bean.LinesInfoBean;
import com.belvalor.ddmp.bean.LinesTopUpBean;
import com.belvalor.ddmp.bean.LoginBean;
import com.belvalor.ddmp.bean.MarketingRadarInfoBean;
import com.belvalor.ddmp.bean.MicroShopData;
import com.belvalor.ddmp.bean.MicroShopMarketShopListBean;
import com.belvalor.ddmp.bean.MineAddressInfoBean;
import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.bean.MineCardInfoBean;
import com.belvalor.ddmp.bean.MineDetailBean;
import com.belvalor.ddmp.bean.MineOrderNumData;
import com.belvalor.ddmp.bean.MineRedWarsLogData;
import com.belvalor.ddmp.bean.MoneyRecordInfoBean;
import com.belvalor.ddmp.bean.NetworkMarketInfoBean;
import com.belvalor.ddmp.bean.NewMsgStatusInfoBean;
import com.belvalor.ddmp.bean.OrderManagementBean;
import com.belvalor.ddmp.bean.OrderManagementConfirmPaymentData;
import com.belvalor.ddmp.bean.OrderManagementDetailsData;
import com.belvalor.ddmp.bean.OrderManagementPaymentData;
import com.belvalor.ddmp.bean.OrderManageListBean;
import com.belvalor.ddmp.bean.OrderNoDataBean;
import com.belvalor.ddmp.bean.OrganizeListData;
import com.belvalor.ddmp.bean.PayInfoDataBean;
import com.belvalor.ddmp.bean.PaymentMethodBean;
import com.belvalor.ddmp.bean.PersonalMoneyInfoBean;
import com.belvalor.ddmp.bean.PostWantRuleBean;
import com.belvalor.ddmp.bean.PrepaidRecordsBean;
import com.belvalor.ddmp.bean.QueryUserInfoData;
import com.belvalor.ddmp.bean.RechargeCardIndexData;
import com.belvalor.ddmp.bean.RechargeCardWaterBean;
import com.belvalor.ddmp.bean.RedPacked;
import com.belvalor.ddmp.bean.RedPacketDetailBean;
import com.belvalor.ddmp.bean.RedPacketRecordsData;
import com.belvalor.ddmp.bean.RedWarsAllData;
import com.belvalor.ddmp.bean.RedWarsCheckBean;
import com.belvalor.ddmp.bean.RedWarsDetailData;
import com.belvalor.ddmp.bean.ReleaseDdaTypeListBean;
import com.belvalor.ddmp.bean.ReleaseDdcData;
import com.belvalor.ddmp.bean.ReplancementMarketBean;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.SaoMiaoCardData;
import com.belvalor.ddmp.bean.SelectFreeTypeBean;
import com.belvalor.ddmp.bean.SelectedAreaInfoBean;
import com.belvalor.ddmp.bean.SerialNumberData;
import com.belvalor.ddmp.bean.ServiceData;
import com.belvalor.ddmp.bean.ServicerCreateOrder;
import com.belvalor.ddmp.bean.ServicerRuleBean;
import com.belvalor.ddmp.bean.SetAllData;
import com.belvalor.ddmp.bean.SetAllNewData;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.bean.ShareCodeBean;
import com.belvalor.ddmp.bean.ShopCartData;
import com.belvalor.ddmp.bean.SignDataBean;
import com.belvalor.ddmp.bean.SignInfoBean;
import com.belvalor.ddmp.bean.StaffListData;
import com.belvalor.ddmp.bean.SupportConfirmOrderData;
import com.belvalor.ddmp.bean.SupportGoodsListData;
import com.belvalor.ddmp.bean.TransactionRecordBean;
import com.belvalor.ddmp.bean.TransferCSResultBean;
import com.belvalor.ddmp.bean.UpdateOrderData;
import com.belvalor.ddmp.bean.UserBalanceBean;
import com.belvalor.ddmp.bean.UserLevelBean;
import com.belvalor.ddmp.bean.VersionUpBean;
import com.belvalor.ddmp.bean.VisitorLogData;
import com.belvalor.ddmp.bean.WXAccessTokenBean;
import com.belvalor.ddmp.bean.WXTokenOK;
import com.belvalor.ddmp.bean.WXUserInfoBean;
import com.belvalor.ddmp.bean.WithdrawRecordInfoBean;
import com.belvalor.ddmp.bean.WithdrawSettingInfoBean;
import com.belvalor.ddmp.bean.WxPayInfo;
import com.belvalor.ddmp.bean.YJYMainBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Retrofit.create builds the implementation at run time, so these declarations are the whole
 * contract. Renaming a Java method or parameter changes nothing on the wire. Changing a path, a
 * field key, a parameter type or the bean inside Observable changes the request or how the reply
 * is parsed. The rx.Observable return type only works when the Retrofit instance has an RxJava 1
 * call adapter registered.
 */
public interface ApiService {

    /**
     * This path has no leading slash, so it resolves below the base URL's path; paths that start
     * with a slash resolve from the host root instead. The int page is written as decimal text, so
     * page 2 posts page=2. fetchServicerPid posts the same key to a sibling path and parses into
     * the same DevelopmentPeopleBean.
     */
    @FormUrlEncoded
    @POST("v3/Servicer/getDepth")
    Observable<DevelopmentPeopleBean> fetchServicerDepth(@Field("page") int page);

    /**
     * V1/user/info has no leading slash, while most V1 calls here have one. With a base URL whose
     * path is the root, both forms reach the same place. With a non-root base path they diverge,
     * so keep each path exactly as written.
     */
    @FormUrlEncoded
    @POST("V1/user/info")
    Observable<BarterBaseBean> fetchUserInfo(@Field("mobile") String mobile);

    /**
     * Both values are strings, so the caller chooses the exact text the server receives. A null
     * for either value is left out of the body, and an empty string is still sent as the bare key.
     */
    @FormUrlEncoded
    @POST("/V1/msg/open")
    Observable<ResultBean> openMessageNotice(@Field("type") String type, @Field("status") String status);

    /**
     * The page goes out under the key p, not page as in fetchServicerDepth. Both conventions
     * appear in this interface, so copy the key from the endpoint being called rather than from a
     * neighbouring method.
     */
    @FormUrlEncoded
    @POST("v3/RedPacket/redReceiveRecord")
    Observable<RedPacketRecordsData> fetchRedPacketReceiveRecords(@Field("p") int page);

    /**
     * Only mobile is posted, yet the reply is parsed into PersonalMoneyInfoBean rather than the
     * ResultBean most single-field calls use.
     */
    @FormUrlEncoded
    @POST("/V1/orderDdb/isCanO2o")
    Observable<PersonalMoneyInfoBean> checkO2oEligibility(@Field("mobile") String mobile);

    /**
     * getIntroducer and saveIntroducer post identical keys to the same setPid path. They differ
     * only in the bean the reply is parsed into: IntroducerResultBean here and ResultBean there.
     * Nothing in the request tells the server which of the two the caller used.
     */
    @FormUrlEncoded
    @POST("/V1/customerInfo/setPid")
    Observable<IntroducerResultBean> getIntroducer(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * Mirrors getMessageDetail, but under /api/v3/Dongtai instead of /api/v2/Blog. It sends the
     * same page field and parses into the same InformationInfoBean.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/messageDetail")
    Observable<InformationInfoBean> fetchDynamicMessageDetail(@Field("page") int page);

    /**
     * This o2o call sits under /V2, as payO2oOrder does, while the eligibility, order-number and
     * confirm calls use /V1. Retrofit sends the path verbatim, capital V included.
     */
    @FormUrlEncoded
    @POST("/V2/orderDdb/o2oPayStyle")
    Observable<PaymentMethodBean> fetchO2oPayStyle(@Field("value") String value);

    /**
     * Builds exactly the same request as getIntroducer; only the reply type differs.
     */
    @FormUrlEncoded
    @POST("/V1/customerInfo/setPid")
    Observable<ResultBean> saveIntroducer(@Field("mobile") String mobile, @Field("type") String type);

    @FormUrlEncoded
    @POST("/V1/orderDdb/ddb2DdaRule")
    Observable<DdbToDdaRuleBean> fetchDdbToDdaRule(@Field("aa") String aa);

    /**
     * number is a String, so it is sent exactly as formatted: 5 and 5.0 reach the server as
     * different text.
     */
    @FormUrlEncoded
    @POST("/V1/svc/giveDdb")
    Observable<ResultBean> giveDdb(@Field("type") String type, @Field("number") String number);

    /**
     * Shares ChangeDdbPayTypeBean with changeDdaPayType. The two differ in key (aa here, a there),
     * in version and in the leading slash.
     */
    @FormUrlEncoded
    @POST("/V1/orderDdb/changeDdbPayType")
    Observable<ChangeDdbPayTypeBean> changeDdbPayType(@Field("aa") String aa);

    /**
     * The form encoder percent-encodes values itself, so keywords must be passed raw. Pre-encoded
     * text would have its percent signs encoded a second time.
     */
    @FormUrlEncoded
    @POST("/V1/supply/umlist")
    Observable<BrandAllianceSearchDetailData> searchSupplyUnionList(@Field("keywords") String keywords, @Field("p") String p);

    @FormUrlEncoded
    @POST("V2/orderDdb/changeDdaPayType")
    Observable<ChangeDdbPayTypeBean> changeDdaPayType(@Field("a") String data);

    /**
     * money is text, so its number format is fixed by the caller. The reply bean
     * ServicerCreateOrder is also what createRechargeOrder returns.
     */
    @FormUrlEncoded
    @POST("v3/Servicer/createOrder")
    Observable<ServicerCreateOrder> createServicerOrder(@Field("method_id") String method_id, @Field("money") String money);

    /**
     * Pairs with fetchDdbToDdaRule. The amount goes out as the caller's text under value, and only
     * a ResultBean comes back.
     */
    @FormUrlEncoded
    @POST("/V2/orderDdb/ddb2Dda")
    Observable<ResultBean> convertDdbToDda(@Field("value") String value);

    /**
     * Both the page p and type are strings here, while exchangeMarketIndex sends its p as an int.
     * The body carries the same decimal text either way.
     */
    @FormUrlEncoded
    @POST("V3/ExchangeMarket/getOrder")
    Observable<OrderManagementBean> orderManagement(@Field("p") String p, @Field("type") String type);

    /**
     * Counterpart of convertDdbToDda in the other direction, with the same single value field.
     * fetchDdaToDdbRule sits under V2 rather than V1.
     */
    @FormUrlEncoded
    @POST("/V1/orderDda/dda2Ddb")
    Observable<ResultBean> convertDdaToDdb(@Field("value") String value);

    /**
     * The segment cancleOrder is sent verbatim, so respelling it changes the request URL. status
     * travels with order_id, so one endpoint serves whatever status values the caller passes.
     */
    @FormUrlEncoded
    @POST("V3/ExchangeMarket/cancleOrder")
    Observable<ResultBean> cancelExchangeOrder(@Field("order_id") String order_id, @Field("status") String status);

    /**
     * Unlike the other conversions, this one lives under /api/v2/YiGou, yet it posts the same
     * single value field and expects the same ResultBean.
     */
    @FormUrlEncoded
    @POST("/api/v2/YiGou/ddd2Ddb")
    Observable<ResultBean> convertDddToDdb(@Field("value") String value);

    /**
     * This ExchangeMarket path has a leading slash, while getOrder and cancleOrder do not. With a
     * non-root base path they therefore resolve to different prefixes.
     */
    @FormUrlEncoded
    @POST("/V3/ExchangeMarket/detail")
    Observable<OrderManagementDetailsData> fetchExchangeOrderDetail(@Field("order_id") String order_id, @Field("type") String type);

    /**
     * The Java name orderSn does not reach the server; only the key order_sn does.
     */
    @FormUrlEncoded
    @POST("/V1/orderDdb/o2oConfirm")
    Observable<ResultBean> confirmO2oOrder(@Field("order_sn") String orderSn);

    /**
     * Listed under v4, while changeSupportShelvesType and deleteSupportShelves use v1 of the same
     * SupportGoods family. Each version prefix is part of its own URL.
     */
    @FormUrlEncoded
    @POST("v4/SupportGoods/goodsList")
    Observable<SupportGoodsListData> fetchSupportGoodsList(@Field("p") String p, @Field("type") String type);

    /**
     * fetchOrderManageList declares the same /V1/balance/total path but sends a page field and
     * parses into OrderManageListBean. The two methods differ only in the field sent and the bean
     * built from the reply.
     */
    @FormUrlEncoded
    @POST("/V1/balance/total")
    Observable<AssetTransformationBean> fetchAssetTotal(@Field("a") String data);

    /**
     * goods is one string. Retrofit sends it as a single field, so several goods have to be packed
     * into that text by the caller.
     */
    @FormUrlEncoded
    @POST("v1/SupportGoods/changeShelvesType")
    Observable<ResultBean> changeSupportShelvesType(@Field("type") String type, @Field("goods") String goods);

    /**
     * Posts only the mobile. resetPassword, at the sibling resetpwd path, takes the same mobile
     * plus the new password and a code.
     */
    @FormUrlEncoded
    @POST("/V1/customer/resetpwdsms")
    Observable<ResultBean> resetPasswordCode(@Field("mobile") String mobile);

    /**
     * Takes card_id as well as blog_id, whereas getBlogDetail under /api/v2/Blog takes blog_id
     * alone.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/detail")
    Observable<DynamicIndexDataBean> fetchDynamicDetail(@Field("blog_id") String blog_id, @Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("/V3/home/index")
    Observable<YJYMainBean> fetchHomeIndex(@Field("a") String data);

    /**
     * Same keys as likeBlog, but under the v3 Dongtai path. Both expect a plain ResultBean, unlike
     * likeCard, which returns GiveLikeBean.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/zan")
    Observable<ResultBean> likeDynamic(@Field("to_uid") String to_uid, @Field("blog_id") String blog_id);

    @FormUrlEncoded
    @POST("/V1/goods/selcart")
    Observable<ShopCartData> fetchSelectedCart(@Field("p") String p);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/complaint")
    Observable<ResultBean> complainDynamic(@Field("blog_id") String blog_id, @Field("content") String content);

    /**
     * As with deleteCartGoods, the whole cart change travels as one goods string, so its inner
     * format is fixed by the caller.
     */
    @FormUrlEncoded
    @POST("/V1/goods/cartUpdate")
    Observable<ResultBean> updateCart(@Field("goods") String goods);

    /**
     * Parallels clearBlogMessages with the same id and type keys. A null id is left out of the
     * form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/messageClear")
    Observable<ResultBean> clearDynamicMessages(@Field("id") String id, @Field("type") String type);

    @FormUrlEncoded
    @POST("/V1/customerInfo/getBankList")
    Observable<BankListInfoBean> fetchBankList(@Field("type") String type);

    /**
     * data carries every edited value in one string. editCardData posts the same two keys to
     * /api/v2/card/editCard instead of /api/v2/EditCard/editCard.
     */
    @FormUrlEncoded
    @POST("/api/v2/EditCard/editCard")
    Observable<ResultBean> editCard(@Field("card_id") String card_id, @Field("data") String data);

    @FormUrlEncoded
    @POST("/V1/goods/delcart")
    Observable<ResultBean> deleteCartGoods(@Field("goods") String goods);

    /**
     * The path is /api/v2/cardDetail/getLine; fetchCardLineDetail posts the same two keys to
     * /api/v2/card/getLine. Both parse into CardDetailsBean.
     */
    @FormUrlEncoded
    @POST("/api/v2/cardDetail/getLine")
    Observable<CardDetailsBean> fetchCardLine(@Field("card_id") String card_id, @Field("source") String source);

    @FormUrlEncoded
    @POST("/V1/customerInfo/getBankCard")
    Observable<BandCardListData> fetchBankCardList(@Field("is_show") String is_show);

    /**
     * This call is form-encoded, not multipart: file is a text field, so only the string the
     * caller supplies is sent, not file bytes. scanPaperCard is the only method here that uploads
     * a raw part.
     */
    @FormUrlEncoded
    @POST("/api/v2/AddCard/uploadVideo")
    Observable<ResultBean> uploadCardVideo(@Field("card_id") String card_id, @Field("file") String file);

    @FormUrlEncoded
    @POST("/V1/goodsIntegral/pay")
    Observable<ResultBean> integralPay(@Field("order_sn") String order_sn);

    @FormUrlEncoded
    @POST("/api/v2/AddCard/uploadPicture")
    Observable<ResultBean> uploadCardPicture(@Field("card_id") String card_id, @Field("data") String data);

    /**
     * Reads what openMessageNotice sets. The lone key a is posted, and the reply is parsed into
     * NewMsgStatusInfoBean.
     */
    @FormUrlEncoded
    @POST("/V1/msg/openLists")
    Observable<NewMsgStatusInfoBean> fetchOpenMsgList(@Field("a") String data);

    /**
     * Both page and page size are strings, so a caller passing "20" for psize sends psize=20.
     */
    @FormUrlEncoded
    @POST("v4/SupportGoods/shopList")
    Observable<MicroShopMarketShopListBean> fetchSupportShopList(@Field("p") String p, @Field("psize") String psize);

    @FormUrlEncoded
    @POST("/V1/address/getOrderAddressList")
    Observable<MineAddressInfoBean> fetchOrderAddressList(@Field("p") String p);

    @FormUrlEncoded
    @POST("/api/v2/CardUserBlacklist/blacklist")
    Observable<ResultBean> updateCardBlacklist(@Field("target_uid") String target_uid, @Field("action") String action);

    /**
     * Both default-address calls send only the address id. The list comes from
     * fetchOrderAddressList and new entries go through addOrderAddress.
     */
    @FormUrlEncoded
    @POST("/V1/address/updateDefault")
    Observable<ResultBean> setDefaultAddress(@Field("id") String id);

    @FormUrlEncoded
    @POST("/V1/address/deleteDefault")
    Observable<ResultBean> deleteDefaultAddress(@Field("id") String id);

    @FormUrlEncoded
    @POST("/v4/MyHomePage/OrderNum")
    Observable<MineOrderNumData> fetchOrderNumbers(@Field("a") String data);

    /**
     * Only the picture reference is sent as text. The reply is parsed into CustumerData rather
     * than ResultBean.
     */
    @FormUrlEncoded
    @POST("/V1/customerInfo/saveHeadpic")
    Observable<CustumerData> saveHeadPic(@Field("headpic") String headpic);

    @FormUrlEncoded
    @POST("/V1/article/index")
    Observable<ServiceData> customerService(@Field("a") String data);

    @POST("/api/v2/group/groupInfo")
    Observable<GroupCardTypeInfoBean> getGroupCardTypeList();

    /**
     * card_id is an int here and in addCardCollection, but a String in most card calls. Both give
     * the same decimal text, but a non-numeric id cannot be passed through this method.
     */
    @FormUrlEncoded
    @POST("/api/v2/card/delCollection")
    Observable<ResultBean> deleteCardCollection(@Field("card_id") int card_id);

    /**
     * user_uid and id are ints here, while fetchFollowInfo sends both as strings. extend carries
     * the edited content as one text field.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/staffFollowModify")
    Observable<ResultBean> modifyFollowRecord(@Field("user_uid") int user_uid, @Field("id") int id, @Field("extend") String extend);

    @FormUrlEncoded
    @POST("/api/v2/card/addcollection")
    Observable<ResultBean> addCardCollection(@Field("card_id") int card_id, @Field("source") String source);

    /**
     * fetchGroupCardCollection posts the same three keys to the same CardFolder/collection path.
     * Only the reply bean differs: MineCardInfoBean here and GroupCardInfoBean there.
     */
    @FormUrlEncoded
    @POST("/api/v2/CardFolder/collection")
    Observable<MineCardInfoBean> fetchCardFolderCollection(@Field("type") int type, @Field("search") String search, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/card/getList")
    Observable<NetworkMarketInfoBean> fetchCardList(@Field("page") int page, @Field("search") String search, @Field("style_group_id") String style_group_id);

    @FormUrlEncoded
    @POST("/api/v2/group/MyGroupList")
    Observable<GroupCardDetailInfoBean> getGroupInfo(@Field("group_id") int group_id, @Field("search") String search, @Field("order") String order, @Field("page") int page);

    /**
     * type_id is an int, but group_id is a String, so an absent group can be passed as null and
     * the key is then left out.
     */
    @FormUrlEncoded
    @POST("/api/v2/group/join")
    Observable<ResultBean> joinGroup(@Field("type_id") int type_id, @Field("title") String title, @Field("invite_type") String invite_type, @Field("group_id") String group_id);

    /**
     * Five keys go out together. Any of the string filters left null is dropped from the form,
     * while the int page is always sent.
     */
    @FormUrlEncoded
    @POST("/api/v2/Company/staffList")
    Observable<StaffListData> fetchStaffList(@Field("page") int page, @Field("type") String type, @Field("search") String search, @Field("department_id") String department_id, @Field("remove_uid") String remove_uid);

    /**
     * Same page-plus-filters pattern as fetchStaffList. Each null filter is omitted, so the server
     * sees only the filters the caller set.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/businessList")
    Observable<CustomerManageListInfoBean> getMyCustomerList(@Field("page") int page, @Field("dateLimit") String dateLimit, @Field("type") String type, @Field("status") String status, @Field("getType") String getType, @Field("search") String search);

    /**
     * saveCustomerTransfer declares the same businessSave path with the same ten keys in the same
     * order. The requests are identical and only the reply bean differs: ResultBean here and
     * TransferCSResultBean there.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/businessSave")
    Observable<ResultBean> saveFollowRecord(@Field("user_uid") int user_uid,
                                     @Field("type") String type,
                                     @Field("status") String status,
                                     @Field("ratio") String ratio,
                                     @Field("source") String source,
                                     @Field("tags") String tags,
                                     @Field("customer_id") String customer_id,
                                     @Field("follow") String follow,
                                     @Field("remark") String remark,
                                     @Field("next_follow") String next_follow
    );

    /**
     * Both fetchMyQrCode and fetchCardQrCode parse into MineCardCodeBean. This one sends card_id
     * to /api/v2/img, the other sends the key a to /api/v3/img.
     */
    @FormUrlEncoded
    @POST("/api/v2/img/getMyQrcode")
    Observable<MineCardCodeBean> fetchMyQrCode(@Field("card_id") String card_id);

    /**
     * Sends gcopenid with an int page under p. getGoodList posts gcopenid too, among seven string
     * keys, to /V3/home/goodsList.
     */
    @FormUrlEncoded
    @POST("/V1/supply/search")
    Observable<GoodListBean> getGoodListByClassify(@Field("gcopenid") String gcopenid, @Field("p") int p);

    @Multipart
    @POST("/api/v2/PaperCard/scan")
    Observable<SaoMiaoCardData> scanPaperCard(@Part("uid") RequestBody uid, @Part MultipartBody.Part file);

    /**
     * version_code is a String, so the caller converts its number to text. os goes out beside it
     * as given.
     */
    @FormUrlEncoded
    @POST("/api/v2/version/upgrade")
    Observable<VersionUpBean> checkVersionUpgrade(@Field("version_code") String version_code, @Field("os") String os);

    /**
     * Unlike most red-packet calls, this one combines an rp_id with an order value and an int
     * page.
     */
    @FormUrlEncoded
    @POST("/api/v2/RedPacked/info")
    Observable<RedWarsDetailData> fetchRedPacketInfo(@Field("rp_id") String rp_id, @Field("order") String order, @Field("page") int page);

    @GET("https://api.weixin.qq.com/sns/oauth2/refresh_token")
    Observable<WXAccessTokenBean> refreshWxAccessToken(@Query("appid") String appid, @Query("grant_type") String grant_type, @Query("refresh_token") String refresh_token);

    /**
     * Exchanges code, appid, secret and grant_type as URL query values. It parses into the same
     * WXAccessTokenBean as refreshWxAccessToken.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WXAccessTokenBean> fetchWxAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * All five values come from the caller. A null name, pic or mobile is left out of the form, so
     * the server sees that key as missing rather than empty.
     */
    @FormUrlEncoded
    @POST("/api/v3/user/login")
    Observable<DDUserInfo> loginByThirdParty(@Field("unionId") String unionId, @Field("openid") String openid,
                                          @Field("name") String name, @Field("pic") String pic,
                                          @Field("mobile") String mobile);

    /**
     * password and re_password are both sent as given. Nothing in this interface compares them.
     */
    @FormUrlEncoded
    @POST("/V1/customer/register")
    Observable<ResultBean> registerCustomer(@Field("username") String username, @Field("code") String code,
                                         @Field("password") String password, @Field("re_password") String re_password,
                                         @Field("pmobile") String pmobile, @Field("reg_type") String reg_type);

    @FormUrlEncoded
    @POST("/api/v2/Company/apply")
    Observable<ResultBean> applyCompany(@Field("nick") String nick, @Field("name") String name,
                                     @Field("mobile") String mobile, @Field("province") String province,
                                     @Field("city") String city, @Field("area") String area, @Field("num") String num);

    /**
     * Takes the same card fields that sendCreditSms posts, plus code, name and card_no. They
     * travel as ordinary form fields in the body.
     */
    @FormUrlEncoded
    @POST("/V1/pay/credit")
    Observable<ResultBean> payByCredit(@Field("order_sn") String order_sn, @Field("credit_no") String credit_no,
                                    @Field("credit_expiretime") String credit_expiretime, @Field("credit_mobile") String credit_mobile,
                                    @Field("credit_cvv") String credit_cvv, @Field("code") String code,
                                    @Field("name") String name, @Field("card_no") String card_no);

    /**
     * pic is a text field here, unlike the file part that scanPaperCard uploads. id picks which
     * scanned record the other eight fields are saved against.
     */
    @FormUrlEncoded
    @POST("/api/v2/PaperCard/save")
    Observable<ResultBean> savePaperCard(@Field("id") String id, @Field("name") String name,
                                      @Field("mobile") String mobile, @Field("company") String company,
                                      @Field("position") String position, @Field("email") String email,
                                      @Field("wechat") String wechat, @Field("address") String address,
                                      @Field("pic") String pic);

    /**
     * Ten string keys go out in one form. Any null among them is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/addCustomer")
    Observable<ResultBean> addNewCustomer(@Field("name") String name, @Field("type") String type,
                                    @Field("source") String source, @Field("position") String position,
                                    @Field("company") String company, @Field("mobile") String mobile,
                                    @Field("status") String status, @Field("address") String address,
                                    @Field("remark") String remark, @Field("next_follow") String next_follow);

    /**
     * Shares the address and goods keys with createGoodsOrder, and both return CreatOrderData.
     * This one adds oaid and omits the order_point and team keys.
     */
    @FormUrlEncoded
    @POST("v4/SupportGoods/add")
    Observable<CreatOrderData> addSupportOrder(@Field("oaid") String oaid, @Field("name") String name,
                                            @Field("mobile") String mobile, @Field("province") String province,
                                            @Field("city") String city, @Field("area") String area,
                                            @Field("address") String address, @Field("message") String message,
                                            @Field("paytype") String paytype, @Field("is_cart") String is_cart,
                                            @Field("goods") String goods);

    /**
     * Thirteen keys are sent in one form, all as caller-supplied text. A null value removes its
     * key from the body.
     */
    @FormUrlEncoded
    @POST("/V1/orderFtf/createOrder")
    Observable<CreateServiceNoData> createFtfOrder(@Field("money") String money, @Field("ptid") String ptid,
                                                @Field("client_order_sn") String client_order_sn, @Field("receive_mode") String receive_mode,
                                                @Field("seller_message") String seller_message, @Field("cash_type") String cash_type,
                                                @Field("name") String name, @Field("mobile") String mobile,
                                                @Field("province") String province, @Field("city") String city,
                                                @Field("area") String area, @Field("address") String address,
                                                @Field("is_update") String is_update);

    /**
     * is_team travels with team_ucopenid and team_series. When the caller passes null for the team
     * values, those keys are left out.
     */
    @FormUrlEncoded
    @POST("/V1/orderGoods/add")
    Observable<CreatOrderData> createGoodsOrder(@Field("order_point") String order_point, @Field("is_team") String is_team,
                                             @Field("message") String message, @Field("name") String name,
                                             @Field("mobile") String mobile, @Field("province") String province,
                                             @Field("city") String city, @Field("area") String area,
                                             @Field("address") String address, @Field("paytype") String paytype,
                                             @Field("team_ucopenid") String team_ucopenid,
                                             @Field("team_series") String team_series, @Field("is_cart") String is_cart,
                                             @Field("goods") String goods);

    @FormUrlEncoded
    @POST("v3/RechargeCard/index")
    Observable<RechargeCardIndexData> fetchRechargeCardIndex(@Field("a") String data);

    /**
     * The only input is type. The reply parses into RechargeCardWaterBean, which is separate from
     * the RechargeCardIndexData that fetchRechargeCardIndex returns.
     */
    @FormUrlEncoded
    @POST("v3/RechargeCard/water")
    Observable<RechargeCardWaterBean> fetchRechargeCardWater(@Field("type") String type);

    @FormUrlEncoded
    @POST("v3/Customer/queryUserInfo")
    Observable<QueryUserInfoData> fetchCustomerUserInfo(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("v1/SupportGoods/delShelves")
    Observable<ResultBean> deleteSupportShelves(@Field("goods") String goods);

    @FormUrlEncoded
    @POST("v1/myShop/index")
    Observable<MicroShopData> fetchMicroShopIndex(@Field("a") String data);

    /**
     * Counterpart of deleteComment under /api/v3/Dongtai, with the same cg_id key.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/deletedComment")
    Observable<ResultBean> deleteDynamicComment(@Field("cg_id") String cg_id);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/deletedAction")
    Observable<ResultBean> deleteDynamicAction(@Field("blog_id") String blog_id);

    /**
     * Returns BlogLikeInfoBean, the same bean getAllLike uses. fetchDynamicComments and
     * getAllComment, by contrast, parse into different beans.
     */
    @FormUrlEncoded
    @POST("/api/v3/Dongtai/zanMore")
    Observable<BlogLikeInfoBean> fetchDynamicLikes(@Field("blog_id") String blog_id);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/commentMore")
    Observable<DynamicCommentInfoBean> fetchDynamicComments(@Field("blog_id") String blog_id);

    /**
     * The reply is parsed into CardList, the same type addCard returns.
     */
    @FormUrlEncoded
    @POST("/api/v2/AddCard/delCard")
    Observable<CardList> deleteCard(@Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("v3/BusinessCollege/getContent")
    Observable<BusinessCollegeGetContentList> fetchBusinessCollegeContent(@Field("a") String data);

    /**
     * Takes only goods, while prepareGoodsOrder also sends address_id and is_team. Its reply is
     * SupportConfirmOrderData.
     */
    @FormUrlEncoded
    @POST("v4/SupportGoods/prepare")
    Observable<SupportConfirmOrderData> prepareSupportOrder(@Field("goods") String goods);

    @FormUrlEncoded
    @POST("V1/orderDda/ddaFreeList")
    Observable<ReleaseDdaTypeListBean> fetchFreeDdaList(@Field("a") String data);

    /**
     * free_type is sent as caller text. fetchFreeDdaList returns the list, as
     * ReleaseDdaTypeListBean, from which the caller picks.
     */
    @FormUrlEncoded
    @POST("V1/orderDda/selectFreeType")
    Observable<SelectFreeTypeBean> selectFreeDdaType(@Field("free_type") String free_type);

    @FormUrlEncoded
    @POST("V2/orderDdb/dda2DdbRule")
    Observable<DdaToDdbRuleBean> fetchDdaToDdbRule(@Field("a") String data);

    @FormUrlEncoded
    @POST("V3/ddc/freeDdcWater")
    Observable<ReleaseDdcData> fetchFreeDdcWater(@Field("a") String data);

    /**
     * The page arrives as a String p. editWalletAddress and deleteWalletAddress address one entry
     * by id.
     */
    @FormUrlEncoded
    @POST("V3/WalletAddress/addressList")
    Observable<EnvironmentalContactListBean> walletAddressList(@Field("p") String p);

    @FormUrlEncoded
    @POST("V3/WalletAddress/delAddress")
    Observable<ResultBean> deleteWalletAddress(@Field("id") String id);

    /**
     * Rule fetch for the conversion that convertDdcToUsdt performs. Like the other rule calls, it
     * posts only the key a.
     */
    @FormUrlEncoded
    @POST("V3/ddc/ddc2UsdtRule")
    Observable<EscrowUSDTRuleBean> escrowUSDTRule(@Field("a") String data);

    @FormUrlEncoded
    @POST("V3/ddc/drawRecord")
    Observable<Ddc2USDTDrawRecordListBean> ddc2USDTDrawRecord(@Field("a") String data);

    /**
     * Unlike its neighbours, this takes a single id, so one record is looked up rather than a
     * page.
     */
    @FormUrlEncoded
    @POST("V3/ddc/detail")
    Observable<Ddc2USDTDetail> ddc2USDTDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("V3/ddc/ddc2DdbRule")
    Observable<DDCToDDBRuleBean> ddc2ddbRule(@Field("a") String data);

    /**
     * Same one-field value shape as the other conversions, under V3/ddc. ddc2ddbRule and
     * ddc2ddbRecords take only the key a.
     */
    @FormUrlEncoded
    @POST("V3/ddc/ddc2Ddb")
    Observable<ResultBean> ddc2Ddb(@Field("value") String value);

    @FormUrlEncoded
    @POST("V3/ddc/ddc2DdbRecord")
    Observable<DDCToDDBRecordsData> ddc2ddbRecords(@Field("a") String data);

    /**
     * Under v4, while the other Servicer calls here sit under v3. is_first is sent as caller text.
     */
    @FormUrlEncoded
    @POST("v4/Servicer/rechargeRule")
    Observable<LinesTopUpBean> fetchServicerRechargeRule(@Field("is_first") String is_first);

    @FormUrlEncoded
    @POST("v3/Servicer/index")
    Observable<LinesInfoBean> fetchServicerIndex(@Field("a") String data);

    @FormUrlEncoded
    @POST("v3/Servicer/servicerRule")
    Observable<ServicerRuleBean> fetchServicerRule(@Field("a") String data);

    @FormUrlEncoded
    @POST("v3/Servicer/applyServicer")
    Observable<ApplyServicerData> applyServicer(@Field("a") String data);

    @FormUrlEncoded
    @POST("V3/Test/test")
    Observable<ResultBean> runTestOrder(@Field("order_sn") String order_sn);

    @FormUrlEncoded
    @POST("v3/Servicer/getLevelInfo")
    Observable<UserLevelBean> fetchUserLevelInfo(@Field("a") String data);

    /**
     * Posts only the username. unbindDevice posts username, password and code to the same
     * v3/Device family.
     */
    @FormUrlEncoded
    @POST("v3/Device/smsCode")
    Observable<ResultBean> smsDevice(@Field("username") String username);

    /**
     * Five keys go out together. ddc_number is text, so the caller fixes its number format.
     */
    @FormUrlEncoded
    @POST("V3/ddc/payCode")
    Observable<ResultBean> payCode(@Field("customer_id") String customer_id, @Field("uuid") String uuid, @Field("token") String token,
                                   @Field("mode") String mode, @Field("ddc_number") String ddc_number);

    /**
     * Fetches rules for the V3/ExchangeMarket/released call, which postWant sends with num,
     * single_price and type.
     */
    @FormUrlEncoded
    @POST("V3/ExchangeMarket/releasedRule")
    Observable<PostWantRuleBean> postWantRule(@Field("a") String data);

    /**
     * payment and confirmPayment both send just order_id but parse into different beans.
     * receiveOrder, by contrast, has a leading slash.
     */
    @FormUrlEncoded
    @POST("V3/ExchangeMarket/payment")
    Observable<OrderManagementPaymentData> payment(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("V3/ExchangeMarket/confirmPayment")
    Observable<OrderManagementConfirmPaymentData> confirmPayment(@Field("order_id") String order_id);

    @FormUrlEncoded
    @POST("/V3/ExchangeMarket/receiveOrder")
    Observable<ResultBean> receiveOrder(@Field("order_id") String order_id);

    /**
     * Sends one area string. The reply is only a ResultBean.
     */
    @FormUrlEncoded
    @POST("v4/VipToServicer/isServicerEnough")
    Observable<ResultBean> checkServicerEnough(@Field("area") String area);

    /**
     * v3/RedPacket and /api/v2/RedPacked are separate path families with different spellings, so
     * each method must keep its own.
     */
    @FormUrlEncoded
    @POST("v3/RedPacket/detail")
    Observable<RedPacketDetailBean> fetchRedPacketDetail(@Field("a") String data);

    @FormUrlEncoded
    @POST("v3/RedPacket/open")
    Observable<ResultBean> openRedPacket(@Field("redpacket_id") String redpacket_id);

    /**
     * No annotation marks it as a form, and there are no parameters, so the POST body is empty.
     */
    @POST("/api/v2/User/getUserBase")
    Observable<MineDetailBean> fetchUserBase();

    @FormUrlEncoded
    @POST("/api/v2/PaperCard/del")
    Observable<ResultBean> deleteCardPaper(@Field("id") int id);

    /**
     * fetchCardLikeLog has the same page and card_id keys and the same VisitorLogData bean, but a
     * zanLog path.
     */
    @FormUrlEncoded
    @POST("/api/v2/UserVisitors/cardLog")
    Observable<VisitorLogData> fetchCardVisitLog(@Field("page") int page, @Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("/api/v2/CardFolder/collection")
    Observable<GroupCardInfoBean> fetchGroupCardCollection(@Field("type") int type, @Field("search") String search, @Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/organizationList")
    Observable<OrganizeListData> fetchOrganizationList(@Field("page") int page, @Field("department_id") String department_id, @Field("search") String search);

    /**
     * fetchMarketingRadar posts to the same company/actionLog path with only page and parses into
     * MarketingRadarInfoBean. This one adds action, customer_id and target_uid filters.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/actionLog")
    Observable<CustomerManageCommListInfoBean> fetchCustomerActionLog(@Field("page") int page, @Field("action") String action, @Field("customer_id") String customer_id, @Field("target_uid") String target_uid);

    @FormUrlEncoded
    @POST("/api/v2/company/businessSave")
    Observable<TransferCSResultBean> saveCustomerTransfer(@Field("user_uid") int user_uid, @Field("type") String type,
                                                       @Field("status") String status, @Field("ratio") String ratio,
                                                       @Field("source") String source, @Field("tags") String tags,
                                                       @Field("customer_id") String customer_id, @Field("follow") String follow,
                                                       @Field("remark") String remark, @Field("next_follow") String next_follow);

    @FormUrlEncoded
    @POST("/api/v3/img/getCard")
    Observable<MineCardCodeBean> fetchCardQrCode(@Field("a") String data);

    /**
     * Another absolute WeChat URL. access_token and openid travel as query values appended to it.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXUserInfoBean> fetchWxUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    @FormUrlEncoded
    @POST("/api/v2/UserAut/certification")
    Observable<SetResultBean> submitCertification(@Field("type") String type, @Field("img_url") String img_url, @Field("card_id") String card_id);

    /**
     * Same keys as commentOnDynamic. pid is sent alongside to_uid, and a null pid leaves the key
     * out entirely.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/comments")
    Observable<ResultBean> commentOnBlog(@Field("to_uid") String to_uid, @Field("blog_id") String blog_id, @Field("content") String content, @Field("pid") String pid);

    /**
     * imgs is a single string, so several images have to be packed into that text by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v2/Customer/feedback")
    Observable<SetResultBean> submitFeedback(@Field("detail") String detail, @Field("imgs") String imgs,
                                          @Field("phone") String phone, @Field("subject") String subject, @Field("type") String type);

    /**
     * Coordinates are text, so their precision is whatever the caller formats. The key ablum is
     * sent verbatim, exactly as publishDynamic sends it.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/publish")
    Observable<ResultBean> publishBlog(@Field("content") String content, @Field("ablum") String ablum,
                                    @Field("address") String address, @Field("type") String type,
                                    @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * Unlike getGoodListByClassify, every value here, including the page p, is a String, and a
     * null filter is dropped from the form.
     */
    @FormUrlEncoded
    @POST("/V3/home/goodsList")
    Observable<GoodListBean> getGoodList(@Field("gtopenid") String gtopenid, @Field("gcopenid") String gcopenid,
                                             @Field("goodsType") String goodsType, @Field("sortType") String sortType,
                                             @Field("goodsSort") String goodsSort, @Field("num") String num, @Field("p") String p);

    /**
     * The keys go out exactly as spelled, wecaht included. Changing a key's spelling changes what
     * the server receives.
     */
    @FormUrlEncoded
    @POST("/api/v2/AddCard/addCard")
    Observable<CardList> addCard(@Field("name") String name, @Field("company") String company,
                              @Field("pic") String pic, @Field("position") String position,
                              @Field("industry_id") String industry_id, @Field("mobile") String mobile,
                              @Field("wecaht") String wecaht, @Field("email") String email,
                              @Field("address") String address, @Field("intro") String intro,
                              @Field("headimg_model") String headimg_model, @Field("longitude") String longitude,
                              @Field("latitude") String latitude, @Field("is_open") String is_open);

    @POST("/api/v2/other/getSignPic")
    Observable<DailPostersData> getDailPostersData();

    /**
     * deleteGroupCard uses a different path, group/delGroup, with the same int group_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/group/delete")
    Observable<ResultBean> deleteGroup(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("/api/v2/UserVisitors/zanLog")
    Observable<VisitorLogData> fetchCardLikeLog(@Field("page") int page, @Field("card_id") String card_id);

    /**
     * p is an int here. sort_name and sort_type are strings passed through unchanged.
     */
    @FormUrlEncoded
    @POST("/V3/ExchangeMarket/index")
    Observable<ReplancementMarketBean> exchangeMarketIndex(@Field("p") int p, @Field("sort_name") String sort_name, @Field("sort_type") String sort_type);

    /**
     * page is an int and the three ordering and search values are strings; a null string filter is
     * omitted.
     */
    @FormUrlEncoded
    @POST("/api/v2/Company/dataTotal")
    Observable<BigDataStaffData> fetchBigDataStaffTotal(@Field("page") int page, @Field("date_order") String date_order,
                                                     @Field("staff_order") String staff_order, @Field("search") String search);

    @FormUrlEncoded
    @POST("/api/v2/user/smsCode")
    Observable<ResultBean> getSmsCode(@Field("mobile") String mobile);

    @GET("https://api.weixin.qq.com/sns/auth?")
    Observable<WXTokenOK> checkWxAuth(@Query("access_token") String access_token, @Query("openid") String openid);

    @FormUrlEncoded
    @POST("/api/v2/user/userEditSet")
    Observable<SetResultBean> editUserSetting(@Field("type") String type, @Field("val") String val, @Field("company_id") String company_id);

    /**
     * Four string filters travel together, including the page p. A null filter leaves its key out.
     */
    @FormUrlEncoded
    @POST("/V1/balance/water")
    Observable<TransactionRecordBean> fetchBalanceWater(@Field("balance_type") String balance_type, @Field("is_freeze") String is_freeze, @Field("inout") String inout, @Field("p") String p);

    @FormUrlEncoded
    @POST("/V1/balance/confirmPay")
    Observable<ResultBean> confirmPay(@Field("id") String id);

    /**
     * Five values go out as form text. The reply is parsed into LoginBean, not DDUserInfo as in
     * loginByThirdParty.
     */
    @FormUrlEncoded
    @POST("/V3/customer/login")
    Observable<LoginBean> loginCustomer(@Field("username") String username, @Field("secretkey") String secretkey,
                                     @Field("password") String password, @Field("type") String type,
                                     @Field("login_key") String login_key);

    @FormUrlEncoded
    @POST("/V1/address/addOrderAddress")
    Observable<ResultBean> addOrderAddress(@Field("name") String name, @Field("mobile") String mobile,
                                        @Field("address") String address, @Field("province") String province,
                                        @Field("city") String city, @Field("area") String area);

    /**
     * Bodiless POST with no parameters. unfreezeAwards sends ids to the sibling awards path.
     */
    @POST("/api/v2/awards/select")
    Observable<IncentivePlanBean> fetchIncentivePlan();

    /**
     * A group is dissolved by its owner removing it: this shares "/api/v2/group/delete" and its
     * group_id with deleteGroup.
     */
    @FormUrlEncoded
    @POST("/api/v2/group/delete")
    Observable<ResultBean> dissolveGroup(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("/api/v2/user/developList")
    Observable<DevelopListData> fetchDevelopList(@Field("page") int page, @Field("type") String type);

    /**
     * ids is one string, so several ids must be joined into that text by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v2/awards/unfreeze")
    Observable<AwardsUnfreeze> unfreezeAwards(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("/api/v2/card/getLine")
    Observable<CardDetailsBean> fetchCardLineDetail(@Field("card_id") String card_id, @Field("source") String source);

    /**
     * attachCompanyBinding uses different keys (bind_info, show, bind_type) under /api/v3/company.
     * removeBinding posts bind_type and type to /api/v2/bind/remove.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/attache")
    Observable<SetResultBean> attachUserBinding(@Field("show") String show, @Field("type") String type, @Field("bind_id") String bind_id);

    /**
     * balance_name names which balance the order draws on; value is the caller's amount text.
     */
    @FormUrlEncoded
    @POST("/V1/orderDdb/createO2oSn")
    Observable<CreateOrderBean> createO2oOrderSn(@Field("value") String value, @Field("mobile") String mobile,
                                              @Field("remark") String remark, @Field("balance_name") String balance_name);

    /**
     * password is sent along with lfid, ptid, money and mobile. The reply is parsed into
     * UpdateOrderData.
     */
    @FormUrlEncoded
    @POST("/V1/customer/upgradeproxy")
    Observable<UpdateOrderData> upgradeProxy(@Field("lfid") String lfid, @Field("ptid") String ptid,
                                          @Field("money") String money, @Field("mobile") String mobile,
                                          @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/publish")
    Observable<ResultBean> publishDynamic(@Field("content") String content, @Field("ablum") String ablum,
                                       @Field("address") String address, @Field("type") String type,
                                       @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * fetchSettingListNew sends the same empty POST to the same path. Only the reply bean differs:
     * SetAllData here and SetAllNewData there.
     */
    @POST("/api/v2/Other/getSetList")
    Observable<SetAllData> fetchSettingList();

    @FormUrlEncoded
    @POST("/api/v2/group/delGroup")
    Observable<ResultBean> deleteGroupCard(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("/api/v2/Blog/circle")
    Observable<BlogIndexInfoBean> getLandlordBlogList(@Field("page") int page, @Field("card_id") String card_id);

    /**
     * The key is order_no, not order_sn as in the other pay calls. The caller must send the value
     * under this key.
     */
    @FormUrlEncoded
    @POST("/api/v2/Payment/appPay")
    Observable<PayInfoDataBean> payByApp(@Field("order_no") String order_no);

    @FormUrlEncoded
    @POST("/api/v2/card/changeCardAvatar")
    Observable<ResultBean> changeCardAvatar(@Field("card_id") String card_id, @Field("pic") String pic);

    @FormUrlEncoded
    @POST("/api/v3/company/attache")
    Observable<ResultBean> attachCompanyBinding(@Field("bind_info") String bind_info, @Field("show") String show, @Field("bind_type") String bind_type);

    /**
     * Posts value, address, password and remark. escrowUSDTRule takes only the key a.
     */
    @FormUrlEncoded
    @POST("V3/ddc/ddc2Usdt")
    Observable<ResultBean> convertDdcToUsdt(@Field("value") String value, @Field("address") String address,
                                         @Field("password") String password, @Field("remark") String remark);

    /**
     * The same card fields reappear in payByCredit, which also takes code, name and card_no.
     */
    @FormUrlEncoded
    @POST("/V1/pay/sendsms")
    Observable<ResultBean> sendCreditSms(@Field("credit_mobile") String credit_mobile, @Field("order_sn") String order_sn,
                                      @Field("credit_no") String credit_no, @Field("credit_expiretime") String credit_expiretime,
                                      @Field("credit_cvv") String credit_cvv);

    @POST("/api/v2/Other/getSetList")
    Observable<SetAllNewData> fetchSettingListNew();

    /**
     * Leaves a group by id. deleteGroup and dissolveGroup post the same key to group/delete.
     */
    @FormUrlEncoded
    @POST("/api/v2/group/OutGroup")
    Observable<ResultBean> exitGroup(@Field("group_id") int group_id);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/circle")
    Observable<DynamicIndexInfoBean> fetchDynamicCircle(@Field("page") int page, @Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("/api/v2/card/zan")
    Observable<GiveLikeBean> likeCard(@Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("/api/v2/card/editCard")
    Observable<ResultBean> editCardData(@Field("card_id") String card_id, @Field("data") String data);

    /**
     * One call edits a single attribute: field names it and value carries the new text.
     */
    @FormUrlEncoded
    @POST("/api/v2/Company/departmentModify")
    Observable<ResultBean> modifyDepartment(@Field("department_id") String department_id, @Field("field") String field, @Field("value") String value);

    @FormUrlEncoded
    @POST("/api/v3/Dongtai/comments")
    Observable<ResultBean> commentOnDynamic(@Field("to_uid") String to_uid, @Field("blog_id") String blog_id, @Field("content") String content, @Field("pid") String pid);

    /**
     * Takes type, which editWalletAddress does not send. editWalletAddress instead needs the id of
     * an existing entry.
     */
    @FormUrlEncoded
    @POST("V3/WalletAddress/addAddress")
    Observable<ResultBean> addWalletAddress(@Field("name") String name, @Field("address") String address,
                                         @Field("type") String type, @Field("mobile") String mobile,
                                         @Field("remark") String remark);

    @POST("/api/v2/company/applyPage")
    Observable<ApplyEnterpriseBaseInfoBean> fetchEnterpriseApplyPage();

    @FormUrlEncoded
    @POST("/api/v2/group/groupImg")
    Observable<GroupCardQRCodeInfoBean> getGroupQRCodeInfo(@Field("group_id") int group_id);

    /**
     * Posts to /api/v2/Img/red_packed with rid, a key no other red-packet call here uses.
     */
    @FormUrlEncoded
    @POST("/api/v2/Img/red_packed")
    Observable<RedPacked> fetchRedPacket(@Field("rid") String rid);

    @FormUrlEncoded
    @POST("/api/v2/bind/remove")
    Observable<SetResultBean> removeBinding(@Field("bind_type") String bind_type, @Field("type") String type);

    /**
     * target_id, type and action together select what is changed. Each is sent as caller text.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/setLooker")
    Observable<ResultBean> setBlogLooker(@Field("target_id") String target_id, @Field("type") String type, @Field("action") String action);

    @FormUrlEncoded
    @POST("V3/WalletAddress/editAddress")
    Observable<ResultBean> editWalletAddress(@Field("id") String id, @Field("name") String name,
                                          @Field("address") String address, @Field("mobile") String mobile,
                                          @Field("remark") String remark);

    @POST("/api/v2/User/signSetInfo")
    Observable<SignInfoBean> fetchSignSetInfo();

    @FormUrlEncoded
    @POST("/api/v2/style/getMouldList")
    Observable<CardMouldData> fetchCardMouldList(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/user/nowInfo")
    Observable<UserBalanceBean> fetchUserBalance(@Field("card_id") String card_id);

    @FormUrlEncoded
    @POST("/api/v2/style/change")
    Observable<ResultBean> changeCardStyle(@Field("card_id") String card_id, @Field("style_id") String style_id);

    /**
     * Three string keys set the talk configuration in one call.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/setTalkConf")
    Observable<ResultBean> setTalkConfig(@Field("content") String content, @Field("auto_reply") String auto_reply, @Field("reply") String reply);

    /**
     * Bodiless POST that parses the reply into SignDataBean. fetchSignSetInfo reads its settings
     * the same way.
     */
    @POST("/api/v2/User/signin")
    Observable<SignDataBean> signIn();

    @FormUrlEncoded
    @POST("/api/v2/user/jfLog")
    Observable<CtrInfoBean> fetchPointLog(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/cityLord/chooseCity")
    Observable<ResultBean> chooseCity(@Field("city_id") String city_id);

    /**
     * city_str is one string, so several cities have to be packed into that text by the caller.
     * The reply is parsed into OrderNoDataBean.
     */
    @FormUrlEncoded
    @POST("/api/v2/Payment/createOrder")
    Observable<OrderNoDataBean> createPaymentOrder(@Field("type") String type, @Field("city_str") String city_str);

    /**
     * password, code and mobile go out together. payO2oOrder later sends a trade_password under
     * its own key.
     */
    @FormUrlEncoded
    @POST("/api/v2/YiGou/setTradePassword")
    Observable<ResultBean> setTradePassword(@Field("password") String password, @Field("code") String code, @Field("mobile") String mobile);

    @POST("/api/v2/user/withdrawSet")
    Observable<WithdrawSettingInfoBean> fetchWithdrawSettings();

    @FormUrlEncoded
    @POST("/api/v2/user/withdrawList")
    Observable<WithdrawRecordInfoBean> fetchWithdrawList(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/setAdmin")
    Observable<ResultBean> setAdmin(@Field("admin_uid") String admin_uid);

    /**
     * amount and way are both text, so the caller fixes the amount's format.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/withdraw")
    Observable<ResultBean> withdrawAmount(@Field("amount") String amount, @Field("way") String way);

    @FormUrlEncoded
    @POST("/V1/customer/resetpwd")
    Observable<ResultBean> resetPassword(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code);

    @POST("/api/v2/user/packageExVip")
    Observable<ResultBean> purchaseExVip();

    @FormUrlEncoded
    @POST("/api/v2/user/moneyDetail")
    Observable<MoneyRecordInfoBean> fetchMoneyDetail(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/company/modify")
    Observable<ResultBean> modifyCompany(@Field("data") String data);

    /**
     * checkRedPacket and grabRedPacket both parse into RedWarsCheckBean. The second key is rp_uid
     * here and share_uid there.
     */
    @FormUrlEncoded
    @POST("/api/v2/RedPacked/check")
    Observable<RedWarsCheckBean> checkRedPacket(@Field("rp_id") String rp_id, @Field("rp_uid") String rp_uid);

    /**
     * Besides goods, this sends address_id and is_team, and parses into ConfirmOrderData.
     */
    @FormUrlEncoded
    @POST("/V1/orderGoods/prepareV2")
    Observable<ConfirmOrderData> prepareGoodsOrder(@Field("goods") String goods, @Field("address_id") String address_id, @Field("is_team") String is_team);

    @POST("/api/v2/cityLord/selectedArea")
    Observable<SelectedAreaInfoBean> fetchSelectedArea();

    @FormUrlEncoded
    @POST("/api/v2/RedPacked/packedList")
    Observable<RedWarsAllData> fetchRedPacketPackedList(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/setOperate")
    Observable<ResultBean> setOperator(@Field("operate_uid") String operate_uid);

    @FormUrlEncoded
    @POST("/api/v2/RedPacked/get")
    Observable<RedWarsCheckBean> grabRedPacket(@Field("rp_id") String rp_id, @Field("share_uid") String share_uid);

    /**
     * Returns ServicerCreateOrder, the bean createServicerOrder also returns. It adds area_id and
     * uses ptid instead of method_id.
     */
    @FormUrlEncoded
    @POST("v3/RechargeCard/createOrder")
    Observable<ServicerCreateOrder> createRechargeOrder(@Field("ptid") String ptid, @Field("money") String money, @Field("area_id") String area_id);

    @POST("/api/v2/Company/info")
    Observable<CompanyCardBean> fetchCompanyInfo();

    @FormUrlEncoded
    @POST("/api/v2/RedPacked/getRecord")
    Observable<MineRedWarsLogData> fetchRedPacketRecords(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/removeOperate")
    Observable<ResultBean> removeOperator(@Field("operate_uid") String operate_uid);

    @FormUrlEncoded
    @POST("/api/v2/card/setTopPic")
    Observable<ResultBean> setCardTopPic(@Field("card_id") String card_id, @Field("pic") String pic);

    /**
     * Sends the password with username and code; the reply is a plain ResultBean.
     */
    @FormUrlEncoded
    @POST("v3/Device/unbind")
    Observable<ResultBean> unbindDevice(@Field("username") String username, @Field("password") String password, @Field("code") String code);

    @POST("/api/v2/cityLord/clickApply")
    Observable<ResultBean> clickCityLordApply();

    /**
     * Despite the apply path, this posts only an int page and parses into ApplyDukeData. The
     * bodiless clickCityLordApply sits beside it.
     */
    @FormUrlEncoded
    @POST("/api/v2/cityLord/apply")
    Observable<ApplyDukeData> applyCityLord(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/removeDepartment")
    Observable<ResultBean> removeDepartment(@Field("department_id") String department_id);

    @FormUrlEncoded
    @POST("/api/v2/Company/addDepartment")
    Observable<ResultBean> addDepartment(@Field("department_name") String department_name, @Field("pid") String pid);

    /**
     * num and single_price are both text, so their number format is fixed by the caller.
     */
    @FormUrlEncoded
    @POST("V3/ExchangeMarket/released")
    Observable<ResultBean> postWant(@Field("num") String num, @Field("single_price") String single_price, @Field("type") String type);

    @POST("/api/v2/awards/rank")
    Observable<ContributionValueListBean> fetchContributionRank();

    @FormUrlEncoded
    @POST("/api/v2/CityLord/lordInfo")
    Observable<CityLordData> fetchCityLordInfo(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Company/geturl")
    Observable<BigDataWebUrlBean> fetchBigDataUrl(@Field("look_uid") String look_uid);

    /**
     * id and user_uid are strings here, while modifyFollowRecord and deleteFollowRecord send ints.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/followInfo")
    Observable<CustomerManageFollowInfoBean> fetchFollowInfo(@Field("id") String id, @Field("user_uid") String user_uid);

    @POST("/api/v2/Company/dismiss")
    Observable<ResultBean> dismissCompany();

    @FormUrlEncoded
    @POST("/api/v2/CityLord/depList")
    Observable<CityLordDepData> fetchCityLordDepList(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/company/customerEvent")
    Observable<CustomerAnalysisDataBean> getCSAnalysis(@Field("user_uid") String user_uid);

    /**
     * The path Company/exitCompany differs in case from company/exitCompany in exitCompany. The
     * two calls also differ in sending remove_uid and target_uid versus nothing.
     */
    @FormUrlEncoded
    @POST("/api/v2/Company/exitCompany")
    Observable<ResultBean> exitCompanyStaff(@Field("remove_uid") String remove_uid, @Field("target_uid") String target_uid);

    @POST("/api/v2/Company/departmentList")
    Observable<DepartmentListData> fetchDepartmentList();

    @FormUrlEncoded
    @POST("/api/v2/Company/adminSetList")
    Observable<AdminSetData> fetchAdminSetList(@Field("page") int page);

    /**
     * addNewCustomerForOcean and putOcean each send one customer_id, to different company paths.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/setNoneCustomerToMe")
    Observable<ResultBean> addNewCustomerForOcean(@Field("customer_id") String customer_id);

    /**
     * staff_map is one string, so the whole staff selection must be packed into it by the caller.
     */
    @FormUrlEncoded
    @POST("/api/v2/Company/moveStaff")
    Observable<ResultBean> moveStaff(@Field("staff_map") String staff_map, @Field("department_id") String department_id);

    /**
     * Bodiless POST; syncStaffInfo calls a differently named path in the same way.
     */
    @POST("/api/v2/company/staffInfoUpdate")
    Observable<ResultBean> updateStaffInfo();

    @FormUrlEncoded
    @POST("/api/v2/company/actionLog")
    Observable<MarketingRadarInfoBean> fetchMarketingRadar(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/company/businessFree")
    Observable<ResultBean> putOcean(@Field("customer_id") String customer_id);

    @FormUrlEncoded
    @POST("/api/v2/Blog/zan")
    Observable<ResultBean> likeBlog(@Field("to_uid") String to_uid, @Field("blog_id") String blog_id);

    @POST("/api/v2/Company/getShareCode")
    Observable<ShareCodeBean> fetchShareCode();

    /**
     * type is an int here, sent as decimal text.
     */
    @FormUrlEncoded
    @POST("/api/v2/company/getCustomerSet")
    Observable<CustomerManageSetInfoBean> getCustomerSet(@Field("type") int type);

    @FormUrlEncoded
    @POST("/api/v2/Blog/detail")
    Observable<BlogIndexDataBean> getBlogDetail(@Field("blog_id") String blog_id);

    @FormUrlEncoded
    @POST("/api/v2/Blog/complaint")
    Observable<ResultBean> complainBlog(@Field("blog_id") String blog_id, @Field("content") String content);

    @POST("/api/v2/Company/getBaseUrl")
    Observable<DataBoardDataBean> getDataBoardData();

    @FormUrlEncoded
    @POST("/api/v2/company/staffFollowDel")
    Observable<ResultBean> deleteFollowRecord(@Field("id") int id);

    /**
     * Same cg_id key as deleteDynamicComment, under /api/v2/Blog.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/deletedComment")
    Observable<ResultBean> deleteComment(@Field("cg_id") String cg_id);

    @FormUrlEncoded
    @POST("/api/v2/Blog/messageClear")
    Observable<ResultBean> clearBlogMessages(@Field("id") String id, @Field("type") String type);

    @POST("/api/v2/company/exitCompany")
    Observable<ResultBean> exitCompany();

    /**
     * getBlogList sends only the page. getLandlordBlogList sends page and card_id to Blog/circle.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/index")
    Observable<BlogIndexInfoBean> getBlogList(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Blog/deletedAction")
    Observable<ResultBean> deleteBlog(@Field("blog_id") String blog_id);

    /**
     * bindYiGouMobile and checkYiGouSms both send mobile and code, in different orders. Form
     * fields are matched by key, so the order does not matter.
     */
    @FormUrlEncoded
    @POST("/api/v2/YiGou/bindMobile")
    Observable<BindMobileBean> bindYiGouMobile(@Field("mobile") String mobile, @Field("code") String code);

    @POST("/api/v2/company/setStaffInfoSync")
    Observable<ResultBean> syncStaffInfo();

    @FormUrlEncoded
    @POST("/api/v2/Blog/messageDetail")
    Observable<InformationInfoBean> getMessageDetail(@Field("page") int page);

    @FormUrlEncoded
    @POST("/api/v2/Blog/zanMore")
    Observable<BlogLikeInfoBean> getAllLike(@Field("blog_id") String blog_id);

    /**
     * trade_password goes out with order_sn. The reply is parsed into BarterPaySuccessBean.
     */
    @FormUrlEncoded
    @POST("/V2/orderDdb/o2oPay")
    Observable<BarterPaySuccessBean> payO2oOrder(@Field("order_sn") String order_sn, @Field("trade_password") String trade_password);

    @POST("/api/v2/user/getAutoReplyList")
    Observable<AutoReplyData> fetchAutoReplyList();

    /**
     * Posts page to /V1/balance/total, the path fetchAssetTotal also uses, and parses into
     * OrderManageListBean.
     */
    @FormUrlEncoded
    @POST("/V1/balance/total")
    Observable<OrderManageListBean> fetchOrderManageList(@Field("page") int page);

    /**
     * Parses into BlogCommentInfoBean, while the Dongtai twin fetchDynamicComments uses
     * DynamicCommentInfoBean.
     */
    @FormUrlEncoded
    @POST("/api/v2/Blog/commentMore")
    Observable<BlogCommentInfoBean> getAllComment(@Field("blog_id") String blog_id);

    @FormUrlEncoded
    @POST("/api/v2/YiGou/checkSms")
    Observable<ResultBean> checkYiGouSms(@Field("code") String code, @Field("mobile") String mobile);

    @POST("/V1/customerInfo/getCashBankInfo")
    Observable<CashBankData> fetchCashBankInfo();

    /**
     * fetchRechargeRecords and fetchCreditRecords both post an int page under p to v3/Servicer
     * paths.
     */
    @FormUrlEncoded
    @POST("v3/Servicer/rechargeRecord")
    Observable<PrepaidRecordsBean> fetchRechargeRecords(@Field("p") int page);

    /**
     * fetchChatInfo and fetchChatList send the same target_uid key but parse into different beans.
     */
    @FormUrlEncoded
    @POST("/api/v2/user/getLineInfo")
    Observable<ChatInfoBean> fetchChatInfo(@Field("target_uid") String target_uid);

    /**
     * appid and mobile are posted together. The reply is only a ResultBean.
     */
    @FormUrlEncoded
    @POST("/V1/customer/regsms")
    Observable<ResultBean> registerSmsCode(@Field("appid") String appid, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("v3/Servicer/limitRecord")
    Observable<CreditRecordBean> fetchCreditRecords(@Field("p") int page);

    @FormUrlEncoded
    @POST("/api/v2/user/getLineList")
    Observable<ChatListInfoBean> fetchChatList(@Field("target_uid") String target_uid);

    /**
     * credit_id goes out with order_sn. The reply is SerialNumberData.
     */
    @FormUrlEncoded
    @POST("/V1/msPay/pay")
    Observable<SerialNumberData> payMsOrder(@Field("order_sn") String order_sn, @Field("credit_id") String credit_id);

    @FormUrlEncoded
    @POST("v3/Servicer/getPid")
    Observable<DevelopmentPeopleBean> fetchServicerPid(@Field("page") int page);

    /**
     * Another aa-only call; the price comes back in DdaPriceBean.
     */
    @FormUrlEncoded
    @POST("/V1/balance/ddaPrice")
    Observable<DdaPriceBean> fetchDdaPrice(@Field("aa") String aa);

    /**
     * Sends order_sn and ptid. The reply is parsed into WxPayInfo.
     */
    @FormUrlEncoded
    @POST("/V1/pay/wxAppPay")
    Observable<WxPayInfo> payWxApp(@Field("order_sn") String order_sn, @Field("ptid") String ptid);
}
