package unnamed;

/**
 * Every field is public, static and not final, so any code can reassign one and all later readers
 * see the new value; nothing here copies or freezes them.
 */
public class ApiUrls {
    /**
     * Host setting: with the system property ddmp.host set (e.g. -Dddmp.host=127.0.0.1:8080), a
     * URL of the code goes to http://<that host> with its own path (leading slashes joined) and
     * query; unset, it stays.
     */
    public static String local(String url) {
        // The property is read on every call rather than cached, so setting or clearing ddmp.host
        // at run time takes effect on the next call. When it is absent the method returns its
        // argument unchanged, null included.
        String host = System.getProperty("ddmp.host");
        return host == null ? url : url.replaceFirst("^https?://[^/]*/*", "http://" + host + "/");
    }

    /**
     * Path /V1/supply/getuminfo. As with every address here, the double slash after the host is
     * sent as written and becomes a single slash only when local rewrites the address.
     */
    public static String supplyGetUmInfo = "http://api.shop.example//V1/supply/getuminfo?";
    /**
     * Shares the /V1/supply/ module with getuminfo above and with classList, umlist and indexPage
     * further down; the trailing ? leaves the query for the caller to fill.
     */
    public static String supplySearch = "http://api.shop.example//V1/supply/search?";
    /**
     * Endpoint of the /V1/msg/ module, alongside msgSms and msgOpinionAdd below; local keeps the
     * path and trailing ? and replaces only the scheme and host part.
     */
    public static String msgContent = "http://api.shop.example//V1/msg/getContent?";
    /**
     * orderInvestmentInfo and orderInvestmentAdd differ only in the last path segment, info versus
     * add, under /V1/orderInvestment/.
     */
    public static String orderInvestmentInfo = "http://api.shop.example//V1/orderInvestment/info?";
    /**
     * Second of the /V1/orderInvestment/ pair; like the others it ends in ?, so the first
     * parameter follows the ? directly.
     */
    public static String orderInvestmentAdd = "http://api.shop.example//V1/orderInvestment/add?";
    /**
     * The V2 belongs to the action name prepareV2; the version segment of the path is still /V1/,
     * which local leaves untouched.
     */
    public static String orderGoodsPrepareV2 = "http://api.shop.example//V1/orderGoods/prepareV2?";
    /**
     * Under /V1/orderGoods/, the same module as the list, remind, receive, info, review, cancel
     * and after-sales addresses below.
     */
    public static String orderGoodsAdd = "http://api.shop.example//V1/orderGoods/add?";
    /**
     * Path /V1/pay/wxAppPay, in the same /V1/pay/ module as createMobile, sendsms and credit
     * further down.
     */
    public static String payWxAppPay = "http://api.shop.example//V1/pay/wxAppPay?";
    /**
     * Path /V1/goodsIntegral/pay; no other address in this class uses the goodsIntegral module.
     */
    public static String goodsIntegralPay = "http://api.shop.example//V1/goodsIntegral/pay?";
    // 获取银行卡
    public static String customerInfoBankCard = "http://api.shop.example//V1/customerInfo/getBankCard?";
    // 修改身份和头像
    public static String customerInfoUpdateBase = "http://api.shop.example//V1/customerInfo/updateBase?";
    // 图片上传
    public static String fileUpload = "http://api.shop.example//V1/file/upload?";
    // 添加身份证
    public static String customerInfoSaveIdcardPhoto = "http://api.shop.example//V1/customerInfo/saveIdcardPhoto?";
    // 支付
    public static String msPayPay = "http://api.shop.example//V1/msPay/pay?";
    // 收货地址
    public static String addressOrderAddressList = "http://api.shop.example//V1/address/getOrderAddressList?";
    // 修改默认地址
    public static String addressUpdateDefault = "http://api.shop.example//V1/address/updateDefault?";
    // 删除默认地址
    public static String addressDeleteDefault = "http://api.shop.example//V1/address/deleteDefault?";
    // 添加地址
    public static String addressAddOrderAddress = "http://api.shop.example//V1/address/addOrderAddress?";
    // 订单商品列表
    public static String orderGoodsLists = "http://api.shop.example//V1/orderGoods/lists?";
    // 提醒发货
    public static String orderGoodsRemind = "http://api.shop.example//V1/orderGoods/remind?";
    // 确认收货
    public static String orderGoodsReceive ="http://api.shop.example//V1/orderGoods/receive?";
    // 订单详情
    public static String orderGoodsInfo = "http://api.shop.example//V1/orderGoods/info?";
    // 去评价
    public static String orderGoodsReview = "http://api.shop.example//V1/orderGoods/review?";
    // 取消订单
    public static String orderGoodsCancel = "http://api.shop.example//V1/orderGoods/cancel?";
    // 审核退货退款
    public static String orderReturnGetReturnOrder = "http://api.shop.example//V1/orderReturn/getReturnOrder?";
    // 退货退款
    public static String orderReturnReturnOrder = "http://api.shop.example//V1/orderReturn/returnOrder?";
    // 拒绝退款/退货
    public static String orderReturnRefuse = "http://api.shop.example//V1/orderReturn/refuse?";
    // 快递信息
    public static String expressInfo = "http://api.shop.example//V1/express/info?";
    // 商品售后
    public static String orderGoodsAfterSales = "http://api.shop.example//V1/orderGoods/afterSales?";
    // 申请售后撤销
    public static String orderGoodsRevokeAfterSales = "http://api.shop.example//V1/orderGoods/revokeAfterSales?";
    // 快递列表
    public static String expressLists = "http://api.shop.example//V1/express/lists?";
    // 填写快递信息
    public static String orderReturnSend = "http://api.shop.example//V1/orderReturn/returnSend?";
    // 平台收货
    public static String orderShopReturnReceive = "http://api.shop.example//V1/api.php?m=orderShop&a=returnReceive";
    // 退货退款
    public static String orderShopReturnOrder = "http://api.shop.example//V1/api.php?m=orderShop&a=returnOrder";
    // 审核退款
    public static String orderReturnRefundInfo = "http://api.shop.example//V1/orderReturn/refundInfo?";
    // 退款信息
    public static String orderReturnRefundInfo2 = "http://api.shop.example//V1/orderReturn/refundInfo?";

    /**
     * Path /V1/team/find, one of three /V1/team/ addresses together with teamInfo and teamApp.
     */
    public static String teamFind = "http://api.shop.example//V1/team/find?";
    /**
     * Path /V1/goods/info; the /V1/goods/ module also holds the cart addresses goodsCart,
     * goodsSelCart, goodsCartUpdate and goodsDelCart.
     */
    public static String goodsInfo = "http://api.shop.example//V1/goods/info?";
    /**
     * Path /V1/goods/cart, a different action from /V1/goods/selcart used by goodsSelCart further
     * down.
     */
    public static String goodsCart = "http://api.shop.example//V1/goods/cart?";

    /**
     * Uses the lower-case module brandAgent, whereas the V2 addresses and brandAgentMyAgency use
     * BrandAgent. local does not change letter case, so each path reaches the host exactly as
     * spelled.
     */
    public static String brandAgentGetGoods ="http://api.shop.example//V1/brandAgent/getGoods?";
    // 添加自营品牌代理商品
    public static String brandAgentAddGoods = "http://api.shop.example//V1/brandAgent/addGoods?";
    /**
     * 代理店代理详情
     */
    public static String brandAgentAgencyInfoV2 = "http://api.shop.example//V2/BrandAgent/agencInfo?";
    /**
     * 代理店创建订单接口
     */
    public static String brandAgentCreateOrderV2 = "http://api.shop.example//V2/BrandAgent/createOrder?";
    /**
     * 订单中心-当面付
     */
    public static String orderFtfCreateOrder = "http://api.shop.example//V1/orderFtf/createOrder?";
    /**
     * 添加银行卡以及更新
     */
    public static String customerInfoAddBankCard = "http://api.shop.example//V1/customerInfo/addBankCard?";
    // 发送银行验证码
    public static String customerInfoAddBankSms = "http://api.shop.example//V1/customerInfo/addbanksms?";
    // 获取用户绑定的银行卡列表
    public static String customerInfoGetBankList = "http://api.shop.example//V1/customerInfo/getBankList?";
    // 我的代理
    public static String brandAgentMyAgency = "http://api.shop.example//V1/BrandAgent/myAgency?";
    // 订单价值包激活
    public static String sviValuePackActivation = "http://api.shop.example//V1/SviValuePack/activation?";
    // 套餐升级
   public static String brandAgentPackageUpgrade = "http://api.shop.example//V1/brandAgent/packageUpgrade?";
    // 套餐升级订单
    public  static String brandAgentCreateUpgradeOrder = "http://api.shop.example//V1/brandAgent/CreateUpgradeOrder?";
    // 我的价值包
    public static String sviValuePackInfo = "http://api.shop.example//V1/SviValuePack/info?";
    // 创建升级订单
    public static String sviValuePackCreateOrder = "http://api.shop.example//V1/SviValuePack/createOrder?";
      // 订单价值包明细列表
    public static String sviValuePackLists = "http://api.shop.example//V1/SviValuePack/lists?";
    // 赠送订单价值包
    public static String sviValuePackGive = "http://api.shop.example//V1/SviValuePack/giveValuePack?";
    // 发送短信
    public static String msgSms = "http://api.shop.example//V1/msg/sms?";
    // 获取组织架构信息
    public static String teamInfo = "http://api.shop.example//V1/team/info?";
    /**
     * Path /V1/brandAgent/classLists, lower-case brandAgent like getGoods, addGoods, lists,
     * packageUpgrade and CreateUpgradeOrder.
     */
    public static String brandAgentClassLists = "http://api.shop.example//V1/brandAgent/classLists?";
    // 首页中间栏分类
    public static String  supplyClassList = "http://api.shop.example//V1/supply/classList?";
    // 主页面广播，banner
    public static String brandAgentLists = "http://api.shop.example//V1/brandAgent/lists?";
    // 配置项拉取，banner信息
    public static String supplyIndexPage = "http://api.shop.example//V1/supply/indexPage?";

    // new plus 首页的四个频道商品列表
    public static String newPlusGoodsList = "http://api.shop.example//V1/NewPlus/goodsList?";
    // 获取兴趣组列表
    public static String supplyUmList = "http://api.shop.example//V1/supply/umlist?";
    // 企业人员信息
    public static String teamApp = "http://api.shop.example//V1/team/app?";
    // 获取客户的审核信息
    public static String customerAuditInfo = "http://api.shop.example//V1/customer/getAuditInfo?";
    // 获取用户提现属性银行卡信息
    public static String customerInfoCashBankInfo = "http://api.shop.example//V1/customerInfo/getCashBankInfo?";
    // 删除银行卡信息
    public static String customerInfoDelBankCard = "http://api.shop.example//V1/customerInfo/delBankCard?";
    // 获取用户级别
    public static String customerUserLevel ="http://api.shop.example//V1/customer/getUserLevel?";
    // 我的业务--团队
    public static String customerMyUsers ="http://api.shop.example//V1/customer/getMyUsers?";
   // 首页第一个栏目
    public static String plusIndex ="http://api.shop.example//V1/Plus/index?";
    // 创建用户短信
    public  static String customerCreateSms = "http://api.shop.example//V1/customer/createsms?";
    // 创建用户
    public  static String customerCreateUser ="http://api.shop.example//V1/customer/createUser?";
    // 创建用户后为当前用户创建第三方
    public  static String payCreateMobile = "http://api.shop.example//V1/pay/createMobile?";
    /**
     * Path /V1/wealth/cashFree, one of four /V1/wealth/ addresses, with cashType, cash and
     * cashList (WITHDRAWAL_RECORD).
     */
    public   static String wealthCashFree ="http://api.shop.example//V1/wealth/cashFree?";
    // 重置密码短信
    public  static String customerResetPwdSms = "http://api.shop.example//V1/customer/resetpwdsms?";
    // 重置密码
    public   static String customerResetPwd = "http://api.shop.example//V1/customer/resetpwd?";
     // 设置pid
     public static String customerInfoSetPid = "http://api.shop.example//V1/customerInfo/setPid";
     // 重置交易密码
    public static String gethResetPwd = "http://api.shop.example//V1/geth/resetPwd?";
    // 设置交易密码
    public static String gethSetPwd = "http://api.shop.example//V1/geth/setPwd?";
    // 用户佣金列表
    public static String customerIncome = "http://api.shop.example//V1/customer/income?";
    // 我的账户
    public static String accountBalance = "http://api.shop.example//V1/account/balance?";
     // 获取用户提现权限信息
    public static String wealthCashType = "http://api.shop.example//V1/wealth/cashType?";
    // 提现
    public  static String wealthCash ="http://api.shop.example//V1/wealth/cash?";
    // 提现记录
    public static String WITHDRAWAL_RECORD = "http://api.shop.example//V1/wealth/cashList?";
    // 冻结奖金金额
    public static String customerGetFreezeIncome = "http://api.shop.example//V1/customer/getFreezeIncome?";
    // 账户流水详情
    public static String accountDetail = "http://api.shop.example//V1/account/detail?";
    // 兴趣组收益日志
    public static String customerAccountIncomeList = "http://api.shop.example//V1/customer/accountIncomeList?";
     // 账户明细
    public static String accountLists = "http://api.shop.example//V1/account/lists?";
    // 账户支付类型
    public  static String accountType =  "http://api.shop.example//V1/account/accountType?";
    // 账号提现
    public static String accountCash = "http://api.shop.example//V1/account/cash?";
    // 反馈意见
    public static String msgOpinionAdd = "http://api.shop.example//V1/msg/opinionAdd?";
    // 获取用户审核后的所有品牌
    public static String customerGetBrandOwner =  "http://api.shop.example//V1/customer/getbrandowner?";
    // 保存提现银行卡
    public static String customerInfoSaveCashBank = "http://api.shop.example//V1/customerInfo/saveCashBank?";
    // 查询购物车
    public static String goodsSelCart = "http://api.shop.example//V1/goods/selcart?";
    // 修改购物车
    public static String goodsCartUpdate = "http://api.shop.example//V1/goods/cartUpdate?";
    // 购物车删除
    public static String goodsDelCart = "http://api.shop.example//V1/goods/delcart?";
    // 获取短信验证
    public static String paySendSms = "http://api.shop.example//V1/pay/sendsms?";
    // 升级代理商-创客
    public static String customerUpgradeProxy = "http://api.shop.example//V1/customer/upgradeproxy?";
    // 创客签约
    public  static String payCredit = "http://api.shop.example//V1/pay/credit?";
    // 我的厂面--商家信息
    public static String myShopView = "http://api.shop.example//V1/myShop/shopView?";
    // 更新商家
    public static String myShopViewSave = "http://api.shop.example//V1/myShop/shopViewSave?";
    // 设置商家信息界面
    public static String myShopInfo = "http://api.shop.example//V1/myShop/shopInfo?";
    // 商家操作设置
    public static String myShopSet = "http://api.shop.example//V1/myShop/shopSet?";
    // 获取分类商品信息
    public static String supportGoodsInfo = "http://api.shop.example//V1/SupportGoods/getGoodsInfo?";
    // 获取参数列表
    public static String supportGoodsTree = "http://api.shop.example//V1/SupportGoods/getTree?";
    // 添加申报商品
    public static String supportGoodsAdd = "http://api.shop.example//V1/SupportGoods/addGoods?";
    // 订单详情
    public static String supportOrderInfo = "http://api.shop.example//V1/SupportOrder/orderInfo?";
    // 锁定订单
    public static String supportOrderAfterSales = "http://api.shop.example//V1/SupportOrder/afterSales?";
    // 同意退货退款
    public static String supportOrderRefundReturn = "http://api.shop.example//V1/SupportOrderRefund/refundReturn?";
    // 拒绝退货退款
    public static String supportOrderRefuseRefundReturn = "http://api.shop.example//V1/SupportOrderRefund/refuseRefundReturn?";
    // 发货
    public static String supportOrderSendOutGoods = "http://api.shop.example//V1/SupportOrder/sendOutGoods?";
    // 厂家订单列表
    public static String supportOrderLists = "http://api.shop.example//V1/SupportOrder/lists?";
    // 修改订单地址
    public static  String addressUpdateOrderAddress = "http://api.shop.example//V1/address/updateOrderAddress?";
    // 获取默认地址信息
    public static  String addressInfo = "http://api.shop.example//V1/address/getAddressInfo?";
    // 申报商品V4 获取参数列表
    public static  String supportGoodsPrepareV4 = "http://api.shop.example//V4/SupportGoods/prepare?";
    // 申报商品V4 申请
    public static  String supportGoodsAddV4 = "http://api.shop.example//V4/SupportGoods/add?";
    // 获取订单列表
    public static String supportOrderListsAlt = "http://api.shop.example//V1/supportOrder/lists?";
    // 创客-领取货品
    public static String supportOrderCollectGoods = "http://api.shop.example//V1/SupportOrder/collectGoods?";
    // 供货订单催单
    public static String supportOrderRemind = "http://api.shop.example//V1/SupportOrder/remind?";
    // 取消订单
    public static String supportOrderCancel = "http://api.shop.example//V1/SupportOrder/cancelOrder?";
    // 取消售后
    public static String supportOrderRefundCancelService = "http://api.shop.example//V1/SupportOrderRefund/cancelService?";
}
