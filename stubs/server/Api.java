// Stands in for the app's backend server: the endpoint handlers of StubServer, working on its in-memory state.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.StubServer.*;

/**
 * Orders: status 0-2 under review (one per accepted level), 3-5 rejected, 6 to ship, 7 shipped, 8 done, 9 return,
 * 10 returned, 11 exchange, 12 partial return. chain = [{u, st, time}] is the review path up the team (st 0 pending,
 * 1 accepted, 2 rejected). Each acceptance earns the reviewer a com (10% of the goods amount); com status 0 future,
 * 1 asking settlement (approver = earner's inviter; none for the top of the tree), 2 settled (balance), 3 refused, 4 withdrawal applied
 * (in process), 5 withdrawn. A rejected order earns nothing.
 */
class Api {
    static final String ORDERS = "orders", USERS = "users";
    /** The sales that the level rules ask for: personal sales for 核心 (level 1), team sales for 联创 (level 2). */
    static final double PER_MONEY_1 = 1000, TEAM_MONEY_2 = 5000;

    static void on(String path, H h) { ROUTES.put(path, h); }

    static void init() {
        for (JSONObject u : rows(USERS)) if (u.containsKey("ago")) u.put("createAt", fmt("yyyy-MM-dd HH:mm:ss", -u.getDoubleValue("ago")));
        for (JSONObject x : rows("suggests")) if (x.containsKey("ago")) x.put("createAt", fmt("yyyy-MM-dd HH:mm:ss", -x.getDoubleValue("ago")));
        JSONArray seeded = t(ORDERS);
        S.put(ORDERS, new JSONArray());
        for (Object x : seeded) {
            JSONObject so = (JSONObject) x;
            double ago = so.getDoubleValue("ago");
            JSONObject od = makeOrder(need(USERS, so.getString("userId"), "seed"), need("products", so.getString("productId"), "seed"),
                    need("addresses", so.getString("addressId"), "seed"), so.getIntValue("total"), s(so, "buyer_msg"),
                    so.getIntValue("insurance"), d(so.get("post_insurance")), fmt("yyyy-MM-dd HH:mm:ss", -ago));
            if (so.containsKey("id")) od.put("id", so.getString("id"));
            od.put("status", so.getIntValue("status"));
            JSONArray chain = so.getJSONArray("chain") == null ? new JSONArray() : so.getJSONArray("chain");
            for (int i = 0; i < chain.size(); i++) chain.getJSONObject(i).put("time", fmt("yyyy-MM-dd HH:mm:ss", -ago + 0.01 * (i + 1)));
            od.put("chain", chain);
            int st = od.getIntValue("status");
            if (st >= 7) od.put("consign_at", fmt("yyyy-MM-dd HH:mm:ss", -ago + 0.5));
            if (st == 8 || st == 10) od.put("end_at", fmt("yyyy-MM-dd HH:mm:ss", -ago + 0.8));
            for (String k : new String[]{"parcels", "reason", "expressName", "expressCode", "customerType"})
                if (so.containsKey(k)) od.put(k, so.get(k));
            JSONArray parcels = od.getJSONArray("parcels");
            od.put("shipping_code", parcels.isEmpty() ? "" : parcels.getJSONObject(0).getString("express_id"));
            for (Object c : chain) {
                JSONObject step = (JSONObject) c;
                if (step.getIntValue("st") == 1 && counted(od)) {
                    JSONObject com = addCom(od, step.getString("u"), so.containsKey("comStatus") ? so.getIntValue("comStatus") : st == 8 ? 1 : 0);
                    com.put("create_at", od.getString("create_at"));
                    com.put("update_at", od.getString(st == 8 ? "end_at" : "create_at"));
                    if (com.getIntValue("status") == 4) com.put("wd_at", com.getString("update_at"));
                }
            }
        }
        account(); content(); goods(); cart(); orders(); middle(); team(); income(); address();
    }

    // ---------------------------------------------------------------- shared

    static JSONObject user(JSONObject q) { return need(USERS, req(q, "userId", "请先登录"), "用户不存在"); }

    static String uid(JSONObject u) { return u.getString("id"); }

    static JSONObject inviterOf(JSONObject u) { return find(USERS, "id", u.getString("inviter")); }

    static List<JSONObject> kids(JSONObject u) { return rows(USERS, x -> uid(u).equals(x.getString("inviter"))); }

    static List<JSONObject> team(JSONObject u) {
        List<JSONObject> all = new ArrayList<>(), front = kids(u);
        while (!front.isEmpty()) {
            all.addAll(front);
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject k : front) next.addAll(kids(k));
            front = next;
        }
        return all;
    }

    static Set<String> ids(List<JSONObject> l) { return l.stream().map(Api::uid).collect(Collectors.toSet()); }

    static boolean counted(JSONObject od) { int s = od.getIntValue("status"); return s < 3 || s > 5; }

    static double amt(JSONObject od) { return d(od.get("price_f")) * od.getIntValue("total"); }

    static String day(String time) { return time == null || time.length() < 10 ? "" : time.substring(0, 10); }

    static List<String> idList(Object v) {
        List<String> l = new ArrayList<>();
        if (v instanceof List) for (Object x : (List<?>) v) l.add(x instanceof JSONObject ? ((JSONObject) x).getString("cartId") : String.valueOf(x));
        else if (v != null) for (String x : String.valueOf(v).replace("[", "").replace("]", "").replace("\"", "").split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static byte[] png(String path) {
        try {
            java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int c = path.hashCode() & 0xffffff;
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) im.setRGB(x, y, c);
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(im, "png", bo);
            return bo.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject j = new JSONObject(true);
        for (String k : keys) j.put(k, src.get(k));
        return j;
    }

    // ---------------------------------------------------------------- account

    static void account() {
        on("/api/member/user/login", q -> {
            String phone = req(q, "phone", "请输入手机号"), pwd = req(q, "password", "请输入密码");
            JSONObject u = find(USERS, "phone", phone);
            if (u == null) throw new Bad("该手机号未注册");
            if (!pwd.equals(u.getString("password"))) throw new Bad("密码错误");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            return pick(u, "id", "phone", "name", "avator", "token", "level");
        });
        on("/api/member/sms/send", q -> {
            String phone = req(q, "phone", "请输入手机号"), type = s(q, "type");
            if (!phone.matches("1\\d{10}")) throw new Bad("手机号格式不正确");
            boolean known = find(USERS, "phone", phone) != null;
            if ("1".equals(type) && known) throw new Bad("该手机号已注册");
            if ("3".equals(type) && !known) throw new Bad("该手机号未注册");
            String code = String.format("%06d", new Random().nextInt(1000000));
            CODES.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return o("msg", "验证码已发送", "code", 0, "rstFlag", 0);
        });
        on("/api/member/user/invite", q -> {
            String code = req(q, "invite", "请输入邀请码");
            JSONObject u = byInvite(code);
            if (u == null) throw new Bad("邀请码不存在");
            return pick(u, "id", "avator", "phone", "name");
        });
        on("/api/member/user/register", q -> {
            String phone = req(q, "phone", "请输入手机号"), pwd = req(q, "password", "请输入密码"), name = req(q, "name", "请输入昵称");
            checkCode(phone, req(q, "code", "请输入验证码"));
            JSONObject inv = byInvite(req(q, "invite", "请输入邀请码"));
            if (inv == null) throw new Bad("邀请码不存在");
            if (find(USERS, "phone", phone) != null) throw new Bad("该手机号已注册");
            if (pwd.length() < 6 || pwd.length() > 18) throw new Bad("密码长度为6-18位");
            String id = id();
            t(USERS).add(o("id", id, "phone", phone, "password", pwd, "name", name, "avator", base + "/img/avatar" + id + ".png",
                    "codes", new JSONArray(Collections.singletonList("YQ" + id)), "level", 0, "inviter", uid(inv), "createAt", now(),
                    "wechat", s(q, "wechat"), "sex", "M", "token", ""));
            CODES.remove(phone);
            return o("code", 0, "rstFlag", 0, "msg", "注册成功");
        });
        on("/api/member/user/changePd", q -> {
            String phone = req(q, "phone", "请输入手机号"), pwd = req(q, "password", "请输入新密码");
            JSONObject u = find(USERS, "phone", phone);
            if (u == null) throw new Bad("该手机号未注册");
            checkCode(phone, req(q, "code", "请输入验证码"));
            if (pwd.length() < 6 || pwd.length() > 18) throw new Bad("密码长度为6-18位");
            u.put("password", pwd);
            CODES.remove(phone);
            return o("code", 0, "rstFlag", 0, "msg", "密码已重置");
        });
        on("/api/member/user/changePwd", q -> {
            JSONObject u = user(q);
            String old = req(q, "oldPwd", "请输入原密码"), pwd = req(q, "newPwd", "请输入新密码");
            if (!old.equals(u.getString("password"))) throw new Bad("原密码错误");
            if (pwd.length() < 6 || pwd.length() > 18) throw new Bad("密码长度为6-18位");
            u.put("password", pwd);
            return o("code", 0, "rstFlag", 0, "msg", "修改成功");
        });
        H info = q -> mine(user(q));
        on("/api/member/user/info", info);
        on("/api/member/user/userDetail", info);
        on("/api/member/user/update", q -> {
            JSONObject u = user(q);
            int n = 0;
            for (String k : new String[]{"avator", "name", "sex", "mobile", "sign", "nickname"}) {
                String v = s(q, k);
                if (v.isEmpty()) continue;
                u.put("nickname".equals(k) ? "name" : k, v);
                n++;
            }
            if (n == 0) throw new Bad("没有要修改的内容");
            return o("code", 0, "rstFlag", 0, "msg", "修改成功");
        });
        on("/api/cms/upload", q -> {
            byte[] b = (byte[]) q.get("_file");
            if (b == null || b.length == 0) throw new Bad("请选择图片");
            String path = "/upload/" + id() + (b.length > 3 && b[1] == 'P' && b[2] == 'N' ? ".png" : ".jpg");
            FILES.put(path, b);
            return base + path;
        });
        on("/api/member/getRealName", q -> {
            JSONObject u = user(q);
            if (s(u, "idCard").isEmpty()) throw new Bad("尚未实名认证");
            return o("idCard", u.getString("idCard"), "name", u.getString("realName"));
        });
        on("/api/member/realNameAuthen", q -> {
            JSONObject u = user(q);
            String name = req(q, "realname", "请输入真实姓名"), card = req(q, "idcard", "请输入身份证号");
            if (!card.matches("\\d{15}|\\d{17}[0-9Xx]")) throw new Bad("身份证号格式不正确");
            u.put("realName", name);
            u.put("idCard", card);
            return o("code", 0, "rstFlag", 0, "msg", "认证成功");
        });
        on("/api/member/delFlag", q -> {
            user(q).put("delFlag", 1);
            return o("code", 0, "rstFlag", 0, "msg", "注销申请已提交");
        });
        on("/api/member/code/list", q -> {
            JSONArray a = new JSONArray();
            for (Object c : user(q).getJSONArray("codes")) a.add(o("inviteCode", c));
            return a;
        });
        on("/api/member/member/getInfoByPhone", q -> {
            JSONObject u = find(USERS, "phone", req(q, "phone", "请输入手机号"));
            if (u == null) throw new Bad("用户不存在");
            return pick(u, "id", "phone", "name", "avator");
        });
        on("/api/member/upDown", q -> {
            JSONObject u = user(q);
            int lv = u.getIntValue("level");
            JSONArray up = lv < 2 ? conds(u, lv + 1) : new JSONArray(), down = lv >= 1 && lv <= 2 ? conds(u, lv) : new JSONArray();
            boolean can = !up.isEmpty() && up.stream().allMatch(c -> ((JSONObject) c).getIntValue("percentage") >= 100);
            return o("canUp", can ? "1" : "0", "downList", down, "upList", up, "tishi", lv >= 2 ? "您已是最高等级" :
                    "满足全部条件后可升级为" + (lv == 0 ? "核心" : "联创"));
        });
        on("/api/member/goUp", q -> {
            JSONObject u = user(q);
            int lv = u.getIntValue("level");
            if (lv >= 2) throw new Bad("您已是最高等级");
            for (Object c : conds(u, lv + 1)) if (((JSONObject) c).getIntValue("percentage") < 100) throw new Bad("未满足升级条件");
            u.put("level", lv + 1);
            return o("code", 0, "rstFlag", 0, "msg", "升级成功");
        });
    }

    static JSONObject byInvite(String code) {
        for (JSONObject u : rows(USERS)) if (u.getJSONArray("codes") != null && u.getJSONArray("codes").contains(code)) return u;
        return null;
    }

    static void checkCode(String phone, String code) {
        if (!code.equals(CODES.get(phone))) throw new Bad("验证码错误");
    }

    static double personal(JSONObject u) {
        Set<String> who = ids(kids(u));
        who.add(uid(u));
        return rows(ORDERS, x -> who.contains(x.getString("userId")) && counted(x)).stream().mapToDouble(Api::amt).sum();
    }

    static double teamSales(JSONObject u) {
        Set<String> who = ids(team(u));
        who.add(uid(u));
        return rows(ORDERS, x -> who.contains(x.getString("userId")) && counted(x)).stream().mapToDouble(Api::amt).sum();
    }

    static JSONArray conds(JSONObject u, int lv) {
        JSONArray a = new JSONArray();
        if (lv == 1) {
            a.add(cond("直推人数", 2, kids(u).size()));
            a.add(cond("个人业绩", PER_MONEY_1, personal(u)));
        } else {
            a.add(cond("团队人数", 4, team(u).size()));
            a.add(cond("团队业绩", TEAM_MONEY_2, teamSales(u)));
        }
        return a;
    }

    static JSONObject cond(String name, double need, double have) {
        return o("name", name, "need", need % 1 == 0 ? String.valueOf((long) need) : m(need), "have", have % 1 == 0 ? String.valueOf((long) have) : m(have),
                "percentage", (int) Math.min(100, have * 100 / need));
    }

    static JSONObject mine(JSONObject u) {
        JSONObject j = pick(u, "id", "phone", "name", "avator", "level", "wechat", "sex", "createAt", "token");
        JSONObject inv = inviterOf(u);
        String today = fmt("yyyy-MM-dd", 0), month = fmt("yyyy-MM", 0);
        List<JSONObject> mineComs = rows("coms", c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") != 3);
        j.put("money", m(balance(u)));
        j.put("todayProfit", m(mineComs.stream().filter(c -> c.getString("create_at").startsWith(today)).mapToDouble(c -> d(c.get("com_price"))).sum()));
        j.put("monthProfit", m(mineComs.stream().filter(c -> c.getString("create_at").startsWith(month)).mapToDouble(c -> d(c.get("com_price"))).sum()));
        j.put("myAchieve", m(personal(u)));
        j.put("teamAchieve", m(teamSales(u)));
        // Mine's progress targets: entry 0 is read at level 0, entry 1 above; both carry the sales that the level rules (conds) ask for.
        JSONArray up = new JSONArray();
        for (int i = 0; i < 2; i++) up.add(o("perMoney", PER_MONEY_1, "timMoney", TEAM_MONEY_2));
        j.put("upgrade", up);
        j.put("introInfo", inv == null ? null : o("introName", inv.getString("name"), "introId", uid(inv)));
        j.put("haveMap", o("startAt", u.getString("createAt").substring(0, 7), "nowTime", month));
        j.put("isReal", s(u, "idCard").isEmpty() ? 0 : 1);
        return j;
    }

    static double balance(JSONObject u) {
        return rows("coms", c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") == 2).stream().mapToDouble(c -> d(c.get("com_price"))).sum();
    }

    // ---------------------------------------------------------------- content

    static void content() {
        on("/api/cms/slide/list", q -> {
            JSONObject u = find(USERS, "id", s(q, "userId"));
            String tok = s(q, "token");
            if (!s(q, "userId").isEmpty() && (u == null || !tok.isEmpty() && !tok.equals(u.getString("token"))))
                return o("code", 666, "rstFlag", 0, "msg", "登录已失效，请重新登录");
            return t("slides");
        });
        on("/api/cms/notice/list", q -> t("notices"));
        on("/api/cms/noticeSys/list", q -> page(rows("sysNotices"), q));
        on("/api/cms/noticeSys/info", q -> need("sysNotices", req(q, "noticeSysId", "公告不存在"), "公告不存在"));
        on("/api/cms/tim/list", q -> page(rows("tim"), q));
        on("/api/cms/about/list", q -> page(rows("about"), q));
        on("/api/cms/about/us", q -> rows("about").get(0));
        on("/api/cms/video/list", q -> page(rows("videos"), q));
        on("/api/cms/qa/list", q -> page(rows("qa"), q));
        on("/api/cms/navigation", q -> t("navigation"));
        on("/api/cms/navigationInfo", q -> {
            String id = req(q, "navigationId", "文章不存在");
            for (JSONObject sec : rows("navigation"))
                for (Object x : sec.getJSONArray("navigationList")) if (id.equals(((JSONObject) x).getString("id"))) return x;
            throw new Bad("文章不存在");
        });
        on("/api/cms/suggest/add", q -> {
            JSONObject u = user(q);
            t("suggests").add(o("id", id(), "userId", uid(u), "content", req(q, "content", "请输入反馈内容"), "createAt", now(), "reply", ""));
            return o("code", 0, "rstFlag", 0, "msg", "提交成功");
        });
        on("/api/cms/suggest/getList", q -> {
            JSONObject u = user(q);
            List<JSONObject> l = rows("suggests", x -> uid(u).equals(x.getString("userId")));
            l.sort((a, b) -> b.getString("createAt").compareTo(a.getString("createAt")));
            return page(l, q);
        });
        on("/api/cms/material/classList", q -> t("materialClasses"));
        on("/api/cms/material/list", q -> page(rows("materials", x -> s(q, "classId").isEmpty() || s(q, "classId").equals(x.getString("classId"))), q));
        on("/api/cms/personal/list", q -> {
            JSONObject u = user(q);
            int[] n = marker(u);
            JSONArray a = new JSONArray();
            for (JSONObject p : rows("personal")) {
                JSONObject c = (JSONObject) p.clone();
                c.put("num", "收单".equals(c.getString("title")) ? n[0] : "交单".equals(c.getString("title")) ? n[5] : 0);
                a.add(c);
            }
            return a;
        });
    }

    // ---------------------------------------------------------------- goods

    static double lowPrice(JSONObject g) {
        return rows("products", p -> uid(g).equals(p.getString("goodsId"))).stream().mapToDouble(p -> d(p.get("price"))).min().orElse(0);
    }

    static JSONObject goodsRow(JSONObject g) {
        JSONObject p = rows("products", x -> uid(g).equals(x.getString("goodsId"))).stream().findFirst().orElse(new JSONObject());
        return o("id", uid(g), "goodsId", uid(g), "imgurl", g.getString("imgurl"), "name", g.getString("name"), "price", m(lowPrice(g)),
                "price_market", m(d(p.get("price_market"))), "num_sale", g.getIntValue("numSale"), "numSale", g.getIntValue("numSale"),
                "spike_end", g.getString("spikeEnd"), "icon", g.getString("imgurl"));
    }

    static JSONObject goodsPage(Predicate<JSONObject> p, JSONObject q) {
        return page(rows("goods", g -> !Boolean.FALSE.equals(g.getBoolean("onSale")) && p.test(g)).stream().map(Api::goodsRow).collect(Collectors.toList()), q);
    }

    static void goods() {
        on("/api/goods/recommend", q -> goodsPage(g -> g.getBooleanValue("recommend"), q));
        on("/api/goods/findGoods", q -> goodsPage(g -> g.getString("name").contains(s(q, "name")), q));
        on("/api/goods/getNewUserGoods", q -> goodsPage(g -> g.getBooleanValue("newUser"), q));
        on("/api/goods/getSpike", q -> goodsPage(g -> g.getIntValue("category") == 1 && g.getString("spikeEnd").compareTo(now()) > 0, q));
        on("/api/goods/getGroupGoods", q -> goodsPage(g -> g.getIntValue("category") == 2 && g.getString("spikeEnd").compareTo(now()) > 0, q));
        on("/api/goods/getBrandList", q -> t("brands"));
        on("/api/goods/getBrandGoods", q -> goodsPage(g -> req(q, "brandId", "品牌不存在").equals(g.getString("brandId")), q));
        on("/api/goods/class/list", q -> rows("classes", c -> s(c, "parentId").isEmpty()));
        on("/api/goods/smallClassList", q -> page(rows("classes", c -> s(q, "parentId").equals(c.getString("parentId"))), q));
        on("/api/goods/goodsListByClass", q -> {
            List<JSONObject> l = rows("goods", g -> s(q, "classId").equals(g.getString("classId"))).stream().map(Api::goodsRow).collect(Collectors.toList());
            String ord = s(q, "order");
            if (ord.contains("price")) l.sort(Comparator.comparingDouble(x -> d(x.get("price"))));
            else if (ord.contains("num_sale")) l.sort(Comparator.comparingInt(x -> x.getIntValue("num_sale")));
            if (!"asc".equals(s(q, "method")) && !ord.isEmpty()) Collections.reverse(l);
            return page(l, q);
        });
        on("/api/goods/goods/getDetail", q -> {
            JSONObject g = need("goods", req(q, "goodsId", "商品不存在"), "商品不存在");
            JSONArray pl = new JSONArray();
            for (JSONObject p : rows("products", x -> uid(g).equals(x.getString("goodsId")))) pl.add(product(p, g));
            return o("goodsId", uid(g), "name", g.getString("name"), "category", g.getIntValue("category"), "spikeEnd", g.getString("spikeEnd"),
                    "goodsImg", g.get("goodsImg"), "banner", g.get("banner"), "numSale", g.getIntValue("numSale"), "level", "会员价",
                    "postFee", m(d(g.get("postFee"))), "price", m(lowPrice(g)), "spec", JSON.toJSONString(g.get("spec")),
                    "param", JSON.toJSONString(g.get("param")), "productList", pl, "stock", pl.stream().mapToInt(x -> ((JSONObject) x).getIntValue("stock")).sum());
        });
        on("/api/goods/getProduct", q -> {
            JSONObject g = need("goods", req(q, "goodsId", "商品不存在"), "商品不存在");
            String want = norm(req(q, "spec", "请选择规格"));
            for (JSONObject p : rows("products", x -> uid(g).equals(x.getString("goodsId"))))
                if (norm(p.getString("spec")).equals(want)) {
                    JSONObject r = product(p, g);
                    r.put("priceMarket", r.get("price_market"));
                    r.put("priceGroup", r.get("price_group"));
                    r.put("numsale", g.getIntValue("numSale"));
                    return r;
                }
            throw new Bad("该规格暂无商品");
        });
    }

    static String norm(String spec) {
        String[] parts = spec.split("\\*");
        Arrays.sort(parts);
        return String.join("*", parts);
    }

    static JSONObject product(JSONObject p, JSONObject g) {
        return o("id", uid(p), "goodsId", uid(g), "spec", p.getString("spec"), "stock", p.getIntValue("stock"), "price", d(p.get("price")),
                "price_group", d(p.get("price_group")), "price_market", d(p.get("price_market")), "icon", p.getString("icon"),
                "name", g.getString("name"), "unit", p.getString("unit"));
    }

    // ---------------------------------------------------------------- cart

    static JSONObject line(JSONObject c) {
        JSONObject p = find("products", "id", c.getString("productId")), g = p == null ? null : find("goods", "id", p.getString("goodsId"));
        if (g == null) return null;
        return o("cartId", uid(c), "goodsId", uid(g), "productId", uid(p), "imgurl", p.getString("icon"), "name", g.getString("name"),
                "spec", p.getString("spec"), "price", m(d(p.get("price"))), "num", c.getString("num"), "stock", p.getIntValue("stock"),
                "post_fee", m(d(g.get("postFee"))), "post_insurance", m(d(g.get("postInsurance"))), "message", s(g, "message").isEmpty() ? "1" : g.getString("message"),
                "isSel", 0, "addressId", c.getString("addressId"), "valid", p.getIntValue("stock") >= c.getIntValue("num") && !Boolean.FALSE.equals(g.getBoolean("onSale")));
    }

    /** Cart lines grouped by delivery address, in the shape of CartListRoot / OrderCreateListRoot. */
    static JSONArray groups(List<JSONObject> carts) {
        Map<String, JSONObject> by = new LinkedHashMap<>();
        for (JSONObject c : carts) {
            JSONObject l = line(c);
            if (l == null) continue;
            JSONObject grp = by.get(c.getString("addressId"));
            if (grp == null) {
                JSONObject a = find("addresses", "id", c.getString("addressId"));
                grp = a == null ? o("addressId", c.getString("addressId")) : pick(a, "fullName", "phone", "province", "city", "county", "address");
                grp.put("addressId", c.getString("addressId"));
                grp.put("cartList", new JSONArray());
                by.put(c.getString("addressId"), grp);
            }
            grp.getJSONArray("cartList").add(l);
        }
        return new JSONArray(new ArrayList<Object>(by.values()));
    }

    static List<JSONObject> carts(JSONObject u, Boolean valid) {
        return rows("carts", c -> uid(u).equals(c.getString("userId")) && (valid == null || line(c) != null && valid.equals(line(c).getBoolean("valid"))));
    }

    static void cart() {
        on("/api/member/cart/add", q -> {
            JSONObject u = user(q);
            JSONObject p = need("products", req(q, "productId", "请选择规格"), "商品不存在");
            if (!s(q, "goodsId").isEmpty() && !s(q, "goodsId").equals(p.getString("goodsId"))) throw new Bad("商品不存在");
            JSONObject a = need("addresses", req(q, "addressId", "请选择收货地址"), "收货地址不存在");
            if (!uid(u).equals(a.getString("userId"))) throw new Bad("收货地址不存在");
            int num = (int) d(s(q, "num"));
            if (num < 1) throw new Bad("请选择数量");
            JSONObject c = rows("carts", x -> uid(u).equals(x.getString("userId")) && uid(p).equals(x.getString("productId")) && uid(a).equals(x.getString("addressId")))
                    .stream().findFirst().orElse(null);
            int total = num + (c == null ? 0 : c.getIntValue("num"));
            if (total > p.getIntValue("stock")) throw new Bad("库存不足");
            if (c == null) t("carts").add(o("id", id(), "userId", uid(u), "productId", uid(p), "goodsId", p.getString("goodsId"), "addressId", uid(a), "num", total));
            else c.put("num", total);
            return o("code", 0, "rstFlag", 0, "msg", "已加入购物车");
        });
        on("/api/member/cart/list", q -> groups(carts(user(q), true)));
        on("/api/member/cart/listAntonym", q -> groups(carts(user(q), false)));
        on("/api/member/cart/addAndSub", q -> {
            JSONObject u = user(q);
            JSONObject c = find("carts", "id", s(q, "cartId").isEmpty() ? s(q, "id") : s(q, "cartId"));
            if (c == null || !uid(u).equals(c.getString("userId"))) throw new Bad("购物车记录不存在");
            int num = (int) d(s(q, "num"));
            if (num < 1) throw new Bad("数量不能小于1");
            if (num > need("products", c.getString("productId"), "商品不存在").getIntValue("stock")) throw new Bad("库存不足");
            c.put("num", num);
            return o("code", 0, "rstFlag", 0, "msg", "修改成功");
        });
        on("/api/member/cart/cartRemove", q -> {
            JSONObject u = user(q);
            List<String> ids = idList(q.containsKey("cartId") ? q.get("cartId") : q.get("cartIds"));
            if (ids.isEmpty() || !t("carts").removeIf(x -> ids.contains(((JSONObject) x).getString("id")) && uid(u).equals(((JSONObject) x).getString("userId"))))
                throw new Bad("购物车记录不存在");
            return o("code", 0, "rstFlag", 0, "msg", "删除成功");
        });
        on("/api/member/cart/enter", q -> {
            JSONObject u = user(q);
            List<String> ids = idList(q.containsKey("cartIds") ? q.get("cartIds") : q.containsKey("cartId") ? q.get("cartId") : q.get("cartList"));
            if (ids.isEmpty()) throw new Bad("请选择商品");
            List<JSONObject> l = rows("carts", c -> ids.contains(uid(c)) && uid(u).equals(c.getString("userId")));
            if (l.size() != ids.size()) throw new Bad("购物车记录不存在");
            return groups(l);
        });
        on("/api/order/addCartOrder", q -> {
            JSONObject u = user(q);
            JSONArray in = q.getJSONArray("cartList");
            if (in == null || in.isEmpty()) throw new Bad("请选择商品");
            JSONArray shortage = new JSONArray();
            int made = 0;
            for (Object x : in) {
                JSONObject item = (JSONObject) x;
                JSONObject c = find("carts", "id", item.getString("cartId"));
                if (c == null || !uid(u).equals(c.getString("userId"))) throw new Bad("购物车记录不存在");
                JSONObject p = need("products", c.getString("productId"), "商品不存在");
                if (p.getIntValue("stock") < c.getIntValue("num")) { shortage.add(o("cartId", uid(c))); continue; }
                JSONObject g = need("goods", p.getString("goodsId"), "商品不存在");
                if ("0".equals(g.getString("message")) && s(item, "buyerMsg").isEmpty()) throw new Bad("请填写" + g.getString("name") + "的买家留言");
                JSONObject a = need("addresses", c.getString("addressId"), "收货地址不存在");
                place(u, p, a, c.getIntValue("num"), s(item, "buyerMsg"), "1".equals(s(item, "insurance")) ? 1 : 0, d(item.get("postInsurance")));
                t("carts").remove(c);
                made++;
            }
            return o("code", 0, "rstFlag", 0, "msg", shortage.isEmpty() ? "下单成功" : made > 0 ? "部分商品库存不足" : "库存不足", "data", shortage);
        });
        on("/api/order/addOrder", q -> {
            JSONObject u = user(q);
            JSONObject p = need("products", req(q, "productId", "请选择规格"), "商品不存在");
            JSONObject a = need("addresses", req(q, "addressId", "请选择收货地址"), "收货地址不存在");
            if (!uid(u).equals(a.getString("userId"))) throw new Bad("收货地址不存在");
            int num = (int) d(s(q, "total"));
            if (num < 1) throw new Bad("请选择数量");
            if (p.getIntValue("stock") < num) throw new Bad("库存不足");
            JSONObject g = need("goods", p.getString("goodsId"), "商品不存在");
            if ("0".equals(g.getString("message")) && s(q, "buyerMsg").isEmpty()) throw new Bad("请填写买家留言");
            JSONObject od = place(u, p, a, num, s(q, "buyerMsg"), 0, 0);
            return o("code", 0, "rstFlag", 0, "msg", "下单成功", "data", new JSONArray(), "orderId", uid(od));
        });
    }

    /** Creates an order from a product and takes the stock. */
    static JSONObject place(JSONObject u, JSONObject p, JSONObject a, int num, String msg, int ins, double postIns) {
        JSONObject od = makeOrder(u, p, a, num, msg, ins, postIns, now());
        p.put("stock", p.getIntValue("stock") - num);
        JSONObject g = need("goods", p.getString("goodsId"), "商品不存在");
        g.put("numSale", g.getIntValue("numSale") + num);
        return od;
    }

    static JSONObject makeOrder(JSONObject u, JSONObject p, JSONObject a, int total, String msg, int ins, double postIns, String created) {
        JSONObject g = need("goods", p.getString("goodsId"), "商品不存在");
        JSONObject inv = inviterOf(u);
        String id = id();
        double price = d(p.get("price")), fee = d(g.get("postFee")), goodsAmt = price * total;
        JSONArray chain = new JSONArray();
        if (inv != null) chain.add(o("u", uid(inv), "st", 0, "time", created));
        JSONObject od = o("id", id, "tableName", "t_order", "userId", uid(u), "goodsId", uid(g), "productId", uid(p), "name", g.getString("name"),
                "imgurl", p.getString("icon"), "spec", p.getString("spec"), "total", total, "price_f", m(price), "goodPrice", m(price),
                "shouPrice", m(goodsAmt), "jiaoPrice", m(goodsAmt * 0.9), "post_fee", m(fee), "post_insurance", m(postIns), "insurance", ins,
                "all_price_f", m(goodsAmt + fee + postIns), "buyer_msg", msg, "status", inv == null ? 6 : 0, "chain", chain,
                "create_at", created, "createAt", created, "consign_at", "", "end_at", "", "order_sn", created.replaceAll("\\D", "") + id,
                "customer", S.getString("customer"), "receiver_name", a.getString("fullName"), "receiver_phone", a.getString("phone"),
                "receiver_province", a.getString("province"), "receiver_city", a.getString("city"), "receiver_county", a.getString("county"),
                "receiver_address", a.getString("address"), "shipping_code", "", "parcels", new JSONArray(), "part_back", 0, "packBackNumber", 0);
        t(ORDERS).add(od);
        return od;
    }

    // ---------------------------------------------------------------- buyer orders

    static final Map<String, int[]> TYPES = new HashMap<>();
    static {
        TYPES.put("1", new int[]{0, 1, 2}); TYPES.put("2", new int[]{6}); TYPES.put("3", new int[]{7});
        TYPES.put("4", new int[]{3, 4, 5}); TYPES.put("0", new int[]{8}); TYPES.put("5", new int[]{9, 10, 11, 12});
    }

    static boolean in(int v, int... set) { for (int x : set) if (x == v) return true; return false; }

    static List<JSONObject> myOrders(JSONObject u, Predicate<JSONObject> p) {
        List<JSONObject> l = rows(ORDERS, x -> uid(u).equals(x.getString("userId")) && !x.getBooleanValue("del") && p.test(x));
        l.sort((a, b) -> b.getString("create_at").compareTo(a.getString("create_at")));
        return l;
    }

    static List<JSONObject> typed(JSONObject u, String type) {
        int[] set = TYPES.get(type);
        return myOrders(u, x -> set == null || in(x.getIntValue("status"), set));
    }

    static JSONObject order(JSONObject q, String idKey) {
        JSONObject od = need(ORDERS, req(q, idKey, "订单不存在"), "订单不存在");
        if (!s(q, "tableName").isEmpty() && !s(q, "tableName").equals(od.getString("tableName"))) throw new Bad("订单不存在");
        return od;
    }

    /** The user's own order; one that the user deleted is gone for every request on it. */
    static JSONObject myOrder(JSONObject q, String idKey) {
        JSONObject u = user(q), od = order(q, idKey);
        if (!uid(u).equals(od.getString("userId")) || od.getBooleanValue("del")) throw new Bad("订单不存在");
        return od;
    }

    static JSONObject detail(JSONObject od) {
        JSONObject j = (JSONObject) od.clone();
        JSONArray users = new JSONArray(), msgs = new JSONArray();
        for (Object x : od.getJSONArray("chain")) {
            JSONObject st = (JSONObject) x, r = find(USERS, "id", st.getString("u"));
            users.add(o("avator", r == null ? "" : r.getString("avator"), "nickName", r == null ? "" : r.getString("name"), "state", st.getIntValue("st"),
                    "time", st.getIntValue("st") == 0 ? "" : st.getString("time")));
        }
        for (Object x : od.getJSONArray("parcels")) msgs.add(o("expressId", ((JSONObject) x).getString("express_id"), "messageId", ((JSONObject) x).getString("messageId")));
        j.put("userList", users);
        j.put("messageList", msgs);
        return j;
    }

    static JSONObject done(String msg) { return o("code", 0, "rstFlag", 0, "msg", msg); }

    static void orders() {
        on("/api/order/getOrderList", q -> {
            JSONObject pg = page(typed(user(q), s(q, "type")), q);
            Map<String, JSONObject> months = new LinkedHashMap<>();
            for (Object x : pg.getJSONArray("list")) {
                String mo = ((JSONObject) x).getString("create_at").substring(0, 7);
                months.computeIfAbsent(mo, k -> o("month", k, "list", new JSONArray())).getJSONArray("list").add(x);
            }
            pg.put("dataList", new JSONArray(new ArrayList<Object>(months.values())));
            pg.remove("list");
            return pg;
        });
        on("/api/order/getOrderListNum", q -> {
            List<JSONObject> l = typed(user(q), s(q, "type"));
            return o("allPrice", m(l.stream().mapToDouble(x -> d(x.get("all_price_f"))).sum()), "number", l.size());
        });
        on("/api/order/orderNumber", q -> {
            JSONObject u = user(q);
            int[] n = marker(u);
            return o("shouhuo", "" + typed(u, "3").size(), "fahuo", "" + typed(u, "2").size(), "shenhe", "" + typed(u, "1").size(),
                    "wenti", "" + typed(u, "4").size(), "tuihuo", "" + typed(u, "5").size(), "shoudan", "" + n[0], "jiaodan", "" + n[5]);
        });
        on("/api/order/searchOrderList", q -> {
            String k = req(q, "search", "请输入搜索内容");
            return myOrders(user(q), x -> x.getString("order_sn").contains(k) || x.getString("name").contains(k));
        });
        on("/api/order/getOrderById", q -> detail(order(q, "id")));
        on("/api/order/exhibitionOrder", q -> {
            JSONObject j = detail(q.containsKey("userId") ? myOrder(q, "orderId") : order(q, "orderId"));
            JSONObject p = find("products", "id", j.getString("productId"));
            j.put("allMoney", j.get("all_price_f"));
            j.put("price_group", m(p == null ? 0 : d(p.get("price_group"))));
            return j;
        });
        on("/api/order/ReceivGood", q -> {
            JSONObject od = myOrder(q, "id");
            if (od.getIntValue("status") != 7) throw new Bad("该订单当前不能确认收货");
            od.put("status", 8);
            od.put("end_at", now());
            for (JSONObject c : rows("coms", c -> uid(od).equals(c.getString("orderId")) && c.getIntValue("status") == 0)) { c.put("status", 1); c.put("update_at", now()); }
            return done("确认成功");
        });
        on("/api/order/removeOrder", q -> {
            JSONObject od = myOrder(q, "id");
            if (!in(od.getIntValue("status"), 0, 1, 2, 3, 4, 5, 6, 8)) throw new Bad("该订单当前不能删除");
            od.put("del", true);
            return done("删除成功");
        });
        on("/api/order/backGood", q -> afterSale(q, 9, "退货"));
        on("/api/order/partBackGood", q -> afterSale(q, 12, "部分退货"));
        on("/api/order/modifyGood", q -> afterSale(q, 11, "换货"));
        on("/api/order/orderInformation", q -> {
            JSONObject od = order(q, "orderId");
            String type = s(od, "customerType");
            return o("name", od.getString("receiver_name"), "order_sn", od.getString("order_sn"), "goodsName", od.getString("name"),
                    "total", od.getString("total"), "expressId", s(od, "shipping_code"), "express_code", s(od, "expressCode"), "create_at", od.getString("create_at"),
                    "orderInformation", od.getString("name") + " " + od.getString("spec") + " x" + od.getString("total") + "，收货人" + od.getString("receiver_name")
                            + " " + od.getString("receiver_phone") + "，" + od.getString("receiver_province") + od.getString("receiver_city")
                            + od.getString("receiver_county") + od.getString("receiver_address"),
                    "reason", s(od, "reason"), "customerType", type.isEmpty() ? "无售后" : type);
        });
        on("/api/order/shopCodeList", q -> {
            JSONArray a = new JSONArray();
            for (Object x : order(q, "orderId").getJSONArray("parcels")) a.add(pick((JSONObject) x, "messageId", "express_id", "name"));
            return a;
        });
        on("/api/order/express/message", q -> {
            String mid = req(q, "messageId", "物流信息不存在");
            for (JSONObject od : rows(ORDERS))
                for (Object x : od.getJSONArray("parcels")) {
                    JSONObject pc = (JSONObject) x;
                    if (!mid.equals(pc.getString("messageId"))) continue;
                    return o("orderShippingDO", o("receiverProvince", od.get("receiver_province"), "receiverCity", od.get("receiver_city"),
                            "receiverCounty", od.get("receiver_county"), "receiverAddress", od.get("receiver_address")),
                            "messageDO", o("name", pc.get("name"), "expressId", pc.get("express_id"), "status", pc.getIntValue("status"),
                                    "expressDetailsList", pc.get("events")));
                }
            throw new Bad("物流信息不存在");
        });
        on("/api/order/newOrder", q -> {
            JSONObject last = rows(ORDERS).stream().max(Comparator.comparing(x -> x.getString("create_at"))).orElseThrow(() -> new Bad("暂无订单"));
            JSONObject u = find(USERS, "id", last.getString("userId"));
            long min = Math.max(0, (System.currentTimeMillis() - parse(last.getString("create_at"))) / 60000);
            return o("avator", u.getString("avator"), "name", u.getString("name"), "times", min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前");
        });
    }

    static long parse(String time) {
        try { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime(); } catch (java.text.ParseException e) { return 0; }
    }

    static Object afterSale(JSONObject q, int status, String type) {
        JSONObject od = myOrder(q, "id");
        String name = req(q, "expressName", "请输入物流公司"), code = req(q, "expressCode", "请输入物流单号"), reason = req(q, "reason", "请输入原因");
        if (!in(od.getIntValue("status"), 7, 8)) throw new Bad("该订单当前不能申请售后");
        if (status == 12) {
            int n = (int) d(s(q, "backTotal"));
            if (n < 1 || n > od.getIntValue("total")) throw new Bad("退货数量不正确");
            od.put("part_back", 1);
            od.put("packBackNumber", n);
        }
        od.put("status", status);
        od.put("expressName", name);
        od.put("expressCode", code);
        od.put("reason", reason);
        od.put("customerType", type);
        return done("提交成功");
    }

    // ---------------------------------------------------------------- 收单 / 交单

    static int step(JSONObject od, String u) {
        JSONArray c = od.getJSONArray("chain");
        for (int i = 0; i < c.size(); i++) if (u.equals(c.getJSONObject(i).getString("u"))) return i;
        return -1;
    }

    static boolean ss(JSONObject od, String u, int ss) {
        int i = step(od, u);
        if (i < 0) return false;
        JSONArray c = od.getJSONArray("chain");
        int st = c.getJSONObject(i).getIntValue("st");
        Integer next = i + 1 < c.size() ? c.getJSONObject(i + 1).getIntValue("st") : null;
        switch (ss) {
            case 0: case 1: case 2: return st == ss;
            case 3: return st == 1 && next != null && next == 0;
            case 4: return st == 1 && (next != null ? next == 1 : od.getIntValue("status") >= 6);
            case 5: return st == 1 && next != null && next == 2;
            default: return false;
        }
    }

    static int[] marker(JSONObject u) {
        int[] n = new int[6];
        for (JSONObject od : rows(ORDERS)) for (int i = 0; i < 6; i++) if (ss(od, uid(u), i)) n[i]++;
        return n;
    }

    static List<JSONObject> middleOrders(JSONObject q, JSONObject u, Predicate<JSONObject> extra) {
        int ss = (int) d(s(q, "ss"));
        String k = s(q, "orderSn"), from = s(q, "startTime"), to = s(q, "endTime");
        List<JSONObject> l = rows(ORDERS, x -> ss(x, uid(u), ss) && extra.test(x)
                && (from.isEmpty() || day(x.getString("create_at")).compareTo(from) >= 0) && (to.isEmpty() || day(x.getString("create_at")).compareTo(to) <= 0)
                && (k.isEmpty() || x.getString("order_sn").contains(k) || x.getString("name").contains(k) || buyerMatches(x, k)));
        l.sort((a, b) -> b.getString("create_at").compareTo(a.getString("create_at")));
        return l;
    }

    static boolean buyerMatches(JSONObject od, String k) {
        JSONObject b = find(USERS, "id", od.getString("userId"));
        return b != null && (b.getString("name").contains(k) || b.getString("phone").contains(k));
    }

    static void accept(JSONObject od, String u, boolean yes) {
        int i = step(od, u);
        JSONArray c = od.getJSONArray("chain");
        if (i < 0 || i != c.size() - 1 || c.getJSONObject(i).getIntValue("st") != 0) throw new Bad("订单" + od.getString("order_sn") + "已处理");
        c.getJSONObject(i).put("st", yes ? 1 : 2);
        c.getJSONObject(i).put("time", now());
        if (!yes) {
            od.put("status", 3 + Math.min(2, i));
            t("coms").removeIf(x -> uid(od).equals(((JSONObject) x).getString("orderId")) && ((JSONObject) x).getIntValue("status") == 0);
            return;
        }
        addCom(od, u, 0);
        JSONObject up = inviterOf(find(USERS, "id", u));
        if (up != null) { c.add(o("u", uid(up), "st", 0, "time", now())); od.put("status", Math.min(2, i + 1)); }
        else od.put("status", 6);
    }

    static JSONObject addCom(JSONObject od, String earner, int status) {
        JSONObject e = find(USERS, "id", earner), up = e == null ? null : inviterOf(e);
        JSONObject c = o("id", id(), "orderId", uid(od), "userId", earner, "fromUser", od.getString("userId"), "approver", up == null ? "" : uid(up),
                "com_price", m(amt(od) * 0.1), "status", status, "create_at", now(), "update_at", now(), "wd_at", "");
        t("coms").add(c);
        return c;
    }

    static void middle() {
        on("/api/order/getSOrderMarker", q -> {
            int[] n = marker(user(q));
            JSONObject j = new JSONObject(true);
            for (int i = 0; i < 6; i++) j.put("number" + i, n[i]);
            j.put("number6", n[0] + n[5]);
            j.put("number7", n[0]);
            j.put("number8", n[5]);
            return j;
        });
        on("/api/order/getSOrderList", q -> {
            JSONObject u = user(q);
            List<JSONObject> l = middleOrders(q, u, x -> true);
            Map<String, JSONObject> by = new LinkedHashMap<>();
            for (JSONObject od : l) {
                JSONObject b = find(USERS, "id", od.getString("userId"));
                JSONObject g = by.get(uid(b));
                if (g == null) {
                    JSONObject sup = inviterOf(b);
                    g = o("memberUserId", uid(b), "to_user", uid(u), "time", day(od.getString("create_at")), "name", b.getString("name"),
                            "avator", b.getString("avator"), "phone", b.getString("phone"), "superior", sup == null ? "" : sup.getString("name"),
                            "orderList", new JSONArray());
                    by.put(uid(b), g);
                }
                g.getJSONArray("orderList").add(od);
            }
            for (JSONObject g : by.values()) {
                JSONArray ol = g.getJSONArray("orderList");
                g.put("userNumber", ol.size());
                g.put("allShouPrice", m(sum(ol, "shouPrice")));
                g.put("allJiaoPrice", m(sum(ol, "jiaoPrice")));
                g.put("userPostFee", m(sum(ol, "post_fee")));
                g.put("userPostInsurance", m(sum(ol, "post_insurance")));
            }
            JSONObject r = ok(page(new ArrayList<>(by.values()), q));
            r.put("allPrice", m(l.stream().mapToDouble(x -> d(x.get("shouPrice"))).sum()));
            r.put("number", l.size());
            return r;
        });
        on("/api/order/getSOrderListSum", q -> {
            List<JSONObject> l = middleOrders(q, user(q), x -> true);
            JSONObject r = ok(m(l.stream().mapToDouble(x -> d(x.get("shouPrice"))).sum()));
            r.put("number", l.size());
            return r;
        });
        on("/api/order/getSOrderListByUser", q -> {
            String member = req(q, "memberUserId", "成员不存在");
            return page(middleOrders(q, user(q), x -> member.equals(x.getString("userId"))), q);
        });
        on("/api/order/confirmShouByUser", q -> {
            JSONObject u = user(q);
            String member = req(q, "memberUserId", "成员不存在");
            q.put("ss", "0");
            List<JSONObject> l = middleOrders(q, u, x -> member.equals(x.getString("userId")));
            if (l.isEmpty()) throw new Bad("没有待收单的订单");
            boolean yes = "0".equals(req(q, "type", "请选择操作"));
            for (JSONObject od : l) accept(od, uid(u), yes);
            return done(yes ? "收单成功" : "已驳回");
        });
        on("/api/order/confirmShou", q -> {
            JSONObject u = user(q);
            List<String> ids = idList(q.get("orderList"));
            if (ids.isEmpty()) throw new Bad("请选择订单");
            boolean yes = "0".equals(req(q, "type", "请选择操作"));
            for (String id : ids) accept(need(ORDERS, id, "订单不存在"), uid(u), yes);
            return done(yes ? "收单成功" : "已驳回");
        });
    }

    static double sum(List<?> l, String k) { return l.stream().mapToDouble(x -> d(((JSONObject) x).get(k))).sum(); }

    // ---------------------------------------------------------------- team and performance

    static String month() { return fmt("yyyy-MM", 0); }

    /** A team list row; price is the member's order count in the month (shown as 单数, as teamPerMoney gives it). */
    static JSONObject member(JSONObject x, String month) {
        JSONObject j = pick(x, "id", "avator", "name", "level", "createAt", "phone");
        j.put("price", rows(ORDERS, od -> uid(x).equals(od.getString("userId")) && counted(od) && od.getString("create_at").startsWith(month)).size());
        j.put("createTime", x.getString("createAt").substring(0, 7));
        j.put("nowTime", month());
        return j;
    }

    static void team() {
        on("/api/member/teamNum", q -> {
            JSONObject u = user(q);
            int direct = kids(u).size(), all = team(u).size();
            return o("zhiNum", direct, "jianNum", all - direct, "allPrice", m(teamSales(u)), "createTime", u.getString("createAt").substring(0, 7), "nowTime", month());
        });
        on("/api/member/team/num", q -> { JSONObject u = user(q); return o("quanbu", team(u).size(), "zhishu", kids(u).size()); });
        H list = q -> {
            JSONObject u = user(q);
            List<JSONObject> l = "1".equals(s(q, "type")) ? team(u) : kids(u);
            return page(l.stream().map(x -> member(x, month())).collect(Collectors.toList()), q);
        };
        on("/api/member/team/list", list);
        on("/api/member/team/under", list);
        on("/api/member/teamPerMoney", q -> {
            JSONObject x = need(USERS, req(q, "id", "成员不存在"), "成员不存在");
            String mo = s(q, "time").isEmpty() ? month() : s(q, "time");
            List<JSONObject> l = rows(ORDERS, od -> uid(x).equals(od.getString("userId")) && counted(od) && od.getString("create_at").startsWith(mo));
            l.sort((a, b) -> b.getString("create_at").compareTo(a.getString("create_at")));
            JSONObject r = ok(page(l, q));
            r.put("price", l.size());
            return r;
        });
        on("/api/member/teamRecord", q -> {
            JSONObject u = user(q);
            String mo = req(q, "time", "请选择月份");
            List<JSONObject> l = ("1".equals(s(q, "type")) ? team(u) : kids(u)).stream().filter(x -> x.getString("createAt").substring(0, 7).compareTo(mo) <= 0)
                    .map(x -> member(x, mo)).collect(Collectors.toList());
            return page(l, q);
        });
        achieve("/api/member/personal/infoTop", "/api/member/personal/infoByUser", "/api/member/personal/myInfoTop", "/api/member/personal/myInfo", false);
        achieve("/api/member/team/achieve", "/api/member/achieve/list", "/api/member/achieve/infoTop", "/api/member/achieve/info", true);
        on("/api/member/personal/info", ROUTES.get("/api/member/personal/infoByUser"));
    }

    /** Performance: personal = orders of the user and the direct members, team = of the whole team. */
    static void achieve(String top, String list, String detailTop, String detail, boolean whole) {
        on(top, q -> dates(scope(user(q), whole)));
        on(detailTop, q -> dates(rows(ORDERS, od -> req(q, "fromUserId", "成员不存在").equals(od.getString("userId")) && counted(od))));
        on(list, q -> {
            JSONObject u = user(q);
            String type = s(q, "type"), from = "1".equals(type) ? fmt("yyyy-MM-dd", 0) : "2".equals(type) ? weekStart() : "3".equals(type) ? month() : "";
            String hm = s(q, "historyMonth");
            List<JSONObject> l = scope(u, whole).stream().filter(od -> "4".equals(type) ? od.getString("create_at").startsWith(hm) : od.getString("create_at").compareTo(from) >= 0)
                    .collect(Collectors.toList());
            Map<String, JSONObject> by = new LinkedHashMap<>();
            for (JSONObject od : l) {
                JSONObject b = find(USERS, "id", od.getString("userId"));
                JSONObject g = by.computeIfAbsent(uid(b), k -> { JSONObject j = pick(b, "id", "avator", "name", "level", "phone"); j.put("price", 0.0); j.put("number", 0); return j; });
                g.put("price", g.getDoubleValue("price") + amt(od));
                g.put("number", g.getIntValue("number") + 1);
            }
            for (JSONObject g : by.values()) g.put("price", m(g.getDoubleValue("price")));
            JSONObject r = ok(page(new ArrayList<>(by.values()), q));
            r.put("price", m(l.stream().mapToDouble(Api::amt).sum()));
            return r;
        });
        on(detail, q -> {
            String who = req(q, "fromUserId", "成员不存在"), from = s(q, "startAt"), to = s(q, "endAt");
            List<JSONObject> l = rows(ORDERS, od -> who.equals(od.getString("userId")) && counted(od)
                    && (from.isEmpty() || day(od.getString("create_at")).compareTo(from) >= 0) && (to.isEmpty() || day(od.getString("create_at")).compareTo(to) <= 0));
            JSONObject r = ok(page(l, q));
            r.put("price", m(l.stream().mapToDouble(Api::amt).sum()));
            return r;
        });
    }

    static List<JSONObject> scope(JSONObject u, boolean whole) {
        Set<String> who = ids(whole ? team(u) : kids(u));
        who.add(uid(u));
        List<JSONObject> l = rows(ORDERS, od -> who.contains(od.getString("userId")) && counted(od));
        l.sort((a, b) -> b.getString("create_at").compareTo(a.getString("create_at")));
        return l;
    }

    static String weekStart() {
        Calendar c = Calendar.getInstance();
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return fmt("yyyy-MM-dd", -back);
    }

    static JSONObject dates(List<JSONObject> l) {
        String today = fmt("yyyy-MM-dd", 0), week = weekStart(), mo = month();
        return o("register", l.isEmpty() ? today : day(l.get(l.size() - 1).getString("create_at")), "tomorrow", fmt("yyyy-MM-dd", 1), "today", today,
                "week", week, "month", mo + "-01",
                "todayMoney", m(l.stream().filter(x -> x.getString("create_at").startsWith(today)).mapToDouble(Api::amt).sum()),
                "weekMoney", m(l.stream().filter(x -> x.getString("create_at").compareTo(week) >= 0).mapToDouble(Api::amt).sum()),
                "monthMoney", m(l.stream().filter(x -> x.getString("create_at").startsWith(mo)).mapToDouble(Api::amt).sum()),
                "allMoney", m(l.stream().mapToDouble(Api::amt).sum()));
    }

    // ---------------------------------------------------------------- income

    static JSONObject comRow(JSONObject c) {
        JSONObject od = find(ORDERS, "id", c.getString("orderId")), b = find(USERS, "id", c.getString("fromUser"));
        JSONObject j = pick(c, "com_price", "status", "update_at", "create_at");
        j.put("orderComId", uid(c));
        j.put("id", uid(c));
        if (od != null) for (String k : new String[]{"imgurl", "name", "spec", "total", "order_sn", "all_price_f"}) j.put(k, od.get(k));
        j.put("phone", b == null ? "" : b.getString("phone"));
        j.put("userName", b == null ? "" : b.getString("name"));
        j.put("createAt", c.getString("create_at"));
        j.put("price", c.getString("com_price"));
        return j;
    }

    /** A 冻结金额 row: the com with its order's status, which is what that list shows. */
    static JSONObject frozenRow(JSONObject c) {
        JSONObject j = comRow(c), od = find(ORDERS, "id", c.getString("orderId"));
        j.put("status", od == null ? 0 : od.getIntValue("status"));
        return j;
    }

    /** A 提现记录 row: status 1 (处理中) while the withdrawal is in process, 2 once withdrawn. */
    static JSONObject noteRow(JSONObject c) {
        JSONObject j = comRow(c);
        j.put("status", c.getIntValue("status") == 4 ? 1 : 2);
        return j;
    }

    static JSONObject grouped(JSONObject q, List<JSONObject> coms, String key, String idName) { return grouped(q, coms, key, idName, Api::comRow); }

    /** Coms grouped per member (the member named by key), each made a row by row, in the shape of the income list roots. */
    static JSONObject grouped(JSONObject q, List<JSONObject> coms, String key, String idName, Function<JSONObject, JSONObject> row) {
        String date = s(q, "date"), k = s(q, "search");
        Map<String, JSONObject> by = new LinkedHashMap<>();
        for (JSONObject c : coms) {
            JSONObject m = find(USERS, "id", c.getString(key));
            if (m == null || !date.isEmpty() && c.getString("update_at").compareTo(date) < 0
                    || !k.isEmpty() && !m.getString("name").contains(k) && !m.getString("phone").contains(k)) continue;
            JSONObject g = by.computeIfAbsent(uid(m), x -> {
                JSONObject j = pick(m, "name", "avator", "level", "phone");
                j.put(idName, uid(m));
                j.put("userComList", new JSONArray());
                return j;
            });
            g.getJSONArray("userComList").add(row.apply(c));
        }
        for (JSONObject g : by.values()) {
            g.put("allPrice", m(sum(g.getJSONArray("userComList"), "com_price")));
            g.put("number", g.getJSONArray("userComList").size());
        }
        return page(new ArrayList<>(by.values()), q);
    }

    static List<JSONObject> coms(Predicate<JSONObject> p) {
        List<JSONObject> l = rows("coms", p);
        l.sort((a, b) -> b.getString("update_at").compareTo(a.getString("update_at")));
        return l;
    }

    static void income() {
        on("/api/orderCom/profit", q -> {
            JSONObject u = user(q);
            String today = fmt("yyyy-MM-dd", 0), week = weekStart(), mo = month();
            List<List<JSONObject>> sets = Arrays.asList(
                    coms(c -> uid(u).equals(c.getString("approver")) && c.getIntValue("status") == 1),
                    coms(c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") == 0),
                    coms(c -> uid(u).equals(c.getString("approver")) && c.getIntValue("status") == 2));
            JSONObject j = o("creatAt", day(u.getString("createAt")), "now", today, "week", week, "month", mo + "-01", "end", today);
            for (int i = 0; i < 3; i++) {
                List<JSONObject> l = sets.get(i);
                j.put("nowMoney" + (i + 1), m(l.stream().filter(c -> c.getString("update_at").startsWith(today)).mapToDouble(c -> d(c.get("com_price"))).sum()));
                j.put("weekMoney" + (i + 1), m(l.stream().filter(c -> c.getString("update_at").compareTo(week) >= 0).mapToDouble(c -> d(c.get("com_price"))).sum()));
                j.put("monthMoney" + (i + 1), m(l.stream().filter(c -> c.getString("update_at").startsWith(mo)).mapToDouble(c -> d(c.get("com_price"))).sum()));
                j.put("allMoney" + (i + 1), m(l.stream().mapToDouble(c -> d(c.get("com_price"))).sum()));
            }
            return j;
        });
        on("/api/orderCom/profitList", q -> { JSONObject u = user(q); return grouped(q, coms(c -> uid(u).equals(c.getString("approver")) && c.getIntValue("status") == 1), "userId", "to_user"); });
        on("/api/orderCom/profitConfirm", q -> {
            JSONObject u = user(q);
            List<String> ids = idList(q.get("comList"));
            if (ids.isEmpty()) throw new Bad("请选择结算记录");
            String type = req(q, "type", "请选择操作");
            for (String id : ids) {
                JSONObject c = need("coms", id, "结算记录不存在");
                if (!uid(u).equals(c.getString("approver")) || c.getIntValue("status") != 1) throw new Bad("结算记录已处理");
            }
            for (String id : ids) { JSONObject c = find("coms", "id", id); c.put("status", "2".equals(type) ? 2 : 3); c.put("update_at", now()); }
            return done("2".equals(type) ? "已同意结算" : "已拒绝结算");
        });
        on("/api/orderCom/futureList", q -> { JSONObject u = user(q); return grouped(q, coms(c -> uid(u).equals(c.getString("approver")) && c.getIntValue("status") == 0), "userId", "to_user"); });
        on("/api/orderCom/recodeUserList", q -> { JSONObject u = user(q); return grouped(q, coms(c -> uid(u).equals(c.getString("approver")) && c.getIntValue("status") == 2), "userId", "to_user"); });
        on("/api/orderCom/recodeComList", q -> {
            JSONObject u = user(q);
            String who = req(q, "toUser", "成员不存在"), date = s(q, "date");
            return page(coms(c -> uid(u).equals(c.getString("approver")) && who.equals(c.getString("userId")) && c.getIntValue("status") == 2
                    && (date.isEmpty() || c.getString("update_at").compareTo(date) >= 0)).stream().map(Api::comRow).collect(Collectors.toList()), q);
        });
        on("/api/orderCom/moneyUserList", q -> { JSONObject u = user(q); return grouped(q, coms(c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") == 2), "fromUser", "from_user"); });
        on("/api/orderCom/moneyUserComList", q -> {
            JSONObject u = user(q);
            String from = req(q, "fromUser", "成员不存在");
            List<JSONObject> l = coms(c -> uid(u).equals(c.getString("userId")) && from.equals(c.getString("fromUser")) && c.getIntValue("status") == 2);
            return o("allMoney", m(sum(l, "com_price")), "pageInfo", page(l.stream().map(Api::comRow).collect(Collectors.toList()), q));
        });
        on("/api/orderCom/agreeOrReject", q -> {
            JSONObject u = user(q);
            String type = req(q, "type", "请选择提现方式"), id = s(q, "id");
            List<JSONObject> l = coms(c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") == 2
                    && ("2".equals(type) || "1".equals(type) && id.equals(c.getString("fromUser")) || "0".equals(type) && id.equals(uid(c))));
            if (l.isEmpty()) throw new Bad("没有可提现的金额");
            for (JSONObject c : l) { c.put("status", 4); c.put("wd_at", now()); c.put("update_at", now()); }
            return done("提现申请已提交，共" + m(sum(l, "com_price")) + "元");
        });
        on("/api/orderCom/frozenList", q -> { JSONObject u = user(q); return grouped(q, coms(c -> uid(u).equals(c.getString("userId")) && in(c.getIntValue("status"), 0, 1)), "fromUser", "from_user", Api::frozenRow); });
        on("/api/orderCom/myRecodeList", q -> {
            JSONObject u = user(q);
            String from = s(q, "startDate"), to = s(q, "endDate");
            List<JSONObject> l = coms(c -> uid(u).equals(c.getString("userId")) && in(c.getIntValue("status"), 4, 5)
                    && (from.isEmpty() || day(c.getString("wd_at")).compareTo(from) >= 0) && (to.isEmpty() || day(c.getString("wd_at")).compareTo(to) <= 0));
            return o("allMoney", m(sum(l, "com_price")), "page", page(l.stream().map(Api::noteRow).collect(Collectors.toList()), q));
        });
        on("/api/orderCom/myRecodeHead", q -> {
            JSONObject u = user(q);
            List<JSONObject> l = coms(c -> uid(u).equals(c.getString("userId")) && in(c.getIntValue("status"), 4, 5));
            String today = fmt("yyyy-MM-dd", 0), week = weekStart(), mo = month();
            return o("creatAt", day(u.getString("createAt")), "day1", today, "day2", today, "day3", week, "day4", mo + "-01",
                    "nowMoney", m(l.stream().filter(c -> c.getString("wd_at").startsWith(today)).mapToDouble(c -> d(c.get("com_price"))).sum()),
                    "weekMoney", m(l.stream().filter(c -> c.getString("wd_at").compareTo(week) >= 0).mapToDouble(c -> d(c.get("com_price"))).sum()),
                    "monthMoney", m(l.stream().filter(c -> c.getString("wd_at").startsWith(mo)).mapToDouble(c -> d(c.get("com_price"))).sum()));
        });
        on("/api/orderProfit/preEarningsList", q -> {
            JSONObject u = user(q);
            String mo = s(q, "time").isEmpty() ? month() : s(q, "time"), pre = "0".equals(s(q, "type")) ? fmt("yyyy-MM-dd", 0) : mo, k = s(q, "search");
            Map<String, JSONObject> by = new LinkedHashMap<>();
            for (JSONObject c : coms(c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") != 3 && c.getString("create_at").startsWith(pre))) {
                JSONObject b = find(USERS, "id", c.getString("fromUser"));
                if (b == null || !k.isEmpty() && !b.getString("name").contains(k) && !b.getString("phone").contains(k)) continue;
                JSONObject g = by.computeIfAbsent(uid(b), x -> {
                    JSONObject j = pick(b, "avator", "level", "name", "phone");
                    j.put("create_at", c.getString("create_at"));
                    j.put("orderList", new JSONArray());
                    return j;
                });
                g.getJSONArray("orderList").add(comRow(c));
            }
            for (JSONObject g : by.values()) g.put("num", g.getJSONArray("orderList").size());
            return page(new ArrayList<>(by.values()), q);
        });
        on("/api/orderProfit/preEarningsListTop", q -> {
            JSONObject u = user(q);
            String mo = s(q, "time").isEmpty() ? month() : s(q, "time");
            return o("monthPrice", m(sum(coms(c -> uid(u).equals(c.getString("userId")) && c.getIntValue("status") != 3 && c.getString("create_at").startsWith(mo)), "com_price")));
        });
    }

    // ---------------------------------------------------------------- addresses

    static JSONObject myAddress(JSONObject q, JSONObject u) {
        JSONObject a = need("addresses", req(q, "addressId", "收货地址不存在"), "收货地址不存在");
        if (!uid(u).equals(a.getString("userId"))) throw new Bad("收货地址不存在");
        return a;
    }

    static void makeDefault(JSONObject u, JSONObject a) {
        for (JSONObject x : rows("addresses", x -> uid(u).equals(x.getString("userId")))) x.put("defaultValue", x == a ? 0 : 1);
    }

    static JSONObject saveAddress(JSONObject q, JSONObject u, JSONObject a) {
        String phone = req(q, "phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Bad("手机号格式不正确");
        a.put("fullName", req(q, "fullName", "请输入收货人"));
        a.put("phone", phone);
        a.put("province", req(q, "province", "请选择省市区"));
        a.put("city", req(q, "city", "请选择省市区"));
        a.put("county", s(q, "country").isEmpty() ? s(q, "county") : s(q, "country"));
        a.put("address", req(q, "address", "请输入详细地址"));
        if (!a.containsKey("defaultValue")) a.put("defaultValue", 1);
        if ("0".equals(s(q, "default")) || rows("addresses", x -> uid(u).equals(x.getString("userId"))).size() == 1) makeDefault(u, a);
        return o("code", 0, "rstFlag", 0, "msg", "保存成功", "data", uid(a));
    }

    static void address() {
        on("/api/member/address/list", q -> {
            JSONObject u = user(q);
            String k = s(q, "queryName");
            List<JSONObject> l = rows("addresses", a -> uid(u).equals(a.getString("userId"))
                    && (k.isEmpty() || a.getString("fullName").contains(k) || a.getString("phone").contains(k) || a.getString("address").contains(k)));
            l.sort(Comparator.comparingInt(a -> a.getIntValue("defaultValue")));
            return l;
        });
        on("/api/member/address/add", q -> {
            JSONObject u = user(q);
            JSONObject a = o("id", id(), "userId", uid(u));
            t("addresses").add(a);
            try { return saveAddress(q, u, a); } catch (Bad b) { t("addresses").remove(a); throw b; }
        });
        on("/api/member/address/change", q -> {
            JSONObject u = user(q), a = myAddress(q, u), copy = (JSONObject) a.clone();
            try { return saveAddress(q, u, a); } catch (Bad b) { a.clear(); a.putAll(copy); throw b; }
        });
        on("/api/member/address/remove", q -> {
            JSONObject u = user(q), a = myAddress(q, u);
            t("addresses").remove(a);
            List<JSONObject> rest = rows("addresses", x -> uid(u).equals(x.getString("userId")));
            if (a.getIntValue("defaultValue") == 0 && !rest.isEmpty()) makeDefault(u, rest.get(0));
            return done("删除成功");
        });
        on("/api/member/address/default", q -> {
            JSONObject u = user(q);
            makeDefault(u, myAddress(q, u));
            return done("设置成功");
        });
    }
}
