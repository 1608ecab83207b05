// Part of the card service stand-in (see CardService): one user of it and that user's card.
package cardservice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Account {
	final int id;
	final String name;
	String password;
	final String tel;
	final String email;
	/** The user's own invite code, and the code the user registered with. */
	final String code;
	final String inviter;
	String question1 = "", answer1 = "", question2 = "", answer2 = "";
	/** Share points and gold, and what has been spent on pinning the card with each. */
	int points, gold, pinPoints, pinGold;
	boolean partner, certified;
	String lastShareDay = "";
	/** Card ids in the user's card holder, in the order they were added. */
	final Set<Integer> holder = new LinkedHashSet<>();
	final List<String[]> withdrawals = new ArrayList<>();

	// The card (card id = user id); x is the latitude and y the longitude, "0" when not set.
	String company = "", realName = "", mobile = "", companyTel = "", fax = "", cardEmail = "", qq = "", site = "";
	String address = "", industry = "", scope = "", scopeType = "", hide = "0", x = "0", y = "0", time;
	int votesTrue, votesFalse;

	Account(int id, String name, String password, String tel, String email, String inviter, String time) {
		this.id = id;
		this.name = name;
		this.password = password;
		this.tel = tel;
		this.email = email;
		this.inviter = inviter;
		this.time = time;
		code = "YQ" + (100000 + id);
	}

	boolean hidden() {
		return "1".equals(hide);
	}

	/** The card's location as {latitude, longitude}, or null when it has none. */
	double[] location() {
		try {
			double lat = Double.parseDouble(x), lng = Double.parseDouble(y);
			return lat == 0 && lng == 0 ? null : new double[] { lat, lng };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
