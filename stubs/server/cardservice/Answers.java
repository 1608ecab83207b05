// Part of the card service stand-in (see CardService): its state in memory and its answer to each
// request, computed from that state.
package cardservice;

import cardservice.CardService.Reply;
import cardservice.CardService.Request;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

final class Answers {
	/** Rows per page of every paged list, and the most cards the nearby list gives. */
	static final int PAGE = 10, NEARBY = 20;
	/** How far (km) the nearby list looks. */
	static final double NEARBY_KM = 50;
	/** Gold that becoming a partner and the official certification take; share points a share gives. */
	static final int PARTNER_GOLD = 100, CERT_GOLD = 100, SHARE_POINTS = 10;
	static final List<String> INDUSTRIES = Arrays.asList("互联网", "金融", "教育", "医疗", "制造", "建筑", "餐饮", "零售", "物流", "其他");
	static final String APK_URL = "http://www.cardapp.example/download/wldhb.apk";

	final List<Account> users = new ArrayList<>();
	final Map<String, String> outbox = new HashMap<>();
	String newestVersion = "1";
	private final Set<String> votes = new HashSet<>();
	private final Map<String, Order> orders = new HashMap<>();
	final List<String[]> feedback = new ArrayList<>();
	private final Map<String, byte[]> backups = new HashMap<>();

	private static final class Order {
		final Account user;
		final int amount, type;
		boolean paid;

		Order(Account user, int amount, int type) {
			this.user = user;
			this.amount = amount;
			this.type = type;
		}
	}

	Reply answer(Request r) {
		String path = r.path();
		if (path.startsWith("/upload/")) {
			byte[] backup = backups.get(path);
			return backup == null ? notFound() : new Reply(200, "text/plain", backup);
		}
		switch (path) {
			case "/interface/ctlogin.php": return login(r);
			case "/interface/ctreg.php": return register(r);
			case "/interface/pwd_edit.php": return changePassword(r);
			case "/interface/set_edit.php": return setPassword(r);
			case "/interface/pwd_back_email.php": return mailPassword(r);
			case "/interface/mibao.php": return questions(r);
			case "/interface/mibao_edit.php": return setQuestions(r);
			case "/interface/pwd_back_mibao.php": return checkAnswers(r);
			case "/interface/ctcardlist.php": return page(sorted(users), r.get("page"));
			case "/interface/ctcardlistnear.php": return nearby(r);
			case "/interface/ctcardshow.php": return showCard(r);
			case "/interface/ctcardshowedit.php": return editCard(r);
			case "/interface/hangyelist.php": return json("result", industries());
			case "/interface/search_list.php": return search(r);
			case "/interface/ctcardlist_search.php": return searchUsers(r);
			case "/interface/mycard_list.php": return holder(r);
			case "/interface/card_add.php": return addToHolder(r);
			case "/interface/mycard_del.php": return removeFromHolder(r);
			case "/interface/ctvote.php": return vote(r);
			case "/interface/ctzdtongjitotal.php": return balances(r);
			case "/interface/card_top_fen.php": return pin(r, false);
			case "/interface/card_top_jinbi.php": return pin(r, true);
			case "/interface/chongzhi.php": return recharge(r);
			case "/interface/pay/notify_url.php": return paid(r);
			case "/interface/regpartner.php": return buy(r, false);
			case "/interface/regrenzheng.php": return buy(r, true);
			case "/interface/cthuoban.php": return partners(r);
			case "/interface/cttixian.php": return withdrawals(r);
			case "/interface/fenxiang.php": return share(r);
			case "/interface/fankui.php": return feedback(r);
			case "/interface/update.php": return update(r);
			case "/interface/fileupload.php": return upload(r);
			case "/api.php": return Pages.qr(r.get("text"));
			case "/index.php": return Pages.page(r, this);
			case "/download/wldhb.apk": return new Reply(200, "application/vnd.android.package-archive", "wldhb update".getBytes(StandardCharsets.UTF_8));
			default: return notFound();
		}
	}

	// ---- users and passwords

	private Reply login(Request r) {
		Account a = byName(r.get("username"));
		if (a == null) {
			return json("message", 2);
		}
		if (!a.password.equals(r.get("password"))) {
			return json("message", 1);
		}
		return json("message", 0, "id", a.id, "userID", a.id, "yqm", a.code, "address", a.address);
	}

	private Reply register(Request r) {
		String name = r.get("username"), password = r.get("password");
		if (name.isEmpty() || password.isEmpty()) {
			return json("result", "0");
		}
		if (byName(name) != null) {
			return json("result", "-1");
		}
		users.add(new Account(users.size() + 1, name, password, r.get("tel"), r.get("email"), r.get("yqcode"), now()));
		return json("result", "1");
	}

	private Reply changePassword(Request r) {
		Account a = byId(r.get("id"));
		if (a == null || r.get("newpwd").isEmpty()) {
			return json("result", "0");
		}
		if (!a.password.equals(r.get("oldpwd"))) {
			return json("result", "-1");
		}
		a.password = r.get("newpwd");
		return json("result", "1");
	}

	private Reply setPassword(Request r) {
		Account a = byId(r.get("id"));
		if (a == null || r.get("newpwd").isEmpty()) {
			return json("state", "0");
		}
		a.password = r.get("newpwd");
		return json("state", "1");
	}

	private Reply mailPassword(Request r) {
		Account a = find(r.get("id"));
		if (a == null) {
			return json("state", "0");
		}
		if (!a.email.equalsIgnoreCase(r.get("email"))) {
			return json("state", "-1");
		}
		a.password = "pw" + ThreadLocalRandom.current().nextInt(100000, 1000000);
		outbox.put(a.email.toLowerCase(), "您的新密码：" + a.password);
		return json("state", "1");
	}

	private Reply questions(Request r) {
		Account a = find(r.get("id"));
		if (a == null || a.question1.isEmpty()) {
			return json("state", 0);
		}
		return json("state", 1, "lc_problem1", a.question1, "lc_problem2", a.question2, "lc_answer1", a.answer1, "lc_answer2", a.answer2);
	}

	private Reply setQuestions(Request r) {
		Account a = find(r.get("lc_user"));
		String q1 = r.get("lc_problem1"), a1 = r.get("lc_answer1"), q2 = r.get("lc_problem2"), a2 = r.get("lc_answer2");
		if (a == null || q1.isEmpty() || a1.isEmpty() || q2.isEmpty() || a2.isEmpty()) {
			return json("result", 0);
		}
		a.question1 = q1;
		a.answer1 = a1;
		a.question2 = q2;
		a.answer2 = a2;
		return json("result", 1);
	}

	private Reply checkAnswers(Request r) {
		Account a = find(r.get("id"));
		if (a == null || a.question1.isEmpty() || !a.answer1.equals(r.get("lc_answer1")) || !a.answer2.equals(r.get("lc_answer2"))) {
			return json("state", "0");
		}
		return json("state", "1", "result", a.id);
	}

	// ---- cards

	private Reply showCard(Request r) {
		Account a = byId(r.get("id"));
		if (a == null) {
			return json("state", 0, "result", List.of(), "typelist", industries());
		}
		Map<String, Object> card = card(a, true);
		card.put("x", a.x);
		card.put("y", a.y);
		return json("state", 1, "result", List.of(card), "typelist", industries());
	}

	private Reply editCard(Request r) {
		Account a = byId(r.get("id"));
		if (a == null) {
			return json("result", 0);
		}
		a.company = r.get("company");
		a.realName = r.get("name");
		a.mobile = r.get("tel");
		a.fax = r.get("chuanzhen");
		a.companyTel = r.get("companytel");
		a.cardEmail = r.get("email");
		a.address = r.get("address");
		a.industry = r.get("type");
		a.scope = r.get("fanwei");
		a.scopeType = r.get("jingyingtp");
		a.qq = r.get("qq");
		a.site = r.get("wz");
		a.hide = r.get("lc_hide");
		a.x = number(r.get("x"));
		a.y = number(r.get("y"));
		a.time = now();
		return json("result", 1);
	}

	/** x is the longitude and y the latitude here (the nearby screen sends them so). */
	private Reply nearby(Request r) {
		List<Map<String, Object>> found = new ArrayList<>();
		try {
			double lng = Double.parseDouble(r.get("x")), lat = Double.parseDouble(r.get("y"));
			List<Account> near = new ArrayList<>();
			for (Account a : users) {
				if (a.location() != null && !a.hidden() && distanceKm(a.location(), lat, lng) <= NEARBY_KM) {
					near.add(a);
				}
			}
			near.sort(Comparator.comparingDouble(a -> distanceKm(a.location(), lat, lng)));
			for (Account a : near.subList(0, Math.min(NEARBY, near.size()))) {
				found.add(card(a, false));
			}
		} catch (NumberFormatException e) {
			// no point given: nothing is near
		}
		return json("result", found);
	}

	/** Region (contained in the address), industry (one of the list, else ignored), info type, keyword. */
	private Reply search(Request r) {
		String region = r.get("address"), industry = r.get("hangye"), type = r.get("xinxi"), key = r.get("key");
		List<Account> found = new ArrayList<>();
		for (Account a : users) {
			String text = String.join("\n", a.name, a.realName, a.company, a.scope, a.industry, a.address, a.mobile);
			if (a.address.contains(region) && (!INDUSTRIES.contains(industry) || industry.equals(a.industry))
					&& (type.isEmpty() || type.equals(a.scopeType)) && text.contains(key)) {
				found.add(a);
			}
		}
		return page(sorted(found), r.get("page"));
	}

	/** Users whose name contains ctyh, or whose id is ctyh. */
	private Reply searchUsers(Request r) {
		String key = r.get("ctyh");
		List<Account> found = new ArrayList<>();
		for (Account a : users) {
			if (a.name.contains(key) || String.valueOf(a.id).equals(key)) {
				found.add(a);
			}
		}
		return page(sorted(found), r.get("page"));
	}

	private Reply holder(Request r) {
		Account a = byId(r.get("id"));
		List<Account> cards = new ArrayList<>();
		if (a != null) {
			for (int id : a.holder) {
				cards.add(users.get(id - 1));
			}
		}
		return page(cards, r.get("page"));
	}

	private Reply addToHolder(Request r) {
		Account a = byId(r.get("id")), card = byId(r.get("ctname"));
		if (a == null || card == null) {
			return json("result", 0);
		}
		return json("result", a.holder.add(card.id) ? 1 : -1);
	}

	private Reply removeFromHolder(Request r) {
		Account a = byId(r.get("id")), card = byId(r.get("ctname"));
		return json("result", a != null && card != null && a.holder.remove(card.id) ? 1 : 0);
	}

	/** id is the card, truefalse 1 (true) or 0 (false), mid the voter. */
	private Reply vote(Request r) {
		Account card = byId(r.get("id")), voter = byId(r.get("mid"));
		String choice = r.get("truefalse");
		if (card == null || voter == null || !(choice.equals("1") || choice.equals("0"))) {
			return json("state", 0);
		}
		if (!votes.add(card.id + ":" + voter.id)) {
			return json("state", -1);
		}
		if (choice.equals("1")) {
			card.votesTrue++;
		} else {
			card.votesFalse++;
		}
		return json("state", 1, "lc_true", card.votesTrue, "lc_false", card.votesFalse);
	}

	// ---- points, gold, orders

	private Reply balances(Request r) {
		Account a = byId(r.get("id"));
		if (a == null) {
			return json("state", 0);
		}
		return json("state", 1, "lc_gongxiangfen", a.points, "lc_jinbi", a.gold, "lc_topfen", a.pinPoints, "lc_topjinbi", a.pinGold);
	}

	private Reply pin(Request r, boolean gold) {
		Account a = byId(r.get("id"));
		int amount = whole(r.get(gold ? "jinbi" : "gongxiangfen"));
		if (a == null || amount <= 0) {
			return json("result", 0);
		}
		if ((gold ? a.gold : a.points) < amount) {
			return json("result", -1);
		}
		if (gold) {
			a.gold -= amount;
			a.pinGold += amount;
		} else {
			a.points -= amount;
			a.pinPoints += amount;
		}
		return json("result", 1);
	}

	/** Records an unpaid order; its number goes back in result. */
	private Reply recharge(Request r) {
		Account a = byId(r.get("uid"));
		int amount = whole(r.get("money")), type = whole(r.get("type"));
		if (a == null || amount <= 0 || (type != 1 && type != 2)) {
			return json("state", 0);
		}
		String number = "CZ" + (100001 + orders.size());
		orders.put(number, new Order(a, amount, type));
		return json("state", 1, "result", number);
	}

	/** The payment notice: out_trade_no is paid; its amount is credited the first time only. */
	private Reply paid(Request r) {
		Order order = orders.get(r.get("out_trade_no"));
		if (order == null) {
			return new Reply(200, "text/plain", "fail".getBytes(StandardCharsets.UTF_8));
		}
		if (!order.paid) {
			order.paid = true;
			if (order.type == 1) {
				order.user.points += order.amount;
			} else {
				order.user.gold += order.amount;
			}
		}
		return new Reply(200, "text/plain", "success".getBytes(StandardCharsets.UTF_8));
	}

	private Reply buy(Request r, boolean certification) {
		Account a = byId(r.get("id"));
		if (a == null) {
			return json("result", 0);
		}
		if (certification ? a.certified : a.partner) {
			return json("result", 3);
		}
		int price = certification ? CERT_GOLD : PARTNER_GOLD;
		if (a.gold < price) {
			return json("result", -1);
		}
		a.gold -= price;
		if (certification) {
			a.certified = true;
		} else {
			a.partner = true;
		}
		return json("result", 1);
	}

	/** The users who registered with this invite code. */
	private Reply partners(Request r) {
		String code = r.get("code");
		List<Account> found = new ArrayList<>();
		for (Account a : users) {
			if (!code.isEmpty() && a.inviter.equals(code)) {
				found.add(a);
			}
		}
		return page(found, r.get("page"));
	}

	private Reply withdrawals(Request r) {
		Account a = byId(r.get("id"));
		List<Map<String, Object>> rows = new ArrayList<>();
		if (a != null) {
			for (String[] withdrawal : a.withdrawals) {
				rows.add(Json.object("money", withdrawal[0], "time", withdrawal[1]));
			}
		}
		return rows(rows, r.get("page"));
	}

	private Reply share(Request r) {
		Account a = byId(r.get("id"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (a == null) {
			return json("result", 0);
		}
		if (a.lastShareDay.equals(today)) {
			return json("result", -1);
		}
		a.lastShareDay = today;
		a.points += SHARE_POINTS;
		return json("result", 1);
	}

	// ---- settings

	private Reply feedback(Request r) {
		if (r.get("con").isEmpty()) {
			return json("result", 0);
		}
		feedback.add(new String[] { r.get("id"), r.get("username"), r.get("tel"), r.get("con") });
		return json("result", 1);
	}

	private Reply update(Request r) {
		if (newer(newestVersion, r.get("version"))) {
			return json("result", "Y", "downurl", APK_URL);
		}
		return json("result", "N");
	}

	/** ctfile is kept where the restore GET of /upload/{userId}{username}/wldhbtel.txt finds it. */
	private Reply upload(Request r) {
		Account a = byId(r.get("ctname"));
		byte[] file = r.parts().get("ctfile");
		if (a == null || file == null) {
			return new Reply(400, "text/html", Json.write(Json.object("result", "0")).getBytes(StandardCharsets.UTF_8));
		}
		backups.put("/upload/" + a.id + a.name + "/wldhbtel.txt", file);
		return json("result", "1");
	}

	// ---- helpers

	Account byId(String id) {
		try {
			int n = Integer.parseInt(id);
			return n >= 1 && n <= users.size() ? users.get(n - 1) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private Account byName(String name) {
		for (Account a : users) {
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** By user name, else by id. */
	private Account find(String nameOrId) {
		Account a = byName(nameOrId);
		return a != null ? a : byId(nameOrId);
	}

	/** Pinned cards first (gold spent, then share points spent), then the newest. */
	private static List<Account> sorted(List<Account> cards) {
		List<Account> list = new ArrayList<>(cards);
		list.sort(Comparator.comparingInt((Account a) -> -a.pinGold).thenComparingInt(a -> -a.pinPoints).thenComparingInt(a -> -a.id));
		return list;
	}

	private Reply page(List<Account> cards, String page) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Account a : cards) {
			rows.add(card(a, false));
		}
		return rows(rows, page);
	}

	/** One page (from 1) of rows, with total = the number of pages. */
	private Reply rows(List<Map<String, Object>> rows, String page) {
		int from = Math.min((Math.max(1, whole(page)) - 1) * PAGE, rows.size());
		return json("total", (rows.size() + PAGE - 1) / PAGE, "result", rows.subList(from, Math.min(from + PAGE, rows.size())));
	}

	/** The card's keys; a hidden address shows only to the card's own page (ctcardshow). */
	Map<String, Object> card(Account a, boolean full) {
		int partners = 0;
		for (Account u : users) {
			partners += u.inviter.equals(a.code) ? 1 : 0;
		}
		return Json.object("lc_id", "" + a.id, "lc_title", a.name, "lc_name", a.realName, "lc_tel", a.mobile, "lc_email", a.cardEmail,
				"lc_datetime", a.time, "lc_hytype", a.industry, "lc_yhid", "" + a.id, "lc_company", a.company,
				"lc_companytel", a.companyTel, "lc_chuanzhen", a.fax, "lc_qq", a.qq, "lc_wz", a.site,
				"lc_address", full || !a.hidden() ? a.address : "", "lc_fanwei", a.scope,
				"lc_xiaoxifb", a.scopeType.equals("3") ? a.scope : "", "lc_yewufb", a.scopeType.equals("2") ? a.scope : "",
				"lc_jingyingtp", a.scopeType, "lc_true", "" + a.votesTrue, "lc_false", "" + a.votesFalse,
				"lc_renzheng", a.certified ? "1" : "0", "lc_partnernum", "" + partners, "lc_gongxiangfen", a.points,
				"lc_zdgongxiangfen", a.pinPoints, "lc_jinbi", a.gold, "lc_zdjinbi", a.pinGold, "lc_guanfang", a.certified ? 1 : 0);
	}

	private static List<Map<String, Object>> industries() {
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = 0; i < INDUSTRIES.size(); i++) {
			list.add(Json.object("lc_id", "" + (i + 1), "lc_title", INDUSTRIES.get(i)));
		}
		return list;
	}

	private static Reply json(Object... keysAndValues) {
		return new Reply(200, "text/html", Json.write(Json.object(keysAndValues)).getBytes(StandardCharsets.UTF_8));
	}

	static Reply notFound() {
		return new Reply(404, "text/html", "not found".getBytes(StandardCharsets.UTF_8));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static int whole(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The text when it is a number, else "0" (the app parses the point it is shown). */
	private static String number(String s) {
		try {
			Double.parseDouble(s);
			return s;
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	/** Whether dotted version a is above b, part by part ("1.0" equals "1"). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? whole(x[i]) : 0, q = i < y.length ? whole(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	private static double distanceKm(double[] at, double lat, double lng) {
		double dLat = Math.toRadians(lat - at[0]), dLng = Math.toRadians(lng - at[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}
}
