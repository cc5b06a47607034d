// Backend stand-in written for this project: the art clip (collected works, folders, pinned comments, followed artists).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Server.map;
import static server.Server.refuse;

class Clips {
    static void routes(Server s) {
        Db db = s.db;

        s.route("artClip", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> works = new ArrayList<>();
            for (Db.Sort f : db.sorts) {
                if (f.userId != u.id) continue;
                List<Map<String, Object>> elements = elements(db, u, f.id);
                works.add(map("sortid", f.id, "sortname", f.name, "type", "sort", "elements", elements, "title", f.name,
                        "img", elements.isEmpty() ? null : elements.get(0).get("img")));
            }
            for (int id : u.collects) {
                if (u.workSort.containsKey(id)) continue;
                Db.Work w = db.work(id);
                works.add(map("workid", w.id, "type", "work", "img", w.img, "title", w.title));
            }
            return map("artists", Content.userVOs(db, artists(db, u), u), "discuss", dynamics(db, u, u.id), "works", works);
        });
        s.route("artClipArtist", c -> {
            Db.User u = c.user();
            return Content.userVOs(db, artists(db, u), u);
        });
        s.route("userArtClipArtist", c -> Content.userVOs(db, artists(db, visible(c, Content.person(db, c.i("userId")))),
                c.viewer()));
        s.route("artClipDiscuss", c -> dynamics(db, c.user(), c.viewerId()));
        s.route("userArtClipDiscuss", c -> dynamics(db, visible(c, Content.person(db, c.i("userId"))), c.viewerId()));
        s.route("userArtClip", c -> {
            Db.User u = visible(c, Content.person(db, c.i("userId")));
            Db.User viewer = c.viewer();
            return map("userid", u.id, "userName", u.name, "userImg", u.img, "fansNum", Accounts.fans(db, u.id).size(),
                    "followNum", u.follows.size(), "isFollow", viewer != null && viewer.follows.contains(u.id),
                    "artists", Content.userVOs(db, artists(db, u), viewer), "discuss", dynamics(db, u, c.viewerId()),
                    "works", Content.workVOs(db, viewer, Content.works(db, u.collects)));
        });
        s.route("artClipDelete", c -> {
            Db.User u = c.user();
            List<Integer> ids = c.ids("ids");
            if (ids.isEmpty()) throw refuse("没有选中任何评语");
            u.clipComments.removeAll(ids);
            return null;
        });

        s.route("artClipSortGet", c -> {
            Db.User u = c.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Db.Sort f : db.sorts) if (f.userId == u.id) list.add(map("sortid", f.id, "sortname", f.name));
            return list;
        });
        s.route("artClipSortAdd", c -> {
            Db.User u = c.user();
            String name = c.need("name", "请输入分组名称");
            for (Db.Sort f : db.sorts) if (f.userId == u.id && f.name.equals(name)) throw refuse("分组名称已存在");
            Db.Sort f = new Db.Sort();
            f.id = s.newId();
            f.userId = u.id;
            f.name = name;
            db.sorts.add(f);
            return map("sortid", f.id, "sortname", f.name);
        });
        s.route("artClipSortModify", c -> {
            Db.User u = c.user();
            sort(db, u, c.i("sortId")).name = c.need("name", "请输入分组名称");
            return null;
        });
        s.route("artClipSortWorkGet", c -> {
            Db.User u = c.user();
            return elements(db, u, sort(db, u, c.i("sortId")).id);
        });
        s.route("artClipSortWorkDelete", c -> {
            Db.User u = c.user();
            for (int id : collected(u, c.ids("workIds"))) {
                u.collects.remove(Integer.valueOf(id));
                u.workSort.remove(id);
            }
            return null;
        });
        s.route("artClipSortWorkMove", c -> {
            Db.User u = c.user();
            Integer to = c.i("toSortId");
            if (to != null) sort(db, u, to);
            for (int id : collected(u, c.ids("workIds"))) {
                if (to == null) u.workSort.remove(id);
                else u.workSort.put(id, to);
            }
            return null;
        });
    }

    /** The user's works among ids; refused when none is selected or one is not in the art clip. */
    static List<Integer> collected(Db.User u, List<Integer> ids) {
        if (ids.isEmpty()) throw refuse("没有选中任何作品");
        for (int id : ids) if (!u.collects.contains(id)) throw refuse("作品不在艺术夹中");
        return ids;
    }

    static Db.Sort sort(Db db, Db.User u, Integer id) {
        for (Db.Sort f : db.sorts) if (id != null && f.id == id && f.userId == u.id) return f;
        throw refuse("分组不存在");
    }

    static List<Map<String, Object>> elements(Db db, Db.User u, int sortId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : u.collects) {
            if (Integer.valueOf(sortId).equals(u.workSort.get(id))) list.add(map("workid", id, "img", db.work(id).img, "title", db.work(id).title));
        }
        return list;
    }

    /** Followed artists, then the artists of collected works not followed yet. */
    static List<Db.User> artists(Db db, Db.User u) {
        List<Db.User> list = new ArrayList<>();
        for (int id : u.follows) if (db.user(id).isAuth) list.add(db.user(id));
        for (int id : u.collects) {
            Db.User artist = db.user(db.work(id).artistId);
            if (!list.contains(artist)) list.add(artist);
        }
        return list;
    }

    /** Comments pinned to the user's art clip. */
    static List<Map<String, Object>> dynamics(Db db, Db.User u, int viewerId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : u.clipComments) if (db.comment(id) != null) list.add(Content.dynamic(db, db.comment(id), viewerId));
        return list;
    }

    /** Another user's art clip is shown only when they allow it. */
    static Db.User visible(Server.Call c, Db.User u) {
        if (!u.showArtClip && u.id != c.viewerId()) throw refuse("对方未公开艺术夹");
        return u;
    }
}
