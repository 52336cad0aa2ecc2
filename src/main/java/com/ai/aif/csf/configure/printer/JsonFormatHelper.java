package com.ai.aif.csf.configure.printer;

/**
 * 将单行的Json文本按层级缩进换行
 *
 */
public class JsonFormatHelper {

    private static final String INDENT = "  ";

    /**
     * <p>formatJson.</p>
     *
     * @param json a {@link String} object.
     * @return the indented json.
     */
    public static String formatJson(String json) {
        StringBuilder buf = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                buf.append(c);
                if (c == '\\' && i + 1 < json.length()) {
                    buf.append(json.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            switch (c) {
            case '"':
                inString = true;
                buf.append(c);
                break;
            case '{':
            case '[':
                buf.append(c);
                newLine(buf, ++level);
                break;
            case '}':
            case ']':
                newLine(buf, --level);
                buf.append(c);
                break;
            case ',':
                buf.append(c);
                newLine(buf, level);
                break;
            case ':':
                buf.append(": ");
                break;
            default:
                if (!Character.isWhitespace(c)) {
                    buf.append(c);
                }
            }
        }
        return buf.toString();
    }

    private static void newLine(StringBuilder buf, int level) {
        buf.append('\n');
        for (int i = 0; i < level; i++) {
            buf.append(INDENT);
        }
    }
}
