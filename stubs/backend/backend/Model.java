// Part of the replacement of the app's backend, written from the app's requests: the state the
// requests change and read back (users, SMS codes, addresses, cart, orders, reviews, coupons,
// vouchers, points, balance statement, gift bags, online payments), all in memory.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Model {
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Set<String> verified = new HashSet<>();
    final List<Address> addresses = new ArrayList<>();
    final List<CartRow> cart = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Owned> vouchers = new ArrayList<>();
    final List<Points> points = new ArrayList<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Bag> bags = new ArrayList<>();
    final Map<String, Pay> pays = new LinkedHashMap<>();
    /** Uploaded images (avatars) by path after HSL/. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /** The next id of a kind: "1", "2", ... */
    String next(String kind) {
        int n = counters.getOrDefault(kind, 0) + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    void points(User u, String source, int n) {
        Points p = new Points();
        p.user = u.id;
        p.source = source;
        p.number = n;
        p.created = Backend.now();
        points.add(p);
        u.points += source.equals("5") ? -n : n;
    }

    /** A balance statement row: type is its code (0 top-up, 2 goods, 3 voucher, 4 VIP level), money signed text. */
    void bill(User u, String type, double money) {
        Bill b = new Bill();
        b.id = next("bill");
        b.user = u.id;
        b.type = type;
        b.money = (money > 0 ? "+" : "") + Backend.money(money);
        b.created = Backend.now();
        bills.add(b);
    }

    void bag(User u, String name) {
        Bag b = new Bag();
        b.user = u.id;
        b.name = name;
        bags.add(b);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    static class User {
        String id, phone, password, nickname, birthday, sex, age, qq, idcard, realname, head, signed;
        String vip = "0";
        String defaultAddress;
        double balance;
        /** Money taken from the balance by buyer/settlement and not yet spent on an order, level or voucher. */
        double credit;
        int points;
    }

    static class Address { String id, user, name, phone, city, address; }

    static class CartRow {
        String id, user, pid, svid;
        int qty;
    }

    static class Line {
        String pid, svid;
        double price;
        int qty;
    }

    static class Order {
        String id, sn, user, created, cartIds, couponId, voucherId, voucherValue, receiver;
        String memo = "";
        List<Line> lines = new ArrayList<>();
        /** 0 unpaid, 1 paid, 2 delivered, 3 received, 4 cancelled, 5 reviewed, 6 refund asked. */
        int state, before, delivery;
        /** Goods total after full-cut and coupon; pay = what the buyer pays (set before paying). */
        double amount, pay;
        boolean reserved;

        int sum() {
            int n = 0;
            for (Line l : lines) n += l.qty;
            return n;
        }

        /** What the lists show as paid: the goods total while unpaid or cancelled unpaid, then what was paid. */
        double total() {
            return state == 0 || state == 4 ? amount : pay;
        }
    }

    static class Review { String pid, user, content, score, created; }

    static class Coupon {
        String id, user, name, start, end;
        String state = "0";
        double value, meet;
    }

    static class Owned {
        String id, user, vid, created;
        String state = "0";
    }

    static class Points {
        String user, source, created;
        int number;
    }

    static class Bill { String id, user, type, money, created; }

    static class Bag { String user, name; }

    /** An Alipay/WeChat payment asked for by hspays/wx_alipays: 0 top-up, 2 order, 3 voucher, 4 VIP level. */
    static class Pay {
        String no, user, type, orderId, voucherId, vipId;
        double amount;
        boolean done;
    }
}
