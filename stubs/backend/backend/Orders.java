// Part of the replacement of the app's backend, written from the app's requests: the cart, orders
// through their states (checkout, paying, delivery, receipt, refund, review), the balance paying
// for orders, VIP levels and vouchers, and the server side of Alipay/WeChat payments (an online
// payment only counts once the app reports it paid, which the pay SDK's stand-in never does).
package backend;

import backend.Backend.Req;
import backend.Catalog.Product;
import backend.Catalog.SpecValue;
import backend.Model.Address;
import backend.Model.CartRow;
import backend.Model.Coupon;
import backend.Model.Line;
import backend.Model.Order;
import backend.Model.Owned;
import backend.Model.Pay;
import backend.Model.User;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static backend.Backend.map;
import static backend.Backend.money;
import static backend.Backend.now;
import static backend.Backend.page;
import static backend.Backend.pageData;
import static backend.Backend.res;
import static backend.Backend.round;

class Orders {
    private final Backend b;

    Orders(Backend b) {
        this.b = b;
        Map<String, Backend.Handler> h = b.handlers;
        h.put("mobile/cart/addCart", this::addCart);
        h.put("mobile/cart/cartList2", this::cartList);
        h.put("mobile/cart/delCart", this::deleteCart);
        h.put("mobile/cart/addOrSubtract", this::cartQuantity);
        h.put("mobile/buyer/validationVip", this::validate);
        h.put("mobile/buyer/createOrder", this::createOrder);
        h.put("mobile/buyer/creatOrderByCart", this::orderFromCart);
        h.put("mobile/buyer/pendingOrder", this::pendingOrder);
        h.put("mobile/product/getBuyerCoupons", this::orderCoupons);
        h.put("mobile/buyer/beforePay", this::beforePay);
        h.put("mobile/buyer/weixinPay", this::beforeOnlinePay);
        h.put("mobile/buyer/settlement", this::settlement);
        h.put("mobile/buyer/afterPay", this::afterPay);
        h.put("mobile/buyer/AddStock", this::addStock);
        h.put("mobile/hspays/wx_alipays", this::onlinePay);
        h.put("mobile/hspay/resultpay", this::payResult);
        h.put("mobile/buyer/afterBuyVip", this::afterBuyVip);
        h.put("mobile/buyer/afterBuyVoucher", this::afterBuyVoucher);
        h.put("mobile/buyerBill/allOrder", r -> list(r, -1));
        h.put("mobile/buyerBill/myorder", r -> list(r, 0));
        h.put("mobile/buyerBill/Bedelivered", r -> list(r, r.num("state", 2)));
        h.put("mobile/buyerBill/beEvaluation", r -> list(r, 3));
        h.put("mobile/buyerBill/refundOrder", r -> list(r, 6));
        h.put("mobile/buyerBill/orderDetails", this::details);
        h.put("mobile/buyer/cancelOrder", this::cancel);
        h.put("mobile/buyer/reviceGood", this::receive);
        h.put("mobile/buyer/returnpay", this::refund);
        h.put("mobile/buyerBill/cancleReturn", this::cancelRefund);
        h.put("mobile/buyer/pingjia1", this::reviewItems);
        h.put("mobile/buyer/Evaluation", this::review);
    }

    private User user(Req r, String key) {
        return b.m.users.get(r.get(key));
    }

    private static boolean member(User u) {
        return !u.vip.equals("0");
    }

    private Order order(String id, String user) {
        Order o = b.m.orders.get(id);
        return o != null && (user == null || o.user.equals(user)) ? o : null;
    }

    private Address address(String user, String id) {
        for (Address a : b.m.addresses) {
            if (a.user.equals(user) && a.id.equals(id)) return a;
        }
        return null;
    }

    private Coupon coupon(String id) {
        for (Coupon c : b.m.coupons) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    private Owned voucher(String user, String id) {
        for (Owned v : b.m.vouchers) {
            if (v.user.equals(user) && v.id.equals(id)) return v;
        }
        return null;
    }

    static Map<String, Object> coupon(Coupon c) {
        return map("id", c.id, "name", c.name, "coupons", money(c.value), "meet", money(c.meet),
                "start_time", c.start, "end_time", c.end, "state", c.state);
    }

    // ---- cart

    private Object addCart(Req r) {
        User u = user(r, "bid");
        Product p = b.cat.product(r.get("pid"));
        if (u == null) return res(401, "请登录");
        if (p == null) return res(404, "此商品不存在");
        SpecValue v = Catalog.spec(p, r.get("sid"));
        if (p.spec != null && v == null) return res(300, "请选择商品规格");
        String svid = v == null ? null : v.id;
        CartRow row = null;
        for (CartRow c : b.m.cart) {
            if (c.user.equals(u.id) && c.pid.equals(p.id) && Objects.equals(c.svid, svid)) row = c;
        }
        int qty = Math.max(1, r.num("quantity", 1)) + (row == null ? 0 : row.qty);
        if (qty > Catalog.stock(p, v)) return res(410, "库存不足");
        if (row == null) {
            row = new CartRow();
            row.id = b.m.next("cart");
            row.user = u.id;
            row.pid = p.id;
            row.svid = svid;
            b.m.cart.add(row);
        }
        row.qty = qty;
        return res(200, "加入购物车成功");
    }

    private Object cartList(Req r) {
        User u = user(r, "id");
        List<Object> out = new ArrayList<>();
        for (CartRow c : b.m.cart) {
            if (u == null || !c.user.equals(u.id)) continue;
            Product p = b.cat.product(c.pid);
            SpecValue v = Catalog.spec(p, c.svid);
            List<Object> spec = new ArrayList<>();
            if (v != null) spec.add(map("specificName", p.spec.name, "specifValue", v.name));
            out.add(map("id", c.id, "productName", p.name, "presentPrice", money(Catalog.unit(p, v, member(u))),
                    "quantity", String.valueOf(c.qty), "image", Catalog.image(p), "judgeTime", String.valueOf(Catalog.open(p)),
                    "sumcount", Catalog.stock(p, v), "specificList", spec));
        }
        out = page(out, r);
        return out.isEmpty() ? res(404, "购物车是空的") : res(200, "", "data", out);
    }

    private Object deleteCart(Req r) {
        List<String> ids = Arrays.asList(r.get("ids").split(","));
        b.m.cart.removeIf(c -> ids.contains(c.id));
        return res(200, "删除成功");
    }

    private Object cartQuantity(Req r) {
        for (CartRow c : b.m.cart) {
            if (!c.id.equals(r.get("id"))) continue;
            Product p = b.cat.product(c.pid);
            int qty = r.num("quantity", 0);
            if (qty < 1) return res(403, "数量不能小于1");
            if (qty > Catalog.stock(p, Catalog.spec(p, c.svid))) return res(403, "库存不足");
            c.qty = qty;
            return res(200, "修改成功");
        }
        return res(404, "购物车里没有这件商品");
    }

    // ---- orders

    private Object validate(Req r) {
        User u = user(r, "bid");
        Product p = b.cat.product(r.get("pid"));
        if (u == null) return res(401, "请登录");
        if (p == null) return res(404, "此商品不存在");
        SpecValue v = Catalog.spec(p, r.get("svid"));
        if (p.spec != null && v == null) return res(403, "请选择商品规格");
        if (r.num("quantity", 1) > Catalog.stock(p, v)) return res(403, "库存不足");
        return res(200, "");
    }

    private Line line(User u, Product p, SpecValue v, int qty) {
        Line l = new Line();
        l.pid = p.id;
        l.svid = v == null ? null : v.id;
        l.qty = qty;
        l.price = Catalog.unit(p, v, member(u));
        return l;
    }

    /**
     * A new unpaid order with its stock set aside. Its amount is the goods less each product's
     * full-cut ("满 meet 减 cash") and the user's best unused coupon it reaches; pay adds 3 yuan
     * delivery under 50, until the checkout says what it pays.
     */
    private Order newOrder(User u, List<Line> lines, String cartIds) {
        Order o = new Order();
        o.user = u.id;
        o.lines = lines;
        o.cartIds = cartIds;
        if (!reserve(o)) return null;
        double sum = 0;
        for (Line l : lines) {
            Product p = b.cat.product(l.pid);
            double sub = l.price * l.qty;
            sum += p.meet > 0 && sub >= p.meet ? sub - p.cash : sub;
        }
        Coupon best = null;
        for (Coupon c : b.m.coupons) {
            if (c.user.equals(u.id) && c.state.equals("0") && sum >= c.meet && (best == null || c.value > best.value)) best = c;
        }
        if (best != null) {
            sum -= best.value;
            o.couponId = best.id;
        }
        o.amount = round(Math.max(0, sum));
        o.pay = round(o.amount < 50 ? o.amount + 3 : o.amount);
        o.id = b.m.next("order");
        o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.created = now();
        b.m.orders.put(o.id, o);
        return o;
    }

    private boolean reserve(Order o) {
        if (o.reserved) return true;
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            if (Catalog.stock(p, Catalog.spec(p, l.svid)) < l.qty) return false;
        }
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            Catalog.take(p, Catalog.spec(p, l.svid), l.qty);
        }
        o.reserved = true;
        return true;
    }

    private void release(Order o) {
        if (!o.reserved) return;
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            Catalog.take(p, Catalog.spec(p, l.svid), -l.qty);
        }
        o.reserved = false;
    }

    private static List<Object> specs(Product p, SpecValue v) {
        List<Object> out = new ArrayList<>();
        if (v != null) out.add(map("name", p.spec.name, "specificationValueList", List.of(map("name", v.name))));
        return out;
    }

    private static List<Object> typeValues(Product p, SpecValue v) {
        List<Object> out = new ArrayList<>();
        if (v != null) out.add(map("name", p.spec.name, "typevalues", v.name));
        return out;
    }

    /** The checkout's order (createOrder, creatOrderByCart, pendingOrder); the coupon shows on the first row. */
    private Map<String, Object> orderJson(Order o) {
        User u = b.m.users.get(o.user);
        Coupon c = coupon(o.couponId);
        Address a = address(u.id, o.receiver != null ? o.receiver : u.defaultAddress);
        Map<String, Object> address = a == null
                ? map("id", "", "is_true", false, "name", "", "phone", "", "city", "", "address", "")
                : map("id", a.id, "is_true", true, "name", a.name, "phone", a.phone, "city", a.city, "address", a.address);
        List<Object> info = new ArrayList<>();
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            boolean coupon = info.isEmpty() && c != null;
            info.add(map("id", p.id, "name", p.name, "img", Catalog.image(p), "price", money(l.price),
                    "quantity", String.valueOf(l.qty), "postage", p.postage, "have_coupons", coupon,
                    "buyerCoupons", coupon ? map("coupons", money(c.value)) : null,
                    "fullCutInfo", List.of(map("coupons", p.give == null ? "" : p.give)),
                    "specificationList", specs(p, Catalog.spec(p, l.svid))));
        }
        boolean vouchers = false;
        for (Owned v : b.m.vouchers) vouchers |= v.user.equals(u.id) && v.state.equals("0");
        return res(200, "", "data", map("id", o.id, "total_price", o.amount, "have_coupons", c != null,
                "have_vouchers", vouchers, "address", address, "productInfo", info));
    }

    private Object createOrder(Req r) {
        User u = user(r, "bid");
        Product p = b.cat.product(r.get("pid"));
        if (u == null || p == null) return res(-200, "参数错误");
        SpecValue v = Catalog.spec(p, r.get("svid"));
        if (p.spec != null && v == null) return res(-200, "请选择商品规格");
        List<Line> lines = new ArrayList<>();
        lines.add(line(u, p, v, Math.max(1, r.num("quantity", 1))));
        Order o = newOrder(u, lines, null);
        return o == null ? res(-200, "库存不足") : orderJson(o);
    }

    /** The cart's checked rows become one order and leave the cart; asking again with the same cid gives that order. */
    private Object orderFromCart(Req r) {
        User u = user(r, "bid");
        if (u == null) return res(-200, "请登录");
        for (Order o : b.m.orders.values()) {
            if (o.user.equals(u.id) && o.state == 0 && r.get("cid").equals(o.cartIds)) return orderJson(o);
        }
        List<String> ids = Arrays.asList(r.get("cid").split(","));
        List<CartRow> rows = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        for (CartRow c : b.m.cart) {
            if (c.user.equals(u.id) && ids.contains(c.id)) {
                Product p = b.cat.product(c.pid);
                rows.add(c);
                lines.add(line(u, p, Catalog.spec(p, c.svid), c.qty));
            }
        }
        if (lines.isEmpty()) return res(-200, "请选择商品");
        Order o = newOrder(u, lines, r.get("cid"));
        if (o == null) return res(-200, "库存不足");
        b.m.cart.removeAll(rows);
        return orderJson(o);
    }

    private Object pendingOrder(Req r) {
        Order o = order(r.get("oid"), r.get("bid"));
        if (o == null || o.state != 0) return res(-200, "订单不存在");
        return reserve(o) ? orderJson(o) : res(-200, "库存不足");
    }

    /** The coupon the user's unpaid order of these products (pid: their ids, comma-joined) uses. */
    private Object orderCoupons(Req r) {
        List<Object> out = new ArrayList<>();
        List<Order> all = new ArrayList<>(b.m.orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            List<String> pids = new ArrayList<>();
            for (Line l : o.lines) pids.add(l.pid);
            if (o.user.equals(r.get("bid")) && o.state == 0 && String.join(",", pids).equals(r.get("pid"))) {
                if (coupon(o.couponId) != null) out.add(coupon(coupon(o.couponId)));
                break;
            }
        }
        return res(200, "", "data", out);
    }

    /** What the checkout sends before paying: note, address, voucher, delivery and the amount it pays. */
    private void prepare(Order o, Req r) {
        if (r.p.containsKey("liuyan")) o.memo = r.get("liuyan");
        if (r.p.containsKey("delivery")) o.delivery = r.num("delivery", 0);
        if (r.p.containsKey("totalprice")) o.pay = r.money("totalprice");
        if (address(o.user, r.get("receiverId")) != null) o.receiver = r.get("receiverId");
        Owned v = voucher(o.user, r.get("vId"));
        if (v != null && v.state.equals("0")) {
            o.voucherId = v.id;
            o.voucherValue = b.cat.voucher(v.vid).value;
        }
    }

    private Object beforePay(Req r) {
        Order o = order(r.get("oid"), null);
        if (o == null) return res(401, "参数错误");
        if (o.state != 0) return res(403, "订单已支付或已取消");
        prepare(o, r);
        return res(200, "");
    }

    private Object beforeOnlinePay(Req r) {
        Order o = order(r.get("order_id"), null);
        if (o == null) return res(401, "参数错误", "status", 401);
        if (o.state != 0) return res(403, "订单已支付或已取消", "status", 403);
        if (!reserve(o)) return res(200, "库存不足", "status", 403);
        prepare(o, r);
        return res(200, "", "status", 200);
    }

    /** Takes money from the balance (403 when it is short); the afterPay/afterBuyVip/afterBuyVoucher that follows spends it. */
    private Object settlement(Req r) {
        User u = user(r, "id");
        double money = r.money("money");
        if (u == null) return res(401, "请登录");
        if (money <= 0 || u.balance + 0.005 < money) return res(403, "余额不足");
        u.balance = round(u.balance - money);
        u.credit = round(u.credit + money);
        return res(200, "支付成功");
    }

    /** Spends money buyer/settlement took from the balance on what type names (a statement row); false when there is not that much. */
    private boolean spend(User u, double money, String type) {
        if (u.credit + 0.005 < money) return false;
        u.credit = round(Math.max(0, u.credit - money));
        b.m.bill(u, type, -money);
        return true;
    }

    /** Pays an order: with the balance (paySn empty) or an online payment the app reports paid (paySn = its orderNo). */
    private Object afterPay(Req r) {
        User u = user(r, "id");
        Order o = u == null ? null : order(r.get("order_id"), u.id);
        if (o == null) return res(401, "参数错误");
        if (o.state != 0) return res(403, "订单已支付");
        prepare(o, r);
        Pay p = b.m.pays.get(r.get("paySn"));
        if (!r.get("paySn").isEmpty()) {
            if (p == null || !o.id.equals(p.orderId)) return res(403, "未支付");
            apply(p, null);
        } else if (spend(u, o.pay, "2")) {
            paid(o);
        } else {
            return res(403, "未支付");
        }
        return res(200, "支付成功");
    }

    private void paid(Order o) {
        User u = b.m.users.get(o.user);
        reserve(o);
        o.state = 1;
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            p.sales += l.qty;
            if (p.give != null) {
                Coupon c = new Coupon();
                c.id = b.m.next("coupon");
                c.user = u.id;
                c.name = p.name + "赠券";
                c.value = Double.parseDouble(p.give);
                c.meet = c.value * 5;
                c.start = LocalDate.now().toString();
                c.end = LocalDate.now().plusDays(30).toString();
                b.m.coupons.add(c);
            }
        }
        Coupon c = coupon(o.couponId);
        if (c != null) c.state = "1";
        Owned v = voucher(u.id, o.voucherId);
        if (v != null) v.state = "1";
        b.m.points(u, "1", Integer.parseInt(b.cat.task("1")));
    }

    private Object addStock(Req r) {
        Order o = order(r.get("orderId"), null);
        if (o != null && o.state == 0) release(o);
        return res(200, "");
    }

    // ---- online payments, balance, VIP levels and vouchers

    /** Records an Alipay (payType 1) or WeChat (2) payment and answers what the pay SDK needs; type 0 top-up, 2 order, 3 voucher, 4 VIP. */
    private Object onlinePay(Req r) {
        User u = user(r, "bid");
        if (u == null) return res(401, "请登录");
        Pay p = new Pay();
        p.no = "HS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.m.next("pay");
        p.user = u.id;
        p.type = r.get("type");
        p.amount = r.money("pay");
        p.orderId = r.get("orderId");
        p.voucherId = r.get("voucherId");
        p.vipId = r.get("vipId");
        if (p.amount <= 0) return res(403, "支付金额不正确");
        b.m.pays.put(p.no, p);
        // Alipay's app payment string is signed with the merchant's RSA private key; here the sign
        // is an unkeyed MD5 hex of the three fields.
        if (r.get("payType").equals("1")) {
            String info = "out_trade_no=" + p.no + "&total_amount=" + money(p.amount) + "&subject=order";
            return res(200, "", "appOrderInfo", info + "&sign=" + md5(info), "orderNo", p.no);
        }
        // In WeChat Pay, the prepayid comes from WeChat's unified-order call; here it is made
        // locally from the payment number. The appid and partnerid here are fixed values, unlike
        // the ones WeChat issues to a merchant.
        String nonce = md5(p.no).substring(0, 16), time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> info = map("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", "wx" + p.no,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time);
        // WeChat signs these fields sorted by name, joined as key=value with "&" and followed by
        // "&key=" and the merchant's API key, then MD5-hashed and upper-cased. Here the MD5 is
        // taken over the map's string form, with no key.
        info.put("sign", md5(info.toString()).toUpperCase());
        return res(200, "", "appOrderInfo", info, "orderNo", p.no);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app reports an online payment paid (after the pay SDK says so). */
    private Object payResult(Req r) {
        Pay p = b.m.pays.get(r.get("orderNo"));
        if (p == null || !p.user.equals(r.get("bid"))) return res(404, "没有这笔支付");
        apply(p, null);
        return res(200, p.type.equals("0") ? "充值成功" : "支付成功");
    }

    /** The newest payment of this user and type not yet applied, for the request's matching id. */
    private Pay pending(User u, String type, String id) {
        Pay found = null;
        for (Pay p : b.m.pays.values()) {
            boolean match = type.equals("3") ? id.equals(p.voucherId) : id.equals(p.vipId);
            if (u != null && p.user.equals(u.id) && p.type.equals(type) && !p.done && match) found = p;
        }
        return found;
    }

    private void apply(Pay p, String giftId) {
        if (p.done) return;
        p.done = true;
        User u = b.m.users.get(p.user);
        Order o = b.m.orders.get(p.orderId);
        if (p.type.equals("0")) topUp(u, p.amount);
        else if (p.type.equals("2") && o != null && o.state == 0) {
            o.pay = p.amount;
            paid(o);
        } else if (p.type.equals("3") && b.cat.voucher(p.voucherId) != null) {
            grantVoucher(u, b.cat.voucher(p.voucherId));
        } else if (p.type.equals("4") && b.cat.level(p.vipId) != null) {
            grantVip(u, b.cat.level(p.vipId), giftId);
        }
    }

    void topUp(User u, double money) {
        u.balance = round(u.balance + money);
        b.m.bill(u, "0", money);
    }

    private void grantVip(User u, Catalog.VipLevel l, String giftId) {
        Catalog.Gift g = Account.gift(l, giftId);
        u.vip = l.id;
        b.m.bag(u, g == null ? l.name + "会员" : l.name + " " + g.title + "：" + g.content);
    }

    private void grantVoucher(User u, Catalog.Voucher v) {
        Owned o = new Owned();
        o.id = b.m.next("voucher");
        o.user = u.id;
        o.vid = String.valueOf(v.id);
        o.created = now();
        b.m.vouchers.add(o);
    }

    /** Buying a VIP level: with the balance (no out_trade_id) or an online payment reported paid. */
    private Object afterBuyVip(Req r) {
        User u = user(r, "id");
        Catalog.VipLevel l = b.cat.level(r.get("vip_id"));
        if (u == null || l == null) return res(401, "参数错误");
        if (!r.get("out_trade_id").isEmpty()) {
            Pay p = pending(u, "4", l.id);
            if (p == null) return res(-200, "未支付");
            apply(p, r.get("gift_id"));
        } else if (spend(u, Double.parseDouble(l.amount), "4")) {
            grantVip(u, l, r.get("gift_id"));
        } else {
            return res(403, "未支付");
        }
        return res(200, "购买成功");
    }

    /** Buying a voucher: with the balance (out_trade_id "") or an online payment reported paid. */
    private Object afterBuyVoucher(Req r) {
        User u = user(r, "bid");
        Catalog.Voucher v = b.cat.voucher(r.get("vid"));
        if (!r.get("out_trade_id").isEmpty()) {
            Pay p = pending(u, "3", r.get("vid"));
            if (p == null) return res(-200, "未支付");
            apply(p, null);
            return res(200, "购买成功");
        }
        if (u == null || v == null) return res(401, "参数错误");
        if (!spend(u, v.price, "3")) return res(403, "未支付");
        grantVoucher(u, v);
        return res(200, "购买成功");
    }

    // ---- order lists and after-sale

    /** An order list page, newest first (state -1: all); 403 when the page has none. */
    private Object list(Req r, int state) {
        User u = user(r, "id");
        List<Object> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(b.m.orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            if (u == null || !o.user.equals(u.id) || (state >= 0 && o.state != state)) continue;
            List<Object> items = new ArrayList<>();
            for (Line l : o.lines) {
                Product p = b.cat.product(l.pid);
                items.add(map("orderItem", map("order_id", o.id, "product_id", p.id, "name", p.name,
                        "quantity", String.valueOf(l.qty), "price", money(l.price), "product_img", Catalog.image(p)),
                        "list", typeValues(p, Catalog.spec(p, l.svid))));
            }
            rows.add(map("order_sn", o.sn, "state", o.state, "dateTime", o.created, "delivery", o.delivery,
                    "sum", String.valueOf(o.sum()), "total_price", money(o.total()), "orderItemList", items));
        }
        if (page(rows, r).isEmpty()) return res(403, "没有更多订单");
        return res(200, "", "data", pageData("listorders", rows, r));
    }

    private Object details(Req r) {
        Order o = null;
        for (Order x : b.m.orders.values()) {
            if (x.sn.equals(r.get("orderNo"))) o = x;
        }
        if (o == null) return res(404, "订单不存在");
        Coupon c = coupon(o.couponId);
        Address a = address(o.user, o.receiver != null ? o.receiver : b.m.users.get(o.user).defaultAddress);
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            boolean coupon = items.isEmpty() && c != null;
            items.add(map("orderItem", map("name", p.name, "product_img", Catalog.image(p), "price", money(l.price),
                    "quantity", String.valueOf(l.qty)), "have_coupons", coupon,
                    "bcList", coupon ? List.of(map("coupons", money(c.value))) : List.of()));
        }
        return res(200, "", "data", map("order_sn", o.sn, "dateTime", o.created, "status", o.state,
                "delivery", o.delivery, "place", b.cat.pickupPlace, "area", a == null ? "" : a.city + "#" + a.address,
                "buyerName", a == null ? "" : a.name, "phone", a == null ? "" : a.phone, "payFee", o.amount,
                "total_price", o.total(), "voucherValue", o.voucherValue == null ? "" : o.voucherValue,
                "sum", String.valueOf(o.sum()), "memo", o.memo, "orderItemList", items));
    }

    private Object cancel(Req r) {
        Order o = order(r.get("orderid"), r.get("id"));
        if (o == null || o.state != 0) return res(-200, "订单不能取消");
        release(o);
        o.state = 4;
        return res(200, "订单已取消");
    }

    private Object receive(Req r) {
        Order o = order(r.get("orderid"), null);
        if (o == null || o.state != 2) return res(-200, "订单还未发货");
        o.state = 3;
        return res(200, "确认收货成功");
    }

    /** A refund asked for a paid or delivered order; cancelling it puts the order back. */
    private Object refund(Req r) {
        Order o = order(r.get("orderid"), null);
        if (o == null || (o.state != 1 && o.state != 2)) return res(-200, "订单不能退款");
        o.before = o.state;
        o.state = 6;
        return res(200, "退款申请成功");
    }

    private Object cancelRefund(Req r) {
        Order o = order(r.get("oid"), r.get("bid"));
        if (o == null || o.state != 6) return res(403, "订单不在退款中");
        o.state = o.before;
        return res(200, "已取消退款");
    }

    private Object reviewItems(Req r) {
        Order o = order(r.get("orderid"), null);
        if (o == null) return res(404, "订单不存在");
        List<Object> items = new ArrayList<>();
        for (Line l : o.lines) {
            Product p = b.cat.product(l.pid);
            items.add(map("orderItem", map("product_id", p.id, "order_id", o.id, "name", p.name, "price", money(l.price),
                    "quantity", String.valueOf(l.qty), "product_img", Catalog.image(p)),
                    "list", typeValues(p, Catalog.spec(p, l.svid))));
        }
        return res(200, "", "data", map("listorders", items));
    }

    /** The review screen posts a JSON array: [{score, id (user), product_id, orderid, content}]. */
    private Object review(Req r) {
        List<Map<String, String>> list;
        try {
            list = new Gson().fromJson(r.body, new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (JsonSyntaxException e) {
            return res(403, "评价失败");
        }
        if (list == null || list.isEmpty()) return res(403, "评价失败");
        User u = b.m.users.get(list.get(0).get("id"));
        Order o = u == null ? null : order(list.get(0).get("orderid"), u.id);
        if (o == null || o.state != 3) return res(403, "评价失败");
        for (Map<String, String> e : list) {
            Model.Review v = new Model.Review();
            v.pid = e.get("product_id");
            v.user = u.id;
            v.content = e.get("content") == null ? "" : e.get("content");
            v.score = e.get("score");
            v.created = now();
            b.m.reviews.add(v);
        }
        o.state = 5;
        b.m.points(u, "0", Integer.parseInt(b.cat.task("3")));
        return res(200, "评价成功");
    }
}
