// Part of the card service stand-in (see CardService): its web pages (about, agreement, a card)
// and the QR code image (drawn with zxing).
package cardservice;

import cardservice.CardService.Reply;
import cardservice.CardService.Request;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

final class Pages {
	private Pages() {
	}

	/** A PNG of the QR code of text. */
	static Reply qr(String text) {
		try {
			BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
			BufferedImage image = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < bits.getWidth(); x++) {
				for (int y = 0; y < bits.getHeight(); y++) {
					image.setRGB(x, y, bits.get(x, y) ? 0x000000 : 0xFFFFFF);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return new Reply(200, "image/png", png.toByteArray());
		} catch (Exception e) {
			return Answers.notFound();
		}
	}

	/** index.php: p=gywm&id=1|3|6|7|8, p=appcard_show&id=N, or p="appcard_show&id=N" (sent encoded). */
	static Reply page(Request r, Answers answers) {
		String p = r.get("p"), id = r.get("id");
		if (p.startsWith("appcard_show&id=")) {
			id = p.substring(p.indexOf('=') + 1);
			p = "appcard_show";
		}
		if (p.equals("appcard_show")) {
			Account a = answers.byId(id);
			if (a == null) {
				return Answers.notFound();
			}
			Map<String, Object> card = answers.card(a, false);
			String[][] rows = { { "姓名", "lc_name" }, { "公司", "lc_company" }, { "手机", "lc_tel" }, { "电话", "lc_companytel" },
					{ "传真", "lc_chuanzhen" }, { "邮箱", "lc_email" }, { "QQ", "lc_qq" }, { "网址", "lc_wz" }, { "地址", "lc_address" },
					{ "行业", "lc_hytype" }, { "范围", "lc_fanwei" } };
			StringBuilder body = new StringBuilder("<dl>");
			for (String[] row : rows) {
				body.append("<dt>").append(row[0]).append("</dt><dd>").append(escape(card.get(row[1]).toString())).append("</dd>");
			}
			return html(a.name + "的名片", body.append("</dl>").toString());
		}
		switch (p.equals("gywm") ? id : "") {
			case "1":
			case "6": return html("关于我们", "<p>网络电话簿是一个在线名片簿：注册后填写自己的名片，浏览、搜索和收藏大家的名片。</p>");
			case "3": return html("软件服务与许可协议", "<p>使用本软件即表示您同意：只发布真实的名片信息，不发布违法内容，并妥善保管自己的账号和密码。</p>");
			case "7": return html("平台介绍", "<p>平台提供名片展示、名片夹、名片置顶、附近名片、合作伙伴和官方认证等服务。</p>");
			case "8": return html("联系我们", "<p>邮箱：service@cardapp.example</p>");
			default: return Answers.notFound();
		}
	}

	private static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
				+ escape(title) + "</h1>" + body + "</body></html>";
		return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
