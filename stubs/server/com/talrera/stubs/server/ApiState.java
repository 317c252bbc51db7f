// Stand-in for the app's business HTTP API (business/..., economy/...): one small in-memory state from which every reply is computed; it drives the game stand-in's pushes.
package com.talrera.stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ApiState {
    /** Length of one stand-in second in ms: games, offers and car checks run on it. Tests may shorten it. */
    public static volatile long secondMillis = 1000;
    static final int OFFER_SECONDS = 30, MIN_BALANCE = 10;

    public static class User {
        /** unionId: the WeChat or QQ id the user signs in with */
        public String userId, phone, nick, avatar = "avatar/1.png", token, unionId;
        public int gold = 100, silver, playMinutes, driveNum, signCount;
        public boolean banned, registered = true, newAwardTaken;
        /** game settings (modifyGameSetting), sent with the user's games */
        public int directPosition = 1, carAudioSwitch = 1, guestLook = 1, driveLevel, operateMode;
        public long registerTime = sec(), lastSignDay = -10;
        /** playCardId -> minutes */
        public final Map<Integer, Integer> cards = new LinkedHashMap<>();
        public final List<Map<String, Object>> bills = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
    }

    public static class Coupon {
        public String id, name, type, condition, extra;
        public long start = sec(), end = sec() + 30 * 86400, used;
    }

    /** status 0 idle, 1 driving, 2 under check (until checkUntil; -1 = after its game); heldFor = the appoint offered it */
    public static class Car {
        public int id, status, battery = 100, heldFor, offset, frontDiffLock, behindDiffLock;
        public String number;
        public long checkUntil;
    }

    /** feeType 1 per count (coin for minute), 0 timed (coin per minute) */
    public static class Mode {
        public int id, siteId, coin, feeType, minute;
    }

    public static class Site {
        public int id;
        public String name, synopsis, video;
        public final List<Car> cars = new ArrayList<>();
        public final List<Mode> modes = new ArrayList<>();
    }

    public static class Appoint {
        public int id, feeId, cardId, rank = -1;
        public User user;
        public Site site;
        public Car car;
        public long created = sec(), offeredUntil;
    }

    public static class Game {
        public String id;
        public User user;
        public Site site;
        public Car car;
        public Mode mode;
        public int cardId, cardMinutes, spend, billingType;
        public long appointTime = sec(), start = System.currentTimeMillis(), end, ended;
        public boolean published;
    }

    public static class Order {
        public String no;
        public User user;
        public int chargeId, price;
        public Coupon coupon;
        public boolean paid, cancelled;
    }

    /** Recharge package: amount in fen; cardMinutes > 0 buys a play card. */
    static class Charge {
        int id, amount, coin, award, canCoupon, cardMinutes;
        String desc, list;

        Charge(int id, int amount, int coin, int award, int canCoupon, int cardMinutes, String desc, String list) {
            this.id = id; this.amount = amount; this.coin = coin; this.award = award; this.canCoupon = canCoupon;
            this.cardMinutes = cardMinutes; this.desc = desc; this.list = list;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    /** sessionId -> user; sessions replaced by a later login answer 305 */
    public final Map<String, User> sessions = new HashMap<>();
    final Map<String, User> replaced = new HashMap<>();
    /** sessions the server ended: they answer 303 */
    private final Set<String> ended = new HashSet<>();
    /** phone -> last SMS code issued */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Site> sites = new ArrayList<>();
    public final List<Appoint> queue = new ArrayList<>();
    public final Map<String, Game> games = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** watcher -> the game watched */
    final Map<User, Game> watching = new HashMap<>();
    public final List<Map<String, String>> faultReports = new ArrayList<>();
    public final Map<String, String> switches = new LinkedHashMap<>();
    final List<Charge> charges = Arrays.asList(
            new Charge(1, 600, 60, 0, 1, 0, "60金币", "basic"),
            new Charge(2, 3000, 300, 30, 1, 0, "300金币", "basic"),
            new Charge(3, 9800, 980, 150, 1, 0, "980金币", "basic"),
            new Charge(4, 100, 30, 0, 0, 0, "首充特惠", "discount"),
            new Charge(5, 1990, 0, 0, 0, 60, "60分钟畅玩卡", "card"));
    private final GameServer game;
    private final String base;
    private final Random random = new Random();
    private int seq = 1000;

    ApiState(GameServer game, String base) {
        this.game = game;
        this.base = base;
        site(1, "沙漠赛道", 3, new int[][]{{20, 1, 5}, {5, 0, 1}, {0, 1, 1}});
        site(2, "城市赛道", 1, new int[][]{{30, 1, 5}, {6, 0, 1}}).video = "site/2_head.mp4";
        Site closed = site(3, "雪地赛道", 1, new int[][]{{20, 1, 5}});
        closed.cars.get(0).status = 2;
        closed.cars.get(0).checkUntil = Long.MAX_VALUE;
        for (String k : ("appstore_pay ios_my_h5_check ios_wechatpay h5_wx_check android_pay androidAlipayH5Pay iTunes_pay"
                + " android_wechatpay android_appid_of_minipay android_wechatpay_type").split(" ")) switches.put(k, "0");
        switches.put("android_wechatpay", "1");
    }

    private Site site(int id, String name, int cars, int[][] modes) {
        Site s = new Site();
        s.id = id;
        s.name = name;
        s.synopsis = name + "，" + cars + "台车";
        for (int i = 0; i < cars; i++) {
            Car c = new Car();
            c.id = id * 10 + i + 1;
            c.number = String.format("SN%02d", c.id);
            s.cars.add(c);
        }
        for (int[] m : modes) {
            Mode mode = new Mode();
            mode.id = ++seq;
            mode.siteId = id;
            mode.coin = m[0];
            mode.feeType = m[1];
            mode.minute = m[2];
            s.modes.add(mode);
        }
        sites.add(s);
        return s;
    }

    // ---- accessors for tests ----

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** Payment is a billing service: only a test marks an order paid. Credits the coins, card and coupon. */
    public synchronized boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid || o.cancelled) return false;
        Charge c = charge(o.chargeId);
        int coins = c.coin + c.award;
        if (o.coupon != null) {
            o.coupon.used = sec();
            if ("charge".equals(o.coupon.type)) coins += Integer.parseInt(o.coupon.extra);
        }
        o.paid = true;
        o.user.gold += coins;
        if (c.cardMinutes > 0) o.user.cards.put(++seq, c.cardMinutes);
        bill(o.user, "充值" + c.desc, coins, 0);
        return true;
    }

    /** A car breaks: it goes to check, its game ends interrupted and the driver is told. */
    public synchronized void carFault(int carId, String desc) {
        for (Game g : games.values()) {
            if (g.ended == 0 && g.car.id == carId) {
                finish(g, 1, desc);
                game.pushCarFault(g.user.userId, desc);
            }
        }
        for (Site s : sites) for (Car c : s.cars) if (c.id == carId) check(c);
    }

    /** Pushes a system message to the user (null = everyone online). */
    public synchronized void notice(String userId, String subject, String body) {
        for (User u : users.values()) if (userId == null || userId.equals(u.userId)) game.pushSystemMessage(u.userId, "system", subject, body);
    }

    /** Changes a settings switch and tells online users to re-read them. */
    public synchronized void setSwitch(String key, String value) {
        switches.put(key, value);
        for (User u : users.values()) game.pushUpdate(u.userId, "");
    }

    // ---- clock ----

    /** Streams come up, games run out, checks finish, the queue moves on. */
    synchronized void tick() {
        long now = System.currentTimeMillis();
        for (Game g : games.values()) {
            if (g.ended != 0) continue;
            if (!g.published && now >= g.start + 2 * secondMillis) {
                g.published = true;
                game.pushVideoStream(g.user.userId, true);
            }
            if (now >= g.end) finish(g, 0, "游戏时间到");
        }
        for (Site s : sites) for (Car c : s.cars) if (c.status == 2 && now >= c.checkUntil) {
            c.status = 0;
            c.battery = 100;
        }
        for (Iterator<Appoint> it = queue.iterator(); it.hasNext(); ) {
            Appoint a = it.next();
            if (a.offeredUntil != 0 && now > a.offeredUntil) {
                a.car.heldFor = 0;
                it.remove();
            }
        }
        for (Appoint a : new ArrayList<>(queue)) {
            if (a.offeredUntil == 0) {
                Car c = freeCar(a.site, 0);
                if (c != null) {
                    c.heldFor = a.id;
                    a.car = c;
                    a.offeredUntil = now + OFFER_SECONDS * secondMillis;
                    game.pushComOn(a.user.userId, "" + a.site.id, "" + a.id, OFFER_SECONDS);
                }
            }
            int rank = rank(a);
            if (rank != a.rank) {
                a.rank = rank;
                game.pushQueueChange(a.user.userId, "" + a.site.id, rank);
            }
        }
    }

    /** The server ends a session (an operator logs the user out). */
    public synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
        ended.add(sessionId);
    }

    // ---- requests ----

    static final List<String> PUBLIC = Arrays.asList("business/user/code", "business/user/login", "business/main/info",
            "business/main/siteList", "business/main/siteDesc", "business/main/drivingCars", "business/switch/main",
            "business/sys/dictionary", "business/fault/info", "economy/pay/order/query",
            "business/play/guestLook", "business/play/randomLook", "business/play/cancelLook");

    /** Answers a business request; null when the path is not one of the API's. */
    synchronized Object call(String path, Map<String, String> q, String sessionId) {
        User u = sessionId.isEmpty() ? null : sessions.get(sessionId);
        if (!PUBLIC.contains(path)) {
            if (u == null && replaced.containsKey(sessionId)) return err(305, "您的账号已在别处登录");
            if (u == null && ended.contains(sessionId)) return err(303, "登录已失效，请重新登录");
            if (u == null) return err(sessionId.isEmpty() ? 303 : 302, "登录已失效，请重新登录");
            if (u.banned) return err(304, "此账号已被封禁");
        }
        switch (path) {
            case "business/user/code": return code(q.get("phone"), q.get("type"));
            case "business/user/login": return login(q);
            case "business/main/info":
                return ok(map("banner", list(map("ad", "banner/1.png", "id", "1", "link", "app://kefuPage")),
                        "limitedTime", map("limitedTime", sec(), "limitedTimeEnd", sec() + 86400, "limitedTimeOfferId", "4")));
            case "business/main/siteList": {
                List<Object> rows = new ArrayList<>();
                for (Site s : sites) rows.add(siteBean(s, u));
                return ok(page(rows, q, "siteList"));
            }
            case "business/main/siteDesc": {
                Site s = site(q.get("siteId"));
                return s == null ? err(1, "场地不存在") : ok(siteBean(s, u));
            }
            case "business/main/drivingCars": {
                List<Object> rows = new ArrayList<>();
                for (Game g : games.values()) {
                    if (g.ended == 0 && (g.site.id + "").equals(q.get("siteId"))) {
                        rows.add(map("avatar", g.user.avatar, "carNumber", g.car.number, "gameId", g.id, "nick", g.user.nick,
                                "userId", g.user.userId, "gradePic", grade(g.user)[3]));
                    }
                }
                Map<String, Object> m = page(rows, q, "drivingList");
                m.put("siteId", q.get("siteId"));
                return ok(m);
            }
            case "business/switch/main": return ok(switches);
            case "business/sys/dictionary":
                return ok(map("visitorAvatar", "avatar/visitor.png", "defaultAvatarList", list("avatar/1.png", "avatar/2.png", "avatar/3.png")));
            case "business/sys/windows":
                return ok(map("windows", list(map("aliImage", "win/ali.png", "id", 1, "image", "win/buy.png", "link", "4", "popImg", "win/pop.png",
                                "smallImageAli", "win/ali_s.png", "smallImageWeiXin", "win/wx_s.png", "type", "1")),
                        "newerAward", u.newAwardTaken ? null : map("giftPrice", 50, "id", 1, "name", "新人奖励", "takePopPic", "award/new.png", "url", "")));
            case "business/user/receive/new/award":
                if (u.newAwardTaken) return err(1, "奖励已领取");
                u.newAwardTaken = true;
                u.gold += 50;
                bill(u, "新人奖励", 50, 0);
                return ok(map("url", "", "giftPrice", "50", "takePopPic", "award/new.png"));
            case "business/main/signInfo": return ok(signInfo(u, 0));
            case "business/main/receiveSignReward": {
                long today = sec() / 86400;
                if (u.lastSignDay == today) return err(1, "今日已签到");
                u.signCount = u.lastSignDay == today - 1 && u.signCount < 7 ? u.signCount + 1 : 1;
                u.lastSignDay = today;
                u.silver += reward(u.signCount);
                return ok(signInfo(u, 1));
            }
            case "business/grade/info": {
                Object[] g = grade(u);
                List<Object> all = new ArrayList<>();
                for (Object[] r : GRADES) {
                    all.add(map("gradeName", r[1], "gradePic", r[3], "oilSpeed", r[4], "turnSensitivity", r[5], "alarmNum", r[6], "alarmNumMax", 5, "gradeId", r[0]));
                }
                return ok(map("userGrade", map("driveNum", u.driveNum, "gradeName", g[1], "gradePic", g[3], "playMinutes", u.playMinutes, "gradeId", g[0]), "gradeList", all));
            }
            case "business/grade/user/info": {
                Object[] g = grade(u);
                int id = (Integer) g[0];
                int next = id < GRADES.length ? (Integer) GRADES[id][2] - u.playMinutes : 0;
                return ok(map("driveNum", u.driveNum, "gradeName", g[1], "gradePic", g[3], "playMinutes", next));
            }
            case "business/user/myHome": return ok(myInfo(u));
            case "business/user/updateUserInfo": {
                String v = q.getOrDefault("updateValue", "");
                if (v.isEmpty()) return err(1, "内容不能为空");
                if ("0".equals(q.get("updateType"))) u.avatar = v; else u.nick = v;
                return ok(null);
            }
            case "business/user/modifyNick": {
                String nick = q.getOrDefault("nick", "").trim();
                if (nick.isEmpty() || nick.length() > 12) return err(1, "昵称需为1-12个字");
                u.nick = nick;
                return map("code", 200, "msg", "修改成功");
            }
            case "business/user/bindPhone": return bindPhone(u, q);
            case "business/user/indefiniteLogout":
                users.remove(u.userId);
                sessions.values().removeIf(x -> x == u);
                queue.removeIf(a -> a.user == u);
                for (Game g : games.values()) if (g.user == u && g.ended == 0) finish(g, 1, "账号已注销");
                game.removeSession(sessionId);
                return ok(null);
            case "business/lineup/info": {
                Appoint a = appoint(u);
                if (a == null) return ok(map());
                Mode m = mode(a.site, a.feeId);
                long left = a.offeredUntil == 0 ? 0 : Math.max(1, (a.offeredUntil - System.currentTimeMillis()) / secondMillis);
                return ok(map("info", map("coin", m == null ? 0 : m.coin, "createTime", a.created, "feeType", m == null ? 1 : m.feeType,
                        "minute", m == null ? a.cardId > 0 ? u.cards.getOrDefault(a.cardId, 0) : 0 : m.minute, "rank", rank(a), "siteId", a.site.id,
                        "siteName", a.site.name, "countdown", left, "appointId", a.id)));
            }
            case "business/lineup/join": return join(u, q);
            case "business/lineup/goOut":
                queue.removeIf(a -> a.user == u && (a.site.id + "").equals(q.get("siteId")) && release(a));
                return ok(null);
            case "business/play/refuse":
                queue.removeIf(a -> a.user == u && (a.id + "").equals(q.get("appointId")) && release(a));
                return ok(null);
            case "business/main/bill/model": {
                Site s = site(q.get("siteId"));
                if (s == null) return err(1, "场地不存在");
                List<Object> modes = new ArrayList<>(), cars = new ArrayList<>();
                for (Mode m : s.modes) {
                    modes.add(map("coin", m.coin, "feeType", m.feeType, "id", m.id, "minute", m.minute, "siteId", s.id));
                }
                for (Car c : s.cars) {
                    cars.add(map("carId", c.id, "carNumber", c.number, "carStatus", c.status, "isCheck", c.status == 2 ? 1 : 0,
                            "isDriving", c.status == 1 ? 1 : 0));
                }
                return ok(map("list", modes, "playCards", cards(u), "myCoin", u.gold, "minBalanceCoin", MIN_BALANCE, "isMinBalanceLimit", 1, "carList", cars));
            }
            case "business/play/startGame": return startGame(u, q);
            case "business/play/drivingGame": {
                Game g = running(u);
                return g == null ? err(0, "没有进行中的游戏") : ok(startData(g));
            }
            case "business/play/streamStatus": {
                Game g = games.get(q.get("gameId"));
                if (g == null || g.user != u) return err(1, "游戏不存在");
                return ok(map("streamStart", g.published && g.ended == 0 ? 1 : 0));
            }
            case "business/play/endGame":
            case "business/play/cancel/game/charge": {
                Game g = games.get(q.get("gameId"));
                if (g == null || g.user != u) return err(1, "游戏不存在");
                if (g.ended == 0) finish(g, "1".equals(q.get("quitType")) ? 1 : 0, "用户结束游戏");
                return ok(null);
            }
            case "business/play/startAudioTalk":
            case "business/play/endAudioTalk": {
                Game g = games.get(q.get("gameId"));
                if (g == null || g.user != u || g.ended != 0) return err(1, "游戏已结束");
                return ok(null);
            }
            case "business/play/guestLook": {
                Game g = games.get(q.get("gameId"));
                return g == null || g.ended != 0 ? err(1, "该车辆已结束驾驶") : ok(guestBean(g, u));
            }
            case "business/play/randomLook": {
                List<Game> live = new ArrayList<>();
                for (Game g : games.values()) {
                    if (g.ended == 0 && (g.site.id + "").equals(q.get("siteId")) && g.user != u && g.user.guestLook == 1) live.add(g);
                }
                return live.isEmpty() ? err(1, "当前没有可观看的车辆") : ok(guestBean(live.get(random.nextInt(live.size())), u));
            }
            case "business/play/cancelLook":
                if (u != null) watching.remove(u);
                return ok(null);
            case "business/play/modifyGameSetting": {
                u.directPosition = (int) num(q.get("directPosition"));
                u.carAudioSwitch = (int) num(q.get("carAudioSwitch"));
                u.guestLook = (int) num(q.get("guestLook"));
                u.driveLevel = (int) num(q.get("driveLevel"));
                u.operateMode = (int) num(q.get("operateMode"));
                Game g = running(u);
                if (g != null) tellWatchers(g, 1);
                return ok(null);
            }
            case "business/play/offsetSetting": {
                Game g = running(u);
                if (g == null || !(g.car.id + "").equals(q.get("carId"))) return err(1, "游戏已结束");
                g.car.offset = (int) num(q.get("offset"));
                g.car.frontDiffLock = (int) num(q.get("frontDiffLock"));
                g.car.behindDiffLock = (int) num(q.get("behindDiffLock"));
                return ok(devSetting(g.car));
            }
            case "business/main/driveRecord": {
                List<Object> rows = new ArrayList<>();
                List<Game> mine = new ArrayList<>();
                for (Game g : games.values()) if (g.user == u && g.ended != 0) mine.add(0, g);
                for (Game g : mine) rows.add(map("gameId", g.id, "time", String.valueOf(g.start / 1000), "billingType", g.billingType));
                return ok(page(rows, q, "driveRecords"));
            }
            case "business/main/driveDetail": {
                Game g = games.get(q.get("gameId"));
                if (g == null || g.user != u) return err(1, "记录不存在");
                long end = Math.min(g.end, g.ended != 0 ? g.ended : System.currentTimeMillis());
                return ok(map("appointTime", g.appointTime, "duration", minutes(g, end), "gameId", g.id, "siteName", g.site.name,
                        "startTime", g.start / 1000, "spend", g.spend, "myCoin", u.gold, "playCardId", g.cardId, "time", String.valueOf(g.cardMinutes)));
            }
            case "business/sys/allAddressFile":
                return map("code", 200, "msg", "success", "data", map("version", "2", "region", Arrays.asList(map("provinceId", "44", "provinceName", "广东省",
                        "cityDtoList", Arrays.asList(map("cityId", "4403", "cityName", "深圳市", "areaDtoList", Arrays.asList(map("areaId", "440305", "areaName", "南山区"))))))));
            case "business/user/areaAddress":
                return ok("440305".equals(q.get("areaCode")) ? Arrays.asList(map("id", "1", "name", "粤海街道"), map("id", "2", "name", "蛇口街道")) : new ArrayList<>());
            case "business/fault/info": {
                String[] items = {"画面卡顿", "画面黑屏", "车辆不动", "方向失灵", "车辆翻倒"};
                List<Object> rows = new ArrayList<>();
                for (int i = 0; i < items.length; i++) rows.add(map("id", i + 1, "value", items[i], "type", i < 2 ? 1 : 2));
                return ok(map("list", rows, "tips", "请选择故障类型，我们会尽快处理"));
            }
            case "business/fault/report": {
                q.put("userId", u.userId);
                faultReports.add(q);
                for (Site s : sites) for (Car c : s.cars) if (c.number.equals(q.get("carNumber"))) {
                    if (c.status == 1) c.checkUntil = -1; else check(c);
                }
                // without a replacement car the report ends the reporter's game (a replacement's start ends it otherwise)
                for (Game g : new ArrayList<>(games.values())) {
                    if (g.ended == 0 && g.user == u && g.car.number.equals(q.get("carNumber")) && !"1".equals(q.get("replaceCar"))) finish(g, 1, "故障上报");
                }
                return ok(null);
            }
            case "economy/recharge/home": case "economy/recharge/fast": {
                Map<String, Object> m = map("chargeList", new ArrayList<>(), "basicList", new ArrayList<>(), "cardList", new ArrayList<>(),
                        "discountList", new ArrayList<>(), "myCoin", u.gold);
                for (Charge c : charges) {
                    Object bean = map("actBuyDesc", c.desc, "amount", c.amount, "androidBg", "", "carType", c.cardMinutes > 0 ? 1 : 0, "chargeId", c.id,
                            "coin", c.coin, "awardCoin", c.award, "desc", c.desc, "iosBg", "", "limitOfferStart", 0, "isCanUseCoupon", c.canCoupon,
                            "marketingPic", "");
                    ((List<Object>) m.get(c.list + "List")).add(bean);
                    if (c.list.equals("basic") && (path.endsWith("home") || c.amount < 5000)) ((List<Object>) m.get("chargeList")).add(bean);
                }
                return ok(m);
            }
            case "economy/coupon/couponNouseList": {
                Charge c = charge((int) num(q.get("chargeId")));
                if (c == null) return err(1001, "该商品不可使用优惠券");
                List<Object> rows = new ArrayList<>();
                for (Coupon k : u.coupons) if (c.canCoupon != 0 && state(k) == 0 && c.amount >= Integer.parseInt(k.condition) * 100) rows.add(couponBean(k));
                return ok(map("couponList", rows));
            }
            case "economy/coupon/userCoupons": {
                List<Object> rows = new ArrayList<>();
                for (Coupon k : u.coupons) if ((state(k) + "").equals(q.get("type"))) rows.add(couponBean(k));
                return ok(page(rows, q, "coupons"));
            }
            case "economy/pay/createPayOrder": return createOrder(u, q);
            case "economy/pay/order/cancel": {
                Order o = orders.get(q.get("orderNo"));
                if (o == null || o.user != u) return err(1, "订单不存在");
                if (!o.paid) o.cancelled = true;
                return ok(null);
            }
            case "economy/pay/order/query": {
                Order o = orders.get(q.get("orderNo"));
                if (o == null) return err(2, "订单不存在");
                return o.paid ? ok(map("coin", o.user.gold, "silver", o.user.silver)) : err(1, "订单未支付");
            }
            case "economy/recharge/bill/list": {
                List<Object> rows = new ArrayList<>(u.bills);
                java.util.Collections.reverse(rows);
                return ok(page(rows, q, "chargeList"));
            }
            default: return null;
        }
    }

    private Object code(String phone, String type) {
        if (phone == null || !phone.matches("1\\d{10}")) return err(1, "手机号格式不正确");
        String code = String.valueOf(1000 + random.nextInt(9000)) + random.nextInt(10);
        smsCodes.put(phone, code);
        System.out.println("[stand-in] SMS code for " + phone + " (" + type + "): " + code);
        return ok("");
    }

    private Object login(Map<String, String> q) {
        String type = q.getOrDefault("loginType", ""), union = q.getOrDefault("unionId", "");
        User u;
        if (type.equals("phone")) {
            String code = smsCodes.get(union);
            if (code == null || !code.equals(q.get("sex"))) return err(1, "验证码错误");
            smsCodes.remove(union);
            u = userByPhone(union);
            if (u == null) {
                u = newUser("车手" + union.substring(7));
                u.phone = union;
            }
        } else if (type.equals("weChat") || type.equals("qq")) {
            if (union.isEmpty()) return err(1, "登录信息不完整");
            u = null;
            for (User x : users.values()) if (union.equals(x.unionId)) u = x;
            if (u == null) {
                u = newUser(q.getOrDefault("nickname", ""));
                u.unionId = union;
                if (!q.getOrDefault("headimgurl", "").isEmpty()) u.avatar = q.get("headimgurl");
            }
        } else if (type.equals("sysToken")) {
            u = null;
            for (User x : users.values()) if (union.equals(x.token)) u = x;
            if (u == null) return err(303, "登录已失效，请重新登录");
        } else {
            return err(1, "该登录方式暂不可用");
        }
        if (u.banned) return err(1400, "账号已被封禁");
        for (Iterator<Map.Entry<String, User>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, User> e = it.next();
            if (e.getValue() == u) {
                replaced.put(e.getKey(), u);
                game.replaceSession(e.getKey());
                it.remove();
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        game.addSession(sid, u.userId);
        boolean first = u.registered;
        u.registered = false;
        long now = sec();
        return map("code", 0, "msg", "登录成功", "data", map("userId", u.userId, "userNick", u.nick, "userAvatar", u.avatar, "sessionId", sid,
                "token", u.token, "phone", u.phone, "region_version", "1", "loginType", type, "isSign", u.lastSignDay == now / 86400 ? 1 : 0,
                "registerTime", u.registerTime, "now_time", now, "currentTime", now, "registerLogin", first, "isPay", paid(u) ? 2 : first ? 0 : 1,
                "isNewcomer", u.newAwardTaken ? 2 : 1, "isGrayscaleUser", false, "isAgreeOrder", 1, "isSpreadUser", 0, "fanQRCode", "",
                "amount", "0", "isNotReceivedReward", u.newAwardTaken ? 0 : 1));
    }

    private User newUser(String nick) {
        User u = new User();
        u.userId = String.valueOf(++seq);
        u.nick = nick;
        u.token = UUID.randomUUID().toString();
        newcomerCoupons(u);
        users.put(u.userId, u);
        return u;
    }

    private boolean paid(User u) {
        for (Order o : orders.values()) if (o.user == u && o.paid) return true;
        return false;
    }

    private void newcomerCoupons(User u) {
        String[][] seed = {{"discount", "满30减5", "30", "5"}, {"charge", "充值送10金币", "6", "10"}};
        for (String[] s : seed) {
            Coupon c = new Coupon();
            c.id = String.valueOf(++seq);
            c.type = s[0];
            c.name = s[1];
            c.condition = s[2];
            c.extra = s[3];
            u.coupons.add(c);
        }
    }

    private Object bindPhone(User u, Map<String, String> q) {
        if (!"0".equals(q.get("verifyType"))) return err(1, "一键绑定暂不可用，请使用验证码绑定");
        String phone = q.getOrDefault("phone", "");
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(q.get("verifyCode"))) return err(1, "验证码错误");
        User other = userByPhone(phone);
        if (other != null && other != u) return err(1, "该手机号已绑定其他账号");
        smsCodes.remove(phone);
        u.phone = phone;
        return ok(myInfo(u));
    }

    private Object join(User u, Map<String, String> q) {
        Site s = site(q.get("siteId"));
        if (s == null) return err(1, "场地不存在");
        if (usable(s) == 0) return err(31, "场地维护中");
        if (running(u) != null) return err(12, "您有正在进行的游戏");
        Appoint a = appoint(u), old = null;
        if (a != null && a.site != s) {
            if (!"1".equals(q.get("cancelOldLineUp"))) return err(2001, "您已在" + a.site.name + "排队，是否取消原预约并预约本场地？");
            old = a;
            a = null;
        }
        if (a == null) {
            int fee = (int) num(q.get("siteFeeId")), card = (int) num(q.get("playCardId"));
            if (card > 0 ? !u.cards.containsKey(card) : mode(s, fee) == null) return err(1, "请选择计费方式");
            if (old != null) {
                release(old);
                queue.remove(old);
            }
            a = new Appoint();
            a.id = ++seq;
            a.user = u;
            a.site = s;
            a.feeId = fee;
            a.cardId = card;
            queue.add(a);
        }
        return ok(map("siteId", "" + s.id, "siteName", s.name, "userRank", rank(a), "type", 1, "isWatch", false));
    }

    private Object startGame(User u, Map<String, String> q) {
        Site s = site(q.get("siteId"));
        if (s == null) return err(1, "场地不存在");
        Game cur = running(u);
        if ("1".equals(q.get("holdGame"))) {
            if (cur == null || cur.site != s) return err(112, "游戏已结束");
            Mode m = mode(s, (int) num(q.get("siteFeeId")));
            if (m == null || m.feeType != 1) return err(1, "请选择计次套餐");
            if (u.gold < m.coin) return err(10, "金币不足，请充值");
            charge(cur, m);
            cur.end = Math.max(cur.end, System.currentTimeMillis()) + m.minute * 60 * secondMillis;
            return ok(startData(cur));
        }
        String replace = q.getOrDefault("replaceGameId", "");
        if (!replace.isEmpty()) {
            Game old = games.get(replace);
            if (old == null || old.user != u || old.ended != 0) return err(112, "游戏已结束");
            Car c = freeCar(s, 0);
            long left = old.end - System.currentTimeMillis();
            finish(old, 1, "更换车辆");
            if (c == null) return err(112, "暂无可更换的车辆");
            Game g = newGame(u, s, c, old.mode, old.cardId, old.cardMinutes, old.billingType, left);
            return ok(startData(g));
        }
        if (cur != null) return err(12, "您有正在进行的游戏");
        String appointId = q.getOrDefault("appointId", "");
        Appoint a = null;
        for (Appoint x : queue) if ((x.id + "").equals(appointId) && x.user == u && x.offeredUntil != 0) a = x;
        if (!appointId.isEmpty() && a == null) return err(1, "预约已失效");
        int fee = a != null ? a.feeId : (int) num(q.get("siteFeeId")), cardId = a != null ? a.cardId : (int) num(q.get("playCardId"));
        if (usable(s) == 0) return err(31, "场地维护中，暂不可驾驶");
        Mode m = mode(s, fee);
        Integer cardMinutes = cardId > 0 ? u.cards.get(cardId) : null;
        if (m == null && cardMinutes == null) return err(1, "请选择计费方式");
        Car c = a != null ? (a.car.status == 0 ? a.car : null) : waiting(s) ? null : freeCar(s, (int) num(q.get("specifyCarId")));
        if (c == null) return err(13, "暂无空闲车辆，已为您排队");
        int minutes;
        if (cardMinutes != null) {
            minutes = cardMinutes;
        } else if (m.feeType == 1) {
            if (u.gold < m.coin) return err(10, "金币不足，请充值");
            minutes = m.minute;
        } else {
            if (u.gold < Math.max(m.coin, MIN_BALANCE)) return err(10, "金币不足，请充值");
            minutes = m.coin == 0 ? m.minute : Math.min(30, u.gold / m.coin);
        }
        if (minutes * 2 > c.battery) {
            if (!"1".equals(q.get("updateFee"))) return err(15, "当前场地空闲车辆剩余电量不支持所选体验时长");
            minutes = Math.max(1, c.battery / 2);
        }
        if (a != null) queue.remove(a);
        c.heldFor = 0;
        if (cardMinutes != null) u.cards.remove(cardId);
        Game g = newGame(u, s, c, cardMinutes != null ? null : m, cardId, cardMinutes == null ? 0 : cardMinutes,
                cardMinutes != null || m.feeType == 1 ? 1 : 0, minutes * 60 * secondMillis);
        if (a != null) g.appointTime = a.created;
        if (m != null && m.feeType == 1 && cardMinutes == null) charge(g, m);
        return ok(startData(g));
    }

    private Game newGame(User u, Site s, Car c, Mode m, int cardId, int cardMinutes, int billingType, long length) {
        Game g = new Game();
        g.id = String.valueOf(++seq);
        g.user = u;
        g.site = s;
        g.car = c;
        g.mode = m;
        g.cardId = cardId;
        g.cardMinutes = cardMinutes;
        g.billingType = billingType;
        g.end = g.start + Math.max(length, secondMillis);
        c.status = 1;
        games.put(g.id, g);
        return g;
    }

    private void charge(Game g, Mode m) {
        g.user.gold -= m.coin;
        g.spend += m.coin;
        if (m.coin > 0) bill(g.user, g.site.name + "计次驾驶", -m.coin, 1);
    }

    /** Ends a game: timed games pay per started minute, the car drains and frees, the driver is told. */
    void finish(Game g, int endType, String reason) {
        long now = System.currentTimeMillis();
        g.ended = now;
        long min = minutes(g, Math.min(now, g.end));
        if (g.mode != null && g.mode.feeType == 0) {
            int cost = (int) Math.min(g.user.gold, min * g.mode.coin);
            g.user.gold -= cost;
            g.spend += cost;
            if (cost > 0) bill(g.user, g.site.name + "计时驾驶", -cost, 2);
        }
        g.user.playMinutes += min;
        g.user.driveNum++;
        g.car.battery = (int) Math.max(0, g.car.battery - 2 * min);
        if (g.car.battery < 20 || g.car.checkUntil == -1) check(g.car); else g.car.status = 0;
        game.pushGameEnd(g.user.userId, g.id, g.billingType, endType, reason);
        tellWatchers(g, 0);
        watching.values().removeIf(w -> w == g);
    }

    /** gamestatus 0: the game ended; 1: its driver changed the settings. */
    private void tellWatchers(Game g, int gamestatus) {
        for (Map.Entry<User, Game> w : watching.entrySet()) {
            if (w.getValue() == g) game.pushOnlookers(w.getKey().userId, gamestatus, g.user.guestLook, g.user.carAudioSwitch);
        }
    }

    private void check(Car c) {
        c.status = 2;
        c.heldFor = 0;
        c.checkUntil = System.currentTimeMillis() + 60 * secondMillis;
    }

    private static long minutes(Game g, long end) {
        return Math.max(1, (end - g.start + 60 * secondMillis - 1) / (60 * secondMillis));
    }

    // ---- helpers ----

    private Map<String, Object> startData(Game g) {
        long left = Math.max(0, g.end - System.currentTimeMillis());
        String live = base.replaceFirst("^http", "webrtc") + "/live/";
        return map("audioTalk", live + "talk_" + g.id, "billingType", g.billingType, "carAudioSwitch", g.user.carAudioSwitch,
                "operateMode", g.user.operateMode, "coinPrice", g.mode == null ? 0 : g.mode.coin, "directPosition", g.user.directPosition,
                "electricity", g.car.battery, "gameId", g.id, "leftTime", left / secondMillis, "duration", (g.end - g.start) * 1000 / secondMillis,
                "mainStream", live + "car_" + g.car.id, "playMinutes", (g.end - g.start) / (60 * secondMillis), "view", "1",
                "guestLook", g.user.guestLook, "carNumber", g.car.number, "siteId", "" + g.site.id, "driveLevel", g.user.driveLevel,
                "carId", g.car.id, "signalServer", base + "/", "devSetting", devSetting(g.car));
    }

    private static Map<String, Object> devSetting(Car c) {
        return map("turnMedVal", 1000, "turnType", 0, "offset", c.offset, "motorMedVal", 1000, "motorType", 0, "diffLock", 1,
                "frontDiffLock", c.frontDiffLock, "behindDiffLock", c.behindDiffLock);
    }

    private Map<String, Object> siteBean(Site s, User u) {
        int driving = 0, idle = 0;
        for (Car c : s.cars) {
            if (c.status == 1) driving++;
            if (c.status == 0 && c.heldFor == 0) idle++;
        }
        boolean queued = false, inGame = false;
        for (Appoint a : queue) if (a.site == s && a.user == u) queued = true;
        for (Game g : games.values()) if (g.ended == 0 && g.site == s && g.user == u) inGame = true;
        int free = usable(s) == 0 ? -2 : idle == 0 || waiting(s) ? -1 : idle;
        List<Object> images = list(map("id", "1", "ad", "site/" + s.id + "_1.png", "link", ""), map("id", "2", "ad", "site/" + s.id + "_2.png", "link", ""));
        return map("id", "" + s.id, "siteName", s.name, "synopsis", s.synopsis, "pic", "site/" + s.id + ".png", "marketingPic", "",
                "carTotal", s.cars.size(), "driving", driving, "isFree", free, "isSubscribe", queued ? 1 : 0,
                "headPic", s.video != null ? s.video : "site/" + s.id + "_head.png", "detailDesc", s.synopsis, "coverType", s.video != null ? 1 : 0,
                "images", images, "inGame", inGame, "introductionPic", "", "videoPath", s.video != null ? s.video : "");
    }

    /** The watch answer for a game; its asker (a signed-in one) now watches it. */
    private Map<String, Object> guestBean(Game g, User u) {
        if (u != null) watching.put(u, g);
        Map<String, Object> site = siteBean(g.site, u);
        return map("carId", "" + g.car.id, "carNumber", g.car.number, "gameId", g.id, "guestStream", base + "/live/car_" + g.car.id + ".flv",
                "siteId", "" + g.site.id, "isSubscribe", site.get("isSubscribe"), "isFree", site.get("isFree"), "siteName", g.site.name, "voice", g.user.carAudioSwitch);
    }

    private Map<String, Object> myInfo(User u) {
        return map("avatar", u.avatar, "goldCoins", "" + u.gold, "nick", u.nick, "silverCoin", "" + u.silver, "userId", u.userId,
                "phone", u.phone == null ? "" : u.phone);
    }

    private Map<String, Object> signInfo(User u, int show) {
        long today = sec() / 86400;
        int count = u.lastSignDay >= today - 1 ? u.signCount : 0;
        if (count == 7 && u.lastSignDay != today) count = 0;
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) days.add(i <= count ? "1" : "0");
        boolean signed = u.lastSignDay == today;
        return map("isSign", signed ? 1 : 0, "list", days, "signImgList", map("signedImg", "sign/on.png", "unsignImg", "sign/off.png",
                        "signedImgAward", "sign/award.png", "signedImgBigAward", "sign/big.png"), "coin", u.silver, "signedImg", "sign/on.png",
                "button", signed ? "已签到" : "点击签到", "link", "", "giftBeans", list(map("awardName", "银币", "awardNum", reward(signed ? count : count + 1))),
                "signImg", "sign/off.png", "show", show);
    }

    private static int reward(int day) {
        return day >= 7 ? 100 : 10 * day;
    }

    /** id, name, minutes needed, picture, oil speed, turn sensitivity, alarms */
    static final Object[][] GRADES = {{1, "新手", 0, "grade/1.png", 10, 30, 1}, {2, "熟练", 30, "grade/2.png", 20, 60, 2},
            {3, "老司机", 120, "grade/3.png", 30, 90, 3}, {4, "车神", 600, "grade/4.png", 40, -1, 5}};

    private static Object[] grade(User u) {
        Object[] g = GRADES[0];
        for (Object[] r : GRADES) if (u.playMinutes >= (Integer) r[2]) g = r;
        return g;
    }

    private Object createOrder(User u, Map<String, String> q) {
        Charge c = charge((int) num(q.get("productId")));
        if (c == null) return err(1, "商品不存在");
        Order o = new Order();
        o.no = "RCL" + (++seq);
        o.user = u;
        o.chargeId = c.id;
        o.price = c.amount;
        String couponId = q.getOrDefault("couponId", "");
        if (!couponId.isEmpty()) {
            for (Coupon k : u.coupons) if (k.id.equals(couponId) && state(k) == 0 && c.canCoupon == 1) o.coupon = k;
            if (o.coupon == null) return err(1, "优惠券不可用");
            if ("discount".equals(o.coupon.type)) o.price = Math.max(1, o.price - Integer.parseInt(o.coupon.extra) * 100);
        }
        orders.put(o.no, o);
        String yuan = String.format("%.2f", o.price / 100.0);
        boolean ali = "2".equals(q.get("payFrom"));
        // The pay parameters are fixed placeholders rather than values signed by WeChat Pay or
        // Alipay, so those payment SDKs cannot complete a payment with them; markPaid stands in
        // for the paid notice.
        return ok(map("appId", "rcl-stand-in", "noncestr", UUID.randomUUID().toString().substring(0, 16), "orderNo", o.no, "orderId", o.no,
                "packageValue", "Sign=WXPay", "partnerId", "stand-in", "prepayId", ali ? "" : "wx" + o.no,
                "sign", ali ? "alipay_sdk=stand-in&out_trade_no=" + o.no + "&total_amount=" + yuan : "stand-in-" + o.no,
                "timestamp", "" + sec(), "price", yuan));
    }

    private Map<String, Object> couponBean(Coupon k) {
        return map("condition", k.condition, "couponName", k.name, "couponId", k.id, "useList", "", "createTime", k.start, "startTime", k.start,
                "type", k.type, "endTime", k.end, "desc", k.name, "useTime", k.used, "extra", k.extra);
    }

    /** 0 usable, 1 used, 2 expired */
    private static int state(Coupon k) {
        return k.used != 0 ? 1 : k.end < sec() ? 2 : 0;
    }

    private List<Object> cards(User u) {
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : u.cards.entrySet()) {
            rows.add(map("playCardId", e.getKey(), "name", e.getValue() + "分钟畅玩卡", "minutes", e.getValue()));
        }
        return rows;
    }

    private void bill(User u, String desc, int number, int driveType) {
        u.bills.add(map("desc", desc, "number", number, "driveType", driveType, "time", sec()));
    }

    private Site site(String id) {
        for (Site s : sites) if ((s.id + "").equals(id)) return s;
        return null;
    }

    private static Mode mode(Site s, int id) {
        for (Mode m : s.modes) if (m.id == id) return m;
        return null;
    }

    private Charge charge(int id) {
        for (Charge c : charges) if (c.id == id) return c;
        return null;
    }

    private static int usable(Site s) {
        int n = 0;
        for (Car c : s.cars) if (c.status != 2) n++;
        return n;
    }

    /** An idle car not held for an offer; the wanted one if it is free. */
    private static Car freeCar(Site s, int wanted) {
        Car any = null;
        for (Car c : s.cars) {
            if (c.status == 0 && c.heldFor == 0) {
                if (c.id == wanted) return c;
                if (any == null) any = c;
            }
        }
        return any;
    }

    private boolean waiting(Site s) {
        for (Appoint a : queue) if (a.site == s) return true;
        return false;
    }

    private Game running(User u) {
        for (Game g : games.values()) if (g.user == u && g.ended == 0) return g;
        return null;
    }

    private Appoint appoint(User u) {
        for (Appoint a : queue) if (a.user == u) return a;
        return null;
    }

    /** People ahead in the same site's queue. */
    private int rank(Appoint a) {
        int n = 0;
        for (Appoint x : queue) {
            if (x == a) return n;
            if (x.site == a.site) n++;
        }
        return n;
    }

    private static boolean release(Appoint a) {
        if (a.car != null && a.car.heldFor == a.id) a.car.heldFor = 0;
        return true;
    }

    private static Map<String, Object> page(List<Object> rows, Map<String, String> q, String key) {
        int no = (int) Math.max(1, num(q.get("pageNo"))), size = (int) Math.max(1, num(q.getOrDefault("pageSize", "20")));
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), from + size);
        return map(key, new ArrayList<>(rows.subList(from, to)), "more", to < rows.size());
    }

    static long sec() {
        return System.currentTimeMillis() / 1000;
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 0, "msg", "success", "data", data);
    }

    static Map<String, Object> err(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
