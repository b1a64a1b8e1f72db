// Part of the replacement of the app's backend, written from the app's requests: the catalogue
// (areas, categories, banners, products, VIP levels, vouchers, daily tasks, version) read from
// stubs/backend/catalog.json, and the product shapes the app's lists and product page read.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static backend.Backend.img;
import static backend.Backend.map;
import static backend.Backend.money;

class Catalog {
    String servicePhone, pickupPlace;
    List<Area> areas;
    List<Category> categories;
    List<Banner> banners;
    List<Product> products;
    List<VipLevel> vipLevels;
    List<Voucher> vouchers;
    List<Task> tasks;
    Version version;

    static class Area { String id, name; }

    static class Category {
        String id, name;
        List<Category> children = new ArrayList<>();
    }

    static class Banner { String url, type, name; }

    static class Product {
        String id, name, give, area = "", hours = "", postage = "0";
        List<String> cats = new ArrayList<>();
        double price, original, vip, cash;
        int stock, sales, praise, integral, meet, images = 1, details = 1;
        Promotion promotion;
        Spec spec;
    }

    static class Promotion { double discount; int days; }

    static class Spec {
        String name;
        List<SpecValue> values;
    }

    static class SpecValue {
        String id, name;
        double price, vip;
        int stock;
    }

    static class VipLevel {
        String id, name, amount;
        List<Gift> gifts;
    }

    static class Gift { String id, title, content; }

    static class Voucher {
        int id;
        double price;
        String value;
    }

    static class Task { String type, score; }

    static class Version { String version, file; }

    static Catalog load(Path file) {
        try {
            return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Catalog.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) return c;
            for (Category k : c.children) {
                if (k.id.equals(id)) return k;
            }
        }
        return null;
    }

    VipLevel level(String id) {
        for (VipLevel l : vipLevels) {
            if (l.id.equals(id)) return l;
        }
        return null;
    }

    Voucher voucher(String id) {
        for (Voucher v : vouchers) {
            if (String.valueOf(v.id).equals(id)) return v;
        }
        return null;
    }

    String task(String type) {
        for (Task t : tasks) {
            if (t.type.equals(type)) return t.score;
        }
        return "0";
    }

    /** Products of a category, its children included. */
    List<Product> inCategory(String id) {
        Category c = category(id);
        List<Product> out = new ArrayList<>();
        for (Product p : products) {
            boolean in = p.cats.contains(id);
            if (c != null) {
                for (Category k : c.children) in |= p.cats.contains(k.id);
            }
            if (in) out.add(p);
        }
        return out;
    }

    static SpecValue spec(Product p, String svid) {
        if (p.spec == null) return null;
        for (SpecValue v : p.spec.values) {
            if (v.id.equals(svid)) return v;
        }
        return null;
    }

    static int stock(Product p) {
        if (p.spec == null) return p.stock;
        int n = 0;
        for (SpecValue v : p.spec.values) n += v.stock;
        return n;
    }

    static void take(Product p, SpecValue v, int n) {
        if (v != null) v.stock -= n;
        else p.stock -= n;
    }

    static int stock(Product p, SpecValue v) {
        return v != null ? v.stock : stock(p);
    }

    /** The price one unit costs this buyer: spec price, member price, then the promotion discount. */
    static double unit(Product p, SpecValue v, boolean member) {
        double price = v != null ? v.price : p.price;
        double vip = v != null ? v.vip : p.vip;
        if (member && vip > 0) price = vip;
        if (p.promotion != null) price = price * p.promotion.discount / 10;
        return Backend.round(price);
    }

    /** Promotions run from yesterday 10:00 for their number of days. */
    static String[] promotionTimes(Product p) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String start = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, p.promotion.days);
        return new String[]{start, f.format(c.getTime())};
    }

    /** Open now, from the product's opening hours "HH:mm-HH:mm" (none = always open). */
    static boolean open(Product p) {
        if (p.hours.isEmpty()) return true;
        String[] h = p.hours.split("-");
        LocalTime now = LocalTime.now();
        return !now.isBefore(LocalTime.parse(h[0])) && now.isBefore(LocalTime.parse(h[1]));
    }

    static String image(Product p) {
        return img("product/" + p.id + "_1");
    }

    /** A product row of the lists (search, categories, VIP goods, new/quality/hot, points mall). */
    static Map<String, Object> item(Product p) {
        String price = money(p.price);
        if (p.spec != null) {
            double lo = Double.MAX_VALUE, hi = 0;
            for (SpecValue v : p.spec.values) {
                lo = Math.min(lo, v.price);
                hi = Math.max(hi, v.price);
            }
            price = lo == hi ? money(lo) : money(lo) + "~" + money(hi);
        }
        return map("id", p.id, "name", p.name, "image", image(p), "present_price", price,
                "original_price", money(p.original), "vip_price", p.vip > 0 ? money(p.vip) : "",
                "stock", String.valueOf(stock(p)), "sales", String.valueOf(p.sales),
                "praise_rate", String.valueOf(p.praise), "is_vip", p.vip > 0 ? "1" : "0",
                "promotion", p.promotion != null ? "1" : "0", "meet", p.meet > 0 ? String.valueOf(p.meet) : null,
                "give", p.give, "back_integral", p.integral > 0 ? String.valueOf(p.integral) : null);
    }

    /** product/getProductDetail. */
    static Map<String, Object> detail(Product p) {
        List<Object> full = new ArrayList<>(), promos = new ArrayList<>(), specs = new ArrayList<>();
        List<Object> imgs = new ArrayList<>(), details = new ArrayList<>();
        if (p.meet > 0 || p.give != null) {
            full.add(map("meet", p.meet, "cash", money(p.cash), "coupons", p.give == null ? "" : p.give));
        }
        if (p.promotion != null) {
            String[] t = promotionTimes(p);
            promos.add(map("startTime", t[0], "endTime", t[1], "promotion_type", 1,
                    "promotion_set_zhekou", p.promotion.discount));
        }
        if (p.spec != null) {
            List<Object> values = new ArrayList<>();
            for (SpecValue v : p.spec.values) values.add(map("id", v.id, "name", v.name));
            specs.add(map("name", p.spec.name, "specificationValueList", values));
        }
        for (int i = 1; i <= p.images; i++) imgs.add(map("large", img("product/" + p.id + "_" + i)));
        for (int i = 1; i <= p.details; i++) details.add(img("detail/" + p.id + "_" + i));
        Map<String, Object> product = map("name", p.name, "present_price", money(p.price),
                "vip_price", p.vip > 0 ? money(p.vip) : "0", "original_price", money(p.original),
                "stock", stock(p), "sales", String.valueOf(p.sales), "back_integral", String.valueOf(p.integral));
        return map("product", product, "fullCatInfoList", full, "promotionList", promos,
                "specificationList", specs, "imgList", imgs, "detailImgList", details);
    }
}
