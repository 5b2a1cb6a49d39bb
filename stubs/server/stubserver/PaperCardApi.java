package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Stand-in endpoints of the paper cards: the card recognition service (the outside OCR of
 * api.ai.qq.com, /fcgi-bin/ocr/ocr_bcocr) and saving a recognised card into the signed-in
 * user's address book (/api/v2/PaperCard/save). Callers: CardOcrModel, CardOcrPresenter.
 * <p>
 * Reading printed text is not rebuilt: the stand-in "recognises" a card by the vCard of a QR
 * code printed on it (zxing decodes it from the posted image) and answers its fields as the
 * service's item list (姓名, 手机, 电话, 公司, 职位, 邮箱, 微信, 地址). A picture without such a
 * code gives an empty list, one that can't be read ret 1; the app checks neither ret nor sign.
 */
public class PaperCardApi {
    private static PaperCardApi instance;
    private final StubServer server;
    /** Paper card id -> card (the fields of CardDetailsBean and the saver's uid), in the order saved. */
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private int nextId = 5001;

    private PaperCardApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        PaperCardApi api = new PaperCardApi(server);
        instance = api;
        server.on("/fcgi-bin/ocr/ocr_bcocr", api::recognize);
        server.on("/api/v2/PaperCard/save", api::save);
    }

    /** The paper cards that this user saved (for the address book's lists). */
    public static JsonArray paperCards(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject card : instance.cards.values())
            if (card.get("uid").getAsString().equals(user.get("id").getAsString()))
                list.add(card.deepCopy());
        return list;
    }

    /** The image is Base64, URL-encoded once more before it was posted as a form field. */
    private JsonElement recognize(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject data = new JsonObject();
        data.add("item_list", items);
        answer.add("data", data);
        BufferedImage image;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(URLDecoder.decode(p.getOrDefault("image", ""), "UTF-8"));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | IllegalArgumentException e) {
            image = null;
        }
        if (image == null) {
            answer.addProperty("ret", 1);
            answer.addProperty("msg", "image decode failed");
            return answer;
        }
        answer.addProperty("ret", 0);
        answer.addProperty("msg", "ok");
        String vcard = readQrCode(image);
        if (vcard != null)
            for (String line : vcard.split("\r?\n"))
                addItem(items, line);
        return answer;
    }

    private static String readQrCode(BufferedImage image) {
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        try {
            return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /** One vCard line (NAME;PARAMS:value) as the service's item, when it is a card field. */
    private static void addItem(JsonArray items, String line) {
        int colon = line.indexOf(':');
        if (colon < 0)
            return;
        String[] key = line.substring(0, colon).toUpperCase().split(";");
        String value = line.substring(colon + 1).replace(";", " ").trim();
        String item;
        switch (key[0]) {
            case "FN": item = "姓名"; break;
            case "TEL": item = line.substring(0, colon).toUpperCase().contains("CELL") ? "手机" : "电话"; break;
            case "ORG": item = "公司"; break;
            case "TITLE": item = "职位"; break;
            case "EMAIL": item = "邮箱"; break;
            case "X-WECHAT": item = "微信"; break;
            case "ADR": item = "地址"; break;
            default: return;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("item", item);
        entry.addProperty("itemstring", value);
        items.add(entry);
    }

    /** A new paper card, or (with the id of one the user saved) its new fields. */
    private JsonElement save(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (user == null)
            return fail(FAIL, "请先登录");
        if (p.getOrDefault("name", "").trim().isEmpty())
            return fail(FAIL, "姓名不能为空");
        String id = p.getOrDefault("id", "");
        JsonObject card = cards.get(id);
        if (!id.isEmpty() && (card == null || !card.get("uid").getAsString().equals(user.get("id").getAsString())))
            return fail(FAIL, "名片不存在");
        if (card == null) {
            card = new JsonObject();
            card.addProperty("id", "" + nextId++);
            card.add("uid", user.get("id"));
            card.addProperty("source", "paper");
            cards.put(card.get("id").getAsString(), card);
        }
        for (String field : new String[]{"name", "mobile", "company", "position", "email", "address", "pic"})
            card.addProperty(field, p.getOrDefault(field, ""));
        card.addProperty("wecaht", p.getOrDefault("wechat", ""));
        return ok("保存成功", null);
    }
}
