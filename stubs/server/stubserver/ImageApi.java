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
 * Stand-in pictures (job 27): the card code that CardApi's /api/v2/img/getMyQrcode names
 * (/qrcode/card_ID.png), a QR code of the card's vCard (FN, TEL, ORG, TITLE: what PaperCardApi
 * reads back from a card's picture), drawn from the card as it is now. Caller: CardCodeActivity
 * (shown, and saved to the device's files by ImageFileCache).
 */
class ImageApi {
    private static final Pattern CARD = Pattern.compile("/qrcode/card_([^/.]+)\\.png");
    private static final int SIZE = 360;

    static void register(StubServer server) {
        server.files("/qrcode/card_", path -> {
            Matcher m = CARD.matcher(path);
            JsonObject card = m.matches() ? server.cards.get(m.group(1)) : null;
            return card == null ? null : png(vCard(card));
        });
    }

    private static String vCard(JsonObject card) {
        return "BEGIN:VCARD\nVERSION:3.0\nFN:" + str(card, "name") + "\nTEL:" + str(card, "mobile")
                + "\nORG:" + str(card, "company") + "\nTITLE:" + str(card, "position") + "\nEND:VCARD";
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
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
