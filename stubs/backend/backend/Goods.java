// Part of the replacement of the app's backend, written from the app's requests: the catalogue
// requests (home, banners, search, new/quality/hot lists, VIP goods, categories, product page,
// stock, opening hours, reviews, areas, VIP levels, version).
package backend;

import backend.Backend.Req;
import backend.Catalog.Product;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Backend.img;
import static backend.Backend.map;
import static backend.Backend.money;
import static backend.Backend.page;
import static backend.Backend.pageData;
import static backend.Backend.res;

class Goods {
    private final Backend b;

    Goods(Backend b) {
        this.b = b;
        Map<String, Backend.Handler> h = b.handlers;
        h.put("mobile/buyer/home2", this::home2);
        h.put("mobile/buyer/banner", this::banner);
        h.put("mobile/buyer/search", this::search);
        h.put("mobile/buyer/newProduct", this::newProduct);
        h.put("mobile/buyer/goodProduct", r -> res(200, "", "data", items(page(sorted(goods(r), "1"), r))));
        h.put("mobile/buyer/hotProduct", r -> res(200, "", "data", items(page(sorted(goods(r), "0"), r))));
        h.put("mobile/Vip/VipList", this::vipList);
        h.put("mobile/product/getCategoryProduct", this::categoryProducts);
        h.put("mobile/product/getAllCategory", this::allCategory);
        h.put("mobile/product/getProductDetail", this::detail);
        h.put("mobile/product/judgeTime", this::judgeTime);
        h.put("mobile/product/getStock", this::stock);
        h.put("mobile/product/getAllReview", this::reviews);
        h.put("mobile/buyer/areaAll", r -> res(200, "", "data", b.cat.areas));
        h.put("mobile/Vip/vipIndex", this::vipIndex);
        h.put("mobile/Vip/vipDetail", this::vipDetail);
        h.put("mobile/version/versionIteration", r -> res(200, "", "app", map("version", b.cat.version.version)));
    }

    /** The shop's goods for the request's area_id (points-mall products are not goods). */
    private List<Product> goods(Req r) {
        List<Product> out = new ArrayList<>();
        for (Product p : b.cat.products) {
            if (p.integral == 0 && inArea(p, r.get("area_id"))) out.add(p);
        }
        return out;
    }

    private static boolean inArea(Product p, String area) {
        return area.isEmpty() || p.area.isEmpty() || p.area.equals(area);
    }

    /** Sort orders: "0" sales, "1" praise, "2" price (low first), "new" newest; anything else the catalogue order. */
    private static List<Product> sorted(List<Product> list, String by) {
        List<Product> out = new ArrayList<>(list);
        if (by.equals("0")) out.sort(Comparator.comparingInt((Product p) -> -p.sales));
        else if (by.equals("1")) out.sort(Comparator.comparingInt((Product p) -> -p.praise));
        else if (by.equals("2")) out.sort(Comparator.comparingDouble((Product p) -> lowest(p)));
        else if (by.equals("new")) out.sort(Comparator.comparingInt((Product p) -> -Integer.parseInt(p.id)));
        return out;
    }

    private static double lowest(Product p) {
        double lo = p.price;
        if (p.spec != null) {
            lo = Double.MAX_VALUE;
            for (Catalog.SpecValue v : p.spec.values) lo = Math.min(lo, v.price);
        }
        return lo;
    }

    /** The search and VIP-goods screens' type: "3" sales, "2" praise, "1" price. */
    private static String byType(String type) {
        return type.equals("3") ? "0" : type.equals("2") ? "1" : type.equals("1") ? "2" : "";
    }

    private static List<Object> items(List<Product> list) {
        List<Object> out = new ArrayList<>();
        for (Product p : list) out.add(Catalog.item(p));
        return out;
    }

    private Object home2(Req r) {
        List<Object> banners = new ArrayList<>(), cats = new ArrayList<>();
        int i = 0;
        for (Catalog.Banner n : b.cat.banners) {
            banners.add(map("url", n.url, "bannerType", n.type, "name", n.name, "image_url", img("banner/" + ++i)));
        }
        for (Catalog.Category c : b.cat.categories) {
            cats.add(map("id", c.id, "name", c.name, "img_path", img("category/" + c.id)));
        }
        cats.add(map("id", "", "name", "更多分类", "img_path", img("category/more")));
        List<Product> recommended = new ArrayList<>(b.cat.inCategory("9"));
        recommended.retainAll(goods(r));
        return res(200, "", "data", map("weinituijian", map("img_path", img("banner/recommend"), "name", "为你推荐"),
                "banner", banners, "product", items(recommended), "productCategory", cats));
    }

    private Object banner(Req r) {
        List<Product> goods = goods(r);
        return res(200, "", "data", map("newProduct", items(first(sorted(goods, "new"))),
                "praiserateProduct", items(first(sorted(goods, "1"))), "salesProduct", items(first(sorted(goods, "0")))));
    }

    private static List<Product> first(List<Product> list) {
        return list.subList(0, Math.min(3, list.size()));
    }

    private Object search(Req r) {
        List<Product> found = new ArrayList<>();
        for (Product p : goods(r)) {
            if (p.name.toLowerCase().contains(r.get("name").trim().toLowerCase())) found.add(p);
        }
        if (found.isEmpty()) return res(404, "没有相关商品");
        Map<String, Object> data = pageData("list", items(sorted(found, byType(r.get("type")))), r);
        return res(200, "", "Success", true, "data", data);
    }

    private Object newProduct(Req r) {
        return res(200, "", "data", map("list", items(page(sorted(goods(r), "new"), r))));
    }

    private Object vipList(Req r) {
        List<Product> vip = new ArrayList<>();
        for (Product p : goods(r)) {
            if (p.vip > 0) vip.add(p);
        }
        return res(200, "", "data", map("list", items(page(sorted(vip, byType(r.get("type"))), r))));
    }

    /** sortType "" default, "0" sales, "1" praise, "2" price; "3" the category's children. */
    private Object categoryProducts(Req r) {
        String id = r.get("id");
        if (r.get("sortType").equals("3")) {
            List<Object> children = new ArrayList<>();
            Catalog.Category c = b.cat.category(id);
            if (c != null) {
                for (Catalog.Category k : c.children) children.add(map("id", k.id, "name", k.name));
            }
            return res(200, "", "data", map("category", children));
        }
        List<Product> list = new ArrayList<>();
        for (Product p : b.cat.inCategory(id)) {
            if (inArea(p, r.get("area_id"))) list.add(p);
        }
        return res(200, "", "Success", true, "data", map("product", items(page(sorted(list, r.get("sortType")), r))));
    }

    private Object allCategory(Req r) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Category c : b.cat.categories) {
            List<Object> children = new ArrayList<>();
            for (Catalog.Category k : c.children) {
                children.add(map("id", k.id, "childName", k.name, "img", img("category/" + k.id)));
            }
            out.add(map("id", c.id, "parentName", c.name, "img", img("category/" + c.id), "child", children));
        }
        return res(200, "", "data", out);
    }

    private Object detail(Req r) {
        Product p = b.cat.product(r.get("id"));
        return p == null ? res(404, "此商品不存在") : res(200, "", "data", Catalog.detail(p));
    }

    private Object judgeTime(Req r) {
        Product p = b.cat.product(r.get("pid"));
        if (p == null) return res(404, "此商品不存在");
        return map("code", 200, "data", p.hours, "Success", Catalog.open(p));
    }

    private Object stock(Req r) {
        Product p = b.cat.product(r.get("pid"));
        if (p == null) return res(404, "此商品不存在");
        Catalog.SpecValue v = Catalog.spec(p, r.get("svid"));
        if (v == null && p.spec != null) return res(404, "没有这个规格");
        double price = v != null ? v.price : p.price, vip = v != null ? v.vip : p.vip;
        return res(200, "", "data", List.of(map("stock", String.valueOf(Catalog.stock(p, v)),
                "price", money(price), "vip_price", money(vip))));
    }

    private Object reviews(Req r) {
        List<Object> out = new ArrayList<>();
        for (int i = b.m.reviews.size() - 1; i >= 0; i--) {
            Model.Review v = b.m.reviews.get(i);
            if (!v.pid.equals(r.get("id"))) continue;
            Model.User u = b.m.users.get(v.user);
            String name = u.nickname != null && !u.nickname.isEmpty() ? u.nickname
                    : u.phone.length() < 8 ? u.phone : u.phone.substring(0, 3) + "****" + u.phone.substring(u.phone.length() - 4);
            out.add(map("nickname", name, "head_image", u.head, "content", v.content, "created", v.created,
                    "score", v.score, "images", new ArrayList<>()));
        }
        return res(200, "", "data", page(out, r));
    }

    private Object vipIndex(Req r) {
        List<Object> levels = new ArrayList<>();
        for (Catalog.VipLevel l : b.cat.vipLevels) {
            levels.add(map("id", l.id, "name", l.name, "need_amount", l.amount, "image", img("vip/" + l.id)));
        }
        return res(200, "", "data", map("vipLevel", levels));
    }

    private Object vipDetail(Req r) {
        Catalog.VipLevel l = b.cat.level(r.get("vip_id"));
        if (l == null) return res(404, "没有这个会员等级");
        List<Object> gifts = new ArrayList<>();
        for (Catalog.Gift g : l.gifts) gifts.add(map("id", g.id, "title", g.title, "gift_content", g.content));
        return res(200, "", "data", map("vipgift", gifts));
    }
}
