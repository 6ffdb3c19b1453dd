// Part of the local server replacement (tests and the start command only): the lyric data files
// that the app's LrcModule.LoadRarFile reads, made from a song's LRC text.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class LyricFile {

    private LyricFile() {
    }

    /** A lyric file as LrcModule.LoadRarFile reads it: an 8-byte key, then the lyric XML under DES with that key. */
    static byte[] encode(String lrc, int seconds) throws Exception {
        java.util.List<String[]> lines = new java.util.ArrayList<>();
        for (String line : lrc.split("\n")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\](.*)").matcher(line);
            if (m.matches()) {
                lines.add(new String[] { String.valueOf(Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2))), m.group(3) });
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><song>");
        for (int i = 0; i < lines.size(); i++) {
            String end = i + 1 < lines.size() ? lines.get(i + 1)[0] : String.valueOf(seconds);
            xml.append("<line><word text=\"").append(lines.get(i)[1].replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;"))
                    .append("\" start=\"").append(lines.get(i)[0]).append("\" end=\"").append(end).append("\"/></line>");
        }
        xml.append("</song>");
        byte[] key = "lyrickey".getBytes(StandardCharsets.ISO_8859_1);
        javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DES"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(key);
        out.write(des.doFinal(xml.toString().getBytes(StandardCharsets.UTF_8)));
        return out.toByteArray();
    }
}
