// Backend stand-in written for this project: login, profile, settings, messages, uploads and common data calls.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Server.map;
import static server.Server.refuse;

class Accounts {
    static void routes(Server s) {
        Db db = s.db;

        s.route("sendvcode", c -> {
            String phone = phone(c);
            String code = String.format("%06d", s.random.nextInt(1000000));
            db.phoneCodes.put(phone, code);
            System.out.println("[SMS to " + phone + "] verification code " + code);
            return null;
        });
        s.route("login", c -> {
            String phone = checkCode(db, c, true);
            Db.User u = byPhone(db, phone);
            if (u == null) u = newUser(s, phone, "用户" + phone.substring(7), "files/avatar.jpg");
            return login(s, u);
        });
        s.route("loginBackImg", c -> db.loginImages);
        s.route("loginCheckOpenid", c -> {
            Db.User u = byOpenid(db, c.need("openid", "缺少openid"));
            return u == null ? null : login(s, u);
        });
        s.route("loginCheckPhone", c -> {
            Db.User u = byPhone(db, phone(c));
            if (u != null && u.openids.containsKey(c.s("loginType"))) throw refuse("该手机号已绑定其他同类账号");
            return null;
        });
        s.route("getPhoneInfo", c -> {
            Db.User u = byPhone(db, checkCode(db, c, false));
            return map("isHave", u != null, "head", u == null ? null : u.img, "nickName", u == null ? null : u.name);
        });
        s.route("loginMergeOpenid", c -> {
            String openid = c.need("openid", "缺少openid");
            String phone = checkCode(db, c, false);
            Db.User owner = byOpenid(db, openid);
            Db.User u = byPhone(db, phone);
            if (owner != null && owner != u) throw refuse("该账号已绑定其他手机号");
            db.phoneCodes.remove(phone);
            if (u == null) u = newUser(s, phone, c.s("nickname") == null ? "用户" + phone.substring(7) : c.s("nickname"),
                    c.s("icon") == null ? "files/avatar.jpg" : c.s("icon"));
            u.openids.put(openid.substring(0, Math.max(0, openid.indexOf('-'))), openid);
            return login(s, u);
        });

        s.route("my", c -> {
            Db.User u = c.user();
            return map("name", u.name, "img", u.img, "intro", u.intro, "fansNum", fans(db, u.id).size(),
                    "followNum", u.follows.size(), "unReadNum", unread(db, u.id), "isAuth", u.isAuth,
                    "isAuthIng", u.authIng);
        });
        s.route("myInfor", c -> {
            Db.User u = c.user();
            return map("name", u.name, "img", u.img, "gender", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "",
                    "birthday", u.birthday, "city", u.city, "graduate", u.graduate, "introduce", u.intro,
                    "isShowArtClip", u.showArtClip, "isShowDynamic", u.showDynamic);
        });
        s.route("myInforEdit", c -> {
            Db.User u = c.user();
            String v = c.s("value") == null ? "" : c.s("value").trim();
            switch (c.i("type", 0)) {
                case 1: u.img = need(v, "请选择头像"); break;
                case 2: u.name = need(v, "昵称不能为空"); break;
                case 3:
                    if (!v.equals("1") && !v.equals("2")) throw refuse("性别错误");
                    u.gender = v;
                    break;
                case 4:
                    if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) throw refuse("生日格式错误");
                    u.birthday = v;
                    break;
                case 5: u.city = need(v, "请选择城市"); break;
                case 6: u.graduate = v; break;
                case 7:
                    if (v.length() > 20) throw refuse("简介不能超过20字");
                    u.intro = v;
                    break;
                default: throw refuse("未知的资料项");
            }
            return null;
        });
        s.route("myInforOpenClose", c -> {
            Db.User u = c.user();
            boolean on = c.i("value", 0) == 1;
            if (c.i("type", 0) == 1) u.showArtClip = on;
            else if (c.i("type", 0) == 2) u.showDynamic = on;
            else throw refuse("未知的设置项");
            return null;
        });
        s.route("myAuthOptions", c -> {
            c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (String n : c.i("type", 1) == 1 ? db.jobTitles : db.categories) list.add(map("name", n));
            return list;
        });
        s.route("myAuthPost", c -> {
            Db.User u = c.user();
            if (u.isAuth) throw refuse("您已是认证艺术家");
            if (u.authIng) throw refuse("您的认证正在审核中");
            String[][] fields = {{"name", "请填写名字"}, {"birthday", "请填写生日"}, {"gender", "请选择性别"},
                    {"school", "请填写毕业院校"}, {"jobTitle", "请选择职称"}, {"city", "请选择城市"}, {"category", "请选择类别"},
                    {"experience", "请填写艺术经历"}};
            Map<String, String> application = new java.util.LinkedHashMap<>();
            for (String[] f : fields) application.put(f[0], c.need(f[0], f[1]));
            List<String> works = new ArrayList<>();
            for (String w : (c.s("works") == null ? "" : c.s("works")).split(",")) if (!w.trim().isEmpty()) works.add(w);
            if (works.size() < 6) throw refuse("作品图不能少于6幅");
            String phone = checkCode(db, c, true);
            application.put("works", String.join(",", works));
            application.put("phone", phone);
            application.put("userId", String.valueOf(u.id));
            db.authApplications.add(application);
            u.authIng = true;
            return null;
        });
        s.route("myBindInfo", c -> {
            Db.User u = c.user();
            return map("phone", u.phone, "qq", u.openids.containsKey("qq"), "wx", u.openids.containsKey("wx"),
                    "xl", u.openids.containsKey("xl"));
        });
        s.route("myBindOpenid", c -> {
            Db.User u = c.user();
            String type = c.need("loginType", "缺少登录类型");
            if (c.i("action", 1) == 2) {
                if (u.openids.remove(type) == null) throw refuse("尚未绑定");
                return null;
            }
            String openid = type + "-" + c.need("openid", "缺少openid");
            Db.User owner = byOpenid(db, openid);
            if (owner != null && owner != u) throw refuse("该账号已绑定其他用户");
            u.openids.put(type, openid);
            return null;
        });
        s.route("mySetupMsgpush", c -> {
            Db.User u = c.user();
            u.msgPush = c.i("value", 1) == 1;
            return u.msgPush;
        });
        s.route("mySetupFeedback", c -> {
            Db.User u = c.user();
            db.feedback.add(Server.map2("userId", String.valueOf(u.id), "content", c.need("content", "请填写反馈内容"),
                    "phone", c.s("phone"), "time", Server.now()));
            return null;
        });

        s.route("myMessageNotice", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.notices.size() - 1; i >= 0; i--) {
                Db.Notice n = db.notices.get(i);
                if (n.userId != u.id) continue;
                Db.User from = db.user(n.fromUserId);
                list.add(map("id", n.id, "msgType", n.msgType, "isRead", n.isRead, "orderNum", n.orderNum,
                        "userIsAuth", from != null && from.isAuth, "userIsAuthor", isAuthor(db, from, n.workid),
                        "workid", n.workid, "discussid", n.discussid, "content", n.content, "time", n.time,
                        "userImg", from == null ? "files/logo.png" : from.img, "userName", from == null ? "系统" : from.name));
            }
            return list;
        });
        s.route("myMessageStation", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.stations.size() - 1; i >= 0; i--) {
                Db.Station m = db.stations.get(i);
                if (m.userId == u.id) {
                    list.add(map("id", m.id, "title", m.title, "content", m.content, "time", m.time, "isRead", m.isRead));
                }
            }
            return list;
        });
        s.route("myMessageRead", c -> {
            Db.User u = c.user();
            int id = c.i("id", 0);
            if (c.i("type", 1) == 1) {
                for (Db.Notice n : db.notices) if (n.id == id && n.userId == u.id) return read(n);
            } else {
                for (Db.Station m : db.stations) if (m.id == id && m.userId == u.id) return read(m);
            }
            throw refuse("消息不存在");
        });
        s.route("myMessageClear", c -> {
            Db.User u = c.user();
            if (c.i("type", 0) == 0) db.notices.removeIf(n -> n.userId == u.id);
            else db.stations.removeIf(m -> m.userId == u.id);
            return null;
        });

        s.route("uploadImage", c -> {
            if (c.file == null) throw refuse("没有收到图片");
            String ext = c.fileName != null && c.fileName.contains(".") ? c.fileName.substring(c.fileName.lastIndexOf('.'))
                    : ".jpg";
            String name = "up" + s.newId() + ext;
            db.files.put(name, c.file);
            return map("path", "files/" + name, "url", "files/" + name);
        });
        s.route("checkAppVersion", c -> {
            int mine = c.i("versionCode", 0);
            return map("newest", mine >= db.version.versionCode, "versionCode", String.valueOf(db.version.versionCode),
                    "versionName", db.version.versionName, "updateContent", db.version.updateContent, "apk", db.version.apk);
        });
        s.route("customerServiceNum", c -> db.servicePhone);
        s.route("commonAgreement", c -> {
            String html = db.agreements.get(String.valueOf(c.i("type", 0)));
            if (html == null) throw refuse("没有这份协议");
            return html;
        });
        s.route("commonRegion", c -> {
            String parent = c.s("code") == null ? "0" : c.s("code");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Region r : db.regions) if (r.parent.equals(parent)) list.add(map("code", r.code, "name", r.name));
            return list;
        });
    }

    static String phone(Server.Call c) {
        String phone = c.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw refuse("请输入正确的手机号！");
        return phone;
    }

    /** Checks the phone's code (used up when consume); returns the phone. */
    static String checkCode(Db db, Server.Call c, boolean consume) {
        String phone = phone(c);
        String code = c.need("code", "请输入验证码！");
        if (!code.equals(db.phoneCodes.get(phone))) throw refuse("验证码错误");
        if (consume) db.phoneCodes.remove(phone);
        return phone;
    }

    static String need(String v, String msg) {
        if (v.isEmpty()) throw refuse(msg);
        return v;
    }

    static Db.User byPhone(Db db, String phone) {
        for (Db.User u : db.users) if (phone.equals(u.phone)) return u;
        return null;
    }

    static Db.User byOpenid(Db db, String openid) {
        for (Db.User u : db.users) if (u.openids.containsValue(openid)) return u;
        return null;
    }

    static Db.User newUser(Server s, String phone, String name, String img) {
        Db.User u = new Db.User();
        u.id = s.newId();
        u.phone = phone;
        u.name = name;
        u.img = img;
        s.db.users.add(u);
        Db.Station welcome = new Db.Station();
        welcome.id = s.newId();
        welcome.userId = u.id;
        welcome.title = "欢迎";
        welcome.content = "欢迎加入，一起发现好作品。";
        welcome.time = Server.now();
        s.db.stations.add(welcome);
        return u;
    }

    static Map<String, Object> login(Server s, Db.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.db.tokens.put(token, u.id);
        return map("id", u.id, "token", token, "name", u.name, "img", u.img, "intro", u.intro, "isAuth", u.isAuth,
                "isCustomize", u.customize, "servicePhone", s.db.servicePhone, "msgPush", u.msgPush);
    }

    static List<Db.User> fans(Db db, int userId) {
        List<Db.User> list = new ArrayList<>();
        for (Db.User u : db.users) if (u.follows.contains(userId)) list.add(u);
        return list;
    }

    static int unread(Db db, int userId) {
        int n = 0;
        for (Db.Notice m : db.notices) if (m.userId == userId && !m.isRead) n++;
        for (Db.Station m : db.stations) if (m.userId == userId && !m.isRead) n++;
        return n;
    }

    static boolean isAuthor(Db db, Db.User u, int workId) {
        Db.Work w = db.work(workId);
        return u != null && w != null && w.artistId == u.id;
    }

    private static Object read(Db.Notice n) {
        n.isRead = true;
        return null;
    }

    private static Object read(Db.Station m) {
        m.isRead = true;
        return null;
    }
}
