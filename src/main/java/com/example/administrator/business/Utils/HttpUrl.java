/*
 * Collects server endpoint addresses as public static final strings, each built by appending a
 * relative path to HTTPURL. Because every value is a compile-time constant, callers get the text
 * inlined when they compile. A changed base or path therefore takes effect only after the classes
 * using it are rebuilt. HTTPURL ends with a slash and no path starts with one, which gives exactly
 * one separator.
 */
package com.example.administrator.business.Utils;

/**
 * 地址接口
 */

public class HttpUrl {
    /**
     * Base for every constant below; keep the trailing slash, since the paths are appended without
     * one.
     */
    public static final String HTTPURL = "http://203.0.113.1:8080/HSL/";
    // 登录
    public static final String login = HTTPURL + "mobile/buyer/athor1";
    // 版本升级
    public static final String banben = HTTPURL + "mobile/version/versionIteration";
    // 注册
    public static final String zhuce = HTTPURL + "mobile/buyer/register";
    // 商品详情
    public static final String goodsmsg = HTTPURL + "mobile/product/getProductDetail";
    /**
     * Shares the mobile/product prefix with goodsmsg above; only the last segment differs.
     */
    public static final String Product = HTTPURL + "mobile/product/getCategoryProduct";
    /**
     * The constant name and the final segment getStock differ, so match server routes by path
     * text, not by name.
     */
    public static final String goodsprice = HTTPURL + "mobile/product/getStock";
    // 添加购物车
    public static final String shopcar = HTTPURL + "mobile/cart/addCart";
    /**
     * Sits under mobile/buyer rather than mobile/cart like its neighbours.
     */
    public static final String specitem = HTTPURL + "mobile/buyer/specitem";
    /**
     * cartList, cartList1, cartListsave and delCart all share the mobile/cart prefix with shopcar.
     */
    public static final String cartList = HTTPURL + "mobile/cart/cartList";
    /**
     * The name ends in 1 but the path ends in cartList2.
     */
    public static final String cartList1 = HTTPURL + "mobile/cart/cartList2";
    public static final String cartListsave = HTTPURL + "mobile/cart/addOrSubtract";
    public static final String delCart = HTTPURL + "mobile/cart/delCart";
    // 商品购买购物车
    public static final String creatOrderByCart = HTTPURL + "mobile/buyer/creatOrderByCart";
    // 获取地址列表
    public static final String receiving = HTTPURL + "mobile/buyer/addressList";
    // 获取地址区域
    public static final String areaAll = HTTPURL + "mobile/buyer/areaAll";
    // 添加地址
    public static final String newAddress = HTTPURL + "mobile/buyer/addAddress";
    // 修改地址
    public static final String editAddress = HTTPURL + "mobile/buyer/editAddress";
    // 删除地址
    public static final String delAddress = HTTPURL + "mobile/buyer/delAddress";
    // 我的页面
    public static final String mine = HTTPURL + "mobile/buyer/myInfor";
    // 积分页面
    public static final String score = HTTPURL + "mobile/buyer/score";
    // 积分页面
    public static final String scoreset = HTTPURL + "mobile/buyer/scoreset";
    // 待付款订单
    public static final String waitpay = HTTPURL + "mobile/buyerBill/myorder";
    // 删除待付款
    public static final String deletepay = HTTPURL + "mobile/buyer/cancelOrder";
    /**
     * Shares mobile/sms with sendSms below; only the last segment differs.
     */
    public static final String verifySms = HTTPURL + "mobile/sms/alidayuVerify";
    // 发送验证码
    public static final String sendSms = HTTPURL + "mobile/sms/alidayuSms";
    // 找回密码
    public static final String forgetpassword = HTTPURL + "mobile/buyer/forgetpassword";
    /**
     * Under mobile/buyer, unlike resultpay and wx_alipay, which use mobile/hspay and
     * mobile/hspays.
     */
    public static final String weixinPay = HTTPURL + "mobile/buyer/weixinPay";
    public static final String returnpay = HTTPURL + "mobile/buyer/returnpay";
    // 购物袋
    public static final String myBag = HTTPURL + "mobile/buyer/myBag";
    public static final String beforePay = HTTPURL + "mobile/buyer/beforePay";
    public static final String getAllReview = HTTPURL + "mobile/product/getAllReview";
    // 获取优惠券列表
    public static final String getBuyerCoupons = HTTPURL + "mobile/product/getBuyerCoupons";
    // 获取用户优惠券信息
    public static final String getUserCoupons = HTTPURL + "mobile/product/getUserCoupons";
    public static final String afterPay = HTTPURL + "mobile/buyer/afterPay";
    // 收货
    public static final String recivegoods = HTTPURL + "mobile/buyer/reviceGood";
    // 首页
    public static final String home = HTTPURL + "mobile/buyer/home";
    /**
     * mobile/hspay here versus mobile/hspays in wx_alipay below; the two prefixes differ by one
     * letter and must stay as written.
     */
    public static final String resultpay = HTTPURL + "mobile/hspay/resultpay";
    /**
     * Final segment wx_alipays, with a trailing s that the constant name lacks.
     */
    public static final String wx_alipay = HTTPURL + "mobile/hspays/wx_alipays";
    // 付款时间到
    public static final String judgeTime = HTTPURL + "mobile/product/judgeTime";
    /**
     * newProduct and hotProduct differ only in the final segment.
     */
    public static final String newProduct = HTTPURL + "mobile/buyer/newProduct";
    public static final String hotProduct = HTTPURL + "mobile/buyer/hotProduct";
    // 确认订单
    public static final String settlement = HTTPURL + "mobile/buyer/settlement";

    public static final String buyBill = HTTPURL + "mobile/buyer/buyBill";

    public static final String savepersonal = HTTPURL + "mobile/buyer/addNews";
    /**
     * home, home1 and home2 are three separate paths under mobile/buyer.
     */
    public static final String home1 = HTTPURL + "mobile/buyer/home1";

    // 判断是否签到
    public static final String judgeSign = HTTPURL + "mobile/buyer/judgeSign";
    public static final String home2 = HTTPURL + "mobile/buyer/home2";
    /**
     * The name and the final segment validationVip differ.
     */
    public static final String checkuser = HTTPURL + "mobile/buyer/validationVip";
    // 全部订单信息
    public static final String allOrder = HTTPURL + "mobile/buyerBill/allOrder";
    /**
     * Same full text as allOrder, so both constants are equal and, being compile-time constants,
     * the same interned String.
     */
    public static final String allorders = HTTPURL + "mobile/buyerBill/allOrder";
    // 购买积分商品
    public static final String buyIntegralProduct = HTTPURL + "mobile/product/buyIntegralProduct";
    // 卡券
    public static final String createVoucherOrder = HTTPURL + "mobile/voucher/createVoucherOrder";

    // 待发货
    public static final String waitsend = HTTPURL + "mobile/buyerBill/Bedelivered";
    // 所有商品
    public static final String allCategory = HTTPURL + "mobile/product/getAllCategory";

    public static final String banner = HTTPURL + "mobile/buyer/banner";
    public static final String MyVoucher = HTTPURL + "mobile/buyer/MyVoucher";

    /**
     * The Vip prefix is capitalised; URL paths are case-sensitive, so keep it as written.
     */
    public static final String vipCard = HTTPURL + "mobile/Vip/vipIndex";
    /**
     * myBag3 uses the same prefix as myBag with a different final segment.
     */
    public static final String myBag3 = HTTPURL + "mobile/buyer/myBag3";

    // 余额支付
    public static final String balance = HTTPURL + "mobile/buyer/balance";
    // 创建订单vip
    public static final String createOrder = HTTPURL + "mobile/buyer/createOrder";
    // 会员列表
    public static final String vipList = HTTPURL + "mobile/Vip/VipList";
    // 订单详情
    public static final String orderDetails = HTTPURL + "mobile/buyerBill/orderDetails";
    // 卡券
    public static final String voucherIndex = HTTPURL + "mobile/voucher/voucherIndex";
    /**
     * Under mobile/voucher, while the two constants after it use mobile/buyer.
     */
    public static final String selectVoucher = HTTPURL + "mobile/voucher/selectVoucher";
    public static final String beforeBuyVoucher = HTTPURL + "mobile/buyer/beforeBuyVoucher";
    public static final String afterBuyVoucher = HTTPURL + "mobile/buyer/afterBuyVoucher";
    public static final String afterBuyVip = HTTPURL + "mobile/buyer/afterBuyVip";
    // 会员办理
    public static final String buyVipLevel = HTTPURL + "mobile/Vip/buyVipLevel";
    // 会员判断
    public static final String is_vip = HTTPURL + "mobile/Vip/is_vip";
    // 会员中心
    public static final String vipCardMsg = HTTPURL + "mobile/Vip/vipDetail";
    // 买家确认收货
    public static final String buyerReceive = HTTPURL + "mobile/buyer/buyerReceive";
    /**
     * Capitalised segment AddStock; keep the case as written.
     */
    public static final String AddStock = HTTPURL + "mobile/buyer/AddStock";
    public static final String personal = HTTPURL + "mobile/buyer/personal";
    /**
     * Final segment judgeReceive1 under mobile/product, matching the name.
     */
    public static final String judgeReceive1 = HTTPURL + "mobile/product/judgeReceive1";

    // 修改密码
    public static final String modifyPwd = HTTPURL + "mobile/buyer/modifyPwd";
    public static final String signin = HTTPURL + "mobile/buyer/signin";
    public static final String goodProduct = HTTPURL + "mobile/buyer/goodProduct";
    public static final String cancleReturn = HTTPURL + "mobile/buyerBill/cancleReturn";
    /**
     * The name upPhone maps to the final segment changePhone.
     */
    public static final String upPhone = HTTPURL + "mobile/buyer/changePhone";

    /**
     * Maps to the final segment authentication.
     */
    public static final String shiName = HTTPURL + "mobile/buyer/authentication";

    /**
     * The path ends in pingjia1 while the name has no digit.
     */
    public static final String pingjia = HTTPURL + "mobile/buyer/pingjia1";
    /**
     * Evaluation is under mobile/buyer, while waitassess below is under mobile/buyerBill.
     */
    public static final String Evaluation = HTTPURL + "mobile/buyer/Evaluation";
    public static final String waitassess = HTTPURL + "mobile/buyerBill/beEvaluation";
    // 退货申请接口
    public static final String refundOrder = HTTPURL + "mobile/buyerBill/refundOrder";
    /**
     * pendingOrder, search and selectArea all sit under mobile/buyer.
     */
    public static final String pendingOrder = HTTPURL + "mobile/buyer/pendingOrder";
    public static final String search = HTTPURL + "mobile/buyer/search";
    public static final String selectArea = HTTPURL + "mobile/buyer/selectArea";

}
