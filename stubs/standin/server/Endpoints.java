// Stand-in for the app's own API server: the endpoint handlers, each computing its answer from the state and the request.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.ApiServer.ApiError;
import standin.server.ApiServer.Req;

import static standin.server.Db.d;
import static standin.server.Db.money;
import static standin.server.Db.s;

final class Endpoints {
    private static final int SIZE = 10;
    private static final SecureRandom RND = new SecureRandom();

    private Endpoints() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(ApiServer a) {
        // ---- start chain, config ----
        a.on("client/app/info", r -> r.db.obj("app_info"));
        a.on("magic/privacy_policy", r -> r.db.obj("privacy_policy"));
        a.on("client/index/index", r -> page(r, "home"));
        a.on("client/index/micropage", r -> {
            JsonObject pages = r.db.obj("micropages");
            String id = r.str("micropage_id");
            if (!pages.has(id)) {
                if (pages.size() == 0) throw new ApiError(1, "页面不存在");
                id = pages.keySet().iterator().next();
            }
            return page(r, id);
        });
        a.on("client/index/getBarrage", Endpoints::barrage);
        a.on("mall/index/getBarrage", Endpoints::barrage);
        a.on("client/waimai/index/getTjHongbao", r -> {
            JsonObject m = r.member();
            JsonArray items = new JsonArray();
            for (JsonObject h : r.db.list("tj_hongbao", null)) {
                if (m == null || r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && s(h, "hongbao_id").equals(s(x, "from_id"))).isEmpty()) items.add(h);
            }
            JsonObject hb = r.db.obj("tj_hongbao_style").deepCopy();
            hb.add("items", items);
            JsonObject o = new JsonObject();
            o.add("hongbao", hb);
            return o;
        });

        // ---- sign-in ----
        a.on("magic/verify", r -> {
            String code = String.valueOf(1000 + RND.nextInt(9000));
            r.db.obj("img_codes").addProperty(r.token == null ? "" : r.token, code);
            r.db.obj("img_codes").addProperty("last", code);
            BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 40);
            g.setColor(Color.DARK_GRAY);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            g.drawString(code, 18, 30);
            g.dispose();
            System.out.println("[standin img] code " + code);
            return new ApiServer.Raw("image/png", ApiServer.bytes(img));
        });
        a.on("magic/sendsms", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确");
            String img = r.str("img_code");
            if (!img.isEmpty() && !img.equals(s(r.db.obj("img_codes"), "last"))) throw new ApiError(1, "图形验证码不正确");
            r.db.obj("img_codes").remove("last");
            JsonObject o = new JsonObject();
            // Sending again within a minute while the last code stands unused needs the image code ("1": none sent).
            boolean again = img.isEmpty() && r.db.obj("sms_codes").has(mobile) && now() - d(r.db.obj("sms_times"), mobile) < 60;
            o.addProperty("sms_code", again ? "1" : "0");
            if (again) return o;
            String code = String.valueOf(100000 + RND.nextInt(900000));
            r.db.obj("sms_codes").addProperty(mobile, code);
            r.db.obj("sms_times").addProperty(mobile, now());
            System.out.println("[standin sms] " + mobile + " code " + code);
            return o;
        });
        a.on("client/passport/login", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            JsonObject m = r.db.find("members", "mobile", mobile);
            if (!r.str("sms_code").isEmpty()) {
                checkSms(r, mobile);
                if (m == null) m = newMember(r, mobile, "");
            } else {
                if (m == null || !r.str("passwd").equals(s(m, "passwd"))) throw new ApiError(1, "手机号或密码不正确");
            }
            return login(r, m);
        });
        a.on("client/passport/loginverify", r -> {
            r.need("logintoken", "一键登录失败");
            throw new ApiError(1, "一键登录不可用，请用验证码登录");
        });
        a.on("client/passport/wxlogin", r -> {
            String openid = r.need("wx_openid", "微信授权失败");
            JsonObject m = r.db.find("members", "wx_openid", openid);
            if (m == null) {
                JsonObject o = new JsonObject();
                o.addProperty("wxtype", "wxbind");
                return o;
            }
            JsonObject o = login(r, m);
            o.addProperty("wxtype", "wxlogin");
            return o;
        });
        a.on("client/passport/wxbind", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            checkSms(r, mobile);
            JsonObject m = r.db.find("members", "mobile", mobile);
            if (m == null) m = newMember(r, mobile, r.str("wx_nickname"));
            m.addProperty("wx_openid", r.need("wx_openid", "微信授权失败"));
            if (!r.str("wx_headimgurl").isEmpty()) m.addProperty("face", r.str("wx_headimgurl"));
            JsonObject o = login(r, m);
            o.addProperty("wxtype", "wxlogin");
            return o;
        });
        a.on("client/passport/forgot", r -> {
            String mobile = r.need("mobile", "请输入手机号");
            checkSms(r, mobile);
            JsonObject m = r.db.find("members", "mobile", mobile);
            if (m == null) throw new ApiError(1, "该手机号未注册");
            m.addProperty("passwd", passwd(r));
            return login(r, m);
        });
        a.on("client/member/passwd", r -> {
            JsonObject m = r.me();
            checkSms(r, s(m, "mobile"));
            m.addProperty("passwd", passwd(r));
            return profile(r, m);
        });
        a.on("client/member/updatemobile", r -> {
            JsonObject m = r.me();
            String mobile = r.need("new_mobile", "请输入新手机号");
            checkSms(r, mobile);
            JsonObject other = r.db.find("members", "mobile", mobile);
            if (other != null && other != m) throw new ApiError(1, "该手机号已被绑定");
            m.addProperty("mobile", mobile);
            return profile(r, m);
        });
        a.on("client/bind/bind", r -> {
            JsonObject m = r.me();
            m.addProperty("register_id", r.str("register_id"));
            return null;
        });

        // ---- member ----
        a.on("client/member/info", r -> profile(r, r.me()));
        a.on("client/member/updatename", r -> {
            JsonObject m = r.me();
            m.addProperty("nickname", r.need("nickname", "请输入昵称"));
            return profile(r, m);
        });
        a.on("client/member/updatesex", r -> {
            JsonObject m = r.me();
            if (!r.str("sex").matches("[12]")) throw new ApiError(1, "请选择性别");
            m.addProperty("sex", r.str("sex"));
            return profile(r, m);
        });
        // The avatar comes as base64; the server keeps the picture and serves it under img/face/.
        a.on("client/member/updateface", r -> {
            JsonObject m = r.me();
            try {
                java.util.Base64.getDecoder().decode(r.need("face", "请选择头像"));
            } catch (IllegalArgumentException e) {
                throw new ApiError(1, "头像格式不正确");
            }
            String name = "img/face/" + s(m, "uid") + "_" + r.db.nextId("faces") + ".jpg";
            r.db.obj("uploads").addProperty(name, r.str("face"));
            m.addProperty("face", "{base}" + name);
            return profile(r, m);
        });
        a.on("client/member/wxbind", r -> {
            JsonObject m = r.me();
            JsonObject other = r.db.find("members", "wx_openid", r.need("wx_openid", "微信授权失败"));
            if (other != null && other != m) throw new ApiError(1, "该微信已绑定其他账号");
            m.addProperty("wx_openid", r.str("wx_openid"));
            return profile(r, m);
        });
        a.on("client/member/remove", r -> {
            r.db.arr("members").remove(r.me());
            return null;
        });
        a.on("client/member/money/log", r -> {
            JsonObject m = r.me();
            JsonArray items = new JsonArray();
            if (m.has("balance_log")) for (JsonElement e : m.getAsJsonArray("balance_log")) {
                JsonObject x = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("number", x.get("money"));
                o.add("intro", x.get("intro"));
                o.add("dateline", x.get("dateline"));
                items.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("money", m.get("money"));
            o.add("items", items);
            o.addProperty("total_count", items.size());
            return o;
        });
        a.on("client/member/money/tixian", r -> {
            JsonObject m = r.me();
            if (!"1".equals(s(m, "allow_tixian"))) throw new ApiError(1, "暂不支持提现");
            r.need("account", "请输入提现账号");
            double amount;
            try {
                amount = Double.parseDouble(r.need("money", "请输入提现金额"));
            } catch (NumberFormatException e) {
                throw new ApiError(1, "请输入正确的金额");
            }
            if (amount <= 0) throw new ApiError(1, "请输入正确的金额");
            if (d(m, "money") < amount) throw new ApiError(1, "余额不足");
            balance(m, -amount, "提现");
            return null;
        });
        a.on("client/member/addr/index", r -> {
            String uid = s(r.me(), "uid");
            return Db.items(Db.page(r.db.list("addrs", x -> uid.equals(s(x, "uid"))), r.page(), 50));
        });
        // Add (no addr_id) or change one of the member's addresses; contact, mobile, addr are required.
        a.on("client/member/addr/create", Endpoints::saveAddr);
        a.on("client/member/addr/edit", Endpoints::saveAddr);
        a.on("client/member/addr/delete", r -> {
            String uid = s(r.me(), "uid");
            JsonObject ad = r.db.find("addrs", "addr_id", r.need("addr_id", "地址不存在"));
            if (ad == null || !uid.equals(s(ad, "uid"))) throw new ApiError(1, "地址不存在");
            r.db.arr("addrs").remove(ad);
            return null;
        });
        a.on("client/member/msg/index", r -> {
            String uid = s(r.me(), "uid");
            JsonObject o = new JsonObject();
            o.add("order_msg", msgGroup(r, uid, "1"));
            o.add("other_msg", msgGroup(r, uid, "2"));
            JsonObject notice = new JsonObject();
            List<JsonObject> notices = r.db.list("notices", null);
            notice.addProperty("read_count", notices.size());
            if (!notices.isEmpty()) notice.add("msg", notices.get(notices.size() - 1));
            o.add("notice_msg", notice);
            return o;
        });
        a.on("client/member/msg/msg", r -> {
            String uid = s(r.me(), "uid");
            String type = r.str("type");
            List<JsonObject> l = r.db.list("messages", x -> uid.equals(s(x, "uid")) && (type.isEmpty() || type.equals(s(x, "type"))));
            l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("client/waimai/msg/getmsgstatic", r -> {
            String uid = s(r.me(), "uid");
            List<JsonObject> l = r.db.list("messages", x -> uid.equals(s(x, "uid")));
            l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
            JsonObject o = Db.items(Db.page(l, r.page(), SIZE));
            o.addProperty("unread", l.stream().filter(x -> "0".equals(s(x, "is_read"))).count());
            return o;
        });
        a.on("client/member/msg/readmsg", r -> {
            String uid = s(r.me(), "uid");
            boolean all = "1".equals(r.str("is_all"));
            String id = r.str("message_id");
            int n = 0;
            for (JsonObject x : r.db.list("messages", x -> uid.equals(s(x, "uid")))) {
                if (all || id.equals(s(x, "message_id"))) {
                    x.addProperty("is_read", "1");
                    n++;
                }
            }
            if (n == 0) throw new ApiError(1, "消息不存在");
            return null;
        });
        a.on("client/member/hongbaopackage/getShopHongbao", r -> {
            JsonObject m = r.member();
            String shop = r.str("shop_id");
            JsonObject o = new JsonObject();
            o.add("items", Db.toArray(r.db.list("hb_packages", x -> shop.isEmpty() || shop.equals(s(x, "shop_id")))));
            JsonArray my = new JsonArray();
            // is_canuse: not used yet and not expired (the confirm screen's red packet list)
            if (m != null) for (JsonObject h : r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && (shop.isEmpty() || shop.equals(s(x, "shop_id"))))) {
                JsonObject c = h.deepCopy();
                c.addProperty("is_canuse", "0".equals(s(h, "used")) && d(h, "ltime") > now() ? "1" : "0");
                my.add(c);
            }
            o.add("my", my);
            // the shop page's card: the member's red packets here and the platform's (shop_id 0, which upgrade into this
            // shop's) once there are any, else the package offer
            JsonArray card = my.deepCopy();
            if (m != null && !shop.isEmpty()) for (JsonObject h : r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && d(x, "shop_id") == 0)) card.add(h);
            o.addProperty("is_bought", card.size() > 0 ? "1" : "0");
            o.add("hongbao", card);
            if (o.getAsJsonArray("items").size() > 0) {
                JsonObject pk = o.getAsJsonArray("items").get(0).getAsJsonObject();
                JsonObject offer = new JsonObject();
                offer.addProperty("link", s(r.db.obj("app_info"), "share_base") + "hbpackage/" + s(pk, "package_id"));
                // the package gives one packet of hongbao_amount (client/payment/hbPackage)
                offer.addProperty("limit", "1");
                JsonObject each = new JsonObject();
                each.addProperty("amount", s(pk, "amount"));
                each.addProperty("min_amount", s(pk, "min_amount"));
                offer.add("hongbao", each);
                offer.addProperty("amount", s(pk, "price"));
                offer.addProperty("hongbao_amount", s(pk, "amount"));
                o.add("package", offer);
            }
            return o;
        });
        a.on("client/member/hongbaopackage/upgradeHb", r -> {
            JsonObject m = r.me();
            JsonObject hb = r.db.find("hongbaos", "hongbao_id", r.need("hongbao_id", "请选择红包"));
            if (hb == null || !s(m, "uid").equals(s(hb, "uid"))) throw new ApiError(1, "红包不存在");
            if ("1".equals(s(hb, "upgraded"))) throw new ApiError(1, "红包已升级");
            hb.addProperty("amount", money(d(hb, "amount") * 2));
            hb.addProperty("upgraded", "1");
            // a platform packet upgraded in a shop is that shop's from then on
            if (!r.str("shop_id").isEmpty()) hb.addProperty("shop_id", r.str("shop_id"));
            return hb;
        });
        a.on("client/waimai/coupon/getcoupon", r -> {
            JsonObject m = r.me();
            String shop = r.need("shop_id", "店铺不存在");
            JsonObject c = null;
            for (JsonObject x : r.db.list("shop_coupons", x -> shop.equals(s(x, "shop_id")))) c = x;
            if (c == null) throw new ApiError(1, "该店铺没有可领的优惠券");
            JsonObject cc = c;
            if (!r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && s(cc, "coupon_id").equals(s(x, "from_id"))).isEmpty()) throw new ApiError(1, "已经领取过了");
            return give(r, m, c, "coupon_id", shop);
        });

        // ---- waimai shops ----
        a.on("client/waimai/cate/index", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : r.db.list("waimai_cates", x -> "0".equals(s(x, "parent_id")))) {
                JsonObject cc = c.deepCopy();
                cc.add("childrens", Db.toArray(r.db.list("waimai_cates", x -> s(c, "cate_id").equals(s(x, "parent_id")))));
                out.add(cc);
            }
            return Db.items(out);
        });
        a.on("client/waimai/shop/shoplist", r -> Db.items(Db.page(shops(r, null), r.page(), SIZE)));
        a.on("client/waimai/shop/search", r -> {
            String kw = r.str("title");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject sh : shops(r, null)) {
                List<JsonObject> ps = r.db.list("products", x -> s(sh, "shop_id").equals(s(x, "shop_id")) && s(x, "title").contains(kw));
                if (s(sh, "title").contains(kw) || !ps.isEmpty()) {
                    sh.add("products", Db.toArray(ps));
                    l.add(sh);
                }
            }
            JsonObject o = Db.items(Db.page(l, r.page(), SIZE));
            o.addProperty("page", r.page());
            o.addProperty("color", "FF6600");
            return o;
        });
        a.on("client/waimai/shop/hotsearch", r -> {
            JsonObject o = new JsonObject();
            o.add("hots", r.db.root.get("hot_keywords"));
            List<JsonObject> l = shops(r, null);
            l.sort(Comparator.comparing((JsonObject x) -> d(x, "orders")).reversed());
            o.add("shops", Db.page(l, 1, 3));
            return o;
        });
        a.on("client/waimai/shop/detail", r -> {
            JsonObject sh = shop(r);
            JsonObject o = withDistance(r, sh);
            o.add("cates", goodsByCate(r, s(sh, "shop_id"), ""));
            o.add("items", o.get("cates"));
            // a supermarket shop (goods loaded per category): the first category's groups come with the shop
            if ("1".equals(s(sh, "is_market")) && o.getAsJsonArray("items").size() > 0) {
                o.add("firstgroup_items", marketGroups(r, s(sh, "shop_id"), s(o.getAsJsonArray("items").get(0).getAsJsonObject(), "cate_id")));
            }
            o.addProperty("yysj_status", s(sh, "yyst"));
            o.addProperty("yy_status", s(sh, "yyst"));
            o.addProperty("can_zero_ziti", s(sh, "is_ziti"));
            // whether the shop has must-buy goods (the cart bar shows self-pickup only with "0" or a must-buy item in the cart)
            o.addProperty("have_must", r.db.list("products", x -> s(sh, "shop_id").equals(s(x, "shop_id")) && "1".equals(s(x, "is_must"))).isEmpty() ? "0" : "1");
            o.add("hongbao", Db.items(Db.toArray(r.db.list("shop_coupons", x -> s(sh, "shop_id").equals(s(x, "shop_id"))))));
            // the shop card's delivery hours and its coupons, each with whether this member has taken it
            JsonObject pt = new JsonObject();
            pt.addProperty("stime", "09:00");
            pt.addProperty("ltime", "21:00");
            JsonArray pts = new JsonArray();
            pts.add(pt);
            if (!o.has("ps_time")) o.add("ps_time", pts);
            JsonObject m = r.member();
            JsonArray cs = new JsonArray();
            for (JsonObject c : r.db.list("shop_coupons", x -> s(sh, "shop_id").equals(s(x, "shop_id")))) {
                JsonObject cc = c.deepCopy();
                cc.addProperty("desc", "满" + s(c, "min_amount") + "元可用");
                cc.addProperty("status", m != null && !r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && s(c, "coupon_id").equals(s(x, "from_id"))).isEmpty() ? "1" : "0");
                cs.add(cc);
            }
            if (cs.size() > 0) {
                JsonObject sc = new JsonObject();
                sc.addProperty("title", "店铺优惠券");
                sc.add("items", cs);
                o.add("shop_coupon", sc);
            }
            // the shop card's red packet package; "1" once each of this member's packets is bound to a shop (none left to upgrade here)
            for (JsonObject pk : r.db.list("hb_packages", x -> s(sh, "shop_id").equals(s(x, "shop_id")))) {
                List<JsonObject> mine = m == null ? new ArrayList<>() : r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && (d(x, "shop_id") == 0 || s(sh, "shop_id").equals(s(x, "shop_id"))));
                JsonObject mh = new JsonObject();
                mh.addProperty("title", s(pk, "title"));
                mh.addProperty("desc", "满" + s(pk, "min_amount") + "元可用，" + s(pk, "price") + "元购买");
                mh.addProperty("hongbao_amount", s(pk, "amount"));
                mh.addProperty("status", !mine.isEmpty() && mine.stream().allMatch(x -> d(x, "shop_id") > 0) ? "1" : "0");
                o.add("member_hongbao", mh);
            }
            // the goods tab's banner (type "1" opens the shop's ad page) and the shop's share link
            o.add("advs", Db.toArray(r.db.list("shop_advs", x -> s(sh, "shop_id").equals(s(x, "shop_id")))));
            o.addProperty("share_url", s(r.db.obj("app_info"), "share_base") + "waimai/shop/" + s(sh, "shop_id"));
            return o;
        });
        a.on("client/waimai/shop/loadproduct", r -> Db.items(marketGroups(r, s(shop(r), "shop_id"), r.need("cate_id", "分类不存在"))));
        a.on("client/waimai/shop/product", r -> {
            // the spec dialog sends its cart id "102:1021"; the real server reads the leading number (PHP intval)
            JsonObject p = r.db.find("products", "product_id", r.need("product_id", "商品不存在").split(":")[0]);
            if (p == null) throw new ApiError(1, "商品不存在");
            JsonObject o = new JsonObject();
            o.add("detail", p);
            return o;
        });
        a.on("client/waimai/shop/adv", r -> {
            JsonObject adv = r.db.find("shop_advs", "adv_id", r.str("adv_id"));
            if (adv == null) {
                String shop = r.str("shop_id");
                List<JsonObject> l = r.db.list("shop_advs", x -> shop.equals(s(x, "shop_id")));
                if (l.isEmpty()) throw new ApiError(1, "活动不存在");
                adv = l.get(0);
            }
            JsonObject o = adv.deepCopy();
            JsonArray ids = adv.getAsJsonArray("product_ids");
            o.add("items", Db.toArray(r.db.list("products", x -> ids != null && ids.contains(x.get("product_id")))));
            return o;
        });
        a.on("client/waimai/order/ziti_addr", r -> {
            JsonObject sh = shop(r);
            // the shop's pickup points, else the shop itself
            List<JsonObject> points = r.db.list("ziti_addrs", x -> s(sh, "shop_id").equals(s(x, "shop_id")));
            if (!points.isEmpty()) return Db.items(Db.toArray(points));
            JsonObject ad = new JsonObject();
            for (String k : new String[]{"addr", "lat", "lng", "phone"}) ad.add(k, sh.get(k));
            ad.addProperty("addr_id", s(sh, "shop_id"));
            ad.addProperty("contact", s(sh, "title"));
            ad.addProperty("mobile", s(sh, "phone"));
            ad.addProperty("house", "");
            JsonArray arr = new JsonArray();
            arr.add(ad);
            return Db.items(arr);
        });

        // ---- waimai orders ----
        a.on("client/waimai/order/create", Endpoints::createWaimaiOrder);
        a.on("client/waimai/order/index", r -> {
            String uid = s(r.me(), "uid");
            String kw = r.str("title");
            JsonArray l = new JsonArray();
            for (JsonElement x : Db.page(orders(r, uid, "waimai", x -> kw.isEmpty() || s(x, "shop_title").contains(kw)), r.page(), SIZE)) l.add(waimaiView(r, x.getAsJsonObject()));
            return Db.items(l);
        });
        a.on("client/order/index", r -> {
            String uid = s(r.me(), "uid");
            JsonArray l = new JsonArray();
            for (JsonElement x : Db.page(orders(r, uid, r.str("from").isEmpty() ? null : r.str("from"), null), r.page(), SIZE)) l.add(orderView(r, x.getAsJsonObject()));
            return Db.items(l);
        });
        a.on("client/dinein/order/index", r -> {
            String uid = s(r.me(), "uid");
            JsonArray l = new JsonArray();
            for (JsonElement x : Db.page(orders(r, uid, "dinein", null), r.page(), SIZE)) l.add(waimaiView(r, x.getAsJsonObject()));
            return Db.items(l);
        });
        a.on("client/waimai/order/detail", r -> {
            JsonObject o = waimaiView(r, myOrder(r));
            JsonObject detail = new JsonObject();
            detail.add("detail", o);
            for (Map.Entry<String, JsonElement> e : o.entrySet()) detail.add(e.getKey(), e.getValue());
            return detail;
        });
        a.on("client/waimai/order/chargeback", r -> {
            JsonObject o = myOrder(r);
            int st = (int) d(o, "order_status");
            if (st < 0 || st >= 3) throw new ApiError(1, "订单当前状态不能取消");
            if ("1".equals(s(o, "pay_status"))) refund(r, o);
            setStatus(o, -1);
            return o;
        });
        a.on("client/waimai/order/confirm", r -> {
            JsonObject o = myOrder(r);
            if (!"1".equals(s(o, "pay_status")) || (int) d(o, "order_status") < 1 || (int) d(o, "order_status") >= 8) throw new ApiError(1, "订单当前状态不能确认收货");
            setStatus(o, 8);
            return o;
        });
        a.on("client/waimai/order/delete", r -> {
            JsonObject o = myOrder(r);
            int st = (int) d(o, "order_status");
            if (st != -1 && st != 8) throw new ApiError(1, "进行中的订单不能删除");
            r.db.arr("orders").remove(o);
            return null;
        });
        a.on("client/waimai/order/remind", r -> {
            JsonObject o = myOrder(r);
            int st = (int) d(o, "order_status");
            if (st < 1 || st >= 8) throw new ApiError(1, "订单当前状态不能催单");
            if (now() - d(o, "cui_time") < 300) throw new ApiError(1, "催单太频繁，请稍后再试");
            o.addProperty("cui_time", String.valueOf(now()));
            message(r, s(o, "uid"), "1", "催单已提交", "您的订单" + s(o, "order_id") + "已催单，商家会尽快处理");
            return o;
        });
        a.on("client/waimai/order/kefu", r -> {
            JsonObject o = myOrder(r);
            int kst = (int) d(o, "order_status");
            if (kst < 1 || "1".equals(s(o, "kefu"))) throw new ApiError(1, "订单当前状态不能申请客服介入");
            o.addProperty("kefu", "1");
            JsonObject sh = r.db.find("shops", "shop_id", s(o, "shop_id"));
            JsonObject k = new JsonObject();
            k.addProperty("kefu_phone", s(r.db.obj("app_info"), "kefu_phone"));
            k.addProperty("shop_phone", s(sh, "phone"));
            k.addProperty("mobile", s(sh, "phone"));
            return k;
        });
        a.on("client/waimai/order/payback", r -> {
            JsonObject o = myOrder(r);
            if (!"1".equals(s(o, "pay_status")) || (int) d(o, "order_status") < 0) throw new ApiError(1, "订单未支付，不能申请退款");
            if (r.str("reason").isEmpty()) throw new ApiError(1, "理由不能为空！");
            refund(r, o);
            o.addProperty("refund", "1");
            o.addProperty("refund_reason", r.str("reason"));
            setStatus(o, -1);
            return o;
        });
        a.on("client/waimai/order/complaint", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") < 0 && !"1".equals(s(o, "pay_status"))) throw new ApiError(1, "订单当前状态不能投诉");
            if ("1".equals(s(o, "complaint"))) throw new ApiError(1, "已投诉");
            if (r.str("content").isEmpty()) throw new ApiError(1, "请输入投诉内容");
            o.addProperty("complaint", "1");
            o.addProperty("complaint_content", r.str("content"));
            return o;
        });
        a.on("client/waimai/order/comment", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") != 8 || !"0".equals(s(o, "comment_status"))) throw new ApiError(1, "订单当前状态不能评价");
            if (d(r.p, "score") < 1 || d(r.p, "score") > 5) throw new ApiError(1, "请为商家评分");
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", r.db.nextId("comments"));
            c.addProperty("order_id", s(o, "order_id"));
            c.addProperty("uid", s(o, "uid"));
            c.addProperty("shop_id", s(o, "shop_id"));
            for (String k : new String[]{"score", "score_peisong", "content", "is_anonymous"}) c.addProperty(k, r.str(k));
            // pei_time: the delivery time the member gives (one of the order's times), "0" when not given
            c.addProperty("pei_time", r.str("pei_time").isEmpty() ? "0" : r.str("pei_time"));
            c.add("photos", r.p.has("photos") && r.p.get("photos").isJsonArray() ? r.p.get("photos") : new JsonArray());
            c.addProperty("reply", "");
            c.addProperty("dateline", String.valueOf(now()));
            r.db.arr("comments").add(c);
            o.addProperty("comment_status", "1");
            o.addProperty("comment_id", s(c, "comment_id"));
            return c;
        });
        a.on("client/waimai/order/viewcomment", r -> mine(r, "comments", "comment_id"));
        // a shop's comments, newest first, with the writer (unless anonymous) and what was ordered
        a.on("client/waimai/shop/comment", r -> {
            String shopId = s(shop(r), "shop_id");
            List<JsonObject> l = r.db.list("comments", x -> shopId.equals(s(x, "shop_id")));
            l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
            JsonArray items = new JsonArray();
            for (JsonElement e : Db.page(l, r.page(), SIZE)) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonObject m = "1".equals(s(c, "is_anonymous")) ? null : r.db.find("members", "uid", s(c, "uid"));
                c.addProperty("nickname", m == null ? "匿名用户" : s(m, "nickname"));
                c.addProperty("face", m == null ? "" : s(m, "face"));
                JsonObject o = r.db.find("orders", "order_id", s(c, "order_id"));
                StringBuilder title = new StringBuilder();
                if (o != null) for (JsonElement p : o.getAsJsonArray("products")) title.append(title.length() == 0 ? "" : "，").append(s(p.getAsJsonObject(), "product_name"));
                else title.append(s(r.db.find("products", "product_id", s(c, "product_id")), "title"));
                c.addProperty("title", title.toString());
                if (!c.has("photos")) c.add("photos", new JsonArray());
                items.add(c);
            }
            return Db.items(items);
        });
        // ---- order chat: the member with the shop and the rider; type "3" member, "1" shop, "2" rider, "0" system ----
        a.on("client/waimai/dialogue/items", r -> {
            JsonObject o = myOrder(r);
            List<JsonObject> l = r.db.list("dialogues", x -> s(o, "order_id").equals(s(x, "order_id")));
            // pages count back from the newest message; each page reads oldest first
            l.sort(Comparator.comparing((JsonObject x) -> d(x, "dialogue_id")).reversed());
            JsonArray page = Db.page(l, r.page(), SIZE);
            JsonObject staff = waimaiView(r, o).getAsJsonObject("staff");
            JsonArray items = new JsonArray();
            for (int i = page.size() - 1; i >= 0; i--) {
                JsonObject x = page.get(i).getAsJsonObject().deepCopy();
                String type = s(x, "type");
                x.addProperty("headimg", "3".equals(type) ? s(r.me(), "face") : "1".equals(type) ? s(o, "shop_logo") : "2".equals(type) ? s(staff, "face") : "");
                x.addProperty("dateline_label", new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date((long) d(x, "dateline") * 1000)));
                items.add(x);
            }
            return Db.items(items);
        });
        a.on("client/waimai/dialogue/create", r -> {
            JsonObject o = myOrder(r);
            String type = r.str("msg_type");
            JsonArray file = r.p.has("file") && r.p.get("file").isJsonArray() ? r.p.getAsJsonArray("file") : new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("msg_type", type);
            if ("1".equals(type)) {
                c.addProperty("content", r.need("content", "请输入发送内容").trim());
            } else if ("2".equals(type) || "3".equals(type)) {
                if (file.size() == 0) throw new ApiError(1, "2".equals(type) ? "请选择图片" : "录音失败");
                c.addProperty("content", file.get(0).getAsString());
                if ("3".equals(type)) c.addProperty("voice_length", Math.max(1, r.num("voice_length", 1)) + "\"");
            } else {
                throw new ApiError(1, "消息类型不支持");
            }
            JsonObject x = new JsonObject();
            x.addProperty("dialogue_id", r.db.nextId("dialogues"));
            x.addProperty("order_id", s(o, "order_id"));
            x.addProperty("type", "3");
            x.add("content", c);
            x.addProperty("dateline", String.valueOf(now()));
            r.db.arr("dialogues").add(x);
            return x;
        });
        a.on("client/waimai/dialogue/persons", r -> {
            JsonObject o = waimaiView(r, myOrder(r));
            JsonObject items = new JsonObject();
            items.add("staff", o.getAsJsonObject("staff"));
            JsonObject shop = new JsonObject();
            shop.addProperty("logo", s(o, "shop_logo"));
            items.add("shop", shop);
            JsonObject member = new JsonObject();
            member.addProperty("face", s(r.me(), "face"));
            items.add("member", member);
            JsonObject out = new JsonObject();
            out.add("items", items);
            return out;
        });
        // quick texts: the app's own ("uid" 0) and the member's
        a.on("client/waimai/quicktext/items", r -> {
            String uid = s(r.me(), "uid");
            return Db.items(Db.toArray(r.db.list("quicktexts", x -> "0".equals(s(x, "uid")) || uid.equals(s(x, "uid")))));
        });
        a.on("client/waimai/quicktext/create", r -> {
            JsonObject x = new JsonObject();
            x.addProperty("quicktext_id", r.db.nextId("quicktexts"));
            x.addProperty("uid", s(r.me(), "uid"));
            x.addProperty("content", r.need("content", "请输入常用语").trim());
            r.db.arr("quicktexts").add(x);
            return x;
        });
        a.on("client/paotui/order/price", r -> paotui(r, false));
        a.on("client/paotui/order/create", r -> paotui(r, true));
        a.on("client/paotui/order/detail", r -> {
            JsonObject o = myOrder(r);
            if (!"paotui".equals(s(o, "from"))) throw new ApiError(1, "订单不存在");
            return paotuiView(o);
        });
        a.on("client/paotui/order/canel", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") >= 3 || (int) d(o, "order_status") < 0) throw new ApiError(1, "订单当前状态不能取消");
            if ("1".equals(s(o, "pay_status"))) refund(r, o);
            setStatus(o, -1);
            return o;
        });
        a.on("client/paotui/order/confirm", r -> {
            JsonObject o = myOrder(r);
            if ((int) d(o, "order_status") < 1 || (int) d(o, "order_status") >= 8) throw new ApiError(1, "订单当前状态不能确认");
            setStatus(o, 8);
            return o;
        });
        a.on("client/paotui/order/cui", r -> {
            JsonObject o = myOrder(r);
            if (now() - d(o, "cui_time") < 300) throw new ApiError(1, "催单太频繁，请稍后再试");
            o.addProperty("cui_time", String.valueOf(now()));
            return o;
        });

        // ---- payment ----
        a.on("client/payment/order", Endpoints::pay);
        a.on("client/payment/hbPackage", r -> {
            JsonObject m = r.me();
            JsonObject pk = r.db.find("hb_packages", "package_id", r.need("package_id", "红包包不存在"));
            if (pk == null) throw new ApiError(1, "红包包不存在");
            payFromBalance(r, m, d(pk, "price"), r.str("code"), "购买红包包");
            return give(r, m, pk, "package_id", s(pk, "shop_id"));
        });
        a.on("client/payment/peicard", r -> {
            JsonObject m = r.me();
            JsonObject card = r.db.find("pei_cards", "card_id", r.need("card_id", "配送卡不存在"));
            if (card == null) throw new ApiError(1, "配送卡不存在");
            payFromBalance(r, m, d(card, "price"), r.str("code"), "购买配送卡");
            m.addProperty("pei_card", s(card, "card_id"));
            // the member's own card: its orders left (limits), the delivery fee off each (reduce), until ltime
            JsonObject mine = new JsonObject();
            mine.addProperty("card_id", r.db.nextId("my_pei_cards"));
            mine.addProperty("cid", s(card, "card_id"));
            mine.addProperty("uid", s(m, "uid"));
            for (String k : new String[]{"title", "limits", "reduce"}) mine.add(k, card.get(k));
            mine.addProperty("dateline", String.valueOf(now()));
            mine.addProperty("ltime", String.valueOf(now() + (long) d(card, "days") * 86400));
            r.db.arr("my_pei_cards").add(mine);
            return card;
        });
        a.on("client/member/peicard/index", r -> {
            String uid = s(r.me(), "uid");
            return Db.items(Db.toArray(r.db.list("my_pei_cards", x -> uid.equals(s(x, "uid")) && d(x, "limits") >= 1 && d(x, "ltime") > now())));
        });
        // the member's coupons for a shop; is_canuse when the goods amount reaches the coupon's order_amount
        a.on("client/member/coupon/index", r -> {
            String uid = s(r.me(), "uid"), shop = r.str("shop_id");
            JsonArray l = new JsonArray();
            for (JsonObject c : r.db.list("coupons", x -> uid.equals(s(x, "uid")) && shop.equals(s(x, "shop_id")) && "0".equals(s(x, "used")) && d(x, "ltime") > now())) {
                JsonObject cc = c.deepCopy();
                boolean ok = d(r.p, "amount") >= d(c, "order_amount");
                cc.addProperty("is_canuse", ok ? "1" : "0");
                cc.addProperty("reason", ok ? "" : "未达到使用金额");
                l.add(cc);
            }
            return Db.items(l);
        });

        // ---- dine-in reminders ----
        a.on("client/waimai/remind/items", r -> {
            String uid = s(r.me(), "uid");
            return Db.items(Db.toArray(r.db.list("reminds", x -> uid.equals(s(x, "uid")))));
        });
        a.on("client/waimai/remind/create", r -> {
            JsonObject m = r.me();
            JsonObject x = new JsonObject();
            x.addProperty("remind_id", r.db.nextId("reminds"));
            x.addProperty("uid", s(m, "uid"));
            x.addProperty("remind_time", r.need("remind_time", "请选择时间"));
            JsonElement week = r.p.get("remind_week");
            if (week != null && week.isJsonPrimitive() && week.getAsString().startsWith("[")) week = JsonParser.parseString(week.getAsString());
            x.add("remind_week", week == null ? new JsonArray() : week);
            x.addProperty("status", "1");
            x.addProperty("dateline", String.valueOf(now()));
            r.db.arr("reminds").add(x);
            return x;
        });
        a.on("client/waimai/remind/changestatus", r -> {
            JsonObject x = mine(r, "reminds", "remind_id");
            x.addProperty("status", r.str("status").isEmpty() ? ("1".equals(s(x, "status")) ? "0" : "1") : r.str("status"));
            return x;
        });
        a.on("client/waimai/remind/del", r -> {
            r.db.arr("reminds").remove(mine(r, "reminds", "remind_id"));
            return null;
        });

        // ---- live ----
        a.on("client/live/index/index", r -> {
            JsonObject m = r.member();
            String status = r.str("status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : r.db.list("lives", x -> status.isEmpty() || status.equals(s(x, "status")))) l.add(live(r, m, x));
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("client/live/index/shop", r -> {
            JsonObject m = r.member();
            String shop = r.str("shop_id");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : r.db.list("lives", x -> shop.equals(s(x, "shop_id")))) l.add(live(r, m, x));
            JsonObject o = Db.items(Db.page(l, r.page(), SIZE));
            o.add("shop", liveShop(r, m, shop));
            return o;
        });
        a.on("client/live/subscribe/index", r -> {
            JsonObject m = r.me();
            JsonArray subs = subs(m);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : r.db.list("lives", x -> subs.contains(x.get("shop_id")))) l.add(live(r, m, x));
            return Db.items(Db.page(l, r.page(), SIZE));
        });
        a.on("client/live/subscribe/subscribe", r -> {
            JsonObject m = r.me();
            String shop = r.need("shop_id", "店铺不存在");
            JsonArray subs = subs(m);
            JsonElement key = new com.google.gson.JsonPrimitive(shop);
            boolean on = r.str("status").isEmpty() ? !subs.contains(key) : "1".equals(r.str("status"));
            subs.remove(key);
            if (on) subs.add(key);
            JsonObject o = new JsonObject();
            o.addProperty("status", on ? "1" : "0");
            o.addProperty("is_subscribe", on ? "1" : "0");
            return o;
        });

        // ---- life / news ----
        a.on("life/cate/items", r -> {
            // the top categories, each with its child list
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.list("life_cates", x -> "0".equals(s(x, "parent_id")))) {
                JsonObject cc = c.deepCopy();
                cc.add("child", Db.toArray(r.db.list("life_cates", x -> s(c, "cate_id").equals(s(x, "parent_id")))));
                out.add(cc);
            }
            return Db.items(Db.toArray(out));
        });
        a.on("life/life/items", r -> Db.items(Db.page(lifes(r, r.str("cate_id").isEmpty() ? r.str("cat_id") : r.str("cate_id")), r.page(), SIZE)));
        a.on("life/zan/zan", r -> toggle(r, r.db.find("lifes", "life_id", r.str("life_id")), "zan_uids"));
        // type life_member follows the poster (can_id is the poster's uid); otherwise can_id is a life id
        a.on("life/collect/collect", r -> "life_member".equals(r.str("type")) ? toggle(r, r.db.find("members", "uid", r.str("can_id")), "fans_uids")
                : toggle(r, r.db.find("lifes", "life_id", r.str("can_id").isEmpty() ? r.str("life_id") : r.str("can_id")), "collect_uids"));
        a.on("news/news/getNews", r -> {
            String cate = r.str("cate_id");
            return Db.items(Db.page(r.db.list("news", x -> cate.isEmpty() || "0".equals(cate) || cate.equals(s(x, "cate_id"))), r.page(), SIZE));
        });

        Mall.register(a);
    }

    // ---------------- helpers ----------------

    /** Life posts of a category (a top one or a child), as the app lists them. */
    static List<JsonObject> lifes(Req r, String cate) {
        JsonObject m = r.member();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : r.db.list("lifes", x -> cate.isEmpty() || "0".equals(cate) || cate.equals(s(x, "cate_id")) || cate.equals(s(x, "cat_id")))) {
            JsonObject c = x.deepCopy();
            JsonObject poster = r.db.find("members", "uid", s(x, "uid"));
            c.addProperty("is_zan", m != null && has(x, "zan_uids", s(m, "uid")) ? "1" : "0");
            c.addProperty("is_collect", m != null && has(x, "collect_uids", s(m, "uid")) ? "1" : "0");
            c.addProperty("is_follow", m != null && poster != null && has(poster, "fans_uids", s(m, "uid")) ? "1" : "0");
            c.addProperty("zan", x.has("zan_uids") ? x.getAsJsonArray("zan_uids").size() : 0);
            c.addProperty("cate_title", s(r.db.find("life_cates", "cate_id", s(x, "cate_id")), "title"));
            c.addProperty("format_dateline", new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date((long) d(x, "dateline") * 1000)));
            c.remove("zan_uids");
            c.remove("collect_uids");
            l.add(c);
        }
        return l;
    }

    /** A home/micro page: module configs plus the data the shop/product/barrage modules read. */
    static JsonObject page(Req r, String key) {
        JsonObject cfg = r.db.obj("pages").getAsJsonObject(key);
        if (cfg == null) cfg = r.db.obj("micropages").getAsJsonObject(key);
        JsonObject out = new JsonObject();
        JsonArray config = cfg.getAsJsonArray("config").deepCopy();
        // Deal modules list their current goods.
        for (com.google.gson.JsonElement e : config) {
            JsonObject m = e.getAsJsonObject();
            String kind = s(m, "module");
            if (("pintuan".equals(kind) || "qiang".equals(kind) || "cut".equals(kind)) && !m.has("items")) {
                m.add("items", Db.page(Mall.products(r, kind), 1, SIZE));
            }
            if ("lifelist".equals(kind) && !m.has("items")) m.add("items", Db.page(lifes(r, ""), 1, SIZE));
        }
        out.add("config", config);
        JsonObject data = new JsonObject();
        JsonObject waimai = new JsonObject();
        waimai.add("cate_items", r.db.root.get("waimai_cates"));
        JsonObject hb = r.db.obj("tj_hongbao_style").deepCopy();
        hb.add("items", r.db.arr("tj_hongbao"));
        waimai.add("hongbao", hb);
        waimai.add("items", Db.page(shops(r, null), 1, SIZE));
        data.add("waimai", waimai);
        data.add("mall", Db.items(Db.page(r.db.list("mall_shops", null), 1, SIZE)));
        data.add("barrage", barrage(r));
        JsonObject product = Db.items(Db.page(Mall.products(r, null), 1, SIZE));
        // the goods module's filter lists the top mall categories
        product.add("cate_items", Db.toArray(r.db.list("mall_cates", x -> "0".equals(s(x, "parent_id")))));
        data.add("product", product);
        out.add("data", data);
        return out;
    }

    /** Barrage lines made from the latest orders: who ordered in which shop, how long ago. */
    static JsonObject barrage(Req r) {
        List<JsonObject> l = r.db.list("orders", null);
        l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject o : l.subList(0, Math.min(10, l.size()))) {
            JsonObject m = r.db.find("members", "uid", s(o, "uid"));
            JsonObject b = new JsonObject();
            b.addProperty("photo", m == null ? "" : s(m, "face"));
            String nick = m == null ? "用户" : s(m, "nickname");
            // the app shows title + " " + format_time + "下了单›"
            b.addProperty("title", nick + " 在" + s(o, "shop_title"));
            b.addProperty("nickname", nick);
            b.addProperty("dateline", s(o, "dateline"));
            long ago = Math.max(0, now() - (long) d(o, "dateline"));
            b.addProperty("format_time", ago < 60 ? "刚刚" : ago < 3600 ? ago / 60 + "分钟前" : ago < 86400 ? ago / 3600 + "小时前" : ago / 86400 + "天前");
            items.add(b);
        }
        return Db.items(items);
    }

    static void checkSms(Req r, String mobile) {
        String code = r.need("sms_code", "请输入验证码");
        if (!code.equals(s(r.db.obj("sms_codes"), mobile))) throw new ApiError(1, "验证码不正确");
        r.db.obj("sms_codes").remove(mobile);
    }

    static String passwd(Req r) {
        String p = r.need("new_passwd", "请输入新密码");
        if (p.length() < 6) throw new ApiError(1, "密码至少6位");
        return p;
    }

    static JsonObject newMember(Req r, String mobile, String nickname) {
        JsonObject m = new JsonObject();
        m.addProperty("uid", r.db.nextId("members"));
        m.addProperty("mobile", mobile);
        m.addProperty("passwd", "");
        m.addProperty("nickname", nickname.isEmpty() ? mobile.substring(0, 3) + "****" + mobile.substring(7) : nickname);
        m.addProperty("face", "");
        m.addProperty("money", "0.00");
        m.addProperty("jifen", "0");
        m.addProperty("gold", "0");
        m.add("balance_log", new JsonArray());
        r.db.arr("members").add(m);
        return m;
    }

    static JsonObject login(Req r, JsonObject m) {
        m.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        if (!r.str("register_id").isEmpty()) m.addProperty("register_id", r.str("register_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "token", "mobile", "nickname", "face", "money"}) o.add(k, m.get(k));
        return o;
    }

    static JsonObject saveAddr(Req r) {
        String uid = s(r.me(), "uid");
        String contact = r.need("contact", "请填写联系人");
        String mobile = r.need("mobile", "请填写手机号");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(1, "手机号格式不正确");
        String addr = r.need("addr", "请填写收货地址");
        JsonObject ad;
        if (r.str("addr_id").isEmpty()) {
            ad = new JsonObject();
            ad.addProperty("addr_id", r.db.nextId("addrs"));
            ad.addProperty("uid", uid);
            r.db.arr("addrs").add(ad);
        } else {
            ad = r.db.find("addrs", "addr_id", r.str("addr_id"));
            if (ad == null || !uid.equals(s(ad, "uid"))) throw new ApiError(1, "地址不存在");
        }
        ad.addProperty("contact", contact);
        ad.addProperty("mobile", mobile);
        ad.addProperty("addr", addr);
        ad.addProperty("house", r.str("house"));
        ad.addProperty("lat", r.str("lat"));
        ad.addProperty("lng", r.str("lng"));
        ad.addProperty("type", String.valueOf(r.num("type", 4)));
        return ad;
    }

    static JsonObject profile(Req r, JsonObject m) {
        String uid = s(m, "uid");
        JsonObject cfg = r.db.obj("app_info");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "nickname", "face", "mobile", "money", "jifen", "gold", "allow_tixian", "wx_openid", "sex", "register_id"}) o.add(k, m.get(k));
        long now = now();
        o.addProperty("hongbao_count", r.db.list("hongbaos", x -> uid.equals(s(x, "uid")) && "0".equals(s(x, "used")) && d(x, "ltime") > now).size());
        o.addProperty("coupon_count", r.db.list("mall_my_coupons", x -> uid.equals(s(x, "uid")) && "0".equals(s(x, "used"))).size());
        o.addProperty("msg_new_count", r.db.list("messages", x -> uid.equals(s(x, "uid")) && "0".equals(s(x, "is_read"))).size());
        for (String k : new String[]{"hongbao_url", "coupon_url", "jifen_url", "gold_link"}) o.add(k, cfg.get(k));
        o.add("balance_log", m.get("balance_log"));
        return o;
    }

    static JsonObject msgGroup(Req r, String uid, String type) {
        List<JsonObject> l = r.db.list("messages", x -> uid.equals(s(x, "uid")) && type.equals(s(x, "type")));
        l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
        JsonObject g = new JsonObject();
        g.addProperty("read_count", l.stream().filter(x -> "0".equals(s(x, "is_read"))).count());
        g.add("msg", Db.page(l, 1, 3));
        return g;
    }

    static void message(Req r, String uid, String type, String title, String content) {
        JsonObject x = new JsonObject();
        x.addProperty("message_id", r.db.nextId("messages"));
        x.addProperty("uid", uid);
        x.addProperty("type", type);
        x.addProperty("title", title);
        x.addProperty("content", content);
        x.addProperty("is_read", "0");
        x.addProperty("dateline", String.valueOf(now()));
        r.db.arr("messages").add(x);
    }

    /** Gives the member a red packet made from a coupon / packet offer. */
    static JsonObject give(Req r, JsonObject m, JsonObject from, String idKey, String shopId) {
        JsonObject hb = new JsonObject();
        hb.addProperty("hongbao_id", r.db.nextId("hongbaos"));
        hb.addProperty("uid", s(m, "uid"));
        hb.addProperty("from_id", s(from, idKey));
        hb.addProperty("shop_id", shopId);
        hb.addProperty("title", s(from, "title"));
        hb.addProperty("amount", s(from, "amount"));
        hb.addProperty("min_amount", s(from, "min_amount"));
        hb.addProperty("used", "0");
        hb.addProperty("dateline", String.valueOf(now()));
        hb.addProperty("ltime", String.valueOf(now() + 7 * 86400));
        r.db.arr("hongbaos").add(hb);
        return hb;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double rad = Math.PI / 180, a = Math.sin((lat2 - lat1) * rad / 2), b = Math.sin((lng2 - lng1) * rad / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * rad) * Math.cos(lat2 * rad) * b * b));
    }

    static JsonObject withDistance(Req r, JsonObject sh) {
        JsonObject o = sh.deepCopy();
        if (!r.str("lat").isEmpty() && !r.str("lng").isEmpty()) {
            double m = distance(d(r.p, "lat"), d(r.p, "lng"), d(sh, "lat"), d(sh, "lng"));
            o.addProperty("juli", String.valueOf((long) m));
            o.addProperty("juli_label", m < 1000 ? (long) m + "m" : String.format(java.util.Locale.US, "%.1fkm", m / 1000));
        }
        return o;
    }

    /** Waimai shops filtered by cate_id / is_ziti etc. and sorted by "order". */
    static List<JsonObject> shops(Req r, String cate) {
        String c = cate != null ? cate : r.str("cate_id");
        List<String> cates = new ArrayList<>();
        if (!c.isEmpty() && !"0".equals(c)) {
            cates.add(c);
            for (JsonObject x : r.db.list("waimai_cates", x -> c.equals(s(x, "parent_id")))) cates.add(s(x, "cate_id"));
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject sh : r.db.list("shops", x -> cates.isEmpty() || cates.contains(s(x, "cate_id")))) {
            if ("1".equals(r.str("is_ziti")) && !"1".equals(s(sh, "is_ziti"))) continue;
            if ("1".equals(r.str("is_new")) && !"1".equals(s(sh, "is_new"))) continue;
            if (!matchesFilters(r, sh)) continue;
            if (!r.str("average_price").isEmpty()) {
                String[] pr = r.str("average_price").split("-");
                double avg = d(sh, "avg_price");
                try {
                    if (avg < Double.parseDouble(pr[0]) || (pr.length > 1 && avg > Double.parseDouble(pr[1]))) continue;
                } catch (NumberFormatException ignored) {
                }
            }
            JsonObject o = withDistance(r, sh);
            o.add("products", Db.page(r.db.list("products", x -> s(sh, "shop_id").equals(s(x, "shop_id"))), 1, 3));
            // the delivery tag the shop lists show: platform (pei_type 1) or the shop's own riders
            JsonObject pei = new JsonObject();
            pei.addProperty("label", "1".equals(s(sh, "pei_type")) ? "平台专送" : "商家配送");
            pei.addProperty("color", "1".equals(s(sh, "pei_type")) ? "FF6600" : "3399FF");
            pei.addProperty("line_color", "1".equals(s(sh, "pei_type")) ? "FF6600" : "3399FF");
            o.add("peiType", pei);
            l.add(o);
        }
        String order = r.str("order");
        Comparator<JsonObject> cmp = null;
        if (order.contains("juli")) cmp = Comparator.comparing((JsonObject x) -> d(x, "juli"));
        else if (order.contains("score")) cmp = Comparator.comparing((JsonObject x) -> -d(x, "avg_score"));
        else if (order.contains("orders") || order.contains("sale")) cmp = Comparator.comparing((JsonObject x) -> -d(x, "orders"));
        else if (order.contains("pei_time") || order.equals("ptime")) cmp = Comparator.comparing((JsonObject x) -> d(x, "pei_time"));
        else if (order.contains("freight")) cmp = Comparator.comparing((JsonObject x) -> d(x, "freight"));
        else if (order.equals("price")) cmp = Comparator.comparing((JsonObject x) -> d(x, "min_amount"));
        if (cmp != null) l.sort(cmp);
        return l;
    }

    /** The shop list's quick and pop-up filters: "pei_filter", "youhui_filter", "feature_filter", each "a-b-c". */
    static boolean matchesFilters(Req r, JsonObject sh) {
        for (String f : r.str("pei_filter").split("-")) {
            if (f.equals("is_ziti") && !"1".equals(s(sh, "is_ziti"))) return false;
            if (f.equals("roof_pei") && !"1".equals(s(sh, "pei_type"))) return false;
            if (f.equals("shop_pei") && !"0".equals(s(sh, "pei_type"))) return false;
        }
        for (String f : r.str("feature_filter").split("-")) {
            if (f.equals("is_new") && !"1".equals(s(sh, "is_new"))) return false;
            if (f.equals("free_pei") && d(sh, "freight") > 0) return false;
            if (f.equals("zero_amount") && d(sh, "min_amount") > 0) return false;
        }
        String[][] youhui = {{"manjian", "满减"}, {"manfan", "满返"}, {"youhui_first", "首单"}, {"coupon", "领券"}};
        for (String f : r.str("youhui_filter").split("-")) {
            for (String[] y : youhui) {
                if (!f.equals(y[0])) continue;
                boolean has = false;
                if (sh.has("huodong")) for (JsonElement h : sh.getAsJsonArray("huodong")) has |= s(h.getAsJsonObject(), "title").contains(y[1]);
                if (!has) return false;
            }
        }
        return true;
    }

    static JsonObject shop(Req r) {
        JsonObject sh = r.db.find("shops", "shop_id", r.need("shop_id", "店铺不存在"));
        if (sh == null) throw new ApiError(1, "店铺不存在");
        return sh;
    }

    /** A shop's goods grouped by its own goods categories (the top ones: a supermarket's sub-categories have a parent_id). */
    static JsonArray goodsByCate(Req r, String shopId, String cateId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : r.db.list("shop_cates", x -> shopId.equals(s(x, "shop_id")) && !x.has("parent_id") && (cateId.isEmpty() || cateId.equals(s(x, "cate_id"))))) {
            JsonObject cc = c.deepCopy();
            JsonArray ps = Db.toArray(r.db.list("products", x -> s(c, "cate_id").equals(s(x, "cate_id"))));
            // the categories a product is listed under, as the real server sends them
            for (JsonElement p : ps) if (!p.getAsJsonObject().has("cate_str")) p.getAsJsonObject().addProperty("cate_str", s(p.getAsJsonObject(), "cate_id"));
            // the price before a discount: the price itself where there is none (a group order's total counts it)
            for (JsonElement p : ps) if (!p.getAsJsonObject().has("oldprice")) p.getAsJsonObject().addProperty("oldprice", s(p.getAsJsonObject(), "price"));
            cc.add("products", ps);
            cc.add("items", ps);
            out.add(cc);
        }
        return out;
    }

    /**
     * A category's goods as a supermarket shop loads them (MarketProductsInfoBean): its sub-categories, or the category
     * itself when it has none, each with its goods; a page of groups at a time.
     */
    static JsonArray marketGroups(Req r, String shopId, String cateId) {
        List<JsonObject> groups = r.db.list("shop_cates", x -> shopId.equals(s(x, "shop_id")) && cateId.equals(s(x, "parent_id")));
        if (groups.isEmpty()) groups = r.db.list("shop_cates", x -> shopId.equals(s(x, "shop_id")) && cateId.equals(s(x, "cate_id")));
        JsonArray out = new JsonArray();
        for (JsonElement e : Db.page(groups, r.page(), SIZE)) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (!g.has("parent_id")) g.addProperty("parent_id", "0");
            g.add("products", Db.toArray(r.db.list("products", x -> s(g, "cate_id").equals(s(x, "cate_id")))));
            out.add(g);
        }
        return out;
    }

    static final String[] LABELS = {"待付款", "商家已接单", "骑手已接单", "配送中", "已送达", "", "", "", "已完成"};

    static void setStatus(JsonObject o, int st) {
        o.addProperty("order_status", String.valueOf(st));
        String label = st < 0 ? ("1".equals(s(o, "refund")) ? "已退款" : "已取消") : st == 0 && "1".equals(s(o, "pay_status")) ? "待接单" : LABELS[Math.min(st, 8)];
        o.addProperty("order_status_label", label);
    }

    /** A waimai order as the app's lists and detail read it: shop, rider, baskets, and the buttons its status allows. */
    static JsonObject waimaiView(Req r, JsonObject src) {
        JsonObject o = src.deepCopy();
        int st = (int) d(o, "order_status");
        boolean paid = "1".equals(s(o, "pay_status"));
        boolean online = !"0".equals(s(o, "online_pay"));
        JsonObject sh = r.db.find("shops", "shop_id", s(o, "shop_id"));
        JsonObject w = new JsonObject();
        w.addProperty("shop_id", s(o, "shop_id"));
        w.addProperty("title", s(o, "shop_title"));
        w.addProperty("logo", s(o, "shop_logo"));
        w.addProperty("phone", sh == null ? s(o, "shop_phone") : s(sh, "phone"));
        w.addProperty("spare_phone", "");
        w.addProperty("lat", sh == null ? "0" : s(sh, "lat"));
        w.addProperty("lng", sh == null ? "0" : s(sh, "lng"));
        o.add("waimai", w);
        o.addProperty("phone", s(w, "phone"));
        if (!o.has("staff") || !o.get("staff").isJsonObject()) {
            JsonObject staff = new JsonObject();
            staff.addProperty("staff_id", "0");
            o.add("staff", staff);
        }
        o.addProperty("staff_id", s(o.getAsJsonObject("staff"), "staff_id"));
        if (o.has("ziti_addr") && !o.get("ziti_addr").isJsonObject()) {
            JsonObject z = new JsonObject();
            z.addProperty("addr", s(o, "ziti_addr"));
            z.addProperty("lat", sh == null ? "0" : s(sh, "lat"));
            z.addProperty("lng", sh == null ? "0" : s(sh, "lng"));
            o.add("ziti_addr", z);
        }
        JsonArray lines = o.has("products") && o.get("products").isJsonArray() ? o.getAsJsonArray("products") : new JsonArray();
        StringBuilder title = new StringBuilder();
        for (JsonElement e : lines) title.append(title.length() == 0 ? "" : "，").append(s(e.getAsJsonObject(), "product_name")).append("x").append(s(e.getAsJsonObject(), "product_number"));
        JsonObject basket = new JsonObject();
        basket.addProperty("basket_title", "1号篮子");
        basket.add("product", lines);
        JsonArray baskets = new JsonArray();
        baskets.add(basket);
        o.add("products", baskets);
        o.addProperty("product_title", title.toString());
        o.addProperty("msg", s(o, "order_status_label"));
        o.addProperty("intro", s(o, "note"));
        o.addProperty("kefu_phone", s(r.db.obj("app_info"), "kefu_phone"));
        o.addProperty("link", "{base}waimai/order/detail/" + s(o, "order_id"));
        o.addProperty("expect_show", "0");
        o.addProperty("hongbao_num", "0");
        o.add("hongbao", new JsonObject());
        o.add("youhui", new JsonArray());
        if (!o.has("complaint")) o.addProperty("complaint", "0");
        if (!o.has("total_price")) o.addProperty("total_price", s(o, "amount"));
        if (!o.has("money")) o.addProperty("money", "0.00");
        if (!o.has("package_price")) o.addProperty("package_price", "0.00");
        // pei_time: the delivery time the member chose, "0" for as soon as possible
        if (!o.has("pei_time")) o.addProperty("pei_time", "0");
        // pay_ltime: minutes the member has to pay, counted from dateline.
        long pl = (long) d(o, "pay_ltime");
        if (pl > 100000) o.addProperty("pay_ltime", String.valueOf(Math.max(0, (pl - (long) d(o, "dateline")) / 60)));
        o.addProperty("refund_ltime", "30");
        o.addProperty("shop_jiedan_time", Db.s(o, "jiedan_time") == null ? s(o, "dateline") : s(o, "jiedan_time"));
        JsonObject b = new JsonObject();
        if (st == 0 && !paid && online) { b.addProperty("endtime", "1"); b.addProperty("pay", "1"); }
        if (st >= 0 && st < 3) b.addProperty("canel", "1");
        if (st >= 1 && st < 8) { b.addProperty("cui", "1"); b.addProperty("confirm", "1"); }
        if (st >= 1 && st < 8 && paid) b.addProperty("payback", "1");
        if (st >= 1 && !"1".equals(s(o, "kefu"))) b.addProperty("admin", "1");
        if (st == 2 || st == 3) b.addProperty("dialogue", "1");
        if (st == 8) b.addProperty("0".equals(s(o, "comment_status")) ? "comment" : "see", "1");
        if (st == 8 || st < 0) b.addProperty("again", "1");
        b.addProperty("detail", "1");
        o.add("show_btn", b);
        // time: the delivery times a review may give, every 10 minutes from 10 to 120 after the order was placed
        JsonArray times = new JsonArray();
        for (int m = 10; m <= 120; m += 10) {
            long t = (long) d(o, "dateline") + m * 60L;
            JsonObject tm = new JsonObject();
            tm.addProperty("label", new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(new java.util.Date(t * 1000)));
            tm.addProperty("time", String.valueOf(t));
            times.add(tm);
        }
        o.add("time", times);
        return o;
    }

    /** An order of any kind as the common order list reads it: its kind in type, with the fields and buttons of that kind's row. */
    static JsonObject orderView(Req r, JsonObject o) {
        String kind = s(o, "from");
        JsonObject v = "paotui".equals(kind) ? paotuiView(o) : "mall".equals(kind) ? Mall.orderView(r, o) : waimaiView(r, o);
        v.addProperty("type", kind);
        if ("mall".equals(kind)) {
            JsonObject p = r.db.find("mall_products", "product_id", s(o, "product_id"));
            v.addProperty("status_label", s(o, "order_status_label"));
            v.addProperty("product_type", p == null ? "1" : Mall.ptype(p));
        }
        return v;
    }

    /** An errand order as its row and detail read it: buy (mai) or deliver (song) in from, and the buttons its status allows. */
    static JsonObject paotuiView(JsonObject src) {
        JsonObject o = src.deepCopy();
        int st = (int) d(o, "order_status");
        o.addProperty("from", s(src, "paotui_type"));
        o.addProperty("msg", s(o, "order_status_label"));
        JsonObject b = new JsonObject();
        if (st == 0 && !"1".equals(s(o, "pay_status"))) b.addProperty("pay", "1");
        if (st >= 0 && st < 3) b.addProperty("cancel", "1");
        if (st >= 1 && st < 3) b.addProperty("cui", "1");
        if (st >= 3 && st < 8) b.addProperty("confirm", "1");
        if (st == 8 && "0".equals(s(o, "comment_status"))) b.addProperty("comment", "1");
        if (st == 8 || st < 0) b.addProperty("again", "1");
        o.add("btn", b);
        return o;
    }

    /**
     * Prices an errand, and places it when create: paotui_type mai (buy for me) or song (deliver for me), content,
     * s_addr_id (where to buy or pick up; a purchase may leave it out and be bought near the receiver), m_addr_id
     * (where to deliver), pei_time (0 = now), tip, yugu (what the goods may cost, paid to the runner on delivery),
     * hongbao_id. The fee is 8 within 3 km and 2 a km past it; the fee and tip, less the red packet, are paid online.
     */
    static JsonObject paotui(Req r, boolean create) {
        JsonObject m = r.me();
        boolean song = "song".equals(r.str("paotui_type"));
        JsonObject to = memberAddr(r, m, "m_addr_id"), from = memberAddr(r, m, "s_addr_id");
        double km = to == null || from == null ? 0 : distance(d(from, "lat"), d(from, "lng"), d(to, "lat"), d(to, "lng")) / 1000;
        double qibu = 8, juli = Math.ceil(Math.max(0, km - 3)) * 2, fee = qibu + juli + Math.max(0, d(r.p, "tip"));
        List<JsonObject> hbs = r.db.list("hongbaos", x -> s(m, "uid").equals(s(x, "uid")) && "0".equals(s(x, "used")) && d(x, "ltime") > now() && fee >= d(x, "min_amount"));
        JsonObject hb = null;
        for (JsonObject x : hbs) if (s(x, "hongbao_id").equals(r.str("hongbao_id"))) hb = x;
        if (!r.str("hongbao_id").isEmpty() && hb == null) throw new ApiError(1, "红包不可用");
        JsonObject o = new JsonObject();
        o.addProperty("qibu_price", money(qibu));
        o.addProperty("addjuli_price", juli > 0 ? money(juli) : "");
        o.addProperty("tip", money(Math.max(0, d(r.p, "tip"))));
        o.addProperty("hongbao", money(hb == null ? 0 : d(hb, "amount")));
        o.addProperty("pei_amount", money(Math.max(0, fee - d(o, "hongbao"))));
        o.addProperty("amount", s(o, "pei_amount"));
        o.add("hongbaos", Db.toArray(hbs));
        if (!create) return o;
        String content = r.need("content", song ? "请填写物品信息" : "请填写要买的商品");
        if (to == null) throw new ApiError(1, "请选择收货地址");
        if (song && from == null) throw new ApiError(1, "请选择取件地址");
        o.remove("hongbaos");
        o.addProperty("order_id", r.db.nextId("orders"));
        o.addProperty("uid", s(m, "uid"));
        o.addProperty("from", "paotui");
        o.addProperty("paotui_type", song ? "song" : "mai");
        o.addProperty("shop_title", song ? "跑腿帮送" : "跑腿帮买");
        o.add("product", ApiServer.arrOf(content));
        o.addProperty("note", content);
        o.addProperty("s_addr_id", from == null ? "" : s(from, "addr_id"));
        o.addProperty("s_addr", from == null ? "就近购买" : s(from, "addr") + s(from, "house"));
        o.addProperty("m_addr_id", s(to, "addr_id"));
        o.addProperty("m_addr", s(to, "addr") + s(to, "house"));
        o.addProperty("contact", s(to, "contact"));
        o.addProperty("mobile", s(to, "mobile"));
        o.addProperty("yugu", money(song ? 0 : Math.max(0, d(r.p, "yugu"))));
        o.addProperty("pei_time", r.str("pei_time").isEmpty() ? "0" : r.str("pei_time"));
        if (hb != null) {
            hb.addProperty("used", "1");
            o.addProperty("hongbao_id", s(hb, "hongbao_id"));
        }
        for (String k : new String[]{"cui_time", "comment_status", "comment_id", "refund", "pay_status"}) o.addProperty(k, "0");
        o.addProperty("paid_money", "0.00");
        o.addProperty("online_pay", "1");
        o.addProperty("dateline", String.valueOf(now()));
        setStatus(o, 0);
        r.db.arr("orders").add(o);
        return paotuiView(o);
    }

    static JsonObject memberAddr(Req r, JsonObject m, String key) {
        if (r.str(key).isEmpty()) return null;
        JsonObject a = r.db.find("addrs", "addr_id", r.str(key));
        if (a == null || !s(m, "uid").equals(s(a, "uid"))) throw new ApiError(1, "地址不存在");
        return a;
    }

    static List<JsonObject> orders(Req r, String uid, String from, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> l = r.db.list("orders", x -> uid.equals(s(x, "uid")) && (from == null || from.equals(s(x, "from"))) && (keep == null || keep.test(x)));
        l.sort(Comparator.comparing((JsonObject x) -> d(x, "dateline")).reversed());
        return l;
    }

    static JsonObject myOrder(Req r) {
        JsonObject m = r.me();
        JsonObject o = r.db.find("orders", "order_id", r.need("order_id", "订单不存在"));
        if (o == null || !s(m, "uid").equals(s(o, "uid"))) throw new ApiError(1, "订单不存在");
        return o;
    }

    static JsonObject mine(Req r, String coll, String key) {
        JsonObject m = r.me();
        JsonObject x = r.db.find(coll, key, r.need(key, "记录不存在"));
        if (x == null || !s(m, "uid").equals(s(x, "uid"))) throw new ApiError(1, "记录不存在");
        return x;
    }

    /**
     * Places a waimai order: shop_id, products [{product_id, num|number, spec_id?}] (JSON array or string),
     * addr_id (or pei_type 1 = self pickup), hongbao_id, note. New order is unpaid (status 0).
     */
    static Object createWaimaiOrder(Req r) {
        JsonObject m = r.me();
        JsonObject sh = shop(r);
        JsonElement pe = r.p.get("products");
        if (pe != null && pe.isJsonPrimitive()) pe = JsonParser.parseString(pe.getAsString());
        if (pe == null || !pe.isJsonArray() || pe.getAsJsonArray().size() == 0) throw new ApiError(1, "请选择商品");
        JsonArray lines = new JsonArray();
        double goods = 0, pack = 0;
        int count = 0;
        for (JsonElement e : pe.getAsJsonArray()) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = r.db.find("products", "product_id", s(it, "product_id"));
            if (p == null || !s(sh, "shop_id").equals(s(p, "shop_id"))) throw new ApiError(1, "商品不存在");
            int n = (int) Math.max(d(it, "num"), d(it, "number"));
            if (n <= 0) throw new ApiError(1, "商品数量不正确");
            double price = d(p, "price");
            String name = s(p, "title");
            if (s(it, "spec_id") != null && p.has("specs")) {
                for (JsonElement se : p.getAsJsonArray("specs")) {
                    if (s(it, "spec_id").equals(s(se.getAsJsonObject(), "spec_id"))) {
                        price = d(se.getAsJsonObject(), "price");
                        name += "(" + s(se.getAsJsonObject(), "spec_name") + ")";
                    }
                }
            }
            if (d(p, "sale_sku") < n) throw new ApiError(1, name + " 库存不足");
            p.addProperty("sale_sku", String.valueOf((int) d(p, "sale_sku") - n));
            p.addProperty("sales", String.valueOf((int) d(p, "sales") + n));
            JsonObject line = new JsonObject();
            line.addProperty("product_id", s(p, "product_id"));
            line.addProperty("product_name", name);
            line.addProperty("product_price", money(price));
            line.addProperty("product_number", String.valueOf(n));
            line.addProperty("photo", s(p, "photo"));
            lines.add(line);
            goods += price * n;
            pack += d(p, "package_price") * n;
            count += n;
        }
        if (goods < d(sh, "min_amount")) throw new ApiError(1, "未达到起送价 " + s(sh, "min_amount"));
        boolean ziti = "1".equals(r.str("pei_type"));
        JsonObject o = new JsonObject();
        String id = r.db.nextId("orders");
        o.addProperty("order_id", id);
        o.addProperty("uid", s(m, "uid"));
        o.addProperty("from", "waimai");
        o.addProperty("shop_id", s(sh, "shop_id"));
        o.addProperty("shop_title", s(sh, "title"));
        o.addProperty("shop_logo", s(sh, "logo"));
        o.addProperty("shop_phone", s(sh, "phone"));
        o.add("products", lines);
        o.addProperty("product_number", String.valueOf(count));
        o.addProperty("product_price", money(goods));
        o.addProperty("package_price", money(pack));
        double freight = ziti ? 0 : d(sh, "freight");
        o.addProperty("freight", money(freight));
        double hb = 0;
        if (!r.str("hongbao_id").isEmpty()) {
            JsonObject h = r.db.find("hongbaos", "hongbao_id", r.str("hongbao_id"));
            if (h == null || !s(m, "uid").equals(s(h, "uid")) || !"0".equals(s(h, "used"))) throw new ApiError(1, "红包不可用");
            if (goods < d(h, "min_amount")) throw new ApiError(1, "未达到红包使用条件");
            hb = d(h, "amount");
            h.addProperty("used", "1");
            o.addProperty("hongbao_id", s(h, "hongbao_id"));
        }
        o.addProperty("hongbao", money(hb));
        double coupon = 0;
        if (!r.str("coupon_id").isEmpty()) {
            JsonObject c = r.db.find("coupons", "coupon_id", r.str("coupon_id"));
            if (c == null || !s(m, "uid").equals(s(c, "uid")) || !s(sh, "shop_id").equals(s(c, "shop_id")) || !"0".equals(s(c, "used"))) throw new ApiError(1, "优惠券不可用");
            if (goods < d(c, "order_amount")) throw new ApiError(1, "未达到优惠券使用条件");
            coupon = d(c, "coupon_amount");
            c.addProperty("used", "1");
            o.addProperty("coupon_id", s(c, "coupon_id"));
        }
        o.addProperty("coupon", money(coupon));
        // a delivery card takes its reduce off the delivery fee and one order off its limits
        double card = 0;
        if (!ziti && !r.str("card_id").isEmpty()) {
            JsonObject c = r.db.find("my_pei_cards", "card_id", r.str("card_id"));
            if (c == null || !s(m, "uid").equals(s(c, "uid")) || d(c, "limits") < 1 || d(c, "ltime") <= now()) throw new ApiError(1, "配送卡不可用");
            card = Math.min(freight, d(c, "reduce"));
            c.addProperty("limits", String.valueOf((int) d(c, "limits") - 1));
            o.addProperty("card_id", s(c, "card_id"));
        }
        o.addProperty("card_reduce", money(card));
        double amount = Math.max(0, goods + pack + freight - hb - coupon - card);
        o.addProperty("amount", money(amount));
        o.addProperty("total_price", money(amount));
        o.addProperty("pei_type", ziti ? "1" : "0");
        if (ziti) {
            // the picked pickup point of this shop, else the shop itself
            JsonObject z = r.db.find("ziti_addrs", "addr_id", r.str("addr_id"));
            o.addProperty("ziti_addr", z != null && s(sh, "shop_id").equals(s(z, "shop_id")) ? s(z, "addr") + s(z, "house") : s(sh, "addr"));
        } else {
            JsonObject ad = r.db.find("addrs", "addr_id", r.need("addr_id", "请选择收货地址"));
            if (ad == null || !s(m, "uid").equals(s(ad, "uid"))) throw new ApiError(1, "请选择收货地址");
            for (String k : new String[]{"contact", "mobile", "addr", "house", "lat", "lng"}) o.add(k, ad.get(k));
            o.addProperty("m_addr", s(ad, "addr") + s(ad, "house"));
        }
        o.addProperty("note", r.str("note").isEmpty() ? r.str("remark") : r.str("note"));
        o.addProperty("pei_time", r.str("pei_time").isEmpty() ? "0" : r.str("pei_time"));
        o.addProperty("pay_status", "0");
        o.addProperty("online_pay", "1");
        o.addProperty("dateline", String.valueOf(now()));
        o.addProperty("pay_ltime", String.valueOf(now() + 900));
        o.addProperty("cui_time", "0");
        o.addProperty("comment_status", "0");
        o.addProperty("comment_id", "0");
        o.addProperty("refund", "0");
        setStatus(o, 0);
        r.db.arr("orders").add(o);
        return o;
    }

    static void payFromBalance(Req r, JsonObject m, double amount, String code, String why) {
        if (!"money".equals(code) && !"balance".equals(code)) throw new ApiError(1, "未支付");
        if (d(m, "money") < amount) throw new ApiError(1, "余额不足");
        balance(m, -amount, why);
    }

    static void balance(JsonObject m, double delta, String why) {
        m.addProperty("money", money(d(m, "money") + delta));
        if (!m.has("balance_log")) m.add("balance_log", new JsonArray());
        JsonObject log = new JsonObject();
        log.addProperty("money", money(delta));
        log.addProperty("intro", why);
        log.addProperty("dateline", String.valueOf(now()));
        m.getAsJsonArray("balance_log").add(log);
    }

    static void refund(Req r, JsonObject o) {
        JsonObject m = r.db.find("members", "uid", s(o, "uid"));
        double paid = d(o, "paid_money");
        if (m != null && paid > 0) balance(m, paid, "订单" + s(o, "order_id") + "退款");
        o.addProperty("paid_money", "0.00");
    }

    /**
     * Pays an order (waimai or mall): code "money" pays from the member balance; use_money=1 with another
     * code spends the balance first; Alipay/WeChat stay unpaid (the billing stand-in answers unpaid).
     */
    static Object pay(Req r) {
        JsonObject m = r.me();
        JsonObject o = myOrder(r);
        if ("1".equals(s(o, "pay_status"))) throw new ApiError(1, "订单已支付");
        if ((int) d(o, "order_status") < 0) throw new ApiError(1, "订单已取消");
        String code = r.str("code");
        double amount = d(o, "amount");
        JsonObject out = new JsonObject();
        out.addProperty("order_id", s(o, "order_id"));
        out.addProperty("code", code);
        out.addProperty("amount", money(amount));
        boolean useMoney = "1".equals(r.str("use_money"));
        if ("money".equals(code) || "balance".equals(code) || (useMoney && d(m, "money") >= amount)) {
            payFromBalance(r, m, amount, "money", "订单" + s(o, "order_id") + "付款");
            o.addProperty("pay_status", "1");
            o.addProperty("paid_money", money(amount));
            o.addProperty("pay_code", "money");
            o.addProperty("pay_time", String.valueOf(now()));
            setStatus(o, 1);
            if ("mall".equals(s(o, "from"))) Mall.afterPay(r, o);
            message(r, s(m, "uid"), "1", "订单已支付", "订单" + s(o, "order_id") + "已用余额支付 " + money(amount));
            out.addProperty("pay_status", "1");
            out.addProperty("go_order_detail", "1");
            return out;
        }
        if (code.isEmpty()) throw new ApiError(1, "请选择支付方式");
        // third-party payment: hand out the pay request; the order stays unpaid until the channel confirms
        out.addProperty("pay_status", "0");
        out.addProperty("go_order_detail", "0");
        if ("friend".equals(code)) out.addProperty("friendpay_link", s(r.db.obj("app_info"), "share_base") + "friendpay/" + s(o, "order_id"));
        out.addProperty("trade_no", s(o, "order_id") + "-" + now());
        return out;
    }

    static JsonArray subs(JsonObject m) {
        if (!m.has("live_subs")) m.add("live_subs", new JsonArray());
        return m.getAsJsonArray("live_subs");
    }

    static JsonObject live(Req r, JsonObject m, JsonObject x) {
        JsonObject c = x.deepCopy();
        c.add("shop", liveShop(r, m, s(x, "shop_id")));
        if (!c.has("products")) c.add("products", new JsonArray());
        return c;
    }

    /** The shop part of a live answer, with its follower count and whether the member follows it. */
    static JsonObject liveShop(Req r, JsonObject m, String shopId) {
        JsonObject o = new JsonObject();
        JsonObject sh = r.db.find("shops", "shop_id", shopId);
        o.addProperty("shop_id", shopId);
        o.addProperty("title", s(sh, "title"));
        o.addProperty("logo", s(sh, "logo"));
        JsonElement key = new com.google.gson.JsonPrimitive(shopId == null ? "" : shopId);
        o.addProperty("sub_count", r.db.list("members", x -> x.has("live_subs") && x.getAsJsonArray("live_subs").contains(key)).size());
        o.addProperty("is_subscribe", m != null && subs(m).contains(key) ? "1" : "0");
        return o;
    }

    static boolean has(JsonObject x, String key, String v) {
        return x.has(key) && x.getAsJsonArray(key).contains(new com.google.gson.JsonPrimitive(v));
    }

    /** Adds / removes the member's uid in a list on the record (zan, collect). */
    static JsonObject toggle(Req r, JsonObject x, String key) {
        JsonObject m = r.me();
        if (x == null) throw new ApiError(1, "内容不存在");
        if (!x.has(key)) x.add(key, new JsonArray());
        JsonArray a = x.getAsJsonArray(key);
        com.google.gson.JsonPrimitive uid = new com.google.gson.JsonPrimitive(s(m, "uid"));
        boolean on = r.str("status").isEmpty() ? !a.contains(uid) : "1".equals(r.str("status"));
        a.remove(uid);
        if (on) a.add(uid);
        JsonObject o = new JsonObject();
        o.addProperty("status", on ? "1" : "0");
        o.addProperty("count", a.size());
        return o;
    }
}
