// Backend stand-in written for this project: the server's in-memory state, loaded from seed.json; plain public fields.
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the stand-in knows. The seed file has the same shape as this class. Tests may read and change
 * any field directly; an order becomes paid by setting {@code Order.paid} (there is no payment service),
 * and everything that depends on payment (balances, bought videos, customization progress) is derived from it.
 */
public class Db {
    public List<User> users = new ArrayList<>();
    public List<Work> works = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<Tag> artTags = new ArrayList<>();
    public List<String> styles = new ArrayList<>();
    public List<String> useWays = new ArrayList<>();
    public List<String> spaces = new ArrayList<>();
    public List<String> customizeTags = new ArrayList<>();
    public String customizeBackground;
    public List<Region> regions = new ArrayList<>();
    public List<Card> recommend = new ArrayList<>();
    public List<String> loginImages = new ArrayList<>();
    public List<String> jobTitles = new ArrayList<>();
    public List<String> categories = new ArrayList<>();
    public Map<String, String> agreements = new HashMap<>();
    public Version version = new Version();
    public String servicePhone;
    public List<Integer> guessLike = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Station> stations = new ArrayList<>();

    // Made at run time (the seed may start them too).
    public Map<String, Integer> tokens = new HashMap<>();
    public Map<String, String> phoneCodes = new HashMap<>();
    public List<Order> orders = new ArrayList<>();
    public List<Customize> customizes = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Sort> sorts = new ArrayList<>();
    public List<Map<String, String>> feedback = new ArrayList<>();
    public List<Map<String, String>> signups = new ArrayList<>();
    public List<Map<String, String>> searchSubmits = new ArrayList<>();
    public List<Map<String, String>> authApplications = new ArrayList<>();
    public Map<String, byte[]> files = new HashMap<>();
    public int nextId = 1000;

    public static class User {
        public int id;
        public String phone, name, img, intro = "", gender = "", birthday = "", city = "", graduate = "";
        /** An authenticated artist; customize: takes customization orders. */
        public boolean isAuth, authIng, customize;
        public String experience, artArea, artMinPrice, artMaxPrice, artMinPeriod, artMaxPeriod, beizhu;
        public boolean msgPush = true, showArtClip = true, showDynamic = true;
        /** Login type (qq, wx, xl) to "type-uid". */
        public Map<String, String> openids = new HashMap<>();
        public Set<Integer> follows = new LinkedHashSet<>();
        /** Collected works (art clip) in the order collected, and the folder each sits in (absent: none). */
        public List<Integer> collects = new ArrayList<>();
        public Map<Integer, Integer> workSort = new HashMap<>();
        /** Comments pinned to the art clip. */
        public List<Integer> clipComments = new ArrayList<>();
        public Set<Integer> courseCollects = new LinkedHashSet<>();
        /** Video id to seconds watched, latest last. */
        public LinkedHashMap<Integer, Integer> watched = new LinkedHashMap<>();
    }

    public static class Work {
        public int id, artistId, imgWidth = 600, imgHeight = 800;
        public String title, img;
        public List<String> information = new ArrayList<>();
        /** Listed in the HD (jianshang) gallery. */
        public boolean hd;
        public Set<Integer> likes = new LinkedHashSet<>();
    }

    public static class Comment {
        public int id, workId, userId;
        /** The top comment this replies to (0: a top comment); replyToUser: whose comment it answers. */
        public int parentId, replyToId;
        public String content, time;
        public Set<Integer> likes = new LinkedHashSet<>();
        public Set<Integer> reports = new LinkedHashSet<>();
    }

    public static class Course {
        public int id, artistId;
        public String name, img, intro;
        public double price, discountPrice;
        public boolean isStart = true, isEnd;
        public int learnNum;
        /** What other artists say of it: name (of the piece), content (the words), intro (who says them). */
        public List<Map<String, String>> recommends = new ArrayList<>();
    }

    public static class Video {
        public int id, courseId, lecture;
        public String title, img, intro, video, length;
        /** In fen (hundredths of a yuan), as the app shows it; orders add it up in yuan. */
        public double price;
        public boolean isFree;
    }

    public static class Goods {
        public int id;
        public String name;
        /** Money paid, and beans (艺豆) added to the balance. */
        public double price, beans;
    }

    public static class Tag {
        public int id, parentId;
        public String tagName, tagImage;
    }

    public static class Region {
        public String code, name, parent;
    }

    /**
     * A home card; its content is in works (work), floors (artist, course) or the template fields (flexible).
     * Its image heads the artist and course lists, footer ends the works list.
     */
    public static class Card {
        public Integer typeid;
        public String type, title, name, description, image, imageMohu, footer;
        public List<Integer> works = new ArrayList<>();
        public List<Floor> floors = new ArrayList<>();
        public String subtitle, date;
        public boolean signup;
        public List<Map<String, Object>> items = new ArrayList<>();
    }

    public static class Floor {
        public String floorname;
        public List<Integer> ids = new ArrayList<>();
    }

    public static class Version {
        public int versionCode;
        public String versionName, updateContent, apk;
    }

    /** msgType 1 comment on a work, 2 reply to a comment, 3 like of a work, 4 like of a comment, 5 order. */
    public static class Notice {
        public int id, userId, fromUserId, msgType, workid, discussid;
        public String orderNum, content, time;
        public boolean isRead;
    }

    public static class Station {
        public int id, userId;
        public String title, content, time;
        public boolean isRead;
    }

    /** type 0 course videos, 1 customization, 2 balance top-up. */
    public static class Order {
        public String orderNo;
        public int userId, type, courseId, goodsId, customizeId;
        public List<Integer> videoIds = new ArrayList<>();
        public double amount;
        public String createTime, payTime, payWay, tradeNo;
        /** A customization's payment voucher picture; seed or test sets it, the app uploads none. */
        public String voucher;
        /** Set only by a balance payment here; a test sets it to stand for a completed outside payment. */
        public boolean paid;
    }

    /**
     * status: 1 created, 2 accepted (to pay), 3 paid, in progress (while its order is unpaid a 2 stays 2),
     * 4 works done, 5 works confirmed, 6 sent, 7 received.
     */
    public static class Customize {
        public int id, userId, artistId, status = 1, addressId;
        public String content, leixing, ticai, yongtu, price, other, images, width, height, space, style;
        public String orderNo, createTime, mailTime, recieveTime, expressNumber, deliveryWay = "快递";
        public List<Plan> plans = new ArrayList<>();
    }

    public static class Plan {
        public String beizhu, images, createTime;
    }

    public static class Address {
        public int id, userId;
        public String recieverName, recieverPhone, province, city, district, content;
    }

    public static class Sort {
        public int id, userId;
        public String name;
    }

    public static Db load() {
        try (Reader r = new InputStreamReader(Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Db.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public Work work(int id) {
        for (Work w : works) if (w.id == id) return w;
        return null;
    }

    public Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    public Course course(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    public Video video(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    public Order order(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    public Customize customize(int id) {
        for (Customize c : customizes) if (c.id == id) return c;
        return null;
    }

    /** A customization's state: an accepted one whose order has been paid is in progress. */
    public int status(Customize c) {
        Order o = c.orderNo == null ? null : order(c.orderNo);
        return c.status == 2 && o != null && o.paid ? 3 : c.status;
    }

    /** Beans (艺豆) one yuan buys; the app shows a price of 12.5 as 125 beans. */
    public static final int BEANS_PER_YUAN = 10;

    /** Beans an order moves: plus for a paid top-up, minus for a paid balance payment, else 0. */
    public double beans(Order o) {
        if (!o.paid) return 0;
        if (o.type == 2) {
            for (Goods g : goods) if (g.id == o.goodsId) return g.beans;
        }
        return "balance".equals(o.payWay) ? -o.amount * BEANS_PER_YUAN : 0;
    }

    /** Beans from paid top-ups less paid balance payments. */
    public double balance(int userId) {
        double sum = 0;
        for (Order o : orders) if (o.userId == userId) sum += beans(o);
        return sum;
    }

    /** Videos the user has paid for (through course orders). */
    public Set<Integer> bought(int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Order o : orders) if (o.userId == userId && o.paid && o.type == 0) ids.addAll(o.videoIds);
        return ids;
    }
}
