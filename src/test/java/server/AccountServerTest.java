package server;

import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The server's account rules: codes must match what was sent, names and phones are one user's. */
public class AccountServerTest {

    private static String get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(LocalServer.start() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The password as the app sends it (ToolUtil.md5). */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void smsCodesNamesAndPhonesAreChecked() throws Exception {
        assertTrue(get("v17/phone/sendSMSCode?phoneNum=2390000000x&tag=1").contains("14005"));
        get("v17/phone/sendSMSCode?phoneNum=13900000010&tag=3");
        String code = LocalServer.smsCode("13900000010");
        String wrong = code.equals("0000") ? "1111" : "0000";
        assertTrue(get("v17/phone/verifyPhoneCode?phoneNum=13900000010&code=" + wrong).contains("14007"));
        String register = "v17/phone/RegistByPhone?phoneNum=13900000010&name=frank&nickname=Frank&pwd=" + md5("frank123") + "&code=";
        assertTrue(get(register + wrong).contains("14007"));
        assertTrue(get(register + code).contains("\"result\":1"));
        // the name and the phone now belong to frank
        assertTrue(get(register + code).contains("14006"));
        assertTrue(get("V16/User/Regist?name=FRANK&nickname=F2&pwd=x").contains("10014"));
        assertTrue(get("v17/phone/bind?uid=1002&phoneNum=13900000010&code=" + code).contains("14006"));
        // a password change needs the old password
        String login = get("V17/User/Login?name=frank&pwd=" + md5("frank123"));
        String uid = login.replaceAll("(?s).*\"userid\":(\\d+).*", "$1");
        assertTrue(get("V16/User/modifyPassword?uid=" + uid + "&oldpwd=nope&newpwd=" + md5("x")).contains("10013"));
    }
}
