// Part of the replacement of the app's backend, written from the app's requests: accounts (SMS
// codes, register, log in, passwords, phone, real name, profile and avatar), the "me" page,
// addresses, points (sign-in, history, points mall), gift bags, balance statement, VIP checks,
// vouchers and coupons.
package backend;

import backend.Backend.Req;
import backend.Model.Address;
import backend.Model.Owned;
import backend.Model.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.img;
import static backend.Backend.map;
import static backend.Backend.money;
import static backend.Backend.page;
import static backend.Backend.res;

class Account {
    private final Backend b;
    private final Random random = new Random();

    Account(Backend b) {
        this.b = b;
        Map<String, Backend.Handler> h = b.handlers;
        h.put("mobile/sms/alidayuSms", this::sendSms);
        h.put("mobile/sms/alidayuVerify", this::verifySms);
        h.put("mobile/buyer/register", this::register);
        h.put("mobile/buyer/forgetpassword", this::forgetPassword);
        h.put("mobile/buyer/athor1", this::login);
        h.put("mobile/buyer/modifyPwd", this::modifyPassword);
        h.put("mobile/buyer/changePhone", this::changePhone);
        h.put("mobile/buyer/authentication", this::authentication);
        h.put("mobile/buyer/personal", this::personal);
        h.put("mobile/buyer/addNews", this::addNews);
        h.put("mobile/buyer/myInfor", this::myInfo);
        h.put("mobile/buyer/addressList", this::addressList);
        h.put("mobile/buyer/addAddress", r -> saveAddress(r, null));
        h.put("mobile/buyer/editAddress", r -> saveAddress(r, address(r)));
        h.put("mobile/buyer/delAddress", this::deleteAddress);
        h.put("mobile/buyer/buyerReceive", this::defaultAddress);
        h.put("mobile/buyer/score", this::score);
        h.put("mobile/buyer/scoreset", this::tasks);
        h.put("mobile/buyer/judgeSign", this::judgeSign);
        h.put("mobile/buyer/signin", this::signIn);
        h.put("mobile/product/buyIntegralProduct", this::exchange);
        h.put("mobile/buyer/myBag3", this::bags);
        h.put("mobile/buyer/buyBill", this::statement);
        h.put("mobile/buyer/balance", this::balance);
        h.put("mobile/Vip/is_vip", this::isVip);
        h.put("mobile/Vip/buyVipLevel", this::vipSummary);
        h.put("mobile/voucher/voucherIndex", this::voucherShop);
        h.put("mobile/voucher/createVoucherOrder", this::voucherOrder);
        h.put("mobile/buyer/beforeBuyVoucher", r -> member(user(r, "buyerId")) ? res(200, "") : res(403, "请先成为会员"));
        h.put("mobile/buyer/MyVoucher", this::myVouchers);
        h.put("mobile/voucher/selectVoucher", this::selectVoucher);
        h.put("mobile/product/getUserCoupons", this::coupons);
    }

    private User user(Req r, String key) {
        return b.m.users.get(r.get(key));
    }

    private static boolean member(User u) {
        return u != null && !u.vip.equals("0");
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    private Object sendSms(Req r) {
        String phone = r.get("phone");
        if (phone.isEmpty()) return res(403, "请输入手机号");
        String code = String.format("%04d", random.nextInt(10000));
        b.m.sms.put(phone, code);
        b.m.verified.remove(phone);
        System.out.println("SMS code for " + phone + ": " + code);
        return res(200, "验证码已发送");
    }

    private Object verifySms(Req r) {
        String code = b.m.sms.get(r.get("phone"));
        if (code == null || !code.equals(r.get("code"))) return res(403, "验证码错误");
        b.m.verified.add(r.get("phone"));
        return res(200, "验证成功");
    }

    private Object register(Req r) {
        String phone = r.get("phone");
        if (b.m.userByPhone(phone) != null) return res(403, "该手机号已注册");
        if (!b.m.verified.contains(phone)) return res(403, "请先验证手机号");
        if (r.get("password").isEmpty()) return res(403, "请输入密码");
        User u = new User();
        u.id = b.m.next("user");
        u.phone = phone;
        u.password = r.get("password");
        b.m.users.put(u.id, u);
        b.m.verified.remove(phone);
        return res(200, "注册成功");
    }

    private Object forgetPassword(Req r) {
        User u = b.m.userByPhone(r.get("phone"));
        if (u == null) return res(403, "该手机号未注册");
        if (!b.m.verified.contains(u.phone)) return res(403, "请先验证手机号");
        u.password = r.get("password");
        b.m.verified.remove(u.phone);
        return res(200, "修改成功");
    }

    private Object login(Req r) {
        User u = b.m.userByPhone(r.get("phone"));
        if (u == null || !u.password.equals(r.get("password"))) return res(403, "账号或密码错误");
        return res(200, "登录成功", "data", map("id", u.id, "head_image", u.head, "vip_level_id", u.vip));
    }

    private Object modifyPassword(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        if (!u.password.equals(r.get("oldPwd"))) return res(403, "原密码错误");
        u.password = r.get("newPwd");
        return res(200, "修改成功，请重新登录");
    }

    private Object changePhone(Req r) {
        User u = user(r, "id");
        String phone = r.get("phone");
        if (u == null) return res(401, "请登录");
        User other = b.m.userByPhone(phone);
        if (other != null && other != u) return res(500, "该手机号已被注册");
        if (!b.m.verified.contains(phone)) return res(500, "请先验证新手机号");
        u.phone = phone;
        b.m.verified.remove(phone);
        return res(200, "修改成功");
    }

    private Object authentication(Req r) {
        User u = user(r, "id");
        if (u == null || r.get("realname").isEmpty() || r.get("idcard").isEmpty()) {
            return res(-200, "请求失败", "success", false);
        }
        u.realname = r.get("realname");
        u.idcard = r.get("idcard");
        return res(200, "认证成功", "success", true);
    }

    private static Map<String, Object> profile(User u) {
        return map("head_image", u.head, "nickname", u.nickname, "birthday", u.birthday, "sex", u.sex,
                "age", u.age, "qq", u.qq, "idcard", u.idcard);
    }

    private Object personal(Req r) {
        User u = user(r, "id");
        return u == null ? res(401, "请登录") : res(200, "", "data", profile(u));
    }

    /** Saves the profile; img "data:image/jpg;base64,..." becomes the avatar, served under upload/head/. */
    private Object addNews(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        u.nickname = r.get("name");
        u.birthday = r.get("birthday");
        u.age = r.get("age");
        u.sex = r.get("sex");
        u.idcard = r.get("IDcard");
        u.qq = r.get("qq");
        String img = r.get("img");
        if (img.startsWith("data:")) {
            String path = "upload/head/" + u.id + "_" + b.m.next("head") + ".jpg";
            b.m.uploads.put(path, Base64.getMimeDecoder().decode(img.substring(img.indexOf(',') + 1)));
            u.head = Backend.BASE + path;
        }
        return res(200, "保存成功", "data", profile(u));
    }

    private Object myInfo(Req r) {
        User u = user(r, "id");
        if (u == null) return res(403, "请登录", "data", map("service_phone", b.cat.servicePhone));
        int[] counts = new int[8];
        for (Model.Order o : b.m.orders.values()) {
            if (o.user.equals(u.id)) counts[o.state]++;
        }
        return res(200, "", "data", map("sysSet", b.cat.servicePhone, "waitpay", String.valueOf(counts[0]),
                "waitShouhuo", String.valueOf(counts[2]), "waitpingjia", String.valueOf(counts[3]),
                "waittuikuan", String.valueOf(counts[6]), "buyer", map("head_image", u.head)));
    }

    private Object addressList(Req r) {
        User u = user(r, "id");
        List<Object> out = new ArrayList<>();
        for (Address a : b.m.addresses) {
            if (u != null && a.user.equals(u.id)) {
                out.add(map("id", a.id, "receiver_name", a.name, "phone", a.phone, "city", a.city,
                        "address", a.address, "is_default", a.id.equals(u.defaultAddress) ? "1" : "0"));
            }
        }
        return res(200, "", "data", out);
    }

    private Address address(Req r) {
        for (Address a : b.m.addresses) {
            if (a.id.equals(r.get("rid")) && a.user.equals(r.get("bid"))) return a;
        }
        return null;
    }

    /** addAddress (a == null) and editAddress; isdefault "1" makes it the default, as does being the first. */
    private Object saveAddress(Req r, Address a) {
        User u = user(r, "bid");
        if (u == null || (a == null && r.p.containsKey("rid"))) return res(-200, "保存失败");
        if (a == null) {
            a = new Address();
            a.id = b.m.next("address");
            a.user = u.id;
            b.m.addresses.add(a);
        }
        a.name = r.get("name");
        a.phone = r.get("phone");
        a.city = r.get("area");
        a.address = r.get("address");
        if (r.get("isdefault").equals("1") || u.defaultAddress == null) u.defaultAddress = a.id;
        else if (a.id.equals(u.defaultAddress)) u.defaultAddress = null;
        return res(200, "保存成功");
    }

    private Object deleteAddress(Req r) {
        Address a = address(r);
        if (a == null) return res(-200, "删除失败");
        b.m.addresses.remove(a);
        User u = b.m.users.get(a.user);
        if (a.id.equals(u.defaultAddress)) u.defaultAddress = null;
        return res(200, "删除成功");
    }

    private Object defaultAddress(Req r) {
        User u = user(r, "id");
        for (Address a : b.m.addresses) {
            if (u != null && a.user.equals(u.id) && a.id.equals(r.get("receiverId"))) {
                u.defaultAddress = a.id;
                return res(200, "设置默认地址成功");
            }
        }
        return res(-200, "没有这个地址");
    }

    /** Points history, newest first, with the user's total in data.score. */
    private Object score(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        List<Object> out = new ArrayList<>();
        for (Model.Points p : newestFirst(b.m.points)) {
            if (p.user.equals(u.id)) {
                out.add(map("created", p.created, "source", p.source, "number", String.valueOf(p.number)));
            }
        }
        return res(200, "", "data", map("list", page(out, r), "score", u.points));
    }

    private Object tasks(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Task t : b.cat.tasks) out.add(map("type", t.type, "score", t.score));
        return res(200, "", "data", map("list", out));
    }

    private Object judgeSign(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        return LocalDate.now().toString().equals(u.signed) ? res(402, "今日已签到") : res(200, "今日未签到");
    }

    private Object signIn(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        if (LocalDate.now().toString().equals(u.signed)) return res(402, "今日已签到");
        u.signed = LocalDate.now().toString();
        int n = Integer.parseInt(b.cat.task("0"));
        b.m.points(u, "4", n);
        return res(200, "签到成功，积分+" + n);
    }

    /** Points mall: num of a product for its points price, within its stock and the user's points; it goes to the gift bags. */
    private Object exchange(Req r) {
        User u = user(r, "id");
        Catalog.Product p = b.cat.product(r.get("pid"));
        int num = r.num("num", 1);
        if (u == null) return res(401, "请登录");
        if (p == null || p.integral <= 0 || num < 1) return res(403, "该商品不能兑换");
        if (p.stock < num) return res(403, "库存不足");
        if (u.points < num * p.integral) return res(403, "积分不足");
        p.stock -= num;
        p.sales += num;
        b.m.points(u, "5", num * p.integral);
        b.m.bag(u, p.name + " x" + num);
        return res(200, "兑换成功");
    }

    private Object bags(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        List<Object> out = new ArrayList<>();
        for (Model.Bag g : newestFirst(b.m.bags)) {
            if (g.user.equals(u.id)) out.add(map("name", g.name));
        }
        return res(200, "", "data", map("list", page(out, r)));
    }

    private Object statement(Req r) {
        User u = user(r, "id");
        List<Object> out = new ArrayList<>();
        for (Model.Bill l : newestFirst(b.m.bills)) {
            if (u != null && l.user.equals(u.id)) {
                out.add(map("id", l.id, "type", l.type, "money", l.money, "created", l.created));
            }
        }
        out = page(out, r);
        return out.isEmpty() ? res(404, "没有余额明细信息") : res(200, "", "data", map("list", out));
    }

    private Object balance(Req r) {
        User u = user(r, "id");
        return u == null ? res(401, "请登录") : res(200, "", "data", map("balance", money(u.balance)));
    }

    private Object isVip(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        return member(u) ? res(403, "您已经是会员了") : res(200, "");
    }

    private Object vipSummary(Req r) {
        Catalog.VipLevel l = b.cat.level(r.get("vipId"));
        Catalog.Gift g = gift(l, r.get("vip_gift_id"));
        if (g == null) return res(404, "没有这个会员套餐");
        return res(200, "", "data", map("level", map("image", img("vip/" + l.id), "name", l.name, "need_amount", l.amount),
                "gift", map("title", g.title, "img", img("gift/" + g.id), "gift_content", g.content)));
    }

    static Catalog.Gift gift(Catalog.VipLevel l, String id) {
        if (l == null) return null;
        for (Catalog.Gift g : l.gifts) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    /** The voucher shop, for members only (403 tells the "me" page the user is not one). */
    private Object voucherShop(Req r) {
        if (!member(user(r, "id"))) return res(403, "请先成为会员");
        List<Object> out = new ArrayList<>();
        for (Catalog.Voucher v : b.cat.vouchers) {
            out.add(map("id", v.id, "price", v.price, "value", v.value, "image", img("voucher/" + v.id)));
        }
        List<Object> shown = page(out, r);
        return res(200, "", "data", map("list", shown, "lastPage", r.num("page", 1) * r.num("rows", out.size()) >= out.size()));
    }

    private Object voucherOrder(Req r) {
        Catalog.Voucher v = b.cat.voucher(r.get("vid"));
        if (v == null) return res(404, "没有这个代金券");
        if (!member(user(r, "id"))) return res(403, "请先成为会员");
        return res(200, "", "data", List.of(map("voucher", map("id", v.id, "image", img("voucher/" + v.id),
                "value", v.value, "price", v.price))));
    }

    /** The user's vouchers: state "0" unused, "1" used. */
    private Object myVouchers(Req r) {
        User u = user(r, "id");
        if (u == null) return res(401, "请登录");
        List<Object> out = new ArrayList<>();
        for (Owned o : newestFirst(b.m.vouchers)) {
            if (o.user.equals(u.id) && o.state.equals(r.get("state"))) {
                Catalog.Voucher v = b.cat.voucher(o.vid);
                out.add(map("id", o.id, "value", v.value, "image", img("voucher/" + v.id), "create_time", o.created));
            }
        }
        List<Object> shown = page(out, r);
        return res(200, "", "data", map("list", shown, "lastPage", r.num("page", 1) * r.num("rows", out.size()) >= out.size()));
    }

    /** Puts an unused voucher on an unpaid order: data.totalprice is the price less its value. */
    private Object selectVoucher(Req r) {
        Model.Order o = b.m.orders.get(r.get("oid"));
        Owned v = null;
        for (Owned x : b.m.vouchers) {
            if (o != null && x.id.equals(r.get("vid")) && x.user.equals(o.user) && x.state.equals("0")) v = x;
        }
        if (v == null || o.state != 0) return res(403, "代金券不可用");
        o.voucherId = v.id;
        o.voucherValue = b.cat.voucher(v.vid).value;
        String total = money(Math.max(0, r.money("totalprice") - Double.parseDouble(o.voucherValue)));
        return res(200, "", "totalprice", total, "data", map("totalprice", total));
    }

    /** The user's coupons: type "0" unused, "1" used. */
    private Object coupons(Req r) {
        User u = user(r, "bid");
        List<Object> out = new ArrayList<>();
        for (Model.Coupon c : newestFirst(b.m.coupons)) {
            if (u != null && c.user.equals(u.id) && c.state.equals(r.get("type"))) out.add(Orders.coupon(c));
        }
        return res(200, "", "data", page(out, r));
    }
}
