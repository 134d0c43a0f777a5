package server;

import com.easemob.chat.EMChatManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONObject;

/**
 * Part of the app-server replacement: its pushes to a user, sent as the real server sends them, through the chat
 * service (the Easemob replacement in this JVM) to the user's chat account (md5 of "u" + his id, as the app logs in).
 * A push is a text message whose attributes the app's CommonUtils.getMessage reads into the JSON of
 * PushMessageAnalysis: type, the sender's userId, sex, pic, birthday, createdAt, and name and content DES-encrypted
 * with the key that the app and its server share (utils/DES).
 */
final class Push {

    /** The server's own chat account. */
    private static final String FROM = "admin";

    private static final String DES_KEY = "yoju-des";

    private Push() {
    }

    /** Push of that type from user "from" (a stored user row) to the user of id "to"; content may be null. */
    static void send(int type, JSONObject from, String to, String content) throws Exception {
        Map<String, Object> attributes = attributes(type, from);
        if (content != null && !content.isEmpty()) {
            attributes.put("content", encrypt(content));
        }
        send(to, attributes);
    }

    /** The attributes that every push carries: its type and who it is from. */
    static Map<String, Object> attributes(int type, JSONObject from) throws Exception {
        Map<String, Object> attributes = new LinkedHashMap<String, Object>();
        attributes.put("type", type);
        attributes.put("userId", from.getString("id"));
        attributes.put("name", encrypt(from.optString("name")));
        attributes.put("sex", from.optInt("sex"));
        attributes.put("pic", from.optString("pic"));
        attributes.put("birthday", from.optString("birthday"));
        attributes.put("createdAt", AppServer.now());
        return attributes;
    }

    /** Push of these attributes to the user of id "to". */
    static void send(String to, Map<String, Object> attributes) throws Exception {
        EMChatManager.getInstance().push(FROM, md5("u" + to), attributes);
    }

    static String encrypt(String text) throws Exception {
        if (text.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(
                new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
