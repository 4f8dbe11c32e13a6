/*
 * Part of the stand-in for the app's REST backend: reads the multipart/form-data POST of the
 * photo upload (an S3-style POST policy form: acl, key, AWSAccessKeyId, x-amz-security-token,
 * policy, signature, file).
 */
package standin.backend;

import standin.LoopbackServer;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a multipart/form-data body into parts keyed by name, or gives null when the content type
 * is not multipart or lacks a boundary. It finds each "--boundary" delimiter, reads the part's
 * headers up to the blank line and keeps the data up to the next delimiter; unnamed parts are
 * dropped and a repeated name keeps the last.
 */
final class Multipart {
    /** One form field; file parts keep their bytes and type. */
    static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, LoopbackServer.UTF8);
        }
    }

    private Multipart() {
    }

    /** The parts by name, or null when the body is not multipart/form-data. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        if (contentType == null || !contentType.startsWith("multipart/form-data")) {
            return null;
        }
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(LoopbackServer.UTF8);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length;
            if (headStart + 1 < body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
                break;
            }
            headStart += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(LoopbackServer.UTF8), headStart);
            int next = indexOf(body, delimiter, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, LoopbackServer.UTF8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = null;
            String fileName = null;
            String type = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    fileName = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, fileName, type, data));
            }
            start = next;
        }
        return parts;
    }

    private static String param(String line, String name) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
