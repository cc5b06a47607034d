// Backend stand-in written for this project: home cards, gallery, works, comments, people, follows and search.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Server.map;
import static server.Server.refuse;
import static server.Server.top;

class Content {
    static void routes(Server s) {
        Db db = s.db;

        s.route("recommend", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Card k : db.recommend) {
                list.add(map("typeid", k.typeid, "type", k.type, "title", k.title, "name", k.name,
                        "description", k.description, "image", k.image, "imageMohu", k.imageMohu));
            }
            return list;
        });
        s.route("recommendWork", c -> {
            Db.Card k = card(db, "work", c.i("type", 0));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Work w : works(db, k.works)) {
                list.add(map("id", w.id, "name", w.title, "image", w.img, "imageWidth", w.imgWidth,
                        "imageHeight", w.imgHeight));
            }
            return top("msg", k.footer, "data", c.page(list), "next_page", c.nextPage(list));
        });
        s.route("recommendArtist", c -> {
            Db.Card k = card(db, "artist", c.i("id", 0));
            List<Map<String, Object>> floors = new ArrayList<>();
            for (Db.Floor f : k.floors) {
                List<Map<String, Object>> artists = new ArrayList<>();
                for (int id : f.ids) {
                    Db.User a = db.user(id);
                    artists.add(map("id", a.id, "artistid", a.id, "name", a.name, "img", a.img, "introduce", a.intro));
                }
                floors.add(map("floorname", f.floorname, "artist", artists));
            }
            return top("msg", k.image, "data", floors);
        });
        s.route("recommendCourse", c -> {
            Db.Card k = card(db, "course", c.i("id", 0));
            List<Map<String, Object>> floors = new ArrayList<>();
            for (Db.Floor f : k.floors) {
                List<Map<String, Object>> courses = new ArrayList<>();
                for (int id : f.ids) courses.add(courseVO(db, db.course(id)));
                floors.add(map("floorname", f.floorname, "course", courses));
            }
            return top("msg", k.image, "data", floors);
        });
        s.route("recommendFlexible", c -> {
            Db.Card k = card(db, "flexible", c.i("id", 0));
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> item : k.items) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(item);
                int id = item.get("id") == null ? 0 : ((Number) item.get("id")).intValue();
                if ("artist".equals(item.get("type"))) {
                    Db.User a = db.user(id);
                    m.putAll(map("artistid", a.id, "artistName", a.name, "artistImg", a.img, "artistIntro", a.intro));
                } else if ("work".equals(item.get("type"))) {
                    Db.Work w = db.work(id);
                    Db.User a = db.user(w.artistId);
                    m.putAll(map("worksid", w.id, "worksName", w.title, "worksImg", w.img, "worksAuthor", a.name,
                            "worksAuthorIntro", a.intro));
                } else if ("course".equals(item.get("type"))) {
                    Db.Course co = db.course(id);
                    m.putAll(map("courseid", co.id, "courseName", co.name, "courseImg", co.img,
                            "courseAuthor", db.user(co.artistId).name, "courseUpdateChapter", chapters(db, co.id)));
                }
                m.remove("id");
                items.add(m);
            }
            return map("title", k.title, "subtitle", k.subtitle, "date", k.date, "signup", k.signup, "items", items);
        });
        s.route("recommendSignup", c -> {
            Db.Card k = card(db, "flexible", c.i("templateid", 0));
            if (!k.signup) throw refuse("该活动不接受报名");
            String phone = c.need("phone", "请填写手机号");
            if (!phone.matches("1\\d{10}")) throw refuse("请填写正确的手机号");
            db.signups.add(Server.map2("templateid", String.valueOf(k.typeid), "name", c.need("name", "请填写姓名"),
                    "phone", phone, "remarks", c.s("remarks"), "imgs", c.s("imgs"), "time", Server.now()));
            return null;
        });
        s.route("gaoqingList", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Work w : db.works) {
                if (w.hd) list.add(map("workid", w.id, "id", w.id, "name", w.title, "image", w.img,
                        "imageWidth", w.imgWidth, "imageHeight", w.imgHeight));
            }
            return top("list", c.page(list));
        });
        s.route("gallery", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = db.works.size() - 1; i >= 0; i--) {
                Db.Work w = db.works.get(i);
                list.add(map("id", w.id, "name", w.title, "image", w.img, "imageWidth", w.imgWidth,
                        "imageHeight", w.imgHeight));
            }
            return top("data", c.page(list), "nextPage", c.nextPage(list));
        });

        s.route("galleryWorkDetail", c -> {
            Db.Work w = work(db, c.i("workId"));
            Db.User a = db.user(w.artistId);
            int me = c.viewerId();
            Db.User viewer = c.viewer();
            return map("id", w.id, "title", w.title, "img", w.img, "imgWidth", w.imgWidth, "imgHeight", w.imgHeight,
                    "information", w.information, "artistId", a.id, "artistName", a.name, "artistImg", a.img,
                    "artistIntro", a.intro, "isFollow", viewer != null && viewer.follows.contains(a.id),
                    "isCollect", viewer != null && viewer.collects.contains(w.id), "isLike", w.likes.contains(me),
                    "likeNum", w.likes.size(), "commendNum", db.comments.stream().filter(m -> m.workId == w.id).count());
        });
        s.route("galleryAllDiscuss", c -> {
            Db.Work w = work(db, c.i("workId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Comment m : threads(db, w.id, false)) list.add(discussVO(db, m, c.viewerId()));
            return c.page(list);
        });
        s.route("galleryAuthorMomment", c -> {
            Db.Work w = work(db, c.i("workId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Comment m : threads(db, w.id, true)) list.add(discussVO(db, m, c.viewerId()));
            return list;
        });
        s.route("galleryReply", c -> {
            Db.Comment top = db.comment(c.i("commentId", 0));
            if (top == null || top.parentId != 0) throw refuse("评论不存在");
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Db.Comment m : db.comments) if (m.parentId == top.id) replies.add(discussVO(db, m, c.viewerId()));
            return map("comment", discussVO(db, top, c.viewerId()), "reply", replies);
        });
        s.route("comment", c -> {
            Db.User u = c.user();
            Db.Work w = work(db, c.i("workId"));
            Db.Comment m = addComment(s, u, w.id, 0, 0, c.need("content", "请输入评论内容"));
            if ("true".equals(c.s("isSelect")) || "1".equals(c.s("isSelect"))) u.clipComments.add(m.id);
            s.notice(w.artistId, u.id, 1, w.id, m.id, m.content, null);
            return null;
        });
        s.route("commentReply", c -> {
            Db.User u = c.user();
            Db.Comment to = comment(db, c.i("commentId"));
            int thread = to.parentId == 0 ? to.id : to.parentId;
            Db.Comment m = addComment(s, u, to.workId, thread, to.id, c.need("content", "请输入回复内容"));
            s.notice(to.userId, u.id, 2, to.workId, thread, m.content, null);
            return null;
        });
        s.route("commentlikeDiscuss", c -> {
            Db.User u = c.user();
            Db.Comment m = comment(db, c.i("commentId"));
            if (c.i("type", 1) == 1) {
                if (m.likes.add(u.id)) s.notice(m.userId, u.id, 4, m.workId, m.parentId == 0 ? m.id : m.parentId,
                        "赞了你的评论", null);
            } else {
                m.likes.remove(u.id);
            }
            return map("likeNum", m.likes.size());
        });
        s.route("commentlikeWork", c -> {
            Db.User u = c.user();
            Db.Work w = work(db, c.i("workId"));
            if (c.i("type", 1) == 1) {
                if (w.likes.add(u.id)) s.notice(w.artistId, u.id, 3, w.id, 0, "赞了你的作品", null);
            } else {
                w.likes.remove(u.id);
            }
            return map("likeNum", w.likes.size());
        });
        s.route("commentDelete", c -> {
            Db.User u = c.user();
            Db.Comment m = comment(db, c.i("commentId"));
            if (m.userId != u.id) throw refuse("只能删除自己的评论");
            db.comments.removeIf(x -> x.id == m.id || x.parentId == m.id);
            return null;
        });
        s.route("commentReport", c -> {
            Db.User u = c.user();
            Db.Comment m = comment(db, c.i("commentId"));
            if (m.userId == u.id) throw refuse("不能举报自己的评论");
            if (!m.reports.add(u.id)) throw refuse("您已举报过该评论");
            return null;
        });
        s.route("commentaddArtClip", c -> {
            Db.User u = c.user();
            Db.Comment m = comment(db, c.i("commentId"));
            if (u.clipComments.contains(m.id)) throw refuse("已在艺术夹中");
            u.clipComments.add(m.id);
            return null;
        });
        s.route("commentCollectWork", c -> {
            Db.User u = c.user();
            Db.Work w = work(db, c.i("workId"));
            if (c.i("type", 1) == 1) {
                if (!u.collects.contains(w.id)) u.collects.add(w.id);
            } else {
                u.collects.remove(Integer.valueOf(w.id));
                u.workSort.remove(w.id);
            }
            return null;
        });
        s.route("commenFollowUser", c -> {
            Db.User u = c.user();
            Db.User other = db.user(c.i("userId", 0));
            if (other == null) throw refuse("用户不存在");
            if (other == u) throw refuse("不能关注自己");
            if (c.i("type", 1) == 1) u.follows.add(other.id);
            else u.follows.remove(other.id);
            return null;
        });

        s.route("artistHome", c -> {
            Db.User a = artist(db, c.i("artistId"));
            Db.User viewer = c.viewer();
            Db.Course co = null;
            for (Db.Course x : db.courses) if (x.artistId == a.id) co = x;
            return map("artistid", a.id, "artistName", a.name, "artistImg", a.img, "artistIntro", a.intro,
                    "experience", a.experience, "artArea", a.artArea, "artMaxPrice", a.artMaxPrice,
                    "artMinPrice", a.artMinPrice, "artMaxPeriod", a.artMaxPeriod, "artMinPeriod", a.artMinPeriod,
                    "beizhu", a.beizhu, "courseid", co == null ? null : co.id, "courseAuthor", co == null ? null : a.name,
                    "courseImg", co == null ? null : co.img, "courseName", co == null ? null : co.name,
                    "courseUpdatechapter", co == null ? null : chapters(db, co.id),
                    "fansNum", Accounts.fans(db, a.id).size(), "followNum", a.follows.size(), "isAuthentic", a.isAuth,
                    "isFollow", viewer != null && viewer.follows.contains(a.id), "isCustomized", a.customize);
        });
        s.route("artistWork", c -> {
            Db.User a = artist(db, c.i("artistId"));
            List<Db.Work> list = new ArrayList<>();
            for (Db.Work w : db.works) if (w.artistId == a.id) list.add(w);
            return workVOs(db, c.viewer(), c.page(list));
        });
        s.route("commonDynamic", c -> {
            Db.User u = person(db, c.i("userId"));
            List<Map<String, Object>> list = new ArrayList<>();
            if (u.showDynamic || u.id == c.viewerId()) {
                for (int i = db.comments.size() - 1; i >= 0; i--) {
                    if (db.comments.get(i).userId == u.id) list.add(dynamic(db, db.comments.get(i), c.viewerId()));
                }
            }
            return c.page(list);
        });
        s.route("userHome", c -> {
            Db.User u = person(db, c.i("userId"));
            Db.User viewer = c.viewer();
            boolean own = viewer == u;
            return map("userid", u.id, "userName", u.name, "userImg", u.img, "fansNum", Accounts.fans(db, u.id).size(),
                    "followNum", u.follows.size(), "isFollow", viewer != null && viewer.follows.contains(u.id),
                    "isDynamic", u.showDynamic || own, "isWorks", u.showArtClip || own,
                    "works", u.showArtClip || own ? workVOs(db, viewer, works(db, u.collects)) : new ArrayList<>());
        });
        s.route("myFollowOrFans", c -> {
            Db.User u = c.user();
            List<Db.User> people = new ArrayList<>();
            if (c.i("type", 1) == 1) for (int id : u.follows) people.add(db.user(id));
            else people = Accounts.fans(db, u.id);
            return userVOs(db, people, u);
        });

        s.route("search", c -> {
            String k = c.need("keyword", "请输入关键字");
            Db.User viewer = c.viewer();
            List<Map<String, Object>> users = new ArrayList<>(), works = new ArrayList<>(), courses = new ArrayList<>();
            for (Db.User u : db.users) {
                if (u.name.contains(k)) users.add(map("id", u.id, "userName", u.name, "userImg", u.img,
                        "userAuth", u.isAuth, "userIsFollow", viewer != null && viewer.follows.contains(u.id)));
            }
            for (Db.Work w : db.works) {
                String artist = db.user(w.artistId).name;
                if (w.title.contains(k) || artist.contains(k)) works.add(map("id", w.id, "workName", w.title,
                        "workImg", w.img, "workArtist", artist, "workIsLike", viewer != null && w.likes.contains(viewer.id),
                        "workLikenum", w.likes.size()));
            }
            for (Db.Course co : db.courses) {
                if (co.name.contains(k)) courses.add(map("id", co.id, "courseName", co.name, "courseImg", co.img,
                        "courseArtist", db.user(co.artistId).name, "courseUpdatechapter", chapters(db, co.id)));
            }
            List<Map<String, Object>> floors = new ArrayList<>();
            if (!users.isEmpty()) floors.add(map("floorName", "用户", "floorType", 1, "floorElements", users));
            if (!works.isEmpty()) floors.add(map("floorName", "作品", "floorType", 2, "floorElements", works));
            if (!courses.isEmpty()) floors.add(map("floorName", "课程", "floorType", 3, "floorElements", courses));
            return floors;
        });
        s.route("searchGuessLike", c -> workVOs(db, c.viewer(), works(db, db.guessLike)));
        s.route("searchWordAssociate", c -> {
            String k = c.s("keyword") == null ? "" : c.s("keyword").trim();
            List<String> words = new ArrayList<>();
            if (k.isEmpty()) return words;
            for (Db.User u : db.users) if (u.name.contains(k) && !words.contains(u.name)) words.add(u.name);
            for (Db.Work w : db.works) if (w.title.contains(k)) words.add(w.title);
            for (Db.Course co : db.courses) if (co.name.contains(k)) words.add(co.name);
            return words;
        });
        s.route("searchSubmit", c -> {
            Db.User u = c.user();
            db.searchSubmits.add(Server.map2("userId", String.valueOf(u.id),
                    "worksName", c.need("worksName", "请填写作品名"), "artistName", c.need("artistName", "请填写艺术家"),
                    "time", Server.now()));
            return null;
        });
    }

    static Db.Card card(Db db, String type, Integer typeid) {
        for (Db.Card k : db.recommend) if (type.equals(k.type) && k.typeid != null && k.typeid.equals(typeid)) return k;
        throw refuse("推荐不存在");
    }

    static Db.Work work(Db db, Integer id) {
        Db.Work w = id == null ? null : db.work(id);
        if (w == null) throw refuse("作品不存在");
        return w;
    }

    static Db.Comment comment(Db db, Integer id) {
        Db.Comment m = id == null ? null : db.comment(id);
        if (m == null) throw refuse("评论不存在");
        return m;
    }

    static Db.User person(Db db, Integer id) {
        Db.User u = id == null ? null : db.user(id);
        if (u == null) throw refuse("用户不存在");
        return u;
    }

    static Db.User artist(Db db, Integer id) {
        Db.User u = person(db, id);
        if (!u.isAuth) throw refuse("该用户不是认证艺术家");
        return u;
    }

    static List<Db.Work> works(Db db, List<Integer> ids) {
        List<Db.Work> list = new ArrayList<>();
        for (int id : ids) if (db.work(id) != null) list.add(db.work(id));
        return list;
    }

    /** Top comments of a work: only the author's notes (by its artist) or all of them, newest first. */
    static List<Db.Comment> threads(Db db, int workId, boolean byAuthor) {
        Db.Work w = db.work(workId);
        List<Db.Comment> list = new ArrayList<>();
        for (Db.Comment m : db.comments) {
            if (m.workId == workId && m.parentId == 0 && (m.userId == w.artistId || !byAuthor)) list.add(0, m);
        }
        return list;
    }

    static Db.Comment addComment(Server s, Db.User u, int workId, int parentId, int replyToId, String content) {
        Db.Comment m = new Db.Comment();
        m.id = s.newId();
        m.workId = workId;
        m.userId = u.id;
        m.parentId = parentId;
        m.replyToId = replyToId;
        m.content = content;
        m.time = Server.now();
        s.db.comments.add(m);
        return m;
    }

    static int replies(Db db, int commentId) {
        int n = 0;
        for (Db.Comment m : db.comments) if (m.parentId == commentId) n++;
        return n;
    }

    static Map<String, Object> discussVO(Db db, Db.Comment m, int viewerId) {
        Db.User u = db.user(m.userId);
        Db.Comment to = m.replyToId == 0 ? null : db.comment(m.replyToId);
        Db.User toUser = to == null ? null : db.user(to.userId);
        return map("id", m.id, "userid", u.id, "userName", u.name, "userImg", u.img, "content", m.content,
                "time", m.time, "likeNum", m.likes.size(), "replyNum", replies(db, m.id), "isLike", m.likes.contains(viewerId),
                "isArtist", u.isAuth, "isAuthor", Accounts.isAuthor(db, u, m.workId), "isOwn", m.userId == viewerId,
                "replyToContent", to == null ? null : to.content, "replyToUserid", toUser == null ? null : toUser.id,
                "replyToUsername", toUser == null ? null : toUser.name);
    }

    /** A comment as a dynamic (ArtistDynamicVOData) or a collected comment (UserCollectDiscussVO). */
    static Map<String, Object> dynamic(Db db, Db.Comment m, int viewerId) {
        Db.Work w = db.work(m.workId);
        Db.Comment to = m.replyToId == 0 ? null : db.comment(m.replyToId);
        Db.User toUser = to == null ? null : db.user(to.userId);
        return map("workid", w.id, "commentId", m.id, "likeNum", m.likes.size(), "commentContent", m.content,
                "replyToUserid", toUser == null ? null : toUser.id, "isLike", m.likes.contains(viewerId),
                "replynum", replies(db, m.id), "workImg", w.img, "workTime", m.time, "workTitle", w.title,
                "replyToContent", to == null ? null : to.content, "replyToUsername", toUser == null ? null : toUser.name,
                "username", db.user(m.userId).name, "workAuthor", db.user(w.artistId).name);
    }

    static List<Map<String, Object>> workVOs(Db db, Db.User viewer, List<Db.Work> works) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.Work w : works) {
            list.add(map("id", w.id, "title", w.title, "img", w.img, "artistName", db.user(w.artistId).name,
                    "isCollect", viewer != null && viewer.collects.contains(w.id)));
        }
        return list;
    }

    static List<Map<String, Object>> userVOs(Db db, List<Db.User> people, Db.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Db.User u : people) {
            list.add(map("id", u.id, "name", u.name, "img", u.img, "intro", u.intro, "isAuth", u.isAuth,
                    "isFollow", viewer != null && viewer.follows.contains(u.id),
                    "isFans", viewer != null && u.follows.contains(viewer.id)));
        }
        return list;
    }

    static int chapters(Db db, int courseId) {
        int n = 0;
        for (Db.Video v : db.videos) if (v.courseId == courseId) n++;
        return n;
    }

    static Map<String, Object> courseVO(Db db, Db.Course co) {
        return map("id", co.id, "name", co.name, "img", co.img, "artistName", db.user(co.artistId).name,
                "updateChapter", chapters(db, co.id), "isEnd", co.isEnd, "isStart", co.isStart, "joininNum", co.learnNum);
    }
}
