package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static stubserver.StubServer.str;

/**
 * Stand-in pictures: the card code that CardApi's /api/v2/img/getMyQrcode and
 * /api/v3/img/getCard name (/qrcode/card_ID.png), a QR code of the card's vCard (FN, TEL, ORG,
 * TITLE: what PaperCardApi reads back from a card's picture), drawn from the card as it is now;
 * a group's code that GroupApi names (/qrcode/group_ID.png), a QR code of the group's join page
 * of the mini program; and the goods pictures that MallApi names (/img/GOODS.png), a plain
 * colour square. Callers: CardCodeActivity (shown, and saved to the device's files by
 * ImageFileCache), BuildCardActivity, GroupCardQRCodeActivity, the goods lists.
 */
class ImageApi {
    private static final Pattern CARD = Pattern.compile("/qrcode/card_([^/.]+)\\.png");
    private static final Pattern GROUP = Pattern.compile("/qrcode/group_([^/.]+)\\.png");
    private static final Pattern GOODS = Pattern.compile("/img/([^/.]+)\\.png");
    private static final int SIZE = 360;

    static void register(StubServer server) {
        server.files("/qrcode/card_", path -> {
            Matcher m = CARD.matcher(path);
            JsonObject card = m.matches() ? server.cards.get(m.group(1)) : null;
            return card == null ? null : png(vCard(card));
        });
        server.files("/qrcode/group_", path -> {
            Matcher m = GROUP.matcher(path);
            return m.matches() && server.groups.containsKey(m.group(1)) ? png("pages/groupCard/groupCard?group_id=" + m.group(1)) : null;
        });
        server.files("/img/", path -> {
            Matcher m = GOODS.matcher(path);
            return m.matches() && server.mall.goods.keySet().stream().anyMatch(m.group(1)::equalsIgnoreCase) ? square(m.group(1).hashCode()) : null;
        });
    }

    private static String vCard(JsonObject card) {
        return "BEGIN:VCARD\nVERSION:3.0\nFN:" + str(card, "name") + "\nTEL:" + str(card, "mobile")
                + "\nORG:" + str(card, "company") + "\nTITLE:" + str(card, "position") + "\nEND:VCARD";
    }

    /** A SIZE pixels square of one mid-tone colour, taken from the seed. */
    private static byte[] square(int seed) {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
                image.setRGB(x, y, 0x404040 + (seed & 0x7F7F7F));
        return write(image);
    }

    /** The text as a black on white QR code, SIZE pixels square. */
    private static byte[] png(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < SIZE; y++)
                for (int x = 0; x < SIZE; x++)
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            return write(image);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] write(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
