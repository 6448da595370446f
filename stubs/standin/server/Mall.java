// Stand-in for the app's own API server: the mall endpoints (goods, shops, bargains, group buys, flash sales, mall orders).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.server.ApiServer.ApiError;
import standin.server.ApiServer.Req;

import static standin.server.Db.d;
import static standin.server.Db.money;
import static standin.server.Db.s;
import static standin.server.Endpoints.now;

final class Mall {
    private static final int SIZE = 10;

    private Mall() {
    }

    static void register(ApiServer a) {
        a.on("mall/cate/items", r -> {
            String parent = r.str("cate_id");
            List<JsonObject> l = r.db.list("mall_cates", x -> parent.isEmpty() ? "0".equals(s(x, "parent_id")) : parent.equals(s(x, "parent_id")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : l) {
                JsonObject cc = c.deepCopy();
                cc.add("childrens", Db.toArray(r.db.list("mall_cates", x -> s(c, "cate_id").equals(s(x, "parent_id")))));
                out.add(cc);
            }
            return Db.items(Db.toArray(out));
        });
        a.on("mall/product/items", r -> Db.items(Db.page(products(r, null), r.page(), SIZE)));
        a.on("mall/product/index", r -> Db.items(Db.page(products(r, null), r.page(), SIZE)));
        a.on("mall/product/search", r -> {
            // Shops holding goods that match, each with those goods.
            List<JsonObject> found = products(r, null);
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject sh : r.db.list("mall_shops", x -> found.stream().anyMatch(p -> s(x, "shop_id").equals(s(p, "shop_id"))))) {
                JsonObject c = Endpoints.withDistance(r, sh).deepCopy();
                c.remove("collect_uids");
                if (!c.has("tags")) c.add("tags", new JsonArray());
                c.addProperty("have_waimai", "0");
                JsonArray goods = new JsonArray();
                for (JsonObject p : found) if (s(sh, "shop_id").equals(s(p, "shop_id"))) goods.add(p);
                c.add("products", goods);
                shops.add(c);
            }
            return Db.items(Db.page(shops, r.page(), SIZE));
        });
        a.on("mall/huodong/pintuan/index", r -> Db.items(Db.page(products(r, "pintuan"), r.page(), SIZE)));
        a.on("mall/huodong/qiang/index", r -> Db.items(Db.page(products(r, "qiang"), r.page(), SIZE)));
        a.on("mall/huodong/cut/items", r -> Db.items(Db.page(products(r, "cut"), r.page(), SIZE)));
        a.on("mall/product/hotSearch", r -> {
            JsonObject o = new JsonObject();
            o.add("items", r.db.root.get("mall_hot_keywords"));
            o.add("hots", r.db.root.get("mall_hot_keywords"));
            return o;
        });
        a.on("mall/product/detail", r -> {
            JsonObject p = product(r);
            JsonObject o = p.deepCopy();
            JsonObject m = r.member();
            o.addProperty("views", String.valueOf((int) d(p, "views") + 1));
            p.addProperty("views", s(o, "views"));
            o.addProperty("is_collect", m != null && Endpoints.has(p, "collect_uids", s(m, "uid")) ? "1" : "0");
            o.addProperty("is_warn", m != null && Endpoints.has(p, "warn_uids", s(m, "uid")) ? "1" : "0");
            o.addProperty("collects", p.has("collect_uids") ? p.getAsJsonArray("collect_uids").size() : 0);
            o.remove("collect_uids");
            o.remove("warn_uids");
            o.add("shopinfo", r.db.find("mall_shops", "shop_id", s(p, "shop_id")));
            o.add("coupons", Db.toArray(r.db.list("mall_coupons", x -> s(p, "shop_id").equals(s(x, "shop_id")))));
            if ("pintuan".equals(s(p, "huodong_type"))) {
                JsonObject pt = new JsonObject();
                pt.add("items", Db.toArray(r.db.list("mall_groups", x -> s(p, "product_id").equals(s(x, "product_id")) && "0".equals(s(x, "status")))));
                o.add("pintuan", pt);
            }
            return detailView(r, p, o);
        });
        a.on("mall/product/share", r -> {
            JsonObject p = product(r);
            JsonObject poster = new JsonObject();
            poster.addProperty("shop_title", s(r.db.find("mall_shops", "shop_id", s(p, "shop_id")), "title"));
            poster.addProperty("huodong_type", dealCode(s(p, "huodong_type")));
            for (String k : new String[]{"huodong_price", "min_price", "max_price"}) poster.addProperty(k, s(p, k));
            return shareItems(r, "product", p, poster);
        });
        a.on("mall/product/huodong_warn", r -> Endpoints.toggle(r, product(r), "warn_uids"));
        a.on("mall/collect/collect", r -> {
            String type = r.str("type");
            String id = r.str("can_id").isEmpty() ? r.str("product_id") : r.str("can_id");
            JsonObject x = "shop".equals(type) || "1".equals(type) && !r.str("shop_id").isEmpty()
                    ? r.db.find("mall_shops", "shop_id", id.isEmpty() ? r.str("shop_id") : id)
                    : r.db.find("mall_products", "product_id", id);
            if (x == null) x = r.db.find("mall_shops", "shop_id", id.isEmpty() ? r.str("shop_id") : id);
            return Endpoints.toggle(r, x, "collect_uids");
        });
        a.on("mall/shop/items", r -> {
            String cate = r.str("mall_cate_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sh : r.db.list("mall_shops", x -> cate.isEmpty() || "0".equals(cate) || cate.equals(s(x, "cate_id")))) {
                JsonObject c = Endpoints.withDistance(r, sh).deepCopy();
                if (!c.has("tags")) c.add("tags", new JsonArray());
                l.add(c);
            }
            if ("juli".equals(r.str("groupby"))) l.sort(Comparator.comparing((JsonObject x) -> d(x, "juli")));
            JsonObject out = Db.items(Db.page(l, r.page(), SIZE));
            // the 全部分类 popup: every shop (0), then the top mall categories the shops are filed under
            JsonObject all = new JsonObject();
            all.addProperty("cate_id", "0");
            all.addProperty("title", "全部分类");
            JsonArray cates = new JsonArray();
            cates.add(all);
            cates.addAll(Db.toArray(r.db.list("mall_cates", x -> "0".equals(s(x, "parent_id")))));
            out.add("cate_items", cates);
            return out;
        });
        a.on("mall/shop/detail", r -> {
            JsonObject sh = mallShop(r).deepCopy();
            JsonObject m = r.member();
            sh.addProperty("is_collect", m != null && Endpoints.has(sh, "collect_uids", s(m, "uid")) ? "1" : "0");
            sh.remove("collect_uids");
            sh.add("coupons", Db.toArray(r.db.list("mall_coupons", x -> s(sh, "shop_id").equals(s(x, "shop_id")))));
            sh.add("cates", Db.toArray(r.db.list("mall_cates", x -> !r.db.list("mall_products", p -> s(sh, "shop_id").equals(s(p, "shop_id")) && s(x, "cate_id").equals(s(p, "cate_id"))).isEmpty())));
            sh.addProperty("collects", String.valueOf(mallShop(r).getAsJsonArray("collect_uids").size()));
            JsonObject share = share(r, "shop", sh);
            share.addProperty("intro", s(share, "desc"));
            sh.add("share", share);
            JsonObject out = new JsonObject();
            out.add("detail", sh);
            return out;
        });
        a.on("mall/shop/yellow", r -> {
            JsonObject sh = mallShop(r).deepCopy();
            JsonObject m = r.member();
            sh.addProperty("is_collect", m != null && Endpoints.has(sh, "collect_uids", s(m, "uid")) ? "1" : "0");
            sh.addProperty("collects", String.valueOf(sh.getAsJsonArray("collect_uids").size()));
            sh.remove("collect_uids");
            String shopId = s(sh, "shop_id");
            // The page: the shop, and its modules (coupons, recommended goods) in order.
            JsonObject config = new JsonObject();
            JsonObject coupon = new JsonObject();
            coupon.addProperty("module", "coupon");
            coupon.addProperty("shop_id", shopId);
            coupon.addProperty("title", "优惠券");
            JsonArray coupons = new JsonArray();
            for (JsonObject c : r.db.list("mall_coupons", x -> shopId.equals(s(x, "shop_id")))) {
                JsonObject cc = c.deepCopy();
                cc.addProperty("coupon_amount", s(c, "amount"));
                cc.addProperty("order_amount", s(c, "min_amount"));
                cc.addProperty("receive_status", m != null && !r.db.list("mall_my_coupons", x -> s(m, "uid").equals(s(x, "uid")) && s(c, "coupon_id").equals(s(x, "coupon_id"))).isEmpty() ? "1" : "0");
                coupons.add(cc);
            }
            coupon.add("items", coupons);
            config.add("coupon", coupon);
            JsonObject tuijian = new JsonObject();
            tuijian.addProperty("shop_id", shopId);
            tuijian.addProperty("title", "店铺推荐");
            tuijian.add("items", Db.toArray(r.db.list("mall_products", x -> shopId.equals(s(x, "shop_id")))));
            config.add("tuijian", tuijian);
            JsonObject out = new JsonObject();
            out.add("shop", sh);
            JsonObject waiMai = new JsonObject();
            waiMai.addProperty("mj_title", "");
            out.add("waiMai", waiMai);
            out.add("config", config);
            return out;
        });
        a.on("mall/shop/share", r -> {
            JsonObject sh = mallShop(r);
            JsonObject poster = new JsonObject();
            poster.addProperty("banner", s(sh, "banner"));
            poster.addProperty("shop_title", s(sh, "title"));
            poster.addProperty("shop_logo", s(sh, "logo"));
            poster.addProperty("shop_addr", s(sh, "addr"));
            poster.addProperty("shop_yy_time", sh.has("yy_time") ? s(sh, "yy_time") : "");
            poster.add("shop_tags", sh.has("tags") ? sh.get("tags") : new JsonArray());
            return shareItems(r, "shop", sh, poster);
        });
        a.on("mall/shop/product_items", r -> {
            String shop = mallShop(r).get("shop_id").getAsString();
            String kw = r.str("keyword");
            String cate = r.str("cate_id");
            List<JsonObject> l = r.db.list("mall_products", x -> shop.equals(s(x, "shop_id")) && s(x, "title").contains(kw) && (cate.isEmpty() || "0".equals(cate) || cate.equals(s(x, "cate_id"))));
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("mall/coupon/items", r -> {
            String shop = r.str("shop_id");
            JsonObject m = r.member();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : r.db.list("mall_coupons", x -> shop.isEmpty() || shop.equals(s(x, "shop_id")))) {
                JsonObject cc = c.deepCopy();
                cc.addProperty("is_get", m != null && !r.db.list("mall_my_coupons", x -> s(m, "uid").equals(s(x, "uid")) && s(c, "coupon_id").equals(s(x, "coupon_id"))).isEmpty() ? "1" : "0");
                cc.addProperty("receive_status", s(cc, "is_get"));
                cc.addProperty("coupon_amount", s(c, "amount"));
                cc.addProperty("order_amount", s(c, "min_amount"));
                l.add(cc);
            }
            return Db.items(Db.toArray(l));
        });
        a.on("mall/coupon/get_coupon", r -> {
            JsonObject m = r.me();
            JsonObject c = r.db.find("mall_coupons", "coupon_id", r.need("coupon_id", "优惠券不存在"));
            if (c == null) throw new ApiError(1, "优惠券不存在");
            if (!r.db.list("mall_my_coupons", x -> s(m, "uid").equals(s(x, "uid")) && s(c, "coupon_id").equals(s(x, "coupon_id"))).isEmpty()) throw new ApiError(1, "已经领取过了");
            JsonObject mc = c.deepCopy();
            mc.addProperty("uid", s(m, "uid"));
            mc.addProperty("used", "0");
            mc.addProperty("my_coupon_id", r.db.nextId("mall_my_coupons"));
            r.db.arr("mall_my_coupons").add(mc);
            return mc;
        });

        // ---- bargains ----
        a.on("mall/huodong/cut/open_huohong", r -> {
            JsonObject m = r.me();
            JsonObject p = product(r);
            if (!"cut".equals(s(p, "huodong_type"))) throw new ApiError(1, "该商品没有砍价活动");
            for (JsonObject x : r.db.list("mall_cutlogs", x -> s(m, "uid").equals(s(x, "uid")) && s(p, "product_id").equals(s(x, "product_id")) && "0".equals(s(x, "state")))) return x;
            JsonObject log = new JsonObject();
            log.addProperty("log_id", r.db.nextId("mall_cutlogs"));
            log.addProperty("uid", s(m, "uid"));
            log.addProperty("product_id", s(p, "product_id"));
            log.addProperty("title", s(p, "title"));
            log.addProperty("photo", s(p, "photo"));
            log.addProperty("price", s(p, "price"));
            log.addProperty("huodong_price", s(p, "huodong_price"));
            double cut = (d(p, "price") - d(p, "huodong_price")) / 3;
            log.addProperty("now_price", money(d(p, "price") - cut));
            log.addProperty("cut_price", money(cut));
            log.addProperty("state", "0");
            log.addProperty("dateline", String.valueOf(now()));
            log.addProperty("end_time", String.valueOf(now() + 86400));
            JsonArray helpers = new JsonArray();
            JsonObject h = new JsonObject();
            h.addProperty("nickname", s(m, "nickname"));
            h.addProperty("face", s(m, "face"));
            h.addProperty("cut_price", money(cut));
            helpers.add(h);
            log.add("logs", helpers);
            r.db.arr("mall_cutlogs").add(log);
            return log;
        });
        a.on("mall/huodong/cut/cut_items", r -> {
            String uid = s(r.me(), "uid");
            String state = r.str("state");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : r.db.list("mall_cutlogs", x -> uid.equals(s(x, "uid")) && (state.isEmpty() || "0".equals(state) || state.equals(cutTab(r, x))))) {
                // the app's bargain row: goods, price now, total cut so far, helpers, actions
                JsonObject c = x.deepCopy();
                JsonObject p = r.db.find("mall_products", "product_id", s(x, "product_id"));
                JsonObject sh = p == null ? null : r.db.find("mall_shops", "shop_id", s(p, "shop_id"));
                c.addProperty("product_name", s(x, "title"));
                c.addProperty("product_photo", s(x, "photo"));
                c.addProperty("shop_id", sh == null ? "" : s(sh, "shop_id"));
                c.addProperty("shop_title", sh == null ? "" : s(sh, "title"));
                c.addProperty("shop_logo", sh == null ? "" : s(sh, "logo"));
                c.addProperty("number", "1");
                // a bargain has no spec; "type" is the goods kind the row labels
                c.addProperty("stock_name", "");
                c.addProperty("type", p == null ? "1" : ptype(p));
                c.addProperty("need_pay", s(x, "now_price"));
                c.addProperty("heji", money(d(x, "price") - d(x, "now_price")));
                c.addProperty("cut_number", String.valueOf(x.getAsJsonArray("logs").size()));
                c.addProperty("status_label", "0".equals(s(x, "state")) ? "砍价中" : "已下单");
                JsonObject b = new JsonObject();
                if ("0".equals(s(x, "state"))) b.addProperty("share", "1");
                c.add("button", b);
                JsonObject links = new JsonObject();
                links.addProperty("cut_detail", s(r.db.obj("app_info"), "share_base") + "cut/" + s(x, "log_id"));
                c.add("link_urls", links);
                l.add(c);
            }
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("mall/huodong/cut/cutlog_detail", r -> {
            JsonObject log = r.db.find("mall_cutlogs", "log_id", r.need("log_id", "砍价不存在"));
            if (log == null) throw new ApiError(1, "砍价不存在");
            // the cut log as the app's bargain detail shows it: goods, price now, helpers, how much was cut
            JsonObject o = log.deepCopy();
            JsonObject info = new JsonObject();
            info.addProperty("photo", s(log, "photo"));
            info.addProperty("title", s(log, "title"));
            info.addProperty("yu_price", s(log, "now_price"));
            info.addProperty("price", s(log, "price"));
            o.add("product_info", info);
            JsonArray users = new JsonArray();
            for (com.google.gson.JsonElement e : log.getAsJsonArray("logs")) {
                JsonObject u = e.getAsJsonObject().deepCopy();
                u.addProperty("photo", s(u, "face"));
                users.add(u);
            }
            o.add("userinfo", users);
            o.addProperty("cut_number", String.valueOf(users.size()));
            o.addProperty("cut_price", money(d(log, "price") - d(log, "now_price")));
            // each helper cuts a third of the way to the deal price (open_huohong), so three cut it fully
            o.addProperty("number", "3");
            return o;
        });
        a.on("mall/huodong/cut/share", r -> {
            JsonObject log = r.db.find("mall_cutlogs", "log_id", r.need("log_id", "砍价不存在"));
            if (log == null) throw new ApiError(1, "砍价不存在");
            JsonObject poster = new JsonObject();
            poster.addProperty("product_id", s(log, "product_id"));
            poster.addProperty("price", s(log, "now_price"));
            poster.addProperty("imgUrl", s(log, "photo"));
            JsonObject out = shareItems(r, "cut", log, poster);
            // the poster tells what the sharer, the bargain's owner, cut at its start
            out.getAsJsonObject("items").getAsJsonObject("userinfo").addProperty("cut_price", s(log, "cut_price"));
            return out;
        });

        // ---- group buys ----
        a.on("mall/huodong/pintuan/myPintuan", r -> {
            String uid = s(r.me(), "uid");
            String status = r.str("status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : r.db.list("mall_groups", null)) {
                // my order in the group (joined, maybe unpaid), else the seat I hold
                JsonObject o = null;
                for (JsonObject x : Endpoints.orders(r, uid, "mall", x -> s(g, "group_id").equals(s(x, "group_id")))) o = x;
                if (o == null && !g.getAsJsonArray("uids").contains(new com.google.gson.JsonPrimitive(uid))) continue;
                // the app's tabs: 1 to pay, 2 grouping, 5 to use, 3 done, 4 refunds
                String tab = o != null && !"1".equals(s(o, "pay_status")) ? "1" : "0".equals(s(g, "status")) ? "2" : o == null ? "3" : cutTab(r, o);
                if (!status.isEmpty() && !"0".equals(status) && !status.equals(tab)) continue;
                JsonObject c = group(r, g);
                JsonObject p = r.db.find("mall_products", "product_id", s(g, "product_id"));
                JsonObject sh = r.db.find("mall_shops", "shop_id", s(p, "shop_id"));
                if (o != null) for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : orderView(r, o).entrySet()) if (!c.has(e.getKey())) c.add(e.getKey(), e.getValue());
                String[][] seat = {{"product_name", s(p, "title")}, {"product_photo", s(p, "photo")}, {"product_price", s(p, "huodong_price")}, {"product_number", "1"},
                        {"need_pay", s(p, "huodong_price")}, {"pay_status", "1"}, {"shop_title", s(sh, "title")}, {"shop_logo", s(sh, "logo")}, {"product_type", ptype(p)}, {"stock_name", ""}};
                for (String[] kv : seat) if (!c.has(kv[0])) c.addProperty(kv[0], kv[1]);
                if (!c.has("button")) c.add("button", new JsonObject());
                c.addProperty("status_label", "2".equals(tab) ? "拼团中" : "1".equals(tab) ? "待付款" : "拼团成功");
                l.add(c);
            }
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("mall/huodong/pintuan/pintuanInfo", r -> {
            JsonObject o = myOrder(r);
            JsonObject g = r.db.find("mall_groups", "group_id", s(o, "group_id"));
            if (g == null) throw new ApiError(1, "不是拼团订单");
            JsonObject out = group(r, g);
            out.add("order", o);
            out.addProperty("share_link", s(r.db.obj("app_info"), "share_base") + "pintuan/" + s(g, "group_id"));
            return out;
        });

        // ---- orders ----
        a.on("mall/order/preinfo", r -> preinfo(r, false));
        a.on("mall/order/create", r -> preinfo(r, true));
        a.on("mall/order/orderlist", r -> {
            String uid = s(r.me(), "uid");
            String status = r.str("status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : Endpoints.orders(r, uid, "mall", x -> status.isEmpty() || "0".equals(status) || status.equals(s(x, "mall_status")))) l.add(orderView(r, x));
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("mall/order/cancel", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") < 0 || (int) d(o, "order_status") >= 3) throw new ApiError(1, "订单当前状态不能取消");
            if ("1".equals(s(o, "pay_status"))) Endpoints.refund(r, o);
            o.addProperty("mall_status", "1".equals(s(o, "pay_status")) ? "5" : "-1");
            Endpoints.setStatus(o, -1);
            restock(r, o);
            return o;
        });
        a.on("mall/order/confirm", r -> {
            JsonObject o = myOrder(r);
            if (!"1".equals(s(o, "pay_status")) || (int) d(o, "order_status") < 0 || (int) d(o, "order_status") >= 8) throw new ApiError(1, "订单当前状态不能确认收货");
            Endpoints.setStatus(o, 8);
            o.addProperty("mall_status", "4");
            return o;
        });
        a.on("mall/order/delete", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") != -1 && (int) d(o, "order_status") != 8) throw new ApiError(1, "进行中的订单不能删除");
            r.db.arr("orders").remove(o);
            return null;
        });
    }

    /** A mall order as the app's list shows it: its action buttons by status, remaining pay time, pages. */
    static JsonObject orderView(Req r, JsonObject o) {
        JsonObject c = o.deepCopy();
        int st = (int) d(o, "order_status");
        boolean paid = "1".equals(s(o, "pay_status"));
        JsonObject b = new JsonObject();
        if (st >= 0 && !paid) {
            b.addProperty("pay", "1");
            b.addProperty("cancel", "1");
        }
        if (paid && st >= 0 && st < 8) b.addProperty("confirm", "1");
        if (paid && st >= 0 && st < 8 && o.has("pick_code")) b.addProperty("show_code", "1");
        if (st < 0 || st == 8) b.addProperty("del", "1");
        c.add("button", b);
        c.addProperty("product_photo", s(o, "photo"));
        c.addProperty("status_label", s(o, "order_status_label"));
        c.addProperty("need_pay", s(o, "amount"));
        c.addProperty("pay_end_time", String.valueOf(Math.max(0, (long) d(o, "pay_end_time") - now())));
        c.addProperty("from", o.has("group_id") ? "pintuan" : o.has("log_id") ? "cut" : "mall");
        JsonObject links = new JsonObject();
        links.addProperty("order_detail", s(r.db.obj("app_info"), "share_base") + "mallorder/" + s(o, "order_id"));
        c.add("link_urls", links);
        return c;
    }

    /** The tab of my bargains a cut log (or, given an order, a paid order) is under: 2 bargaining (no order yet), 1 to pay, 5 to use, 3 done, 4 refunds. */
    static String cutTab(Req r, JsonObject log) {
        JsonObject o = log.has("order_id") ? log : r.db.find("orders", "log_id", s(log, "log_id"));
        if (o == null) return "2";
        if (!"1".equals(s(o, "pay_status"))) return "1";
        return "5".equals(s(o, "mall_status")) ? "4" : (int) d(o, "order_status") == 8 ? "3" : "5";
    }

    static JsonObject myOrder(Req r) {
        JsonObject o = Endpoints.myOrder(r);
        if (!"mall".equals(s(o, "from"))) throw new ApiError(1, "订单不存在");
        return o;
    }

    static JsonObject product(Req r) {
        JsonObject p = r.db.find("mall_products", "product_id", r.need("product_id", "商品不存在"));
        if (p == null) throw new ApiError(1, "商品不存在");
        return p;
    }

    /** Deal kinds as the app numbers them: 0 none, 1 flash sale, 2 bargain, 3 group buy. */
    static String dealCode(String huodong) {
        return "qiang".equals(huodong) ? "1" : "cut".equals(huodong) ? "2" : "pintuan".equals(huodong) ? "3" : "0";
    }

    /** The goods detail in the app's shape: deal code, spec group and stocks, flash-sale timing, group-buy groups, shop, coupons. */
    static JsonObject detailView(Req r, JsonObject p, JsonObject o) {
        String h = s(p, "huodong_type");
        // a flash sale that has not started sells at its own price for now, with the sale's start to be reminded of
        boolean before = "qiang".equals(h) && !onSale(p);
        o.addProperty("huodong_type", before ? "0" : dealCode(h));
        o.addProperty("type", dealCode(h));
        o.addProperty("huodong", before ? h : "");
        o.addProperty("buy_number", "0");
        o.addProperty("rules", "");
        o.addProperty("commission", "0");
        JsonArray values = new JsonArray();
        JsonArray stocks = new JsonArray();
        if (p.has("stock_items")) for (com.google.gson.JsonElement e : p.getAsJsonArray("stock_items")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("id", s(st, "stock_id"));
            v.addProperty("title", s(st, "title"));
            values.add(v);
            JsonObject si = new JsonObject();
            si.addProperty("attr_stock_id", s(st, "stock_id"));
            si.addProperty("stock_name", s(st, "stock_id"));
            si.addProperty("stock_real_name", s(st, "title"));
            si.addProperty("price", s(st, "price"));
            si.addProperty("huodong_price", st.has("huodong_price") ? s(st, "huodong_price") : s(st, "price"));
            si.addProperty("stock", s(st, "stock"));
            si.addProperty("photo", s(p, "photo"));
            stocks.add(si);
        }
        JsonArray groups = new JsonArray();
        if (values.size() > 0) {
            JsonObject g = new JsonObject();
            g.addProperty("title", "规格");
            g.add("values", values);
            groups.add(g);
        }
        o.add("attrgroups", groups);
        o.add("stock_items", stocks);
        o.addProperty("length", String.valueOf(groups.size()));
        if ("qiang".equals(h)) {
            JsonObject q = new JsonObject();
            q.addProperty("stime", p.has("huodong_stime") ? s(p, "huodong_stime") : "0");
            q.addProperty("ltime", String.valueOf(Math.max(0, (long) d(p, "end_time") - now())));
            q.addProperty("is_limit", "1");
            q.addProperty("limit_num", "0");
            o.add("qiang", q);
            if (p.has("huodong_stock")) o.addProperty("stock", s(p, "huodong_stock"));
        }
        if ("cut".equals(h)) {
            JsonObject ci = new JsonObject();
            ci.addProperty("ltime", String.valueOf(Math.max(0, (long) d(p, "end_time") - now())));
            ci.addProperty("number", String.valueOf(r.db.list("mall_cutlogs", x -> s(p, "product_id").equals(s(x, "product_id"))).size()));
            o.add("cut_info", ci);
        }
        if ("pintuan".equals(h)) {
            JsonObject pt = new JsonObject();
            JsonArray gs = new JsonArray();
            for (JsonObject g : r.db.list("mall_groups", x -> s(p, "product_id").equals(s(x, "product_id")) && "0".equals(s(x, "status")))) {
                JsonObject c = group(r, g);
                c.addProperty("count", String.valueOf(g.getAsJsonArray("uids").size()));
                c.addProperty("number", s(g, "group_num"));
                c.add("face", c.get("group_face"));
                gs.add(c);
            }
            pt.add("groups", gs);
            pt.addProperty("number", s(p, "group_num"));
            pt.addProperty("ltime", String.valueOf(Math.max(0, (long) d(p, "end_time") - now())));
            o.add("pintuan", pt);
        }
        JsonObject sh = o.get("shopinfo").isJsonObject() ? o.getAsJsonObject("shopinfo").deepCopy() : new JsonObject();
        sh.addProperty("collects", sh.has("collect_uids") ? String.valueOf(sh.getAsJsonArray("collect_uids").size()) : "0");
        sh.addProperty("products", String.valueOf(r.db.list("mall_products", x -> s(p, "shop_id").equals(s(x, "shop_id"))).size()));
        sh.remove("collect_uids");
        o.add("shopinfo", sh);
        JsonObject m = r.member();
        JsonArray cs = new JsonArray();
        for (JsonObject c : r.db.list("mall_coupons", x -> s(p, "shop_id").equals(s(x, "shop_id")))) {
            JsonObject cc = c.deepCopy();
            cc.addProperty("coupon_amount", s(c, "amount"));
            cc.addProperty("order_amount", s(c, "min_amount"));
            cc.addProperty("receive_status", m != null && findMine(r, m, s(c, "coupon_id")) != null ? "1" : "0");
            cs.add(cc);
        }
        o.add("coupons", cs);
        return o;
    }

    static JsonObject mallShop(Req r) {
        JsonObject sh = r.db.find("mall_shops", "shop_id", r.need("shop_id", "店铺不存在"));
        if (sh == null) throw new ApiError(1, "店铺不存在");
        return sh;
    }

    static JsonObject share(Req r, String kind, JsonObject x) {
        JsonObject o = new JsonObject();
        String id = s(x, "log_id") != null ? s(x, "log_id") : s(x, "product_id") != null ? s(x, "product_id") : s(x, "shop_id");
        o.addProperty("title", s(x, "title"));
        o.addProperty("desc", s(x, "intro") == null ? s(x, "title") : s(x, "intro"));
        o.addProperty("info", s(o, "desc"));
        o.addProperty("img", s(x, "photo") == null ? s(x, "logo") : s(x, "photo"));
        o.addProperty("photo", s(o, "img"));
        o.addProperty("link", s(r.db.obj("app_info"), "share_base") + kind + "/" + id);
        o.addProperty("url", s(o, "link"));
        return o;
    }

    /** A share answer as the app parses it: "items" holds the poster's fields, the sharer and the share_info. */
    static JsonObject shareItems(Req r, String kind, JsonObject x, JsonObject poster) {
        JsonObject info = share(r, kind, x);
        JsonObject m = r.member();
        JsonObject u = new JsonObject();
        u.addProperty("nickname", m == null ? "" : s(m, "nickname"));
        u.addProperty("face", m == null ? "" : s(m, "face"));
        u.addProperty("photo", s(u, "face"));
        poster.addProperty("title", s(x, "title"));
        poster.addProperty("photo", s(info, "photo"));
        poster.addProperty("share_link", s(info, "link"));
        poster.addProperty("qrcode", s(info, "link"));
        poster.add("userinfo", u);
        poster.add("share_info", info);
        JsonObject out = new JsonObject();
        out.add("items", poster);
        return out;
    }

    /** Mall goods filtered by activity type, cate_id and title, sorted by "order". */
    static List<JsonObject> products(Req r, String huodong) {
        // Without a deal kind, "type" is the goods kind: "1" real goods, "2" e-ticket.
        String type = huodong != null ? huodong : "";
        String kind = huodong != null ? "" : r.str("type");
        String order = r.str("order");
        String cate = r.str("cate_id");
        String kw = r.str("title").isEmpty() ? r.str("keyword") : r.str("title");
        List<String> cates = new ArrayList<>();
        if (!cate.isEmpty() && !"0".equals(cate)) {
            cates.add(cate);
            for (JsonObject x : r.db.list("mall_cates", x -> cate.equals(s(x, "parent_id")))) cates.add(s(x, "cate_id"));
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : r.db.list("mall_products", x -> (type.isEmpty() && onSale(x) || type.equals(s(x, "huodong_type")) || "all".equals(type))
                && (cates.isEmpty() || cates.contains(s(x, "cate_id"))) && s(x, "title").contains(kw)
                && (kind.isEmpty() || kind.equals(ptype(x))) && (!"material".equals(order) || "1".equals(ptype(x)))
                && (!"ticket".equals(order) || "2".equals(ptype(x))) && (!"freight".equals(order) || d(x, "freight") == 0)
                && (r.str("need_yuyue").isEmpty() || r.str("need_yuyue").equals("1".equals(s(x, "need_yuyue")) ? "2" : "1")))) {
            JsonObject c = p.deepCopy();
            c.remove("collect_uids");
            c.remove("warn_uids");
            c.addProperty("type", s(p, "huodong_type"));
            // the lists show the deal by its code and open its detail by true_type, as the goods detail does
            c.addProperty("huodong_type", dealCode(s(p, "huodong_type")));
            c.addProperty("true_type", s(c, "huodong_type"));
            if ("qiang".equals(s(p, "huodong_type"))) c.addProperty("huodong_ltime", String.valueOf(Math.max(0, (long) d(p, "end_time") - now())));
            if ("pintuan".equals(s(p, "huodong_type"))) {
                // faces of the members in the goods' open groups
                JsonArray faces = new JsonArray();
                for (JsonObject g : r.db.list("mall_groups", x -> s(p, "product_id").equals(s(x, "product_id")) && "0".equals(s(x, "status")))) faces.addAll(group(r, g).getAsJsonArray("group_face"));
                c.add("group_face", faces);
            }
            l.add(c);
        }
        if (order.contains("price")) l.sort(Comparator.comparing((JsonObject x) -> d(x, "price")));
        else if (order.contains("sale")) l.sort(Comparator.comparing((JsonObject x) -> -d(x, "sales")));
        else if (order.contains("new")) l.sort(Comparator.comparing((JsonObject x) -> -d(x, "dateline")));
        return l;
    }

    /** Goods the general lists show: all but a flash sale that has not started (it cannot be ordered yet). */
    static boolean onSale(JsonObject p) {
        return !"qiang".equals(s(p, "huodong_type")) || !p.has("huodong_stime") || d(p, "huodong_stime") <= now();
    }

    static String ptype(JsonObject p) {
        return p.has("product_type") ? s(p, "product_type") : "1";
    }

    static JsonObject group(Req r, JsonObject g) {
        JsonObject c = g.deepCopy();
        JsonArray faces = new JsonArray();
        for (com.google.gson.JsonElement u : g.getAsJsonArray("uids")) {
            JsonObject m = r.db.find("members", "uid", u.getAsString());
            faces.add(m == null ? "" : s(m, "face"));
        }
        c.add("group_face", faces);
        // the group's leader: its first member
        JsonObject leader = g.getAsJsonArray("uids").size() == 0 ? null : r.db.find("members", "uid", g.getAsJsonArray("uids").get(0).getAsString());
        c.addProperty("commander", leader == null ? "0" : s(leader, "uid"));
        c.addProperty("commander_name", leader == null ? "" : s(leader, "nickname"));
        c.addProperty("group_diff", String.valueOf((int) d(g, "group_num") - g.getAsJsonArray("uids").size()));
        c.addProperty("ltime", String.valueOf(Math.max(0, (long) d(g, "end_time") - now())));
        JsonObject p = r.db.find("mall_products", "product_id", s(g, "product_id"));
        if (p != null) {
            c.addProperty("title", s(p, "title"));
            c.addProperty("photo", s(p, "photo"));
            c.addProperty("huodong_price", s(p, "huodong_price"));
        }
        return c;
    }

    /**
     * Order pre-check / creation: product_id, stock_id, number, addr_id, order_pei_type (1 = pickup),
     * coupon_id, group_id (join a group) / solebuy (buy alone), remark. Creation makes an unpaid order.
     */
    static JsonObject preinfo(Req r, boolean create) {
        JsonObject m = r.me();
        JsonObject p = product(r);
        int n = Math.max(1, r.num("number", 1));
        double price = d(p, "price");
        String huodong = s(p, "huodong_type");
        boolean alone = "1".equals(r.str("solebuy"));
        if (huodong != null && !huodong.isEmpty() && !alone) price = d(p, "huodong_price");
        JsonObject cut = null;
        if ("cut".equals(huodong)) {
            for (JsonObject x : r.db.list("mall_cutlogs", x -> s(m, "uid").equals(s(x, "uid")) && s(p, "product_id").equals(s(x, "product_id")) && "0".equals(s(x, "state")))) cut = x;
            price = cut != null ? d(cut, "now_price") : d(p, "price");
        }
        String stockTitle = "";
        if (!r.str("stock_id").isEmpty() && p.has("stock_items")) {
            for (com.google.gson.JsonElement e : p.getAsJsonArray("stock_items")) {
                JsonObject st = e.getAsJsonObject();
                if (r.str("stock_id").equals(s(st, "stock_id"))) {
                    if (!alone && huodong != null && !huodong.isEmpty() && st.has("huodong_price")) price = d(st, "huodong_price");
                    else price = d(st, "price");
                    stockTitle = s(st, "title");
                    if (d(st, "stock") < n) throw new ApiError(1, "库存不足");
                }
            }
        }
        if (d(p, "stock") < n) throw new ApiError(1, "库存不足");
        if ("qiang".equals(huodong)) {
            if (p.has("huodong_stime") && d(p, "huodong_stime") > now()) throw new ApiError(1, "抢购还未开始");
            if (d(p, "end_time") < now()) throw new ApiError(1, "抢购已结束");
            if (p.has("huodong_stock") && d(p, "huodong_stock") < n) throw new ApiError(1, "库存不足");
        }
        // the app's order_pei_type: 1 delivery, 2 pickup at the shop
        boolean pickup = "2".equals(r.str("order_pei_type"));
        double freight = pickup ? 0 : d(p, "freight");
        double goods = price * n;
        double couponAmount = 0;
        JsonObject coupon = null;
        // coupon_id "0": no coupon, as preinfo answers it
        if (!r.str("coupon_id").isEmpty() && !"0".equals(r.str("coupon_id"))) {
            coupon = r.db.find("mall_my_coupons", "my_coupon_id", r.str("coupon_id"));
            if (coupon == null) coupon = findMine(r, m, r.str("coupon_id"));
            if (coupon == null || !"0".equals(s(coupon, "used"))) throw new ApiError(1, "优惠券不可用");
            if (goods < d(coupon, "min_amount")) throw new ApiError(1, "未达到优惠券使用条件");
            couponAmount = d(coupon, "amount");
        }
        double amount = Math.max(0, goods + freight - couponAmount);
        JsonObject addr = null;
        List<JsonObject> addrs = r.db.list("addrs", x -> s(m, "uid").equals(s(x, "uid")));
        if (!r.str("addr_id").isEmpty()) addr = r.db.find("addrs", "addr_id", r.str("addr_id"));
        else if (!addrs.isEmpty()) addr = addrs.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("product_id", s(p, "product_id"));
        o.addProperty("product_name", s(p, "title") + (stockTitle.isEmpty() ? "" : " " + stockTitle));
        o.addProperty("product_price", money(price));
        o.addProperty("product_number", String.valueOf(n));
        o.addProperty("photo", s(p, "photo"));
        o.addProperty("freight", money(freight));
        o.addProperty("coupon_amount", money(couponAmount));
        o.addProperty("product_amount", money(goods));
        o.addProperty("amount", money(amount));
        o.addProperty("money", s(m, "money"));
        o.add("addr", addr);
        o.add("shop", r.db.find("mall_shops", "shop_id", s(p, "shop_id")));
        List<JsonObject> coupons = r.db.list("mall_my_coupons", x -> s(m, "uid").equals(s(x, "uid")) && "0".equals(s(x, "used")) && goods >= d(x, "min_amount") && s(p, "shop_id").equals(s(x, "shop_id")));
        o.add("coupons", Db.toArray(coupons));
        JsonObject prod = new JsonObject();
        prod.addProperty("product_id", s(p, "product_id"));
        prod.addProperty("title", s(p, "title"));
        prod.addProperty("photo", s(p, "photo"));
        prod.addProperty("price", money(price));
        prod.addProperty("number", String.valueOf(n));
        prod.addProperty("stock_name", stockTitle);
        prod.addProperty("huodong_type", alone ? "0" : dealCode(huodong));
        prod.addProperty("all_product_price", money(goods));
        prod.addProperty("total_price", money(amount));
        o.add("product", prod);
        o.addProperty("total", money(amount));
        o.addProperty("total_price", money(amount));
        JsonArray items = new JsonArray();
        for (JsonObject c : coupons) {
            JsonObject cc = new JsonObject();
            cc.addProperty("coupon_id", s(c, "my_coupon_id"));
            cc.addProperty("title", s(c, "title"));
            cc.addProperty("order_amount", s(c, "min_amount"));
            cc.addProperty("coupon_amount", s(c, "amount"));
            cc.addProperty("is_canuse", "1");
            items.add(cc);
        }
        o.add("coupon_items", items);
        o.addProperty("coupon_id", coupon == null ? "0" : s(coupon, "my_coupon_id"));
        o.addProperty("coupon", money(couponAmount));
        if (!create) return o;
        if (!pickup && addr == null) throw new ApiError(1, "请选择收货地址");
        if (addr != null && !s(m, "uid").equals(s(addr, "uid"))) throw new ApiError(1, "请选择收货地址");
        String id = r.db.nextId("orders");
        JsonObject ord = new JsonObject();
        ord.addProperty("order_id", id);
        ord.addProperty("uid", s(m, "uid"));
        ord.addProperty("from", "mall");
        ord.addProperty("shop_id", s(p, "shop_id"));
        JsonObject sh = r.db.find("mall_shops", "shop_id", s(p, "shop_id"));
        ord.addProperty("shop_title", s(sh, "title"));
        ord.addProperty("shop_logo", s(sh, "logo"));
        for (String k : new String[]{"product_id", "product_name", "product_price", "product_number", "photo", "freight", "amount"}) ord.add(k, o.get(k));
        JsonArray lines = new JsonArray();
        JsonObject line = new JsonObject();
        for (String k : new String[]{"product_id", "product_name", "product_price", "product_number", "photo"}) line.add(k, o.get(k));
        lines.add(line);
        ord.add("products", lines);
        ord.addProperty("number", String.valueOf(n));
        ord.addProperty("stock_name", stockTitle);
        ord.addProperty("product_type", ptype(p));
        ord.addProperty("order_pei_type", pickup ? "2" : "1");
        if (addr != null) {
            for (String k : new String[]{"contact", "mobile", "addr", "house"}) ord.add(k, addr.get(k));
            ord.addProperty("m_addr", s(addr, "addr") + s(addr, "house"));
        }
        if (pickup) ord.addProperty("pick_code", String.valueOf(100000 + Math.abs(id.hashCode() * 7919) % 900000));
        ord.addProperty("remark", r.str("remark"));
        ord.addProperty("huodong_type", alone || huodong == null ? "" : huodong);
        if ("pintuan".equals(huodong) && !alone) {
            JsonObject g = r.db.find("mall_groups", "group_id", r.str("group_id"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("group_id", r.db.nextId("mall_groups"));
                g.addProperty("product_id", s(p, "product_id"));
                g.addProperty("group_num", s(p, "group_num") == null ? "2" : s(p, "group_num"));
                g.add("uids", new JsonArray());
                g.addProperty("status", "0");
                g.addProperty("end_time", String.valueOf(now() + 86400));
                r.db.arr("mall_groups").add(g);
            } else if (!"0".equals(s(g, "status"))) throw new ApiError(1, "该团已结束");
            ord.addProperty("group_id", s(g, "group_id"));
        }
        if (cut != null) ord.addProperty("log_id", s(cut, "log_id"));
        if (coupon != null) {
            coupon.addProperty("used", "1");
            ord.addProperty("coupon_id", s(coupon, "my_coupon_id"));
        }
        p.addProperty("stock", String.valueOf((int) d(p, "stock") - n));
        if ("qiang".equals(huodong) && p.has("huodong_stock")) p.addProperty("huodong_stock", String.valueOf((int) d(p, "huodong_stock") - n));
        ord.addProperty("pay_status", "0");
        ord.addProperty("online_pay", "1");
        ord.addProperty("mall_status", "1");
        ord.addProperty("dateline", String.valueOf(now()));
        ord.addProperty("pay_end_time", String.valueOf(now() + 1800));
        Endpoints.setStatus(ord, 0);
        r.db.arr("orders").add(ord);
        JsonObject out = ord.deepCopy();
        out.addProperty("member_money", s(m, "money"));
        out.addProperty("link", s(r.db.obj("app_info"), "share_base") + "mallorder/" + id);
        return out;
    }

    static JsonObject findMine(Req r, JsonObject m, String couponId) {
        for (JsonObject x : r.db.list("mall_my_coupons", x -> s(m, "uid").equals(s(x, "uid")) && couponId.equals(s(x, "coupon_id")))) return x;
        return null;
    }

    static void restock(Req r, JsonObject o) {
        JsonObject p = r.db.find("mall_products", "product_id", s(o, "product_id"));
        if (p != null) p.addProperty("stock", String.valueOf((int) (d(p, "stock") + d(o, "number"))));
    }

    /** After a mall order is paid: joins its group (a full group succeeds), ends its bargain. */
    static void afterPay(Req r, JsonObject o) {
        // tabs of the app's mall order list: 1 to pay, 2 to use (pickup), 3 to receive, 4 to review, 5 refunds
        o.addProperty("mall_status", "2".equals(s(o, "order_pei_type")) ? "2" : "3");
        JsonObject g = r.db.find("mall_groups", "group_id", s(o, "group_id"));
        if (g != null) {
            g.getAsJsonArray("uids").add(s(o, "uid"));
            if (g.getAsJsonArray("uids").size() >= (int) d(g, "group_num")) g.addProperty("status", "1");
        }
        JsonObject log = r.db.find("mall_cutlogs", "log_id", s(o, "log_id"));
        if (log != null) log.addProperty("state", "1");
        JsonObject p = r.db.find("mall_products", "product_id", s(o, "product_id"));
        if (p != null) p.addProperty("sales", String.valueOf((int) d(p, "sales") + (int) d(o, "number")));
    }
}
