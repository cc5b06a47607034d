// Backend stand-in written for this project: courses, orders, payments, wallet, customization orders and addresses.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.top;

class Shop {
    static final String[] STATUS = {"", "待接单", "待支付", "创作中", "待确认作品", "待寄出", "待收货", "已完成"};

    static void routes(Server s) {
        Db db = s.db;

        // Courses: tab 0 lists all, 1 the most watched first, 2 the newest first.
        s.route("course", c -> {
            List<Db.Course> list = new ArrayList<>(db.courses);
            if (c.i("type", 0) == 1) list.sort(Comparator.comparingInt((Db.Course x) -> -x.learnNum));
            if (c.i("type", 0) == 2) list.sort(Comparator.comparingInt((Db.Course x) -> -x.id));
            return courseVOs(db, c.page(list));
        });
        s.route("courseDetail", c -> {
            Db.Course co = course(db, c.i("courseId"));
            Db.User u = c.viewer();
            Db.User a = db.user(co.artistId);
            Set<Integer> bought = u == null ? Set.of() : db.bought(u.id);
            boolean any = false, all = true;
            for (Db.Video v : videos(db, co.id)) {
                if (v.isFree) continue;
                any |= bought.contains(v.id);
                all &= bought.contains(v.id);
            }
            return map("name", co.name, "price", co.price, "discountPrice", co.discountPrice, "learnNum", co.learnNum,
                    "updateChapter", Content.chapters(db, co.id), "isBuy", any, "isBuyAll", all,
                    "isCollect", u != null && u.courseCollects.contains(co.id), "artistid", a.id, "artistName", a.name,
                    "artistImg", a.img, "artistIntro", a.intro);
        });
        s.route("courseIntro", c -> course(db, c.i("courseId")).intro);
        s.route("courseDetailRecommend", c -> course(db, c.i("courseId")).recommends);
        s.route("courseListVideo", c -> videoVOs(db, videos(db, course(db, c.i("courseId")).id), c.viewer()));
        s.route("courseListVideoBuy", c -> {
            Db.Course co = course(db, c.i("courseId"));
            return map("price", co.discountPrice, "videos", videoVOs(db, videos(db, co.id), c.viewer()));
        });
        s.route("videoDetail", c -> videoVOs(db, List.of(video(db, c.i("videoId"))), c.viewer()).get(0));
        s.route("checkCollect", c -> {
            Db.User u = c.viewer();
            return u != null && u.courseCollects.contains(course(db, c.i("courseId")).id);
        });
        s.route("courseCollect", c -> {
            Db.User u = c.user();
            int id = course(db, c.i("courseId")).id;
            if (c.i("type", 1) == 1) u.courseCollects.add(id);
            else u.courseCollects.remove(id);
            return null;
        });
        s.route("courseRecordView", c -> {
            Db.User u = c.user();
            Db.Video v = video(db, c.i("videoId"));
            u.watched.remove(v.id);
            u.watched.put(v.id, Math.max(0, c.i("seconds", 0)));
            return null;
        });
        s.route("myCourseCollect", c -> {
            Db.User u = c.user();
            List<Db.Course> list = new ArrayList<>();
            for (int id : u.courseCollects) list.add(db.course(id));
            return courseVOs(db, list);
        });
        s.route("myCourseBuy", c -> {
            Db.User u = c.user();
            Set<Integer> bought = db.bought(u.id);
            List<Db.Course> list = new ArrayList<>();
            for (Db.Course co : db.courses) {
                for (Db.Video v : videos(db, co.id)) {
                    if (bought.contains(v.id)) {
                        list.add(co);
                        break;
                    }
                }
            }
            return courseVOs(db, list);
        });
        s.route("myCourseRecord", c -> {
            Db.User u = c.user();
            List<Db.Video> list = new ArrayList<>();
            for (int id : u.watched.keySet()) list.add(0, db.video(id));
            return videoVOs(db, list, u);
        });
        s.route("myCourseDelete", c -> {
            Db.User u = c.user();
            List<Integer> ids = c.ids("ids");
            if (ids.isEmpty()) throw refuse("没有选中任何内容");
            if ("video".equals(c.s("type"))) u.watched.keySet().removeAll(ids);
            else u.courseCollects.removeAll(ids);
            return null;
        });

        // Orders and payment.
        s.route("createOrder", c -> {
            Db.User u = c.user();
            Db.Course co = course(db, c.i("courseId"));
            Set<Integer> bought = db.bought(u.id);
            Db.Order o = order(s, u, 0);
            o.courseId = co.id;
            if (c.i("type", 0) == 1) {
                for (Db.Video v : videos(db, co.id)) if (!v.isFree) o.videoIds.add(v.id);
                if (o.videoIds.isEmpty() || bought.containsAll(o.videoIds)) throw refuse("您已购买了整个系列课程，无须重复购买");
                for (int id : o.videoIds) if (bought.contains(id)) throw refuse("您已购买部分章节，请按章节购买");
                o.amount = co.discountPrice;
            } else {
                for (int id : c.ids("videoIds")) {
                    Db.Video v = video(db, id);
                    if (v.courseId != co.id) throw refuse("章节不属于该课程");
                    if (!v.isFree && !bought.contains(id) && !o.videoIds.contains(id)) {
                        o.videoIds.add(id);
                        o.amount += v.price / 100;
                    }
                }
                if (o.videoIds.isEmpty()) throw refuse("暂无可购买课程~！");
            }
            db.orders.add(o);
            return map("orderid", o.orderNo);
        });
        s.route("rechargeCreateOrder", c -> {
            Db.User u = c.user();
            Db.Goods g = null;
            for (Db.Goods x : db.goods) if (x.id == c.i("goodsId", 0)) g = x;
            if (g == null) throw refuse("商品不存在");
            Db.Order o = order(s, u, 2);
            o.goodsId = g.id;
            o.amount = g.price;
            db.orders.add(o);
            return map("orderid", o.orderNo);
        });
        // My orders: status 1 the unpaid ones (an accepted customization too), 2 customizations under way, 3 finished.
        s.route("myOrder", c -> {
            Db.User u = c.user();
            int status = c.i("status", 0);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.orders.size() - 1; i >= 0; i--) {
                Db.Order o = db.orders.get(i);
                if (o.userId != u.id || o.type == 2) continue;
                int state = orderStatus(db, o);
                if (status == 1 && (o.paid || state != 1) || status == 2 && !(o.type == 1 && state == 1)
                        || status == 3 && state != 2) continue;
                if (o.type == 1) {
                    Db.Customize z = db.customize(o.customizeId);
                    list.add(map("orderNum", o.orderNo, "ordertype", 1, "orderstatus", state, "title", "私人定制",
                            "subtitle", db.user(z.artistId).name, "desc", z.content, "img", db.user(z.artistId).img));
                } else {
                    Db.Course co = db.course(o.courseId);
                    list.add(map("orderNum", o.orderNo, "ordertype", 0, "orderstatus", state, "title", co.name,
                            "subtitle", db.user(co.artistId).name, "desc", money(o.amount), "img", co.img));
                }
            }
            return list;
        });
        s.route("myOrderDetail", c -> {
            Db.User u = c.user();
            Db.Order o = own(db, u, c.s("orderId"));
            Map<String, Object> m = map("orderNum", o.orderNo, "ordertype", o.type == 1 ? 1 : 0,
                    "status", orderStatus(db, o), "createtime", o.createTime, "paytime", o.paid ? paid(o) : null,
                    "tradeNo", o.tradeNo, "courseprice", money(o.amount));
            if (o.type == 0) {
                Db.Course co = db.course(o.courseId);
                m.putAll(map("courseName", co.name, "courseImg", co.img, "courseAuthor", db.user(co.artistId).name,
                        "courseUpdateChapter", String.valueOf(Content.chapters(db, co.id))));
            } else if (o.type == 2) {
                for (Db.Goods g : db.goods) if (g.id == o.goodsId) m.put("courseName", g.name);
            } else {
                Db.Customize z = db.customize(o.customizeId);
                Db.Address a = address(db, z.addressId);
                List<String> images = new ArrayList<>();
                for (String i : (z.images == null ? "" : z.images).split(",")) if (!i.isEmpty()) images.add(i);
                m.putAll(map("courseName", "私人定制", "dingzhiAddress", a == null ? null : a.province + a.city + a.district
                                + a.content, "dingzhiName", a == null ? null : a.recieverName,
                        "dingzhiPhone", a == null ? null : a.recieverPhone, "dingzhiNumber", z.expressNumber,
                        "dingzhiWay", z.deliveryWay, "dingzhiVoucher", o.voucher, "goodsArtist", db.user(z.artistId).name,
                        "goodsContent", z.content, "goodsImages", images, "goodsTicaiLeixing", z.ticai + "/" + z.leixing));
            }
            return m;
        });
        s.route("myOrderConfirm", c -> {
            Db.User u = c.user();
            Db.Order o = own(db, u, c.s("orderId"));
            Db.Customize z = o.type == 1 ? db.customize(o.customizeId) : null;
            if (z == null || db.status(z) != 6) throw refuse("没有可确认收货的订单");
            received(s, z);
            return null;
        });
        s.route("moneyPayment", c -> {
            Db.User u = c.user();
            Db.Order o = payable(db, u, c.s("orderId"));
            if (o.type == 2) throw refuse("充值订单不能用艺豆支付");
            if (db.balance(u.id) < o.amount * Db.BEANS_PER_YUAN) throw refuse("艺豆余额不足，请充值");
            o.payWay = "balance";
            o.tradeNo = "B" + o.orderNo;
            o.payTime = Server.now();
            o.paid = true;
            return null;
        });
        s.route("alipayOrderString", c -> {
            Db.Order o = payable(db, c.user(), c.s("orderId"));
            // The string has no sign or sign_type field and no call to Alipay is made, unlike an
            // order string for Alipay's app payment, which the merchant must sign before the app
            // can pay with it.
            return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderNo
                    + "&total_amount=" + money(o.amount) + "&subject=" + o.orderNo + "&timestamp=" + Server.now();
        });
        s.route("wxpayUnifiedorder", c -> {
            Db.Order o = payable(db, c.user(), c.s("orderId"));
            // The prepay id is built here from the order number and sign is the fixed text
            // "unsigned", whereas WeChat Pay issues the prepay id from its unified order call and
            // the app must pass a signature computed over these fields.
            return map("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "wx" + o.orderNo,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(s.random.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
        });
        s.route("myMoneyBalance", c -> money(db.balance(c.user().id)));
        s.route("goodsGet", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Goods g : db.goods) list.add(map("id", g.id, "name", g.name, "price", money(g.price)));
            return list;
        });
        s.route("myMoneyRecord", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            double sum = 0;
            for (Db.Order o : db.orders) {
                double beans = o.userId == u.id ? db.beans(o) : 0;
                if (beans == 0) continue;
                sum += beans;
                String title = o.type == 2 ? "充值" : o.type == 1 ? "私人定制" : db.course(o.courseId).name;
                list.add(0, map("title", title, "time", paid(o), "money", (beans > 0 ? "+" : "") + money(beans),
                        "lastMoney", money(sum)));
            }
            return list;
        });

        // Customization orders.
        s.route("getArtTags", c -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Db.Tag t : db.artTags) {
                if (t.parentId == c.i("parentId", 0)) tags.add(map("id", t.id, "tagName", t.tagName, "tagImage", t.tagImage));
            }
            List<Map<String, Object>> styles = new ArrayList<>();
            for (String n : db.styles) styles.add(map("styleName", n));
            return top("artTags", tags, "styles", styles);
        });
        s.route("getUseWay", c -> top("userWay", db.useWays));
        s.route("getCustomizeData", c -> {
            List<Map<String, Object>> spaces = new ArrayList<>(), tags = new ArrayList<>();
            for (String n : db.spaces) spaces.add(map("spaceName", n));
            for (String n : db.customizeTags) tags.add(map("tagName", n));
            return top("bgImage", db.customizeBackground, "spaces", spaces, "tags", tags);
        });
        s.route("customizedArtist", c -> Content.userVOs(db, customizers(db), c.viewer()));
        s.route("customize2Artist", c -> {
            List<Map<String, Object>> rec = new ArrayList<>(), more = new ArrayList<>();
            List<String> wanted = new ArrayList<>();
            for (Db.Tag t : db.artTags) {
                if (String.valueOf(t.id).equals(c.s("typeId")) || String.valueOf(t.id).equals(c.s("subjectId"))) {
                    wanted.add(t.tagName);
                }
            }
            for (Db.User a : customizers(db)) {
                boolean match = false;
                for (String w : wanted) match |= a.artArea != null && a.artArea.contains(w);
                (match ? rec : more).add(artistRow(a));
            }
            return top("artRecList", rec, "artMoreList", more);
        });
        s.route("customize2AllArtist", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.User a : customizers(db)) list.add(artistRow(a));
            return top("artList", c.page(list));
        });
        s.route("customized", c -> {
            Db.User u = c.user();
            Db.Customize z = new Db.Customize();
            z.content = c.need("content", "请输入您要定制的内容");
            z.leixing = c.need("type", "请选择类型");
            z.ticai = c.need("subject", "请选择材质");
            Db.User a = db.user(c.i("artistId", 0));
            if (a == null || !a.customize) throw refuse("请选择接受定制的艺术家");
            if (a == u) throw refuse("不能向自己定制");
            Integer addressId = c.i("addressId");
            if (addressId == null || address(db, addressId) == null || address(db, addressId).userId != u.id) {
                throw refuse("请选择地址");
            }
            z.id = s.newId();
            z.userId = u.id;
            z.artistId = a.id;
            z.addressId = addressId;
            z.price = c.s("price");
            z.other = c.s("other");
            z.yongtu = c.s("use");
            z.images = c.s("images");
            z.width = c.s("width");
            z.height = c.s("height");
            z.space = c.s("space");
            z.style = c.s("style");
            z.createTime = Server.now();
            db.customizes.add(z);
            station(s, a.id, "新的定制订单", u.name + "向您定制：" + z.content);
            return top("customizeId", z.id);
        });
        s.route("getOrderList", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.customizes.size() - 1; i >= 0; i--) {
                Db.Customize z = db.customizes.get(i);
                if (z.userId != u.id) continue;
                Db.User a = db.user(z.artistId);
                list.add(map("workid", z.id, "artStatus", db.status(z), "artStatusName", STATUS[db.status(z)],
                        "artistId", a.id, "nickname", a.name, "image", a.img, "introduce", a.intro, "orderNo", z.orderNo,
                        "price", z.price, "content", z.content, "leixing", z.leixing, "ticai", z.ticai, "yongtu", z.yongtu));
            }
            return top("orderList", c.page(list));
        });
        s.route("getCustomizeList", c -> {
            Db.User a = c.user();
            if (!a.customize) throw refuse("您还没有开通定制");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.customizes.size() - 1; i >= 0; i--) {
                Db.Customize z = db.customizes.get(i);
                if (z.artistId == a.id) {
                    list.add(map("id", z.id, "artStatus", db.status(z), "artStatusName", STATUS[db.status(z)],
                            "price", z.price, "content", z.content, "leixing", z.leixing, "ticai", z.ticai,
                            "yongtu", z.yongtu));
                }
            }
            return top("artOrderList", c.page(list));
        });
        s.route("customizeDetails", c -> {
            Db.User u = c.user();
            Db.Customize z = customize(db, c.i("customizeId"));
            if (u.id != z.userId && u.id != z.artistId) throw refuse("订单不存在");
            Db.Address ad = address(db, z.addressId);
            Db.User a = db.user(z.artistId);
            Db.Order o = z.orderNo == null ? null : db.order(z.orderNo);
            return top("customizeInfo", map("price", z.price, "chuizhiLength", z.height, "shuipingLength", z.width,
                            "content", z.content, "deliveryWay", z.deliveryWay, "expressNumber", z.expressNumber,
                            "images", z.images, "leixing", z.leixing, "ticai", z.ticai, "yongtu", z.yongtu,
                            "mailTime", z.mailTime, "recieveTime", z.recieveTime, "spacesName", z.space,
                            "stylesName", z.style, "artStatusName", STATUS[db.status(z)],
                            "artUserStatusName", STATUS[db.status(z)], "createTime", z.createTime),
                    "orderInfo", map("orderid", o == null ? null : o.orderNo, "price", o == null ? "0" : money(o.amount)),
                    "addressInfo", ad == null ? null : map("recieverName", ad.recieverName, "recieverPhone",
                            ad.recieverPhone, "province", ad.province, "city", ad.city, "district", ad.district,
                            "content", ad.content),
                    "artistInfo", map("id", a.id, "nickname", a.name, "image", a.img, "introduce", a.intro),
                    "planList", plans(z.plans));
        });
        s.route("getPlanList", c -> {
            Db.User u = c.user();
            Db.Customize z = customize(db, c.i("customizeId"));
            if (u.id != z.userId && u.id != z.artistId) throw refuse("订单不存在");
            return top("planList", c.page(plans(z.plans)));
        });
        s.route("confirmOrder", c -> {
            Db.Customize z = step(db, c, 1, false);
            Db.Order o = order(s, db.user(z.userId), 1);
            o.customizeId = z.id;
            o.amount = agreedPrice(z, db.user(z.artistId));
            db.orders.add(o);
            z.orderNo = o.orderNo;
            z.price = money(o.amount);
            z.status = 2;
            s.notice(z.userId, z.artistId, 5, 0, 0, "艺术家已接单，请支付定制费用", o.orderNo);
            return null;
        });
        s.route("addPlan", c -> {
            Db.Customize z = step(db, c, 3, false);
            Db.Plan p = new Db.Plan();
            p.beizhu = c.need("content", "请填写描述信息");
            p.images = c.s("images") == null ? "" : c.s("images");
            p.createTime = Server.now();
            z.plans.add(0, p);
            if (c.i("bookStatus", 0) == 1) z.status = 4;
            else z.status = 3;
            return null;
        });
        s.route("confirmWorks", c -> {
            step(db, c, 4, true).status = 5;
            return null;
        });
        s.route("sendWorks", c -> {
            Db.Customize z = step(db, c, 5, false);
            z.status = 6;
            z.mailTime = Server.now();
            z.expressNumber = "SF" + (100000000 + s.random.nextInt(900000000));
            s.notice(z.userId, z.artistId, 5, 0, 0, "您定制的作品已寄出", z.orderNo);
            return null;
        });
        s.route("confirmTake", c -> {
            received(s, step(db, c, 6, true));
            return null;
        });

        // Addresses.
        s.route("customizeAddress", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Address a : db.addresses) {
                if (a.userId == u.id) {
                    list.add(map("id", a.id, "recieverName", a.recieverName, "recieverPhone", a.recieverPhone,
                            "province", a.province, "city", a.city, "district", a.district, "content", a.content));
                }
            }
            return top("addressList", list);
        });
        s.route("addressAdd", c -> {
            Db.User u = c.user();
            Db.Address a = new Db.Address();
            fill(c, a);
            a.id = s.newId();
            a.userId = u.id;
            db.addresses.add(a);
            return null;
        });
        s.route("addressUpdate", c -> {
            Db.User u = c.user();
            Db.Address a = address(db, c.i("addressId", 0));
            if (a == null || a.userId != u.id) throw refuse("地址不存在");
            fill(c, a);
            return null;
        });
    }

    static Db.Course course(Db db, Integer id) {
        Db.Course co = id == null ? null : db.course(id);
        if (co == null) throw refuse("课程不存在");
        return co;
    }

    static Db.Video video(Db db, Integer id) {
        Db.Video v = id == null ? null : db.video(id);
        if (v == null) throw refuse("视频不存在");
        return v;
    }

    static List<Db.Video> videos(Db db, int courseId) {
        List<Db.Video> list = new ArrayList<>();
        for (Db.Video v : db.videos) if (v.courseId == courseId) list.add(v);
        return list;
    }

    static List<Map<String, Object>> courseVOs(Db db, List<Db.Course> courses) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Course co : courses) list.add(Content.courseVO(db, co));
        return list;
    }

    static List<Map<String, Object>> videoVOs(Db db, List<Db.Video> videos, Db.User u) {
        Set<Integer> bought = u == null ? Set.of() : db.bought(u.id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Video v : videos) {
            Db.Course co = db.course(v.courseId);
            list.add(map("id", v.id, "courseid", co.id, "courseName", co.name, "courseAuthor", db.user(co.artistId).name,
                    "title", v.title, "img", v.img, "intro", v.intro, "video", v.video, "length", v.length,
                    "lecture", v.lecture, "viewLength", u == null ? 0 : u.watched.getOrDefault(v.id, 0),
                    "price", v.price, "isFree", v.isFree, "isBuy", v.isFree || bought.contains(v.id),
                    "isWatch", u != null && u.watched.containsKey(v.id)));
        }
        return list;
    }

    static Db.Order order(Server s, Db.User u, int type) {
        Db.Order o = new Db.Order();
        o.orderNo = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + s.newId();
        o.userId = u.id;
        o.type = type;
        o.createTime = Server.now();
        return o;
    }

    static Db.Order own(Db db, Db.User u, String orderNo) {
        Db.Order o = orderNo == null ? null : db.order(orderNo);
        if (o == null || o.userId != u.id) throw refuse("错误的订单编号");
        return o;
    }

    static Db.Order payable(Db db, Db.User u, String orderNo) {
        Db.Order o = own(db, u, orderNo);
        if (o.paid) throw refuse("订单已支付");
        return o;
    }

    /** 1 unfinished (unpaid, or a customization not yet received), 2 finished. */
    static int orderStatus(Db db, Db.Order o) {
        if (o.type == 1) return db.status(db.customize(o.customizeId)) == 7 ? 2 : 1;
        return o.paid ? 2 : 1;
    }

    static String paid(Db.Order o) {
        return o.payTime != null ? o.payTime : o.createTime;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static List<Db.User> customizers(Db db) {
        List<Db.User> list = new ArrayList<>();
        for (Db.User u : db.users) if (u.isAuth && u.customize) list.add(u);
        return list;
    }

    static Map<String, Object> artistRow(Db.User a) {
        return map("userId", a.id, "nickname", a.name, "image", a.img, "introduce", a.intro,
                "artMaxPrice", a.artMaxPrice, "artMinPrice", a.artMinPrice, "experience", a.experience);
    }

    static Db.Address address(Db db, int id) {
        for (Db.Address a : db.addresses) if (a.id == id) return a;
        return null;
    }

    static Db.Customize customize(Db db, Integer id) {
        Db.Customize z = id == null ? null : db.customize(id);
        if (z == null) throw refuse("订单不存在");
        return z;
    }

    /** The caller's customization (as buyer or as artist) in state from; refused otherwise. */
    static Db.Customize step(Db db, Server.Call c, int from, boolean buyer) {
        Db.User u = c.user();
        Db.Customize z = customize(db, c.i("customizeId"));
        if ((buyer ? z.userId : z.artistId) != u.id) throw refuse("订单不存在");
        if (db.status(z) != from) throw refuse("订单当前状态为“" + STATUS[db.status(z)] + "”，不能进行此操作");
        return z;
    }

    static void received(Server s, Db.Customize z) {
        z.status = 7;
        z.recieveTime = Server.now();
        station(s, z.artistId, "定制完成", "买家已确认收货：" + z.content);
    }

    /** The price the artist accepts: the top of the buyer's range if it is a number, else the artist's minimum. */
    static double agreedPrice(Db.Customize z, Db.User artist) {
        String[] range = (z.price == null ? "" : z.price).split("-");
        for (int i = range.length - 1; i >= 0; i--) {
            try {
                double v = Double.parseDouble(range[i].trim());
                if (v > 0) return v;
            } catch (NumberFormatException e) {
                // not a number ("不限"): try the other end
            }
        }
        return artist.artMinPrice == null ? 0 : Double.parseDouble(artist.artMinPrice);
    }

    static List<Map<String, Object>> plans(List<Db.Plan> plans) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Plan p : plans) list.add(map("beizhu", p.beizhu, "images", p.images, "createTime", p.createTime));
        return list;
    }

    static void station(Server s, int userId, String title, String content) {
        Db.Station m = new Db.Station();
        m.id = s.newId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.time = Server.now();
        s.db.stations.add(m);
    }

    static void fill(Server.Call c, Db.Address a) {
        a.recieverName = c.need("name", "请填写收货人");
        a.recieverPhone = c.need("phone", "请填写手机号");
        if (!a.recieverPhone.matches("1\\d{10}")) throw refuse("请填写正确的手机号");
        a.province = c.need("province", "请选择地区");
        a.city = c.need("city", "请选择地区");
        a.district = c.s("district") == null ? "" : c.s("district");
        a.content = c.need("address", "请填写详细地址");
    }
}
