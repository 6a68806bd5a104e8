// Stands in for the app's backend server, written from the client's calls alone.
// In-memory state and the logic of every /dp-server/ endpoint plus getRecApps.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Backend {
	static final String SERVICE_ID = "10000";

	/** An uploaded file: the bytes and the client's file name (may be null). */
	static final class Upload {
		final byte[] data;
		final String name;

		Upload(byte[] data, String name) {
			this.data = data;
			this.name = name;
		}
	}

	private interface Handler {
		Map<String, Object> run(User me, Map<String, String> p, Upload up);
	}

	static final class User {
		String id, username, password, nickname = "", sex = "", birthday = "", city = "", birthplace = "", company = "",
				jobTag = "", likTag = "", note = "", phone = "", image = "", imei = "", channel = "", version = "";
		Double x, y;
		long posTime, active;
	}

	static final class Photo {
		String id, userid, name, url;
		long time;
		boolean avatar;
	}

	static final class Gift {
		String id, name, type, intro, image, vb, integrals;
	}

	static final class Record {
		String id, a, b, c; // gift record: gift, from, to; visit: visitor, target
		long time;
	}

	static final class Circle {
		String id, name = "", type = "", synopsis = "", addr = "", x = "", y = "", image = "", creator;
		long seq, time;
		boolean gone;
		final LinkedHashSet<String> members = new LinkedHashSet<>();
	}

	static final class Post {
		String id, circle, sender, type, content, resc, rela;
		long seq, time;
	}

	static final class Chat {
		String id, mid, from, to, type, content, resc, audio;
		long seq, time;
		boolean delivered;
	}

	final Map<String, byte[]> files = new ConcurrentHashMap<>();
	volatile String pushAddress = "";
	volatile Consumer<String> onMessage = id -> {
	};
	private final String base;
	private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final List<Photo> photos = new ArrayList<>();
	private final Map<String, LinkedHashMap<String, String>> follows = new HashMap<>(), blocks = new HashMap<>();
	private final List<Record> visits = new ArrayList<>(), giftRecords = new ArrayList<>();
	private final Map<String, Gift> gifts = new LinkedHashMap<>();
	private final Map<String, Circle> circles = new LinkedHashMap<>();
	private final List<Post> posts = new ArrayList<>();
	private final List<Chat> chats = new ArrayList<>();
	private final List<String[]> feedback = new ArrayList<>();
	private final List<Map<String, Object>> apps = new ArrayList<>();
	private long seq = 1, nextUserId = 10001;

	Backend(String base) {
		this.base = base;
		User s = new User();
		s.id = SERVICE_ID;
		s.username = "service";
		s.password = UUID.randomUUID().toString();
		s.nickname = "客服小秘书";
		s.sex = "0";
		s.note = "有问题或举报请给我留言";
		users.put(s.id, s);
		String[][] g = { { "玫瑰", "1", "一朵红玫瑰", "1", "10" }, { "巧克力", "1", "甜蜜的巧克力", "2", "20" },
				{ "咖啡", "1", "请你喝杯咖啡", "2", "20" }, { "蛋糕", "1", "生日快乐", "5", "50" },
				{ "小熊", "2", "毛绒小熊", "10", "100" }, { "香水", "2", "迷人的香水", "20", "200" },
				{ "钻戒", "3", "闪亮的钻戒", "99", "990" }, { "跑车", "3", "拉风的跑车", "199", "1990" } };
		int[] colors = { 0xE53935, 0x6D4C41, 0x8D6E63, 0xF8BBD0, 0xFFB300, 0x8E24AA, 0x90CAF9, 0x43A047 };
		for (int i = 0; i < g.length; i++) {
			Gift gift = new Gift();
			gift.id = String.valueOf(i + 1);
			gift.name = g[i][0];
			gift.type = g[i][1];
			gift.intro = g[i][2];
			gift.vb = g[i][3];
			gift.integrals = g[i][4];
			gift.image = store(new Upload(png(colors[i]), null), "png");
			gifts.put(gift.id, gift);
		}
		String[][] a = { { "1", "天气助手", "查看本地天气预报" }, { "2", "记账本", "简单好用的记账工具" }, { "3", "手电筒", "一键打开手电筒" } };
		for (int i = 0; i < a.length; i++)
			apps.add(Json.obj("id", a[i][0], "name", a[i][1], "apkUrl", base + "dp-server/files/rec_app_" + a[i][0] + ".apk",
					"iconUrl", store(new Upload(png(colors[7 - i]), null), "png"), "profile", a[i][2]));
		routes();
	}

	synchronized Map<String, Object> handle(String path, Map<String, String> p, Upload up) {
		Handler h = open.get(path);
		if (h != null) return h.run(null, p, up);
		h = authed.get(path);
		if (h == null) return err(-1, "未知接口: " + path);
		String userId = sessions.get(s(p, "uid").trim());
		User me = userId == null ? null : users.get(userId);
		if (me == null) return err(-2, "登录超时，请重新登录");
		if (!path.equals("queryMessage"))
			me.active = System.currentTimeMillis();
		return h.run(me, p, up);
	}

	private void routes() {
		open.put("login", (me, p, up) -> login(p));
		open.put("FastUsers/isExist", (me, p, up) -> {
			if (s(p, "username").trim().isEmpty()) return err(2, "用户名不能为空");
			return byName(s(p, "username")) != null ? err(1, "该账号已被注册") : ok();
		});
		open.put("FastUsers/register", (me, p, up) -> register(p));
		open.put("FastUsers/saveAvatar", (me, p, up) -> {
			User u = users.get(s(p, "id").trim());
			if (u == null) return err(1, "用户不存在");
			if (up == null || up.data.length == 0) return err(2, "没有收到头像文件");
			Photo ph = addPhoto(u, up);
			setAvatar(u, ph);
			return ok("id", ph.id, "msgResc", ph.url);
		});
		open.put("getRecApps", (me, p, up) -> ok("apps", apps));
		authed.put("logout", (me, p, up) -> {
			sessions.remove(s(p, "uid").trim());
			return ok();
		});
		authed.put("Userinfos/saveInfo", this::saveInfo);
		authed.put("Userinfos/getInfo", this::getInfo);
		authed.put("Userinfos/updatePwd", (me, p, up) -> {
			if (!me.password.equals(s(p, "oldPwd"))) return err(1, "原密码错误");
			if (s(p, "newPwd").isEmpty()) return err(2, "新密码不能为空");
			me.password = s(p, "newPwd");
			return ok();
		});
		authed.put("Photos/getPhotos", (me, p, up) -> {
			User t = users.get(s(p, "userid").trim());
			if (t == null) return err(1, "用户不存在", "photoList", List.of());
			return ok("photoList", photoItems(t, "1".equals(s(p, "isLimit"))));
		});
		authed.put("Photos/uploadPhoto", (me, p, up) -> {
			if (up == null || up.data.length == 0) return err(1, "没有收到图片");
			Photo ph = addPhoto(me, up);
			return ok("id", ph.id, "msgResc", ph.url);
		});
		authed.put("Photos/setAvatar", (me, p, up) -> {
			Photo ph = myPhoto(me, s(p, "photoid"));
			if (ph == null) return err(1, "照片不存在");
			setAvatar(me, ph);
			return ok();
		});
		authed.put("Photos/delPhoto", (me, p, up) -> {
			Photo ph = myPhoto(me, s(p, "photoid"));
			if (ph == null) return err(1, "照片不存在");
			photos.remove(ph);
			if (ph.avatar)
				me.image = "";
			return ok();
		});
		authed.put("Gifts/getReceiveGifts", (me, p, up) -> {
			User t = users.get(s(p, "userid").trim());
			if (t == null) return err(1, "用户不存在", "giftList", List.of(), "giftCount", "0");
			List<Record> all = giftsTo(t);
			return ok("giftList", giftItems(all, "1".equals(s(p, "isLimit"))), "giftCount", String.valueOf(all.size()));
		});
		authed.put("Gifts/getGifts", (me, p, up) -> {
			List<Object> list = new ArrayList<>();
			for (Gift g : gifts.values())
				if (s(p, "gift_type").isEmpty() || g.type.equals(s(p, "gift_type")))
					list.add(giftItem(g, null));
			return ok("giftList", list);
		});
		authed.put("Gifts/give", (me, p, up) -> {
			User to = users.get(s(p, "fri_id").trim());
			Gift g = gifts.get(s(p, "gift_id").trim());
			if (to == null) return err(1, "用户不存在");
			if (g == null) return err(2, "礼物不存在");
			if (to == me) return err(3, "不能给自己送礼物");
			if (blocked(me, to)) return err(5, "对方已在黑名单中");
			Record r = record(g.id, me.id, to.id);
			giftRecords.add(r);
			return ok("id", r.id);
		});
		authed.put("Friends/getMyFriend", (me, p, up) -> {
			List<User> list = new ArrayList<>();
			for (String id : map(follows, me.id).keySet())
				if (users.containsKey(id))
					list.add(users.get(id));
			Collections.reverse(list);
			return ok("userResultList", friendItems(me, page(list, p)));
		});
		authed.put("Friends/search", (me, p, up) -> {
			String kw = s(p, "name").trim().toLowerCase(Locale.ROOT);
			List<User> list = new ArrayList<>();
			for (User u : users.values())
				if (!kw.isEmpty() && u != me && !blocked(me, u) && (u.id.equals(kw) || u.username.equalsIgnoreCase(kw)
						|| u.nickname.toLowerCase(Locale.ROOT).contains(kw)))
					list.add(u);
			if (list.isEmpty()) return err(3, "没有符合搜索条件的用户", "userResultList", List.of());
			return ok("userResultList", friendItems(me, page(list, p)));
		});
		authed.put("Friends/addFriend", (me, p, up) -> {
			User f = users.get(s(p, "fri_id").trim());
			if (f == null) return err(1, "用户不存在");
			if (f == me) return err(2, "不能关注自己");
			map(blocks, me.id).remove(f.id);
			String old = map(follows, me.id).get(f.id);
			map(follows, me.id).put(f.id, s(p, "remarks").isEmpty() && old != null ? old : s(p, "remarks"));
			return ok();
		});
		authed.put("Friends/delFriend", (me, p, up) -> {
			if (SERVICE_ID.equals(s(p, "fri_id").trim())) return err(2, "不能取消关注客服");
			map(follows, me.id).remove(s(p, "fri_id").trim());
			return ok();
		});
		authed.put("Friends/saveRemarks", (me, p, up) -> {
			String id = s(p, "fri_id").trim();
			if (!users.containsKey(id)) return err(1, "用户不存在");
			if (!map(follows, me.id).containsKey(id)) return err(2, "请先关注对方");
			map(follows, me.id).put(id, s(p, "remarks"));
			return ok();
		});
		authed.put("Friends/addBlacklist", (me, p, up) -> {
			User f = users.get(s(p, "fri_id").trim());
			if (f == null) return err(1, "用户不存在");
			if (f == me || f.id.equals(SERVICE_ID)) return err(2, "不能拉黑该用户");
			map(blocks, me.id).put(f.id, s(p, "remarks"));
			map(follows, me.id).remove(f.id);
			return ok();
		});
		authed.put("queryNearbyPelple", this::nearby);
		authed.put("Visitors/getLatelyVisit", (me, p, up) -> {
			LinkedHashMap<String, Record> latest = new LinkedHashMap<>();
			for (int i = visits.size() - 1; i >= 0; i--)
				if (visits.get(i).b.equals(me.id) && users.containsKey(visits.get(i).a))
					latest.putIfAbsent(visits.get(i).a, visits.get(i));
			List<Object> list = new ArrayList<>();
			for (Record r : page(new ArrayList<>(latest.values()), p)) {
				User v = users.get(r.a);
				list.add(Json.obj("visitorid", v.id, "nickname", v.nickname, "image_addr", v.image, "vis_time", fmt(r.time)));
			}
			return ok("visitorCount", String.valueOf(latest.size()), "visitorList", list);
		});
		authed.put("queryMessage", (me, p, up) -> {
			List<Object> list = new ArrayList<>();
			for (Chat c : chats)
				if (c.to.equals(me.id) && !c.delivered) {
					c.delivered = true;
					User f = users.get(c.from);
					list.add(Json.obj("id", c.id, "mid", c.mid, "send_User", c.from, "reci_User", c.to, "msgType", c.type,
							"msgContent", c.content, "msgResc", c.resc, "submit_time", fmt(c.time), "valid", "1",
							"imageAddr", f.image, "audiotime", c.audio, "nickname", f.nickname, "sex", f.sex,
							"age", ages(f.birthday), "remarks", remark(me, f.id)));
				}
			return ok("messageList", list);
		});
		authed.put("Messages/sendMessage", this::sendMessage);
		authed.put("myCircle", (me, p, up) -> {
			List<Circle> list = new ArrayList<>();
			for (Circle c : circles.values())
				if (!c.gone && c.members.contains(me.id))
					list.add(c);
			Collections.reverse(list);
			if (list.isEmpty()) return err(1, "还没有加入任何圈子", "cirList", List.of(), "cirCount", "0");
			return ok("cirList", circleItems(me, page(list, p), me.x, me.y), "cirCount", String.valueOf(list.size()));
		});
		authed.put("hotCircle", (me, p, up) -> {
			List<Circle> list = active();
			list.sort(Comparator.comparingLong((Circle c) -> -hot(c)).thenComparingLong(c -> -c.seq));
			return ok("cirList", circleItems(me, page(list, p), me.x, me.y), "cirCount", String.valueOf(list.size()));
		});
		authed.put("searchCircle", (me, p, up) -> {
			String kw = s(p, "content").trim().toLowerCase(Locale.ROOT);
			List<Circle> list = new ArrayList<>();
			for (Circle c : active())
				if (!kw.isEmpty() && (c.name + "\n" + c.synopsis + "\n" + c.type + "\n" + c.addr).toLowerCase(Locale.ROOT).contains(kw))
					list.add(c);
			if (list.isEmpty()) return err(1, "没有符合搜索条件的圈子", "cirList", List.of());
			Collections.reverse(list);
			return ok("cirList", circleItems(me, page(list, p), me.x, me.y), "cirCount", String.valueOf(list.size()));
		});
		authed.put("nearCircle", (me, p, up) -> {
			Double x = dbl(p.get("x")), y = dbl(p.get("y"));
			if (x != null && y != null)
				setPos(me, x, y);
			else {
				x = me.x;
				y = me.y;
			}
			if (x == null || y == null) return err(1, "无法获取您的位置", "cirList", List.of());
			final double ox = x, oy = y;
			List<Circle> list = new ArrayList<>();
			for (Circle c : active())
				if (dbl(c.x) != null && dbl(c.y) != null)
					list.add(c);
			list.sort(Comparator.comparingDouble(c -> meters(ox, oy, dbl(c.x), dbl(c.y))));
			return ok("cirList", circleItems(me, page(list, p), x, y), "cirCount", String.valueOf(list.size()));
		});
		authed.put("createCircle", (me, p, up) -> {
			if (s(p, "c.cir_name").trim().isEmpty()) return err(1, "圈子名称不能为空");
			int own = 0;
			for (Circle c : active())
				if (c.creator.equals(me.id))
					own++;
			if (own >= 5) return err(2, "创建的圈子数量已达上限");
			Circle c = new Circle();
			c.seq = seq;
			c.id = String.valueOf(seq++);
			c.creator = me.id;
			c.time = System.currentTimeMillis();
			c.members.add(me.id);
			editCircle(c, p, up);
			circles.put(c.id, c);
			return ok("cir_id", c.id);
		});
		authed.put("updateCircle", (me, p, up) -> {
			Circle c = circle(s(p, "c.id"));
			if (c == null) return err(1, "圈子不存在或已解散");
			if (!c.creator.equals(me.id)) return err(2, "只有圈主可以修改圈子资料");
			editCircle(c, p, up);
			return ok();
		});
		authed.put("queryCircleData", this::circleData);
		authed.put("addCircle", (me, p, up) -> {
			Circle c = circle(s(p, "circleId"));
			if (c == null) return err(1, "圈子不存在或已解散");
			List<String> ids = new ArrayList<>();
			for (String id : s(p, "userid").split(","))
				if (users.containsKey(id.trim()))
					ids.add(id.trim());
			if (ids.isEmpty()) return err(2, "用户不存在");
			if (!ids.equals(List.of(me.id)) && !c.members.contains(me.id)) return err(3, "只有圈子成员可以邀请好友");
			c.members.addAll(ids);
			return ok();
		});
		authed.put("outCircle", (me, p, up) -> {
			Circle c = circle(s(p, "circleId"));
			if (c == null) return err(1, "圈子不存在或已解散");
			if (c.creator.equals(me.id)) return err(2, "圈主不能退出圈子，请先转让或解散");
			if (!c.members.remove(me.id)) return err(3, "你不是该圈子的成员");
			return ok();
		});
		authed.put("cutCircle", (me, p, up) -> {
			Circle c = circle(s(p, "circleId"));
			if (c == null) return err(1, "圈子不存在或已解散");
			if (!c.creator.equals(me.id)) return err(2, "只有圈主可以解散圈子");
			c.gone = true;
			return ok();
		});
		authed.put("giveCircle", (me, p, up) -> {
			Circle c = circle(s(p, "circleId"));
			if (c == null) return err(1, "圈子不存在或已解散");
			if (!c.creator.equals(me.id)) return err(2, "只有圈主可以转让圈子");
			String to = s(p, "userid").trim();
			if (to.equals(me.id) || !c.members.contains(to)) return err(3, "新圈主必须是圈子的其他成员");
			c.creator = to;
			return ok();
		});
		authed.put("queryCircleMb", (me, p, up) -> {
			Circle c = circles.get(s(p, "circleId").trim());
			if (c == null || c.gone) return err(1, "圈子不存在或已解散", "listUser", List.of(), "cirMbCount", "0");
			List<User> list = members(c);
			return ok("listUser", friendItems(me, page(list, p)), "cirMbCount", String.valueOf(list.size()));
		});
		authed.put("queryMyFriend", (me, p, up) -> {
			Circle c = circle(s(p, "circleId"));
			if (c == null) return err(1, "圈子不存在或已解散", "listUser", List.of());
			List<User> list = new ArrayList<>();
			for (String id : map(follows, me.id).keySet())
				if (users.containsKey(id) && !c.members.contains(id))
					list.add(users.get(id));
			return ok("listUser", friendItems(me, page(list, p)));
		});
		authed.put("querycircleMessagesAll", (me, p, up) -> {
			Circle c = circles.get(s(p, "circleId").trim());
			if (c == null || c.gone)
				return err(1, "圈子已解散", "isMember", "0", "circleName", c == null ? "" : c.name, "createId",
						c == null ? "" : c.creator, "ccList", List.of());
			List<Post> topics = new ArrayList<>();
			for (Post t : posts)
				if (t.circle.equals(c.id) && t.rela.isEmpty())
					topics.add(t);
			Collections.reverse(topics);
			List<Object> list = new ArrayList<>();
			for (Post t : page(topics, p)) {
				List<Post> replies = replies(t);
				List<Object> last = new ArrayList<>();
				for (Post r : replies.subList(Math.max(0, replies.size() - 3), replies.size()))
					last.add(postItem(r));
				list.add(Json.put(postItem(t), "list", last));
			}
			return ok("isMember", flag(c.members.contains(me.id)), "circleName", c.name, "createId", c.creator, "ccList", list);
		});
		authed.put("querycircleCCAll", (me, p, up) -> {
			Circle c = circles.get(s(p, "circleId").trim());
			if (c == null || c.gone) return err(1, "圈子已解散", "isMember", "0", "ccList", List.of());
			Post t = topic(c, s(p, "huaId"));
			if (t == null) return err(2, "话题不存在", "isMember", flag(c.members.contains(me.id)), "ccList", List.of());
			List<Object> list = new ArrayList<>();
			for (Post r : page(replies(t), p))
				list.add(postItem(r));
			return ok("isMember", flag(c.members.contains(me.id)), "circleName", c.name, "createId", c.creator, "ccList", list);
		});
		authed.put("addCircleMessage", (me, p, up) -> {
			Circle c = circle(s(p, "cc.msg_sec"));
			if (c == null) return err(1, "圈子已解散");
			if (!c.members.contains(me.id)) return err(2, "请先加入圈子");
			String rela = s(p, "cc.rela_Msg_ID").trim();
			if (!rela.isEmpty() && topic(c, rela) == null) return err(3, "话题不存在");
			String type = "2".equals(s(p, "cc.msgType").trim()) ? "2" : "3";
			String resc = up != null && up.data.length > 0 ? store(up, "png") : s(p, "image");
			if (s(p, "cc.msgContent").trim().isEmpty() && resc.isEmpty()) return err(4, "内容不能为空");
			Post t = new Post();
			t.seq = seq;
			t.id = String.valueOf(seq++);
			t.circle = c.id;
			t.sender = me.id;
			t.type = type;
			t.content = s(p, "cc.msgContent");
			t.resc = resc;
			t.rela = rela;
			t.time = System.currentTimeMillis();
			posts.add(t);
			return ok("zid", t.id);
		});
		authed.put("UserQuestions/save", (me, p, up) -> {
			if (s(p, "content").trim().isEmpty()) return err(1, "内容不能为空");
			feedback.add(new String[] { me.id, s(p, "content"), fmt(System.currentTimeMillis()) });
			return ok();
		});
	}

	// ---- endpoints with more logic ----

	private Map<String, Object> login(Map<String, String> p) {
		User u = byName(s(p, "userName"));
		if (u == null) return err(4, "用户名不存在");
		if (!u.password.equals(s(p, "password"))) return err(5, "密码错误");
		String uid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(uid, u.id);
		u.active = System.currentTimeMillis();
		if (!s(p, "imei").isEmpty())
			u.imei = s(p, "imei");
		if (!s(p, "version").isEmpty())
			u.version = s(p, "version");
		if (dbl(p.get("x")) != null && dbl(p.get("y")) != null)
			setPos(u, dbl(p.get("x")), dbl(p.get("y")));
		boolean push = !pushAddress.isEmpty();
		// Without a push listener the client must stay in poll mode (noMessageInterval 0).
		return ok("uid", uid, "id", u.id, "nickname", u.nickname, "image_addr", u.image, "pushAddress", pushAddress,
				"pollingGetMessageInterval", 5, "noMessageInterval", push ? 600 : 0, "flag", updateFlag(s(p, "version")),
				"version_update_addr", base + "download/latest.apk");
	}

	/**
	 * "2" (forced) below -Dstubserver.lowestVersion, "1" below -Dstubserver.latestVersion, else "0";
	 * both are unset by default.
	 */
	private static String updateFlag(String version) {
		String lowest = System.getProperty("stubserver.lowestVersion"), latest = System.getProperty("stubserver.latestVersion");
		return lowest != null && older(version, lowest) ? "2" : latest != null && older(version, latest) ? "1" : "0";
	}

	/** Dotted versions compared part by part as numbers ("1.9" is older than "1.10"). */
	private static boolean older(String version, String than) {
		String[] a = version.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int d = Integer.compare(i < a.length ? num(a[i], 0) : 0, i < b.length ? num(b[i], 0) : 0);
			if (d != 0) return d < 0;
		}
		return false;
	}

	private Map<String, Object> register(Map<String, String> p) {
		String name = s(p, "fastUser.username").trim();
		if (name.isEmpty() || s(p, "fastUser.passwords").isEmpty()) return err(2, "用户名和密码不能为空");
		if (byName(name) != null) return err(1, "该账号已被注册");
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.username = name;
		u.password = s(p, "fastUser.passwords");
		u.nickname = s(p, "fastUser.nickname").trim().isEmpty() ? name : s(p, "fastUser.nickname").trim();
		u.birthday = s(p, "birthday").trim();
		u.sex = s(p, "fastUser.sex").trim();
		u.imei = s(p, "fastUser.imei");
		u.version = s(p, "version");
		u.channel = s(p, "channelId");
		u.phone = name.matches("\\+?\\d{5,}") ? name : "";
		users.put(u.id, u);
		return ok("id", u.id);
	}

	private Map<String, Object> saveInfo(User me, Map<String, String> p, Upload up) {
		if (!s(p, "user.id").trim().isEmpty() && !s(p, "user.id").trim().equals(me.id)) return err(1, "只能修改自己的资料");
		// Nickname, sex and tags are kept when sent empty (the signature screen sends lik_tag null).
		if (!s(p, "user.nickname").trim().isEmpty())
			me.nickname = s(p, "user.nickname").trim();
		if (!s(p, "user.sex").trim().isEmpty())
			me.sex = s(p, "user.sex").trim();
		if (!s(p, "user.lik_tag").isEmpty())
			me.likTag = s(p, "user.lik_tag");
		if (p.containsKey("user.birthday"))
			me.birthday = s(p, "user.birthday").trim();
		if (p.containsKey("user.city"))
			me.city = s(p, "user.city");
		if (p.containsKey("user.birthplace"))
			me.birthplace = s(p, "user.birthplace");
		if (p.containsKey("user.character_note"))
			me.note = s(p, "user.character_note");
		if (p.containsKey("user.job_tag"))
			me.jobTag = s(p, "user.job_tag");
		if (p.containsKey("user.company"))
			me.company = s(p, "user.company");
		return ok();
	}

	private Map<String, Object> getInfo(User me, Map<String, String> p, Upload up) {
		User t = users.get(s(p, "userid").trim());
		if (t == null) return err(1, "用户不存在");
		if (t != me)
			visits.add(record(me.id, t.id, null));
		boolean limit = "1".equals(s(p, "isLimit"));
		List<Record> received = giftsTo(t);
		Map<String, Object> info = Json.obj("id", t.id, "nickname", t.nickname, "username", t.username, "sex", t.sex,
				"phone", t.phone, "birthday", t.birthday, "ages", ages(t.birthday), "constellation", constellation(t.birthday),
				"company", t.company, "job_tag", t.jobTag, "lik_tag", t.likTag, "character_note", t.note, "city", t.city,
				"birthplace", t.birthplace, "image_addr", t.image, "isFriend", flag(map(follows, me.id).containsKey(t.id)),
				"remarks", remark(me, t.id));
		return ok("userResult", info, "photoList", photoItems(t, limit), "giftList", giftItems(received, limit),
				"giftCount", String.valueOf(received.size()));
	}

	private Map<String, Object> nearby(User me, Map<String, String> p, Upload up) {
		Double x = dbl(p.get("x")), y = dbl(p.get("y"));
		if (x == null || y == null) {
			x = me.x;
			y = me.y;
		} else if (!"1".equals(s(p, "nonUsersXY").trim())) {
			setPos(me, x, y); // "1" = browsing another address, so the stored position stays
		}
		int pageNum = Math.max(1, num(p.get("pageNum"), 1)), size = pageSize(p);
		int off = num(p.get("nowLen"), -1);
		if (off < 0)
			off = (int) Math.min(Integer.MAX_VALUE, (long) (pageNum - 1) * size);
		if (x == null || y == null)
			return err(1, "无法获取您的位置", "nearPeople", List.of(), "nowLen", String.valueOf(off), "index", String.valueOf(pageNum));
		final double ox = x, oy = y;
		String sex = s(p, "sex").trim();
		List<User> list = new ArrayList<>();
		for (User u : users.values())
			if (u != me && u.x != null && u.y != null && !blocked(me, u) && (!sex.equals("0") && !sex.equals("1") || sex.equals(u.sex)))
				list.add(u);
		list.sort(Comparator.comparingDouble(u -> meters(ox, oy, u.x, u.y)));
		List<Object> items = new ArrayList<>();
		for (User u : list.subList(Math.min(off, list.size()), Math.min(list.size(), off + size)))
			items.add(Json.obj("id", u.id, "nickname", u.nickname, "username", u.username, "sex", u.sex, "image_addr", u.image,
					"ages", ages(u.birthday), "length", distance(ox, oy, u.x, u.y), "timedvalue", fmt(u.active),
					"character_note", u.note));
		return ok("nearPeople", items, "nowLen", String.valueOf(off + items.size()), "index", String.valueOf(pageNum));
	}

	private Map<String, Object> sendMessage(User me, Map<String, String> p, Upload up) {
		User to = users.get(s(p, "reci_User").trim());
		if (to == null) return err(1, "接收用户不存在");
		if (to == me) return err(2, "不能给自己发消息");
		if (blocked(me, to)) return err(3, "你们之间有一方在黑名单中，无法发送");
		String type = s(p, "msgType").trim();
		if (!type.matches("[1-4]"))
			type = "3";
		boolean hasFile = up != null && up.data.length > 0;
		if (!hasFile && !type.equals("3")) return err(5, "没有收到文件");
		Chat c = new Chat();
		c.seq = seq;
		c.id = String.valueOf(seq++);
		c.mid = s(p, "mid");
		c.from = me.id;
		c.to = to.id;
		c.type = type;
		c.content = s(p, "msgContent");
		c.resc = hasFile ? store(up, type.equals("1") ? "amr" : "png") : "";
		c.audio = s(p, "audiotime");
		c.time = System.currentTimeMillis();
		chats.add(c);
		onMessage.accept(to.id);
		return ok("mid", c.mid, "msgResc", c.resc, "id", c.id);
	}

	private Map<String, Object> circleData(User me, Map<String, String> p, Upload up) {
		Circle c = circles.get(s(p, "circleId").trim());
		List<Object> users = new ArrayList<>();
		if (c != null) {
			List<User> all = members(c);
			users.addAll(friendItems(me, all.subList(0, Math.min(20, all.size()))));
		}
		User creator = c == null ? null : this.users.get(c.creator);
		Map<String, Object> q = Json.obj("cir_name", c == null ? "" : c.name, "synopsis", c == null ? "" : c.synopsis,
				"createid", c == null ? "" : c.creator, "hot_exp", c == null ? "0" : String.valueOf(hot(c)),
				"cir_type", c == null ? "" : c.type, "cir_tag", "", "addr", c == null ? "" : c.addr, "x", c == null ? "" : c.x,
				"y", c == null ? "" : c.y, "image_addr", c == null ? "" : c.image, "open_status", "1",
				"createtime", c == null ? "" : fmt(c.time), "createPeople", creator == null ? "" : creator.nickname,
				"count", c == null ? "0" : String.valueOf(c.members.size()), "users", users);
		boolean member = c != null && !c.gone && c.members.contains(me.id);
		Map<String, Object> r = c == null ? err(1, "圈子不存在") : c.gone ? err(1, "圈子已解散") : ok();
		return Json.put(r, "isMember", flag(member), "qdata", q);
	}

	// ---- helpers ----

	private void editCircle(Circle c, Map<String, String> p, Upload up) {
		if (!s(p, "c.cir_name").trim().isEmpty())
			c.name = s(p, "c.cir_name").trim();
		if (p.containsKey("c.cir_type"))
			c.type = s(p, "c.cir_type");
		if (p.containsKey("c.synopsis"))
			c.synopsis = s(p, "c.synopsis");
		if (p.containsKey("c.addr"))
			c.addr = s(p, "c.addr");
		if (p.containsKey("c.x"))
			c.x = s(p, "c.x").trim();
		if (p.containsKey("c.y"))
			c.y = s(p, "c.y").trim();
		if (up != null && up.data.length > 0)
			c.image = store(up, "png");
	}

	private List<Object> circleItems(User me, List<Circle> list, Double ox, Double oy) {
		List<Object> out = new ArrayList<>();
		for (Circle c : list) {
			Post last = null;
			for (Post t : posts)
				if (t.circle.equals(c.id) && t.rela.isEmpty())
					last = t;
			User creator = users.get(c.creator);
			out.add(Json.obj("circleId", c.id, "cir_name", c.name, "time", fmt(c.time), "circleHua",
					last == null ? "" : last.content, "synopsis", c.synopsis, "createid", c.creator, "image_addr", c.image,
					"length", distance(ox, oy, dbl(c.x), dbl(c.y)), "nickname", creator == null ? "" : creator.nickname,
					"inCircle", flag(c.members.contains(me.id)), "circleHuaType", last == null ? "" : last.type));
		}
		return out;
	}

	private Map<String, Object> postItem(Post t) {
		User u = users.get(t.sender);
		Post topic = t.rela.isEmpty() ? null : postById(t.rela);
		return Json.obj("id", t.id, "send_User", t.sender, "reci_User", topic == null ? "" : topic.sender, "msgType", t.type,
				"msgContent", t.content, "msgResc", t.resc, "nickname", u.nickname, "imageAddr", u.image,
				"submit_time", fmt(t.time), "rela_Msg_ID", t.rela, "msg_sec", t.circle, "valid", "1");
	}

	private List<Object> friendItems(User me, List<User> list) {
		List<Object> out = new ArrayList<>();
		for (User u : list) {
			int unread = 0;
			for (Chat c : chats)
				if (!c.delivered && c.from.equals(u.id) && c.to.equals(me.id))
					unread++;
			out.add(Json.obj("id", u.id, "nickname", u.nickname, "sex", u.sex, "image_addr", u.image, "ages", ages(u.birthday),
					"remarks", remark(me, u.id), "character_note", u.note, "msgCount", String.valueOf(unread),
					"timedvalue", fmt(u.active), "length", distance(me.x, me.y, u.x, u.y), "x", u.x == null ? "" : u.x.toString(),
					"y", u.y == null ? "" : u.y.toString()));
		}
		return out;
	}

	private List<Object> photoItems(User u, boolean limit) {
		List<Object> out = new ArrayList<>();
		for (int i = photos.size() - 1; i >= 0 && !(limit && out.size() >= 8); i--) {
			Photo ph = photos.get(i);
			if (ph.userid.equals(u.id))
				out.add(Json.obj("id", ph.id, "userid", ph.userid, "pic_name", ph.name, "pic_addr", ph.url,
						"createtime", fmt(ph.time), "isavatar", flag(ph.avatar)));
		}
		return out;
	}

	private List<Object> giftItems(List<Record> records, boolean limit) {
		List<Object> out = new ArrayList<>();
		for (Record r : records.subList(0, limit ? Math.min(8, records.size()) : records.size()))
			out.add(giftItem(gifts.get(r.a), r));
		return out;
	}

	private Map<String, Object> giftItem(Gift g, Record r) {
		Map<String, Object> m = Json.obj("id", r == null ? g.id : r.id, "gift_name", g.name, "gift_type", g.type,
				"gift_intr", g.intro, "image_addr", g.image, "vb_num", g.vb, "integrals", g.integrals);
		if (r != null)
			Json.put(m, "src_id", r.b, "nickname", users.containsKey(r.b) ? users.get(r.b).nickname : "", "sendtime", fmt(r.time));
		return m;
	}

	/** Newest first. */
	private List<Record> giftsTo(User u) {
		List<Record> out = new ArrayList<>();
		for (Record r : giftRecords)
			if (r.c.equals(u.id))
				out.add(0, r);
		return out;
	}

	private Photo addPhoto(User u, Upload up) {
		Photo ph = new Photo();
		ph.id = String.valueOf(seq++);
		ph.userid = u.id;
		ph.url = store(up, "png");
		ph.name = up.name != null && !up.name.isEmpty() ? up.name : ph.url.substring(ph.url.lastIndexOf('/') + 1);
		ph.time = System.currentTimeMillis();
		photos.add(ph);
		return ph;
	}

	private void setAvatar(User u, Photo ph) {
		for (Photo o : photos)
			if (o.userid.equals(u.id))
				o.avatar = o == ph;
		u.image = ph.url;
	}

	private Photo myPhoto(User me, String id) {
		for (Photo ph : photos)
			if (ph.id.equals(id.trim()) && ph.userid.equals(me.id)) return ph;
		return null;
	}

	private Record record(String a, String b, String c) {
		Record r = new Record();
		r.id = String.valueOf(seq++);
		r.a = a;
		r.b = b;
		r.c = c;
		r.time = System.currentTimeMillis();
		return r;
	}

	private Circle circle(String id) {
		Circle c = circles.get(id.trim());
		return c == null || c.gone ? null : c;
	}

	private List<Circle> active() {
		List<Circle> out = new ArrayList<>();
		for (Circle c : circles.values())
			if (!c.gone)
				out.add(c);
		return out;
	}

	/** Creator first, then the others in joining order. */
	private List<User> members(Circle c) {
		List<User> out = new ArrayList<>();
		if (users.containsKey(c.creator))
			out.add(users.get(c.creator));
		for (String id : c.members)
			if (!id.equals(c.creator) && users.containsKey(id))
				out.add(users.get(id));
		return out;
	}

	private long hot(Circle c) {
		long n = c.members.size() * 10L;
		for (Post t : posts)
			if (t.circle.equals(c.id))
				n += t.rela.isEmpty() ? 3 : 1;
		return n;
	}

	private Post topic(Circle c, String id) {
		Post t = postById(id.trim());
		return t != null && t.circle.equals(c.id) && t.rela.isEmpty() ? t : null;
	}

	private Post postById(String id) {
		for (Post t : posts)
			if (t.id.equals(id)) return t;
		return null;
	}

	/** Oldest first. */
	private List<Post> replies(Post topic) {
		List<Post> out = new ArrayList<>();
		for (Post t : posts)
			if (t.rela.equals(topic.id))
				out.add(t);
		return out;
	}

	private User byName(String name) {
		for (User u : users.values())
			if (u.username.equalsIgnoreCase(name.trim())) return u;
		return null;
	}

	private boolean blocked(User a, User b) {
		return map(blocks, a.id).containsKey(b.id) || map(blocks, b.id).containsKey(a.id);
	}

	private String remark(User me, String id) {
		String r = map(follows, me.id).get(id);
		return r == null ? "" : r;
	}

	private static LinkedHashMap<String, String> map(Map<String, LinkedHashMap<String, String>> m, String id) {
		return m.computeIfAbsent(id, k -> new LinkedHashMap<>());
	}

	private static void setPos(User u, double x, double y) {
		u.x = x;
		u.y = y;
		u.posTime = System.currentTimeMillis();
	}

	/** Saves the bytes under a new unique name and returns their absolute URL. */
	private String store(Upload up, String defExt) {
		byte[] d = up.data;
		String ext = d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' ? "png"
				: d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8 ? "jpg"
				: d.length > 4 && new String(d, 0, 4, StandardCharsets.ISO_8859_1).equals("GIF8") ? "gif"
				: d.length > 5 && new String(d, 0, 5, StandardCharsets.ISO_8859_1).equals("#!AMR") ? "amr" : null;
		if (ext == null && up.name != null && up.name.matches(".*\\.[A-Za-z0-9]{1,5}"))
			ext = up.name.substring(up.name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		String name = "f" + (seq++) + "_" + UUID.randomUUID().toString().substring(0, 8) + "." + (ext == null ? defExt : ext);
		files.put(name, d);
		return base + "dp-server/files/" + name;
	}

	static Map<String, Object> ok(Object... kv) {
		return Json.put(Json.obj("code", 0, "text", "成功"), kv);
	}

	static Map<String, Object> err(int code, String text, Object... kv) {
		return Json.put(Json.obj("code", code, "text", text), kv);
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	private static String flag(boolean b) {
		return b ? "1" : "0";
	}

	private static int num(String v, int def) {
		try {
			return Integer.parseInt(v.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static int pageSize(Map<String, String> p) {
		int n = num(p.get("pageSize"), 20);
		return n <= 0 ? 20 : Math.min(n, 200);
	}

	/** pageNum (1-based) and pageSize (default 20). */
	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = pageSize(p);
		long from = (long) (Math.max(1, num(p.get("pageNum"), 1)) - 1) * size;
		int f = (int) Math.min(all.size(), from);
		return new ArrayList<>(all.subList(f, Math.min(all.size(), f + size)));
	}

	private static Double dbl(String v) {
		try {
			double d = Double.parseDouble(v.trim());
			return Double.isFinite(d) ? d : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Haversine distance in metres; x = latitude, y = longitude. */
	static double meters(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Whole metres, or "-1" when either position is unknown. */
	private static String distance(Double ax, Double ay, Double bx, Double by) {
		return ax == null || ay == null || bx == null || by == null ? "-1" : String.valueOf(Math.round(meters(ax, ay, bx, by)));
	}

	private static String fmt(long t) {
		return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	private static Calendar birth(String birthday) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(false);
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(birthday.trim()));
			return c;
		} catch (ParseException | RuntimeException e) {
			return null;
		}
	}

	private static String ages(String birthday) {
		Calendar b = birth(birthday), now = Calendar.getInstance();
		if (b == null || b.after(now)) return "";
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		if (now.get(Calendar.MONTH) * 32 + now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.MONTH) * 32 + b.get(Calendar.DAY_OF_MONTH))
			age--;
		return String.valueOf(Math.max(0, age));
	}

	private static String constellation(String birthday) {
		Calendar b = birth(birthday);
		if (b == null) return "";
		int[] start = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
		String[] names = { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
		int m = b.get(Calendar.MONTH);
		return b.get(Calendar.DAY_OF_MONTH) >= start[m] ? names[m] : names[(m + 11) % 12];
	}

	/** A 48x48 PNG with a coloured disc, for the seeded gift and app images. */
	static byte[] png(int rgb) {
		int n = 48;
		byte[] raw = new byte[n * (1 + n * 3)];
		for (int y = 0, i = 0; y < n; y++) {
			raw[i++] = 0;
			for (int x = 0; x < n; x++) {
				int c = (x - 24) * (x - 24) + (y - 24) * (y - 24) < 400 ? rgb : 0xFFFFFF;
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
				d.write(raw);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
